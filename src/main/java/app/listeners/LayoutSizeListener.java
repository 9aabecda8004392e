/*
 * Global layout callback that, each time it runs, reads the width and height of the Home screen's
 * compass overlay.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import com.jalsavik.mitebex.Home;

public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Home home;

    // Reads the panel size once layout is done.
    public LayoutSizeListener(Home home) {
        this.home = home;
    }

    @Override
    public void onGlobalLayout() {
        this.home.compassOverlay.getWidth();
        this.home.compassOverlay.getHeight();
    }
}
