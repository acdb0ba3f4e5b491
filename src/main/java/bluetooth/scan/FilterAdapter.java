package bluetooth.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import privero.spy_devices_detector.all_device_detector.R;

import java.util.HashMap;
import java.util.List;

/** The scan's list: each row shows a network or device and, when it matched a keyword, its label. */
public final class FilterAdapter extends ArrayAdapter<String> {
    public LayoutInflater inflater;
    public Context context;
    /** Labels by row position. */
    public HashMap<Integer, String> labels;

    public FilterAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.filter_item, parent, false);
        ((TextView) row.findViewById(R.id.entry_text)).setText(getItem(position));
        ((TextView) row.findViewById(R.id.label_text)).setText(labels.get(position));
        return row;
    }
}
