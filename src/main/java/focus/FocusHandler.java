package focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
        switch (mode) {
            case 3: {
                EditText edit = (EditText) target;
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
                break;
            }
            default: {
                ((Setting) target).hideKeyboard(view);
                break;
            }
        }
    }
}
