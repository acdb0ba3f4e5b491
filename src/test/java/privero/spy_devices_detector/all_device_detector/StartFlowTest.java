/*
 * Covers the start-up path and the main menu: the intro pager, the splash delay, the main notice,
 * the theme switch, the menu buttons, the location and Bluetooth permission results, and the
 * review prompt counter. Most state lives in named private preference files: welcome,
 * first_time_pref, ThemePrefs and app_prefs. Splash.skipSplash is a static flag and is reset
 * before each test.
 */
package privero.spy_devices_detector.all_device_detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDelegate;

import bluetooth.scan.AdLoadListener;

import fullscreen.FullScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * These are named private files, separate from the default preferences that the other tests
     * use.
     */
    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void reset() {
        // A static field keeps its value across tests in the same run unless it is reset here.
        Splash.skipSplash = false;
    }

    @Test
    public void introPagesDotsAndNextToMainMenu() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(4, intro.viewPager.getAdapter().getItemCount());
        // The dots are counted only after a global layout has been dispatched.
        intro.dotsLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(4, intro.dotsLayout.getChildCount());
        // The dot for the current page is white, as checked for page 0 and then for page 1.
        assertEquals(Color.WHITE, intro.dots[0].getCurrentTextColor());
        intro.nextButton.performClick();
        assertEquals(1, intro.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, intro.dots[1].getCurrentTextColor());
        // From page 1, two clicks reach pages 2 and 3, and the click on the last page finishes the
        // intro.
        for (int i = 0; i < 3; i++) {
            intro.nextButton.performClick();
        }
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // IsFirstTimeLaunch is stored false, so the next launch goes to the splash.
        assertFalse(prefs("welcome").getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void introEndsThroughItsLoadedInterstitial() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The listener hands the loaded ad to the intro. Next on the last page then shows the ad
        // instead of finishing, and the intro finishes and clears interstitialAd only after the
        // looper runs.
        new AdLoadListener(intro).onAdLoaded(new FullScreenAd());
        intro.viewPager.setCurrentItem(3);
        intro.nextButton.performClick();
        assertFalse(intro.isFinishing());
        idle();
        assertTrue(intro.isFinishing());
        assertEquals(null, intro.interstitialAd);
    }

    @Test
    public void laterLaunchGoesThroughSplashToMainMenu() {
        // With the flag already false, the intro forwards to the splash and finishes during setup.
        prefs("welcome").edit().putBoolean("IsFirstTimeLaunch", false).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertTrue(intro.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing starts after 5 seconds, but MainActivity starts after one more second, so the
        // delay lies between 5 and 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A splash that is paused and then resumed starts MainActivity without any idling.
        Splash paused = Robolectric.buildActivity(Splash.class).setup().pause().resume().get();
        assertEquals(MainActivity.class.getName(), shadowOf(paused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeThemeSwitchAndMenuButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button stores is_first_time as false, so the second MainActivity shows no
        // new notice.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs("first_time_pref").getBoolean("is_first_time", true));

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(notice, ShadowDialog.getLatestDialog());
        main.primaryButton.performClick();
        assertEquals(AllDevicesDetectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.tertiaryButton.performClick();
        assertEquals(HowToUseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.quaternaryButton.performClick();
        assertEquals(TipsTricksActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back on the main menu leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // setChecked fires the switch listener, which saves isNightMode and sets the default night
        // mode.
        main.themeSwitch.setChecked(true);
        assertTrue(prefs("ThemePrefs").getBoolean("isNightMode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void permissionNoticeLeadsToWirelessChoiceOnceGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notice's button dismisses it and requests fine location with code 1001.
        main.secondaryButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.notice_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1001, shadowOf(main).getLastRequestedPermission().requestCode);

        // The permissions are granted before the result arrives, and the result carries only a
        // granted code with an empty name array.
        shadowOf(main.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_SCAN");
        main.onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(WirelessChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionToastsOrOffersTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a rationale expected, a denial on 1001 shows two toasts, one of them the rationale
        // text.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION", true);
        main.onRequestPermissionsResult(1001, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.location_permission_rationale)));

        // A denial on 1002 shows a settings dialog, and its positive button opens this app's
        // details page through a package: URI.
        main.onRequestPermissionsResult(1002, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.bt_permission_settings), shadowOf(settings).getMessage().toString());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + main.getPackageName(), opened.getDataString());
    }

    @Test
    public void tenthResumeRequestsTheReviewAndResetsTheCount() {
        ShadowLog.clear();
        // Starting at 8, one resume makes 9. The next makes the tenth, which resets the count to 0
        // and requests a review. Without the store package, the review fails with error -1, logged
        // under ReviewFlow, and no rating is recorded.
        prefs("app_prefs").edit().putInt("launch_count1", 8).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(9, prefs("app_prefs").getInt("launch_count1", 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, prefs("app_prefs").getInt("launch_count1", -1));
        assertTrue(ShadowLog.getLogsForTag("ReviewFlow").get(0).throwable.getMessage().startsWith("-1: Review Error(-1)"));
        assertFalse(prefs("app_prefs").getBoolean("ratingisgiven", false));
    }

    @Test
    public void reviewFlowRunsWhereThePlayStoreIsInstalled() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // With the store package installed and the counter at 9, the tenth resume completes the
        // review flow and stores ratingisgiven.
        shadowOf(context.getPackageManager()).installPackage(playStore);
        prefs("app_prefs").edit().putInt("launch_count1", 9).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(prefs("app_prefs").getBoolean("ratingisgiven", false));
    }
}
