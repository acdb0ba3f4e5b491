package screens;

import android.view.View;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;

/** 0 the fab: a fresh scan; 1 back from the tracking panel to the list. */
public final class ScanButtonListener implements View.OnClickListener {
    public final BluetoothScanActivity activity;
    public final int kind;

    public ScanButtonListener(BluetoothScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            activity.resetScan();
        } else {
            activity.onBackPressed();
        }
    }
}
