package platform.info;

import android.os.Build;

public final class ValueProvider {
    /**
     * There is a single shared instance.
     */
    public static final ValueProvider INSTANCE = new ValueProvider();

    public final int getValue() {
        // Each call reads the platform's API level again, and nothing is cached.
        return Build.VERSION.SDK_INT;
    }
}
