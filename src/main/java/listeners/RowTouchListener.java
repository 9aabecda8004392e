package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalsavik.mitebex.Home;

/**
 * Touch listener of the dimmer slider rows; index is the row (0..7). The touch is not consumed, so
 * the row's own handling goes on.
 */
public final class RowTouchListener implements View.OnTouchListener {
    public final Home home;
    public final int index;

    public RowTouchListener(Home home, int index) {
        this.home = home;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
