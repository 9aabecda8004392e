/*
 * Lets the main settings screen accept clicks again by setting clickAllowed back to true whenever
 * the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.MainSettingK;

public final class SettingDismissListener implements DialogInterface.OnDismissListener {

    public final MainSettingK settings;

    public SettingDismissListener(MainSettingK settings) {
        this.settings = settings;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        MainSettingK settings = this.settings;

        settings.clickAllowed = true;
    }
}
