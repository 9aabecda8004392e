/*
 * Click handler that only hides the soft keyboard over the Setting screen's root layout.
 */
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
        // Only hides the keyboard; the view is not used.
        setting.hideKeyboard(setting.rootLayout);
    }
}
