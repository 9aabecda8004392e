package app.listeners;

import android.view.ViewTreeObserver;


/**
 * Registered where a layout listener is required; every layout pass is ignored.
 */
public final class EmptyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // Layout changes need no handling here.
    @Override
    public void onGlobalLayout() {
    }
}
