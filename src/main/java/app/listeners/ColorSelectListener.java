package app.listeners;

import app.color.ColorPicker;

// Selected-colour listener and ok callback of the colour dialog. The colour is already sent while it
// changes (ColorPickListener), so nothing more is done here.
public final class ColorSelectListener implements ColorPicker.OnColorSelectedListener, DialogHost {
    @Override
    public void onColorSelected(int selectedColor) {
    }
}
