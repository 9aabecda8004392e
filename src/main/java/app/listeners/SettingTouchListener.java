/*
 * Touch handler for the Setting screen. Mode 0 shows the red update image on the save button while
 * it is touched; any other mode hides the keyboard. Both return false, so the view still runs its
 * own touch handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.Setting;

public final class SettingTouchListener implements View.OnTouchListener {

    public final Setting setting;
    public final int mode;

    public SettingTouchListener(Setting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                Setting setting = this.setting;

                // Any action except ACTION_UP, such as DOWN, MOVE or CANCEL, sets the red image;
                // only UP restores update2.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setting.saveButton.setImageResource(R.drawable.update2);
                } else {
                    setting.saveButton.setImageResource(R.drawable.update2_red);
                }

                return false;
            }
            default: {
                Setting setting = this.setting;

                // Hides the keyboard on every touch event.
                setting.hideKeyboard(setting.rootLayout);

                return false;

            }
        }
    }
}
