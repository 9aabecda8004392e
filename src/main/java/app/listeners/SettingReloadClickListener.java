package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Setting;

public final class SettingReloadClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingReloadClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;
        // Does the same save as the refresh and update buttons, to settingsPath.
        setting.saveSettings(setting.settingsPath);
    }
}
