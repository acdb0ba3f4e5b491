/*
 * Builds one BannerLoader for a given screen, stores it in that screen's adLoader field, adds it
 * to that screen's adContainer and then starts its load. The constructor only records the screen
 * and a kind number, and run does all the work, so the task can be posted to run later. Each run
 * creates a fresh loader that replaces whatever the field held. The screen object is cast both to
 * Activity and to the class its kind picks, so it must be both.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import banner.BannerLoader;

import C1.e_2;

import m1.f;

import privero.spy_devices_detector.all_device_detector.AllDevicesDetectorActivity;
import privero.spy_devices_detector.all_device_detector.GraphDetectionActivity;
import privero.spy_devices_detector.all_device_detector.HowToUseActivity;
import privero.spy_devices_detector.all_device_detector.MainActivity;
import privero.spy_devices_detector.all_device_detector.MeterDetectionActivity;
import privero.spy_devices_detector.all_device_detector.SensorValuesDetectionActivity;
import privero.spy_devices_detector.all_device_detector.Splash;
import privero.spy_devices_detector.all_device_detector.TipsTricksActivity;
import privero.spy_devices_detector.all_device_detector.WirelessDevicesDetectorActivity;

/**
 * Puts a banner into a screen's ad container, loads it and keeps it in the screen's banner field.
 * The kind names the screen: 9 all devices, 10 graph, 11 how to use, 12 main, 13 meter, 14 sensor
 * values, 15 splash, 16 tips, 17 wireless detector.
 */
public final class AdLoadTask implements Runnable {
    /**
     * Typed Object so one task class can serve every screen; run casts it to Activity for the
     * loader and to the kind's screen class for the fields.
     */
    public final Object activity;
    public final int kind;

    public AdLoadTask(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BannerLoader banner = new BannerLoader((Activity) activity);
        FrameLayout container;
        // Each case writes the field before the container is read. Any kind outside 9 to 16, not
        // only 17, takes the default branch. If the screen does not match the class its kind
        // picks, the cast throws ClassCastException.
        switch (kind) {
            case 9:
                ((AllDevicesDetectorActivity) activity).adLoader = banner;
                container = ((AllDevicesDetectorActivity) activity).adContainer;
                break;
            case 10:
                ((GraphDetectionActivity) activity).adLoader = banner;
                container = ((GraphDetectionActivity) activity).adContainer;
                break;
            case 11:
                ((HowToUseActivity) activity).adLoader = banner;
                container = ((HowToUseActivity) activity).adContainer;
                break;
            case 12:
                ((MainActivity) activity).adLoader = banner;
                container = ((MainActivity) activity).adContainer;
                break;
            case 13:
                ((MeterDetectionActivity) activity).adLoader = banner;
                container = ((MeterDetectionActivity) activity).adContainer;
                break;
            case 14:
                ((SensorValuesDetectionActivity) activity).adLoader = banner;
                container = ((SensorValuesDetectionActivity) activity).adContainer;
                break;
            case 15:
                ((Splash) activity).adLoader = banner;
                container = ((Splash) activity).adContainer;
                break;
            case 16:
                ((TipsTricksActivity) activity).adLoader = banner;
                container = ((TipsTricksActivity) activity).adContainer;
                break;
            default:
                ((WirelessDevicesDetectorActivity) activity).adLoader = banner;
                container = ((WirelessDevicesDetectorActivity) activity).adContainer;
                break;
        }
        // The banner is added to the container first and loaded second; a null adContainer on the
        // chosen screen would throw here before any load starts.
        container.addView(banner);
        banner.loadAd(new f(new e_2(15)));
    }
}
