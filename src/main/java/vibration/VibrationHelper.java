package vibration;

import android.os.VibrationEffect;

public final class VibrationHelper {
    /** A 500 ms pulse at the default strength. */
    public static VibrationEffect createEffect() {
        return VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
