package banner;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import m1.f;

/**
 * Stand-in for the ad network's banner view. No ad network is reachable here, so every load
 * reports no fill and the banner stays empty.
 */
public class BannerLoader extends FrameLayout {
    public BannerLoader(Context context) {
        super(context);
    }

    public void loadAd(f request) {
        Log.d("Ads", "Banner failed to load: no fill");
    }
}
