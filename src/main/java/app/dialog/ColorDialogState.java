/*
 * Mutable holder for the color dialog's picker, preset selector, color info and hex field, plus
 * three flags; it has no constructor or methods, so fields stay null or false until assigned.
 */
package app.dialog;

import app.color.ColorPicker;
import app.preset.ColorInfo;
import app.preset.PresetSelector;

import android.widget.EditText;

// Holds the dialog state
public final class ColorDialogState {
    // Core components
    public ColorPicker colorPicker;
    public PresetSelector lightnessSlider;
    public ColorInfo alphaSlider;

    // UI references
    public EditText hexInput;

    // State flags
    public boolean lightnessSliderEnabled = false;
    public boolean alphaSliderEnabled = false;
    public boolean colorEditEnabled = false;

}
