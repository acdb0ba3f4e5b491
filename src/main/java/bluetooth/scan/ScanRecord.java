package bluetooth.scan;

import android.bluetooth.BluetoothDevice;

/** A device with its latest signal strength (-1 for none) and when it was last seen. */
public final class ScanRecord {
    public final BluetoothDevice device;
    public int rssi;
    public long lastSeen = System.currentTimeMillis();

    public ScanRecord(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
}
