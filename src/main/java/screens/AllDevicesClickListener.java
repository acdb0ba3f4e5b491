/*
 * Starts one of three detector screens from the all-devices screen, picked by the index fixed at
 * construction, so each button needs its own instance.
 */
package screens;

import android.content.Intent;
import android.view.View;

import privero.spy_devices_detector.all_device_detector.AllDevicesDetectorActivity;
import privero.spy_devices_detector.all_device_detector.GraphDetectionActivity;
import privero.spy_devices_detector.all_device_detector.MeterDetectionActivity;
import privero.spy_devices_detector.all_device_detector.SensorValuesDetectionActivity;

/** The all-devices menu: 0 the graph, 1 the gauge, 2 the raw sensor values. */
public final class AllDevicesClickListener implements View.OnClickListener {
    public final AllDevicesDetectorActivity activity;
    public final int index;

    public AllDevicesClickListener(AllDevicesDetectorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Any index other than 0 or 1, negatives included, opens the sensor-values screen.
        Class<?> screen = index == 0 ? GraphDetectionActivity.class
                : index == 1 ? MeterDetectionActivity.class : SensorValuesDetectionActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
