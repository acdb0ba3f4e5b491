/*
 * Checks what every screen shares and how a back press depends on a loaded interstitial. Each
 * listed activity is built and idled. If its layout has a view with id main, that view must take
 * the system bar insets as padding, and if it has an ad container, that container's first child
 * must be a BannerLoader. AdManager.interstitialAd is static, so it is cleared before each test.
 */
package privero.spy_devices_detector.all_device_detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ads.AdManager;

import banner.BannerLoader;

import fullscreen.FullScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void noInterstitial() {
        AdManager.interstitialAd = null;
    }

    @Test
    public void everyScreenOpensPaddedWithItsBanner() {
        List<Class<? extends Activity>> screens = List.of(MainActivity.class, AllDevicesDetectorActivity.class,
                HowToUseActivity.class, TipsTricksActivity.class, WirelessChoiceActivity.class,
                WirelessDevicesDetectorActivity.class, GraphDetectionActivity.class, MeterDetectionActivity.class,
                SensorValuesDetectionActivity.class, BluetoothScanActivity.class, Splash.class, IntroActivity.class);
        // Each side gets a different inset, so swapping sides would fail the padding check.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build();
        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Idling runs work posted during setup before the views are checked.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.findViewById(R.id.main);
            // Screens whose layout has no main view skip the padding check.
            if (root != null) {
                ViewCompat.dispatchApplyWindowInsets(root, insets);
                assertEquals(screen.getSimpleName(), List.of(1, 2, 3, 4), List.of(root.getPaddingLeft(),
                        root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom()));
            }
            // Layouts use one of two ids for the ad container, and screens with neither skip the
            // banner check.
            FrameLayout container = activity.findViewById(R.id.adContainer);
            if (container == null) {
                container = activity.findViewById(R.id.ad_container);
            }
            if (container != null) {
                assertTrue(screen.getSimpleName(), container.getChildAt(0) instanceof BannerLoader);
            }
        }
        HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the shown banner to be the very instance held in adLoader.
        assertSame(howToUse.adContainer.getChildAt(0), howToUse.adLoader);
    }

    @Test
    public void backWithoutInterstitialClosesAndLoadsOne() {
        // The log is cleared so that only this test's messages are searched. Back with no ad
        // finishes at once and logs that a new interstitial failed to load with no fill.
        ShadowLog.clear();
        GraphDetectionActivity graph = Robolectric.buildActivity(GraphDetectionActivity.class).setup().get();
        graph.onBackPressed();
        assertTrue(graph.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.equals("Interstitial failed to load: no fill")));
    }

    @Test
    public void backWithInterstitialShowsItThenCloses() {
        MeterDetectionActivity meter = Robolectric.buildActivity(MeterDetectionActivity.class).setup().get();
        // With an ad loaded, the finish waits until the looper runs, and the static ad is cleared
        // once it has been shown.
        AdManager.interstitialAd = new FullScreenAd();
        meter.onBackPressed();
        assertFalse(meter.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(meter.isFinishing());
        assertNull(AdManager.interstitialAd);
    }
}
