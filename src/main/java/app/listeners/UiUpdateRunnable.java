/*
 * Applies the outcome of an update check to the UpdateMitebex screen; it changes views, so it has
 * to run on the UI thread through runOnUiThread. The action code picks the change: 0 shows the
 * newer version held in latestVersion, 1 reports the device as current, 3 shows a failure toast,
 * and any other code, such as 2, reports the device not connected. Every case hides the loading
 * indicator.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.UpdateMitebex;

import androidx.core.content.ContextCompat;

import app.util.CommandBuilder;

public final class UiUpdateRunnable implements Runnable {
    public final int action;

    public final UpdateMitebex mitebex;

    public UiUpdateRunnable(final UpdateMitebex mitebex, final int action) {
        this.action = action;
        this.mitebex = mitebex;
    }

    @Override
    public final void run() {
        int color;
        UpdateMitebex mitebex = this.mitebex;
        switch (action) {
            case 0:
                // Reads latestVersion, so it must be set before this runs; CheckUpdateCoroutine
                // sets it before posting action 0.
                mitebex.getBinding().titleText.setText(CommandBuilder.concat(new StringBuilder("New Version "), mitebex.latestVersion, " is Available"));
                mitebex.getBinding().updateButtonText.setText("Update Now \nv:" + mitebex.latestVersion);
                TextView textView = mitebex.getBinding().updateButtonText;
                color = ContextCompat.getColor(mitebex, R.color.update_available_text);
                textView.setTextColor(color);
                mitebex.getBinding().loadingProgress.setVisibility(View.INVISIBLE);
                return;
            case 1:
                mitebex.getBinding().updateButtonText.setText("Your device is update");
                mitebex.getBinding().titleText.setText("Your device is update");
                mitebex.getBinding().loadingProgress.setVisibility(View.INVISIBLE);
                return;
            case 3:
                // The update check failed: no page, or not one of the expected form.
                Toast.makeText(mitebex, "Update check failed", Toast.LENGTH_SHORT).show();
                mitebex.getBinding().loadingProgress.setVisibility(View.INVISIBLE);
                return;
            default:
                Toast.makeText(mitebex, "Device Not Connected", Toast.LENGTH_SHORT).show();
                mitebex.getBinding().loadingProgress.setVisibility(View.INVISIBLE);
                // Only this branch makes the update card clickable again; actions 0, 1 and 3 leave
                // it as it was.
                mitebex.getBinding().updateCard.setClickable(true);
                return;
        }
    }
}
