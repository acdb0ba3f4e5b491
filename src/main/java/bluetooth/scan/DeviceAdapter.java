/*
 * Binds the Bluetooth scan records to list rows. Each row shows the device name or a fallback
 * string, an estimated distance with a signal icon color, and how long since the device was last
 * seen. Tapping a row starts tracking through DeviceClickListener. Child views are looked up once
 * when a holder is created, so binding only sets text, colors and the click listener.
 */
package bluetooth.scan;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import callback.ActivityCallback;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;
import privero.spy_devices_detector.all_device_detector.R;

import java.util.ArrayList;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceAdapter extends RecyclerView.Adapter {
    /**
     * Read by position on every bind. There is no constructor, so the fields must be set before
     * the list is shown, since getItemCount dereferences devices. DeviceClickListener reaches the
     * scan screen through owner, not through activity.
     */
    public ArrayList<ScanRecord> devices;
    public BluetoothScanActivity activity;
    public ActivityCallback owner;

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ScanRecord scanRecord = (ScanRecord) this.devices.get(i);
        BluetoothDevice bluetoothDevice = scanRecord.device;
        ((DeviceViewHolder) holder).nameView.setText(bluetoothDevice.getName() != null ? bluetoothDevice.getName() : this.activity.getString(2131820817));
        int rssi = scanRecord.rssi;
        String formatted;

        TextView textView = ((DeviceViewHolder) holder).distanceView;
        ImageView imageView = ((DeviceViewHolder) holder).iconView;
        if (rssi != -1) {
            // Path-loss distance estimate: 1 m reference power of -69 dBm, exponent 2
            double pow = Math.pow(10.0d, ((double) (-69 - rssi)) / 20.0d);
            textView.setText(String.format(Locale.getDefault(), "%.2f " + this.activity.getString(2131820692), pow));
            imageView.setColorFilter(Color.GREEN);
        } else {
            textView.setText(this.activity.getResources().getString(2131820641));
            imageView.setColorFilter(Color.GRAY);
        }
        long lastSeen = scanRecord.lastSeen;
        if (rssi != -1) {
            // Integer division truncates: 45 s ago gives 0 minutes and the under-a-minute string,
            // 90 s gives 1 with the singular suffix, and 150 s gives 2 with the other suffix. The
            // text is fixed at bind time and changes only when the row is bound again.
            long seconds = (System.currentTimeMillis() - lastSeen) / 1000;
            long minutes = seconds / 60;
            if (minutes < 1) {
                formatted = this.activity.getResources().getString(2131820645);
            } else if (minutes == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(minutes);
                sb.append(" ");
                formatted = sb.append(this.activity.getResources().getString(2131820693)).toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(minutes);
                sb2.append(" ");
                formatted = sb2.append(this.activity.getResources().getString(2131820694)).toString();
            }
        } else {
            formatted = this.activity.getResources().getString(2131820621);

        }
        ((DeviceViewHolder) holder).timeView.setText(formatted);
        // A new listener on each bind captures this row's device, so a recycled row never keeps
        // the previous device.
        DeviceClickListener deviceClickListener = new DeviceClickListener(this, bluetoothDevice);
        holder.itemView.setOnClickListener(deviceClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492924, viewGroup, false);
        DeviceViewHolder deviceViewHolder = new DeviceViewHolder(inflate);
        deviceViewHolder.nameView = (TextView) inflate.findViewById(R.id.device_name);
        deviceViewHolder.distanceView = (TextView) inflate.findViewById(R.id.device_distance);
        deviceViewHolder.timeView = (TextView) inflate.findViewById(R.id.device_time_ago);
        deviceViewHolder.iconView = (ImageView) inflate.findViewById(R.id.device_icon);
        return deviceViewHolder;
    }
}
