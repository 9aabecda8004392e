package app.listeners;

import android.util.Log;

import com.jalsavik.mitebex.Home;

import z0.c_2;

/**
 * Logs the whole int, including alpha, without zero padding; for example, 0xFF00FF00 prints as
 * 0xff00ff00.
 */
public final class ColorLogListener implements c_2 {
    // Logs each color change.
    @Override
    public void a(int color) {
        int[] iconResIds = Home.defaultIconResIds;
        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
    }
}
