/*
 * Handles the two wireless choice buttons. Kind 0 opens the Wi-Fi detector directly. Any other
 * kind checks the default Bluetooth adapter and then does one of three things: reports that
 * Bluetooth is not supported, asks the system to enable Bluetooth with request code 1, or opens
 * the Bluetooth scan and keeps its intent on the screen.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;
import privero.spy_devices_detector.all_device_detector.R;
import privero.spy_devices_detector.all_device_detector.WirelessChoiceActivity;
import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

/** The wireless choice: 0 the Wi-Fi detector, 1 the Bluetooth scan once Bluetooth is on. */
public final class ChoiceClickListener implements View.OnClickListener {
    public final WirelessChoiceActivity activity;
    public final int kind;

    public ChoiceClickListener(WirelessChoiceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            activity.startActivity(new Intent(activity, WirelessDevicesDetectorActivity.class));
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(activity, R.string.bt_not_supported, Toast.LENGTH_SHORT).show();
        } else if (!adapter.isEnabled()) {
            // When Bluetooth is off, nothing is opened here; the screen only gets the enable
            // request's result under code 1.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        } else {
            activity.startActivity(activity.bluetoothIntent = new Intent(activity, BluetoothScanActivity.class));
        }
    }
}
