package bluetooth.scan;

import android.os.CountDownTimer;

import privero.spy_devices_detector.all_device_detector.Splash;

/** Leaves the splash for the main menu when its time is up. */
public final class SplashTimer extends CountDownTimer {
    public final Splash splash;

    public SplashTimer(Splash splash, long millis) {
        super(millis, millis);
        this.splash = splash;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        splash.goToMainActivity();
    }
}
