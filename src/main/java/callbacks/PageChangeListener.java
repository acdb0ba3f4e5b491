/*
 * Redraws the intro's dots for the newly selected page by calling addBottomDots with that
 * position, keeping the dots in step with both swipes and programmatic page changes.
 */
package callbacks;

import androidx.viewpager2.widget.ViewPager2;

import privero.spy_devices_detector.all_device_detector.IntroActivity;

/** Highlights the intro's dot of the page that is shown. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final IntroActivity activity;
    public final int kind;

    public PageChangeListener(IntroActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        IntroActivity.addBottomDots(activity, position);
    }
}
