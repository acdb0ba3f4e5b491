/*
 * Sends the user to the system location settings when the dialog button is pressed, whichever
 * dialog or button calls it.
 */
package bluetooth.scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

/** Opens the location settings, where location can be turned on for the scan. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final WirelessDevicesDetectorActivity activity;
    public final int kind;

    public DialogButtonListener(WirelessDevicesDetectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
