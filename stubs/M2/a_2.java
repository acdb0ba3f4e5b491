package M2;

import com.google.android.gms.common.api.Status;

/** Stand-in for the review service's error. */
public class a_2 extends Exception {
    public final Status status;

    public a_2(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.status = status;
    }
}
