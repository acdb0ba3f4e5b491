package listeners;

import android.view.ViewTreeObserver;

import privero.spy_devices_detector.all_device_detector.IntroActivity;

/** Draws the intro's first row of dots once the row is laid out. */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final IntroActivity activity;
    public final int kind;

    public LayoutListener(IntroActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        activity.dotsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        IntroActivity.addBottomDots(activity, 0);
    }
}
