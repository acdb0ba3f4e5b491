/*
 * Follows the app's chain of screens under Robolectric, twice in one test. Each pass resolves the
 * launcher activity from the package manager, builds it, and then keeps building whatever activity
 * the previous screen started, until a screen starts none. Both passes share one Robolectric
 * application, so anything the first pass saves is seen by the second. Intro pages are advanced by
 * clicking next, and the main looper is idled after each screen so that delayed starts can fire.
 */
package privero.spy_devices_detector.all_device_detector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as a device would: the launcher activity the manifest names, then each screen it
 * opens, printing which screen shows. The first launch goes through the intro (Next on each page),
 * the second through the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        // The labels only name the passes; the second pass behaves differently only because of
        // state saved during the first.
        for (String launch : new String[]{"First launch", "Later launch"}) {
            System.out.println(launch + ":");
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first launcher activity that matches for this package, and it
            // throws if the manifest declares none.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            // setClassName changes main itself and returns it, so main and next are the same
            // explicit intent.
            Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            while (next != null) {
                // setup runs create, start and resume, so the screen is showing before anything is
                // clicked.
                Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
                System.out.println("  shows " + screen.getClass().getSimpleName());
                if (screen instanceof IntroActivity) {
                    IntroActivity intro = (IntroActivity) screen;
                    // The loop stops once the intro finishes or has no next button; idling after
                    // each click lets work posted by the click run before the next check.
                    while (!intro.isFinishing() && intro.nextButton != null) {
                        intro.nextButton.performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                }
                // Six seconds is enough for the splash, which StartFlowTest expects to start
                // MainActivity after six seconds but not after five.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                // This returns null when the screen started nothing, which ends the while loop.
                next = shadowOf(screen).getNextStartedActivity();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // This needs an explicit intent, because getComponent() is null otherwise. The
            // unchecked cast is not verified at runtime, so a class that is not an Activity would
            // only fail later, inside buildActivity.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
