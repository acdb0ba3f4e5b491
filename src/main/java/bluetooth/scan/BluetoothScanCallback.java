/*
 * Feeds BLE scan results into BluetoothScanActivity. Each result, whether it arrives alone or in a
 * batch, is handled in two steps. First, if its MAC address equals the activity's selectedDevice,
 * the tracking panel is refreshed with a distance estimate, signal status and vibration. Then the
 * activity's scanRecords list is upserted: a known address gets the newest RSSI and a current
 * lastSeen in milliseconds, and only an unknown address is added. The device list adapter is
 * notified after each single result or after a whole batch, and scan start failures are shown as a
 * short toast.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.graphics.Color;
import android.widget.Toast;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class BluetoothScanCallback extends ScanCallback {
    /**
     * Shared with DeviceClickListener, which sets selectedDevice; scanRecords, the tracking views
     * and deviceAdapter are all dereferenced here and must be set before results arrive.
     */
    public final BluetoothScanActivity activity;
    public BluetoothScanCallback(BluetoothScanActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public final void onBatchScanResults(List results) {
        // The label lets the inner address search jump to the next result once an existing record
        // is updated, so only unknown addresses reach the add below.
        outer:
        for (Iterator iterator = results.iterator(); iterator.hasNext(); ) {
            ScanResult result = (ScanResult) iterator.next();
            BluetoothDevice device = result.getDevice();
            String macAddress = device.getAddress();

            if (this.activity.selectedDevice != null && macAddress.equals(this.activity.selectedDevice.getAddress())) {
                int rssi = result.getRssi();
                // An RSSI of -1 is the no-signal value that this class, DeviceAdapter and
                // DeviceClickListener all test for; the panel then shows a gray icon and 0M.
                if (rssi == -1) {
                    this.activity.statusText.setText(2131820814);
                    this.activity.signalText.setText(2131820641);
                    this.activity.signalIcon.setColorFilter(Color.GRAY);
                    activity.distanceText.setText("0M");
                } else {
                    double distance = BluetoothScanActivity.rssiToDistance(rssi);
                    activity.distanceText.setText(String.format(Locale.getDefault(), "%.2f " + activity.getString(2131820692), distance));
                    // Vibration is decided again on each matching result: at 0.5 or less it
                    // starts, and farther away it stops, so it lasts only while readings stay that
                    // close.
                    if (distance <= 0.5) {
                        BluetoothScanActivity.vibrate(this.activity);
                    } else {
                        this.activity.stopVibration();
                    }
                    this.activity.statusText.setText(2131820695);
                    this.activity.signalText.setText(2131820572);
                    this.activity.signalIcon.setColorFilter(Color.GREEN);
                }
            }
            int j = 0;
            while (j < this.activity.scanRecords.size()) {
                if (((ScanRecord) this.activity.scanRecords.get(j)).device.getAddress().equals(macAddress)) {
                    ScanRecord existingRecord = (ScanRecord) this.activity.scanRecords.get(j);
                    existingRecord.rssi = result.getRssi();
                    existingRecord.lastSeen = System.currentTimeMillis();
                    // Known device updated, nothing to add
                    continue outer;
                }
                j++;
            }
            this.activity.scanRecords.add(new ScanRecord(device, result.getRssi()));
        }
        // One refresh per batch, which also runs for an empty list.
        this.activity.deviceAdapter.notifyDataSetChanged();
    }
    @Override
    public final void onScanFailed(int errorCode) {
        // 2 is ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED, which has its own
        // message; any other code is appended to a generic one, so code 3 gives that text followed
        // by 3.
        if (errorCode == 2) {
            Toast.makeText(this.activity, this.activity.getString(2131820798), Toast.LENGTH_SHORT).show();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getResources().getString(2131820799));
            Toast.makeText(this.activity, sb.append(errorCode).toString(), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice bluetoothDevice = result.getDevice();
        String macAddress = bluetoothDevice.getAddress();
        if (this.activity.selectedDevice != null && macAddress.equals(this.activity.selectedDevice.getAddress())) {
            int rssi = result.getRssi();
            if (rssi == -1) {
                this.activity.statusText.setText(2131820814);
                this.activity.signalText.setText(2131820641);
                this.activity.signalIcon.setColorFilter(Color.GRAY);
                activity.distanceText.setText("0M");
            } else {
                double distance = BluetoothScanActivity.rssiToDistance(rssi);
                activity.distanceText.setText(String.format(Locale.getDefault(), "%.2f " + activity.getString(2131820692), distance));
                if (distance <= 0.5) {
                    BluetoothScanActivity.vibrate(this.activity);
                } else {
                    this.activity.stopVibration();
                }
                this.activity.statusText.setText(2131820695);
                this.activity.signalText.setText(2131820572);
                this.activity.signalIcon.setColorFilter(Color.GREEN);
            }
        }
        // Linear search by address. scanRecord stays null when nothing matches, as on a first
        // sighting, and that null is what triggers the add below. The cost of each result grows
        // with the list size.
        ScanRecord scanRecord = null;
        int i = 0;
        while (true) {
            if (i >= this.activity.scanRecords.size()) {
                break;
            } else if (((ScanRecord) this.activity.scanRecords.get(i)).device.getAddress().equals(macAddress)) {
                scanRecord = (ScanRecord) this.activity.scanRecords.get(i);
                scanRecord.rssi = result.getRssi();
                scanRecord.lastSeen = System.currentTimeMillis();
                break;
            } else {
                i++;
            }
        }
        if (scanRecord == null) {
            this.activity.scanRecords.add(new ScanRecord(bluetoothDevice, result.getRssi()));
        }
        this.activity.deviceAdapter.notifyDataSetChanged();
    }
}
