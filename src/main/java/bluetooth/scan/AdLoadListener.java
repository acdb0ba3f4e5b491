package bluetooth.scan;

import android.util.Log;

import fullscreen.FullScreenAd;

import m1.a_2;

import privero.spy_devices_detector.all_device_detector.IntroActivity;

/** The intro's interstitial load: a loaded ad is shown when the intro ends (AdCallback type 2). */
public final class AdLoadListener implements FullScreenAd.LoadCallback {
    public final IntroActivity owner;

    public AdLoadListener(IntroActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(FullScreenAd ad) {
        owner.interstitialAd = ad;
        ad.setCallback(new AdCallback(this, 2));
    }

    @Override
    public final void onAdFailedToLoad(a_2 error) {
        Log.d("TAG", "The intro ad failed to load: " + error.message);
        owner.interstitialAd = null;
    }
}
