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
        // Hides the keyboard, as the refresh and update listeners do.
        setting.hideKeyboard(setting.rootLayout);
    }
}
