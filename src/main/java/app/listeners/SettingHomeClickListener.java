/*
 * Returns from Setting to Home. It first removes its own listener so a second tap cannot start
 * Home again, then starts Home and finishes Setting.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.Setting;

public final class SettingHomeClickListener implements View.OnClickListener {

    public final Setting setting;

    public SettingHomeClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        Setting setting = this.setting;

        setting.homeButton.setOnClickListener(null);
        setting.startActivity(new Intent(setting, Home.class));
        setting.finish();
    }
}
