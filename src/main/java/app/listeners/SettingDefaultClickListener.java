package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Setting;

public final class SettingDefaultClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingDefaultClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;
        // Only saves the current settings to settingsPath; the view is not used.
        setting.saveSettings(setting.settingsPath);
    }
}
