/*
 * Click handler that only hides the soft keyboard over the Setting screen's root layout.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Setting;

public final class SettingUpdateClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingUpdateClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;
        // Hides the keyboard; nothing else changes on click.
        setting.hideKeyboard(setting.rootLayout);
    }
}
