/*
 * Dismisses whichever dialog it is attached to, for any button; the no-argument constructor uses
 * kind 0.
 */
package listeners;

import android.content.DialogInterface;

/** A dialog's cancel button: it closes the dialog. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    public CancelClickListener() {
        this(0);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
