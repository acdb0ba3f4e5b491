package platform.info;

import R0.e_2;

public final class ValueProvider {
    /**
     * There is a single shared instance.
     */
    public static final ValueProvider INSTANCE = new ValueProvider();

    public final int getValue() {
        // Each call goes to e_2.m again, and nothing is cached.
        return e_2.m();
    }
}
