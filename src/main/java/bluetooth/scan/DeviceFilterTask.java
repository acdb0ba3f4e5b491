/*
 * Marks which entries of a FilterAdapter match any keyword, then updates the wireless detector
 * screen. Matching runs in doInBackground, off the main thread, and records positions in
 * matchedPositions and in a comma-joined string. onPostExecute runs on the main thread. It resets
 * the scan animation and button, sets the result text, and stores a label for each matched
 * position in the adapter before refreshing it.
 */
package bluetooth.scan;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import callback.ActivityCallback;

import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

import java.util.ArrayList;

public final class DeviceFilterTask extends AsyncTask<Void, Void, String> {
    /**
     * The caller assigns these fields before execute; keywords must hold no null entry, since each
     * one is lower-cased.
     */
    public ArrayList<Integer> matchedPositions;
    public FilterAdapter adapter;
    public String[] keywords;
    public Context context;
    public ActivityCallback callback;

    @Override
    public final String doInBackground(Void... voids) {
        this.matchedPositions.clear();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            String item = (String) this.adapter.getItem(i);
            if (item != null) {
                // Case-insensitive substring match; the break stops at the first matching keyword,
                // so each position is added once. With items "Cam A", null and "tv" and keywords
                // "cam" and "tv", the result is "0,2".
                for (String keyword : this.keywords) {
                    if (item.toLowerCase().contains(keyword.toLowerCase())) {
                        this.matchedPositions.add(Integer.valueOf(i));
                        break;
                    }
                }
            }
        }
        return TextUtils.join(",", this.matchedPositions);
    }

    @Override
    public final void onPostExecute(String filterString) {
        // With no callback nothing on screen changes, including the labels.
        if(callback != null) {
            WirelessDevicesDetectorActivity detectorActivity = ((WirelessDevicesDetectorActivity)callback.activity);
            detectorActivity.scanAnimation.cancelAnimation();
            detectorActivity.scanAnimation.setProgress(0.0f);
            detectorActivity.scanButton.setVisibility(View.VISIBLE);
            detectorActivity.scanButton.setEnabled(true);
            detectorActivity.scanButton.setText(2131820818);
            detectorActivity.isScanning = true;
            if (!filterString.isEmpty()) {
                String[] items = filterString.split(",");
                ArrayList<String> filteredDevices = new ArrayList<>();
                for (String item : items) {
                    int pos = Integer.parseInt(item);
                    // Positions come from adapter but are read from deviceAdapter, so each one
                    // is bounds-checked against that list.
                    if (pos >= 0 && pos < detectorActivity.deviceAdapter.getCount()) {
                        filteredDevices.add(detectorActivity.deviceAdapter.getItem(pos));
                    }
                }

                if (!filteredDevices.isEmpty()) {
                    detectorActivity.resultText.setText(2131820789);
                    detectorActivity.resultText.setTextColor(Color.RED);
                } else {
                    detectorActivity.resultText.setText(2131820789);
                    detectorActivity.resultText.setTextColor(Color.RED);
                }
            }
            else {
                detectorActivity.resultText.setText(2131820789);
                detectorActivity.resultText.setTextColor(Color.RED);
            }
            // Labels are only added here, so entries labelled in an earlier run keep their label.
            for (Integer position : this.matchedPositions) {
                this.adapter.labels.put(position, this.context.getString(2131820812));
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
