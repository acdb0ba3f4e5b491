package t1;

import m1.n_2;

/** Stand-in for the ad network's settings singleton, which holds the request configuration. */
public class D0_2 {
    public static final D0_2 INSTANCE = new D0_2();
    public final Object e = new Object();
    public Object f;
    public n_2 g;

    public static D0_2 e() {
        return INSTANCE;
    }
}
