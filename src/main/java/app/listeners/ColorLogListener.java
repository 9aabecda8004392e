/*
 * Color picker listener that writes each new color, alpha included, to the debug log as unpadded
 * hexadecimal.
 */
package app.listeners;

import android.util.Log;


import app.color.ColorPicker;

public final class ColorLogListener implements ColorPicker.OnColorChangedListener {
    // Logs each color change.
    @Override
    public void onColorChanged(int color) {
        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
    }
}
