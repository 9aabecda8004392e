package focus;

import android.view.View;

import com.jalsavik.mitebex.Setting;

/**
 * Focus listener of the Setting screen's name fields. Mode 3 is set on each dimmer field with that
 * field as target, mode 4 on the device name field with the Setting activity as target; both hide
 * the soft keyboard when their field loses focus.
 */
public final class FocusHandler implements View.OnFocusChangeListener {

    public final int mode;
    public final Object target;

    public FocusHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) return;
        // mode 3's target is a field of the Setting screen, so its context is that activity
        Setting setting = (Setting) (mode == 3 ? ((View) target).getContext() : target);
        setting.hideKeyboard(view);
    }
}
