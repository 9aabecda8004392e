package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Setting;

public final class SettingToggleClickListener implements View.OnClickListener {

    public final int index;
    public final Setting setting;

    public SettingToggleClickListener(Setting setting, int i) {
        this.setting = setting;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;

        // Saving runs before the flip below, so anything it reads from toggleStates still holds
        // the value from before this click.
        setting.saveSettings(setting.settingsPath);
        // Flip the stored state and swap the icon to match.
        if (setting.toggleStates.get(this.index).booleanValue()) {
            setting.toggleIcons.get(this.index).setImageResource(2131165363);
            setting.toggleStates.set(this.index, false);
        } else {
            setting.toggleIcons.get(this.index).setImageResource(2131165362);
            setting.toggleStates.set(this.index, true);
        }
    }
}
