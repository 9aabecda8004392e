/*
 * Handles touches on the user-option screen by type. Type 0 hides the soft keyboard, and any other
 * type gives leftIcon a pressed look while the finger is down. Both paths return false, so the
 * touch is not consumed and the view's own handling still runs.
 */
package app.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.UserOption;

public final class UserOptionTouchListener implements View.OnTouchListener {
    public final int type;
    public final UserOption userOption;

    public UserOptionTouchListener(UserOption userOption, int type) {
        this.type = type;
        this.userOption = userOption;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.type) {
            case 0:
                UserOption userOption = this.userOption;
                // A null service is skipped, and the overlay's window token tells the input method
                // which window to hide the keyboard from.
                InputMethodManager inputMethodManager = (InputMethodManager) userOption.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(userOption.overlayLayout.getWindowToken(), 0);
                }
                return false;
            default:
                // One image is shown on release and the other while pressed or moving.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.userOption.leftIcon.setImageResource(R.drawable.save_icon);
                    return false;
                }
                // Any action other than ACTION_UP, such as ACTION_DOWN, ACTION_MOVE or
                // ACTION_CANCEL, shows the pressed image.
                this.userOption.leftIcon.setImageResource(R.drawable.save_icon_pressed);
                return false;
        }
    }
}
