/*
 * Keeps one app-wide interstitial in a static field. loadAd starts a load with the app_id string
 * and the shared callback, which stores the ad on success and sets the field back to null on
 * failure.
 */
package ads;

import android.content.Context;

import C1.e_2;

import fullscreen.FullScreenAd;

import m1.a_2;
import m1.f;

import privero.spy_devices_detector.all_device_detector.R;

/** The one interstitial the screens share, and its loader. */
public final class AdManager {
    public static FullScreenAd interstitialAd;

    public static final FullScreenAd.LoadCallback loader = new FullScreenAd.LoadCallback() {
        @Override
        public void onAdLoaded(FullScreenAd ad) {
            interstitialAd = ad;
        }

        @Override
        public void onAdFailedToLoad(a_2 error) {
            interstitialAd = null;
        }
    };

    public static void loadAd(Context context) {
        FullScreenAd.load(context, context.getString(R.string.app_id), new f(new e_2(15)), loader);
    }
}
