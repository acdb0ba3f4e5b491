/*
 * Routes the events of one interstitial ad to the screen that showed it, chosen by type. For the
 * detection screens (types 0, 1 and 3) it clears the shared AdManager.interstitialAd, asks
 * AdManager to load another, and closes the host with no exit animation. Type 4 instead shows the
 * wireless results list, and type 2 clears the intro owner's ad and completes onboarding. Methods
 * c and a apply the same handling and differ only in type 2's log text and in where type 4 clears
 * the ad; e only logs, and only for type 2. ViewClickListener type 5 registers an instance with
 * type 4 right after showing the ad.
 */
package bluetooth.scan;

import android.app.Activity;
import android.util.Log;

import ads.AdManager;

import privero.spy_devices_detector.all_device_detector.BluetoothScanActivity;
import privero.spy_devices_detector.all_device_detector.GraphDetectionActivity;
import privero.spy_devices_detector.all_device_detector.MeterDetectionActivity;
import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

/**
 * One callback class for several hosts. The type picks the cast and the behaviour: 0
 * BluetoothScanActivity, 1 GraphDetectionActivity, 2 AdLoadListener, 3 MeterDetectionActivity, 4
 * WirelessDevicesDetectorActivity.
 */
public final class AdCallback extends m1.r_2 {
    /**
     * Host object, cast per type when an event arrives; a runtime class that does not match type
     * throws ClassCastException there. For type 2 it is an AdLoadListener, whose owner field holds
     * the ad and completeOnboarding.
     */
    public final Object activity;
    /**
     * Values outside 0 to 4 make every event a no-op.
     */
    public final int type;

    public AdCallback(Object activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void c(m1.a_2 adError) {
        switch (type) {
            case 0:
                // Clearing the shared ad first makes ViewClickListener type 5 take its no-ad
                // branch until a new ad is stored; loadAd then runs with the host before finish
                // closes it.
                AdManager.interstitialAd = null;
                Activity bluetoothActivity = ((BluetoothScanActivity)activity);
                AdManager.loadAd(bluetoothActivity);
                bluetoothActivity.finish();
                // Passing 0 for both animations closes the screen without a transition.
                bluetoothActivity.overridePendingTransition(0, 0);
                break;
            case 1:
                AdManager.interstitialAd = null;
                Activity graphActivity = ((GraphDetectionActivity)activity);
                AdManager.loadAd(graphActivity);
                graphActivity.finish();
                graphActivity.overridePendingTransition(0, 0);
                break;
            case 2:
                AdLoadListener loadListener = ((AdLoadListener)activity);
                // With interstitialAd cleared, the intro next button (ViewClickListener type 1)
                // goes straight to completeOnboarding.
                loadListener.owner.interstitialAd = null;
                Log.d("TAG", "The ad failed to show.");
                loadListener.owner.completeOnboarding();
                break;
            case 3:
                AdManager.interstitialAd = null;
                Activity meterActivity = ((MeterDetectionActivity)activity);
                AdManager.loadAd(meterActivity);
                meterActivity.finish();
                meterActivity.overridePendingTransition(0, 0);
                break;
            // Unlike the other activity hosts, the wireless screen stays open and its result list
            // is shown; in this method the ad is cleared after that call, while a clears it
            // before.
            case 4:
                WirelessDevicesDetectorActivity detectorActivity = ((WirelessDevicesDetectorActivity)activity);
                detectorActivity.showResultList();
                detectorActivity.overridePendingTransition(0, 0);
                AdManager.interstitialAd = null;
                AdManager.loadAd(detectorActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public final void a() {
        switch (type) {
            case 0:
                AdManager.interstitialAd = null;
                Activity bluetoothActivity = ((BluetoothScanActivity)activity);
                AdManager.loadAd(bluetoothActivity);
                bluetoothActivity.finish();
                bluetoothActivity.overridePendingTransition(0, 0);
                break;
            case 1:
                AdManager.interstitialAd = null;
                Activity graphActivity = ((GraphDetectionActivity)activity);
                AdManager.loadAd(graphActivity);
                graphActivity.finish();
                graphActivity.overridePendingTransition(0, 0);
                break;
            case 2:
                AdLoadListener loadListener = ((AdLoadListener)activity);
                loadListener.owner.interstitialAd = null;
                Log.d("TAG", "The ad was dismissed.");
                loadListener.owner.completeOnboarding();
                break;
            case 3:
                AdManager.interstitialAd = null;
                Activity meterActivity = ((MeterDetectionActivity)activity);
                AdManager.loadAd(meterActivity);
                meterActivity.finish();
                meterActivity.overridePendingTransition(0, 0);
                break;
            case 4:
                AdManager.interstitialAd = null;
                WirelessDevicesDetectorActivity detectorActivity = ((WirelessDevicesDetectorActivity)activity);
                detectorActivity.showResultList();
                detectorActivity.overridePendingTransition(0, 0);
                AdManager.loadAd(detectorActivity);
                break;

        }


    }

    @Override
    public void e() {
        // Only type 2 reacts; other hosts ignore this event.
        switch (type) {
            case 2:
                Log.d("TAG", "The ad was shown.");
                break;
            default:
                break;

        }
    }
}
