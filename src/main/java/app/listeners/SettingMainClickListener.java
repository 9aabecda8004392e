/*
 * Leaves Setting for MainSettingK. It first removes its own listener so a second tap cannot launch
 * the screen twice, then starts MainSettingK and finishes Setting.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.Setting;

public final class SettingMainClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingMainClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;

        setting.mainButton.setOnClickListener(null);
        setting.startActivity(new Intent(setting, MainSettingK.class));
        setting.finish();
    }
}
