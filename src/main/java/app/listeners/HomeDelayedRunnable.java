package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.Home;

/**
 * Posted on Home's compassHandler when the level panel opens (mode 0): while the panel is shown it
 * moves the level dot to the latest reading and runs again; once the panel is hidden it stops.
 */
public final class HomeDelayedRunnable implements Runnable {
    public final Home home;
    public final int mode;

    public HomeDelayedRunnable(Home home, int mode) {
        this.home = home;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (home.levelPanel.getVisibility() == View.VISIBLE) {
            home.updateCompassLayout();
            home.compassHandler.postDelayed(this, 200L);
        }
    }
}
