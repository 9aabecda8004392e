/*
 * Dialog click listener that, on any button, asks the ColorPicker held in the shared
 * ColorDialogState for its selected color and all its colors.
 */
package app.dialog;

import android.content.DialogInterface;

import app.listeners.DialogHost;
import app.color.ColorPicker;


// Dialog listener
public final class ColorDialogListener implements DialogInterface.OnClickListener {
    public final ColorDialogState colorState;
    public final DialogHost dialogHost;

    public ColorDialogListener(
            ColorDialogState colorState,
            DialogHost dialogHost
            ) {
        this.colorState = colorState;
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ColorPicker colorPicker = colorState.colorPicker;
        colorPicker.getSelectedColor();
        colorPicker.getAllColors();

    }
}
