/*
 * Handles a dialog button for two hosts, chosen by type. Type 0, on the Bluetooth scan screen,
 * records agreement under "agreeBt" in the default preferences and cancels the dialog. Any other
 * type, on MainActivity, dismisses the dialog and starts the wireless choice screen through
 * startWithPermissions.
 */
package bluetooth.scan;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;
import privero.spy_devices_detector.all_device_detector.MainActivity;
import privero.spy_devices_detector.all_device_detector.WirelessChoiceActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Its runtime class must match type, BluetoothScanActivity for 0 and MainActivity otherwise,
     * or the cast throws ClassCastException.
     */
    public final AppCompatActivity activity;
    public final AlertDialog dialog;
    public DialogClickListener(AppCompatActivity activity, AlertDialog dialog,int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                PreferenceManager.getDefaultSharedPreferences(((BluetoothScanActivity)activity).getApplicationContext()).edit().putString("agreeBt", "agreed").apply();
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
                ((MainActivity)activity).nextIntent = new Intent(((MainActivity)activity), WirelessChoiceActivity.class);
                MainActivity.startWithPermissions((MainActivity)activity);
                break;

        }
    }
}
