/*
 * Logs a debug line once the ad SDK reports that initialization is complete, and does nothing
 * else.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/** Told when the ad network has started. */
public final class AdsInitCallback implements MobileAds.OnInitializationCompleteListener {
    public final int kind;

    public AdsInitCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInitializationComplete() {
        Log.d("Ads", "Ads initialized");
    }
}
