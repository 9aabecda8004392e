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
        // Saves the current settings to settingsPath; nothing else changes on click.
        setting.saveSettings(setting.settingsPath);
    }
}
