package bluetooth.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views are assigned by DeviceAdapter.onCreateViewHolder and stay null until then.
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public ImageView iconView;
    public TextView timeView;
    public TextView distanceView;

    public DeviceViewHolder(View view) {
        super(view);
    }
}
