package app.listeners;

import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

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
                ((TextView) mitebex.getBinding().titleText).setText(CommandBuilder.concat(new StringBuilder("New Version "), mitebex.latestVersion, " is Available"));
                ((TextView) mitebex.getBinding().updateButtonText).setText("Update Now \nv:" + mitebex.latestVersion);
                TextView textView = (TextView) mitebex.getBinding().updateButtonText;
                color = ContextCompat.getColor(mitebex, 2131034333);
                textView.setTextColor(color);
                ((ProgressBar) mitebex.getBinding().loadingProgress).setVisibility(4);
                return;
            case 1:
                ((TextView) mitebex.getBinding().updateButtonText).setText("Your device is update");
                ((TextView) mitebex.getBinding().titleText).setText("Your device is update");
                ((ProgressBar) mitebex.getBinding().loadingProgress).setVisibility(4);
                return;
            case 3:
                // The update check failed: no page, or not one of the expected form.
                Toast.makeText(mitebex, "Update check failed", 0).show();
                ((ProgressBar) mitebex.getBinding().loadingProgress).setVisibility(4);
                return;
            default:
                Toast.makeText(mitebex, "Device Not Connected", 0).show();
                ((ProgressBar) mitebex.getBinding().loadingProgress).setVisibility(4);
                ((CardView) mitebex.getBinding().updateCard).setClickable(true);
                return;
        }
    }
}
