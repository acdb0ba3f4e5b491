/*
 * Fills the detector's result lists from broadcasts, using the shared seenDevices set so each SSID
 * or device name is listed once across both kinds. Kind 0 reads the whole Wi-Fi scan list on any
 * broadcast. Other kinds check the action: a found device is added, and the end of discovery
 * starts a DeviceFilterTask over the list. Every branch except the discovery-finished one
 * refreshes the list.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import callback.ActivityCallback;

import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

import java.util.ArrayList;

/**
 * Collects the scan's findings into the detector's lists, each once: 0 Wi-Fi scan results, 1
 * Bluetooth devices found. When Bluetooth discovery finishes the list is filtered for keywords.
 */
public final class ScanReceiver extends BroadcastReceiver {
    public final WirelessDevicesDetectorActivity activity;
    public final int kind;

    public ScanReceiver(WirelessDevicesDetectorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            for (ScanResult result : activity.wifiManager.getScanResults()) {
                // Set.add returns false for a name already seen, which also skips networks that
                // share an SSID.
                if (activity.seenDevices.add(result.SSID)) {
                    activity.wifiResults.add(result.SSID);
                }
            }
        } else if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A device without a name is listed by its hardware address.
            String name = device.getName() != null ? device.getName() : device.getAddress();
            if (activity.seenDevices.add(name)) {
                activity.bluetoothResults.add(name);
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
            DeviceFilterTask task = new DeviceFilterTask();
            task.matchedPositions = new ArrayList<>();
            task.adapter = activity.deviceAdapter;
            task.keywords = activity.messages;
            task.context = activity;
            task.callback = new ActivityCallback(activity);
            task.execute();
            // Returns without refreshing the list here.
            return;
        }
        // Reached by kind 0, by a found device, or by any other action on a Bluetooth receiver.
        activity.refreshDeviceList();
    }
}
