/*
 * Copies the text of the option screen's dimerInput field to the system clipboard as plain text
 * labelled deviceId, after showing a short toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jalsavik.mitebex.UserOption;

public final class CopyDeviceIdClickListener implements View.OnClickListener {
    public final UserOption userOption;

    public CopyDeviceIdClickListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UserOption userOption = this.userOption;
        // The toast is shown before the copy is made.
        Toast.makeText(userOption.currentActivity, "copy to clipboard", Toast.LENGTH_SHORT).show();
        // The cast is needed because getSystemService returns Object, and the new clip replaces
        // whatever the clipboard held.
        Object systemService = userOption.getSystemService(Context.CLIPBOARD_SERVICE);
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("deviceId", userOption.dimerInput.getText().toString()));
    }
}
