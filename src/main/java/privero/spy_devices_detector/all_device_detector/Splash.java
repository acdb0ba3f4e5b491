/*
 * Splash screen that plays a Lottie animation and posts an ad-loading task onto its ad container.
 * Each resume either starts a SplashTimer with 6000 or, once any Splash has been paused, goes
 * straight to MainActivity. goToMainActivity stops and rewinds the animation, then opens
 * MainActivity with no transition animation.
 */
package privero.spy_devices_detector.all_device_detector;

import ads.AdLoadTask;

import bluetooth.scan.SplashTimer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import banner.BannerLoader;

public class Splash extends Activity {

    public FrameLayout adContainer;
    public LottieAnimationView lottieView;
    public BannerLoader adLoader;
    public SplashTimer timer;
    /**
     * Because this flag is static, it outlives the instance, and a single pause makes every later
     * resume in the process skip the timer.
     */
    public static boolean skipSplash = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Combined with the transparent status bar set below, these flags let the layout draw
        // behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.splash_screen);

        adContainer = findViewById(R.id.ad_container);
        adContainer.post(new AdLoadTask(this, 15));

        lottieView = findViewById(R.id.lottie);
        lottieView.playAnimation();

        Window window = getWindow();
        // setStatusBarColor only takes effect while the window draws system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    @Override
    public final void onPause() {
        super.onPause();
        skipSplash = true;
        // This check guards against a timer that was never created.
        if (timer != null) {
            timer.cancel();
        }
    }



    @Override
    public final void onResume() {
        super.onResume();

        if (skipSplash)
            goToMainActivity();
        else {
            timer = new SplashTimer(Splash.this, 6000);
            timer.start();
        }
    }

    public final void goToMainActivity() {
        lottieView.cancelAnimation();
        lottieView.setProgress(0f);
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
    }
}
