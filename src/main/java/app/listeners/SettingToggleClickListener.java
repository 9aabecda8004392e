/*
 * Switches one instrument's visibility flag on the Setting screen. Each click hides the keyboard,
 * then flips instrumentVisible at index and sets the checkbox icon to match.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.Setting;

public final class SettingToggleClickListener implements View.OnClickListener {

    public final int index;
    public final Setting setting;

    public SettingToggleClickListener(Setting setting, int index) {
        this.setting = setting;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;

        setting.hideKeyboard(setting.rootLayout);
        // Flip the stored state and swap the icon to match.
        if (setting.instrumentVisible.get(this.index).booleanValue()) {
            setting.instrumentIconViews.get(this.index).setImageResource(R.drawable.ic_check_box_off);
            setting.instrumentVisible.set(this.index, false);
        } else {
            setting.instrumentIconViews.get(this.index).setImageResource(R.drawable.ic_check_box_on);
            setting.instrumentVisible.set(this.index, true);
        }
    }
}
