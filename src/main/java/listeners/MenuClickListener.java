/*
 * Routes the main menu buttons by kind. Kinds 1 and 3, and any other kind, start their screens,
 * while kind 2 builds a custom notice dialog and wires its button before showing it.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import bluetooth.scan.DialogClickListener;

import privero.spy_devices_detector.all_device_detector.AllDevicesDetectorActivity;
import privero.spy_devices_detector.all_device_detector.HowToUseActivity;
import privero.spy_devices_detector.all_device_detector.MainActivity;
import privero.spy_devices_detector.all_device_detector.R;
import privero.spy_devices_detector.all_device_detector.TipsTricksActivity;

/**
 * The main menu's buttons: 1 the all-devices menu, 2 the permission notice before the wireless
 * scan, 3 how to use, 4 tips.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MenuClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                activity.startActivity(new Intent(activity, AllDevicesDetectorActivity.class));
                break;
            case 2:
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission_notice, null);
                // The dialog is created but not yet shown, so its button can be wired first; the
                // listener receives both the screen and this dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
                view.findViewById(R.id.notice_button).setOnClickListener(new DialogClickListener(activity, dialog, 1));
                dialog.show();
                break;
            case 3:
                activity.startActivity(new Intent(activity, HowToUseActivity.class));
                break;
            // Kind 4 and any other unlisted kind open the tips screen.
            default:
                activity.startActivity(new Intent(activity, TipsTricksActivity.class));
                break;
        }
    }
}
