/*
 * Supplies ViewPager2 pages straight from the activity's layoutIds array. The view type of each
 * position is its layout id, so onCreateViewHolder can inflate that layout directly, and the pages
 * need no binding.
 */
package listeners;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import privero.spy_devices_detector.all_device_detector.IntroActivity;

/** One intro page for each layout in the activity's layoutIds. */
public final class IntroPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final IntroActivity activity;

    public IntroPagerAdapter(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.layoutIds.length;
    }

    @Override
    public final int getItemViewType(int position) {
        // Because the layout id serves as the view type, two positions with the same layout share
        // recycled views.
        return activity.layoutIds[position];
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
