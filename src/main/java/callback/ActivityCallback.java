package callback;

/** Hands the screen that owns a list on to the parts that act for it. */
public final class ActivityCallback {
    public final Object activity;

    public ActivityCallback(Object activity) {
        this.activity = activity;
    }
}
