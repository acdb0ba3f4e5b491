package m1;

import C1.e_2;

/** Stand-in for the ad network's ad request. */
public class f {
    public final e_2 params;

    public f(e_2 params) {
        this.params = params;
    }
}
