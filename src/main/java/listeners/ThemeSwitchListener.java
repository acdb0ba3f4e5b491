/*
 * Saves the switch state as isNightMode through the screen's shared editor, then sets the app-wide
 * default night mode, which makes AppCompat recreate running activities in the new theme.
 */
package listeners;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import privero.spy_devices_detector.all_device_detector.MainActivity;

/** Stores the chosen theme and switches night mode with it. */
public final class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final int kind;

    public ThemeSwitchListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.prefsEditor.putBoolean("isNightMode", isChecked).apply();
        // Only yes or no is ever set here, never follow-system.
        AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
