package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.Config;

/**
 * Closes the dialog whichever button was pressed.
 */
public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = Config.DEFAULT_REQUEST;
        dialog.dismiss();
    }
}
