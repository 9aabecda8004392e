/*
 * Asks for confirmation in a themed dialog before a calibration reset goes ahead. Yes hands the
 * page to a DialogClickListener of type 0. No uses DialogButtonListener type 3, which does nothing
 * itself, so that button only closes the dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.R;

public final class ConfirmResetClickListener implements View.OnClickListener {
    public final CalibrationPage calibrationPage;

    public ConfirmResetClickListener(CalibrationPage calibrationPage) {
        this.calibrationPage = calibrationPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CalibrationPage calibrationPage = this.calibrationPage;
        // The dialog is built from the clicked view's context with the app's alert theme.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext(), R.style.AlertDialogTheme);
        alertDialogBuilder.setTitle(R.string.info);
        alertDialogBuilder.setMessage(R.string.confirmReset);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogClickListener(0, calibrationPage));
        DialogButtonListener dialogButtonListener = new DialogButtonListener(3);
        alertDialogBuilder.setNegativeButton(android.R.string.no, dialogButtonListener);
        alertDialogBuilder.show();
    }
}
