package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.Setting;

public final class SettingClearImageClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingClearImageClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;

        setting.hideKeyboard(setting.rootLayout);
        // Reset the selected device's image to its default icon.
        for (int i = 0; i < 37; i++) {
            // deviceKeys is one ahead of imageUris and the icon arrays: key i uses slot i-1,
            // e.g. key 3 uses slot 2. Every match is handled, not only the first.
            if (Setting.deviceKeys[i].equals(setting.selectedKey)) {
                setting.imageUris[i - 1] = null;
                setting.previewIcon.setImageResource(Home.defaultIconResIds[i - 1]);
                setting.iconViews.get(i - 1).setImageResource(Home.defaultIconResIds[i - 1]);
            }
        }

    }
}
