/*
 * Switches the Bluetooth scan screen from the device list to tracking the tapped device. It stores
 * the device as selectedDevice, which BluetoothScanCallback matches against later results. It then
 * fills the tracking panel from the first scanRecords entry with the same address.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.View;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;

import java.util.Iterator;
import java.util.Locale;

public final class DeviceClickListener implements View.OnClickListener {
    public final DeviceAdapter adapter;
    public final BluetoothDevice device;
    public DeviceClickListener(DeviceAdapter adapter, BluetoothDevice device) {
        this.adapter = adapter;
        this.device = device;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 when no record has the address, which is handled the same way as a no-signal
        // reading.
        int rssi = -1;
        BluetoothDevice bluetoothDevice = this.device;
        BluetoothScanActivity bluetoothScanActivity = (BluetoothScanActivity) this.adapter.owner.activity;
        bluetoothScanActivity.selectedDevice = bluetoothDevice;
        bluetoothScanActivity.animationView.playAnimation();
        // 8 and 0 are View.GONE and View.VISIBLE: the list is removed from the layout and the
        // tracking panel is shown.
        bluetoothScanActivity.listPanel.setVisibility(8);
        bluetoothScanActivity.trackingPanel.setVisibility(0);
        bluetoothScanActivity.isDeviceSelected = true;
        String string = bluetoothDevice.getName() != null ? bluetoothDevice.getName() : bluetoothScanActivity.getString(2131820817);

        bluetoothScanActivity.deviceNameText.setText(string);
        Iterator it = bluetoothScanActivity.scanRecords.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ScanRecord record = (ScanRecord) it.next();
            if (record.device.getAddress().equals(bluetoothDevice.getAddress())) {
                rssi = record.rssi;
                break;
            }
        }
        // The animation started above is cancelled here, so it keeps running only when a signal
        // was found.
        if (rssi == -1) {
            bluetoothScanActivity.signalText.setText(2131820641);
            bluetoothScanActivity.distanceText.setText("");
            bluetoothScanActivity.statusText.setText(2131820814);
            bluetoothScanActivity.signalIcon.setColorFilter(Color.GRAY);
            bluetoothScanActivity.animationView.cancelAnimation();
            return;
        }
        // Uses the same rssiToDistance and two-decimal format as BluetoothScanCallback, so later
        // scan updates replace this text in the same form.
        double distance = BluetoothScanActivity.rssiToDistance(rssi);
        bluetoothScanActivity.distanceText.setText(String.format(Locale.getDefault(), "%.2f " + bluetoothScanActivity.getString(2131820692), distance));
        bluetoothScanActivity.signalText.setText(2131820572);
        bluetoothScanActivity.statusText.setText(2131820695);
        bluetoothScanActivity.signalIcon.setColorFilter(Color.GREEN);
    }
}
