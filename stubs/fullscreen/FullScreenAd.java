package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import m1.a_2;
import m1.f;
import m1.r_2;

/**
 * Stand-in for the ad network's interstitial. No ad network is reachable here, so every load
 * reports no fill; an ad that a caller makes itself is shown at once and then dismissed.
 */
public class FullScreenAd {
    public r_2 callback;

    /** Load callback of the interstitial. */
    public interface LoadCallback {
        void onAdLoaded(FullScreenAd ad);

        void onAdFailedToLoad(a_2 error);
    }

    public static void load(Context context, String adUnitId, f request, LoadCallback loadCallback) {
        Log.d("Ads", "Interstitial failed to load: no fill");
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(new a_2(3, "No fill")));
    }

    public void setCallback(r_2 callback) {
        this.callback = callback;
    }

    /** Shows on the next turn of the main thread, so a callback set right after show() hears it. */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.e();
            callback.a();
        });
    }
}
