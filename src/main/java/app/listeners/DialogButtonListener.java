/*
 * Handles simple dialog buttons by a type code. Type 1 asks the device, through CalibrationPage's
 * shared deviceService, to restore default calibrations. Type 6 and any type outside 0 to 6
 * dismiss the dialog, and types 0, 2, 3, 4 and 5 do nothing themselves.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.CalibrationPage;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogButtonListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                CalibrationPage.deviceService.sendCommand("DefaultAllCalibrations");
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
            case 5:
                // Nothing is done here; an AlertDialog button closes its dialog after the click
                // anyway.
                break;
            case 6:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                return;
        }
    }
}
