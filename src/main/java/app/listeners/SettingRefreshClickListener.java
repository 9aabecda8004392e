package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Setting;

public final class SettingRefreshClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingRefreshClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;
        // Writes the current settings to settingsPath; the clicked view is not read.
        setting.saveSettings(setting.settingsPath);
    }
}
