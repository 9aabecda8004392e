/*
 * Click handler that only hides the soft keyboard over the Setting screen's root layout.
 */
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
        // Hides the keyboard; the clicked view is not read.
        setting.hideKeyboard(setting.rootLayout);
    }
}
