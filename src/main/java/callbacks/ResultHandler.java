/*
 * Adapts the activity-result API to the screen's onActivityResult by passing on the result code
 * and data under the fixed request code 1, so that method handles the result as it would any
 * code-1 request.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

/** Hands an activity result to the screen's onActivityResult with request code 1. */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final WirelessDevicesDetectorActivity activity;
    public final int kind;

    public ResultHandler(WirelessDevicesDetectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        activity.onActivityResult(1, result.getResultCode(), result.getData());
    }
}
