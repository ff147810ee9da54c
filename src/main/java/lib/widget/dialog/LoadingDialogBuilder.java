/*
 * A setter-style builder: the context, message and cancel flag are stored in public fields and
 * read only when build creates the spots dialog.
 */
package lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import dmax.dialog.SpotsDialog;

/**
 * Builds the spots loading dialog shown while a face is being detected.
 */
public class LoadingDialogBuilder {

    public Context context;
    /**
     * The dialog can be cancelled unless this is set to false.
     */
    public boolean cancelable = true;
    public String message;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AlertDialog build() {
        // Each call makes a new dialog from the current fields and does not show it.
        SpotsDialog dialog = new SpotsDialog(this.context, this.message);
        dialog.setCancelable(this.cancelable);
        return dialog;
    }
}
