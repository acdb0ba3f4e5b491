package m1;

import java.util.List;

/** Stand-in for the ad network's request configuration: the test device ids. */
public class n_2 {
    public final List<Object> testDeviceIds;

    public n_2(List<Object> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
