package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsavik.mitebex.Home;

/**
 * Drives the selected motor while its button is held: mode 0 is the up button, mode 1 the down
 * button. Pressing sends MOTOR<n>=UP or MOTOR<n>=Down (the words the device reports back in its
 * M1 lines), and lifting the finger sends MOTOR<n>=STOP.
 */
public final class FloaterTouchListener implements View.OnTouchListener {
    public final Home home;
    public final int mode;

    public FloaterTouchListener(Home home, int mode) {
        this.home = home;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                home.sendMotorCommand(mode == 0 ? "UP" : "Down");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                home.sendMotorCommand("STOP");
                return true;
            default:
                return true;
        }
    }
}
