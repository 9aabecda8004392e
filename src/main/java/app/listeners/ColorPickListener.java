/*
 * Color picker listener that splits the picked color into red, green and blue bytes, adjusts them,
 * stores them on the Home screen and sends them to the RGB dimmer.
 */
package app.listeners;

import com.jalsavik.mitebex.Home;

import app.color.ColorPicker;

public final class ColorPickListener implements ColorPicker.OnColorChangedListener {
    public final Home home;

    // Sends the picked color to the RGB dimmer; channel values 0, 10 and 255 become 1, 11 and 254.
    public ColorPickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onColorChanged(int color) {
        Home home = this.home;
        // Masking with 0xFFFFFF drops alpha and %06X pads to six hex digits, so 0xFF0A00FF gives
        // "#0A00FF", which is parsed as 10, 0, 255 and adjusted below to 11, 1, 254.
        String hexString = String.format("#%06X", Integer.valueOf(16777215 & color));
        home.redValue = Integer.parseInt(hexString.substring(1, 3), 16);
        home.greenValue = Integer.parseInt(hexString.substring(3, 5), 16);
        home.blueValue = Integer.parseInt(hexString.substring(5), 16);
        if (home.redValue == 10) {
            home.redValue = 11;
        }
        if (home.greenValue == 10) {
            home.greenValue = 11;
        }
        if (home.blueValue == 10) {
            home.blueValue = 11;
        }
        if (home.redValue == 0) {
            home.redValue = 1;
        }
        if (home.greenValue == 0) {
            home.greenValue = 1;
        }
        if (home.blueValue == 0) {
            home.blueValue = 1;
        }
        if (home.redValue == 255) {
            home.redValue = 254;
        }
        if (home.greenValue == 255) {
            home.greenValue = 254;
        }
        if (home.blueValue == 255) {
            home.blueValue = 254;
        }
        // The stored values are reused by HomeClickListener, which scales them by dimerSlider7
        // when grouped dimmers are switched on.
        home.sendRgbDimmer(home.redValue, home.greenValue, home.blueValue);
    }
}
