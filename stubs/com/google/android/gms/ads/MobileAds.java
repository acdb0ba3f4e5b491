package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad network's start-up: there is nothing to start, so it reports at once. */
public class MobileAds {
    /** Told when the start-up is over. */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
