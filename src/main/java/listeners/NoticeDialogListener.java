/*
 * Clears the is_first_time flag in the private first_time_pref preferences when the notice button
 * is pressed. apply writes in the background, so the change is visible in memory at once but may
 * not yet be on disk.
 */
package listeners;

import android.content.Context;
import android.content.DialogInterface;

import privero.spy_devices_detector.all_device_detector.MainActivity;

/** The notice's button: the notice is not shown again. */
public final class NoticeDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public NoticeDialogListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("first_time_pref", Context.MODE_PRIVATE).edit().putBoolean("is_first_time", false).apply();
    }
}
