package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.R;

import dialog.AlertDialogBuilder;
import ui.AlertParams;

/**
 * Asks for confirmation before a reset. Yes goes to DialogClickListener type 0 with this page. No
 * goes to DialogButtonListener type 3, which takes no action.
 */
public final class ConfirmResetClickListener implements View.OnClickListener {
    public final CalibrationPage calibrationPage;

    public ConfirmResetClickListener(CalibrationPage calibrationPage) {
        this.calibrationPage = calibrationPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CalibrationPage calibrationPage = this.calibrationPage;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(v.getContext(), R.style.AlertDialogTheme);
        AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
        alertParams.title = alertParams.context.getText(R.string.info);
        alertDialogBuilder.setMessage(R.string.confirmReset);
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogClickListener(0, calibrationPage));
        DialogButtonListener dialogButtonListener = new DialogButtonListener(3);
        alertParams.negativeText = alertParams.context.getText(android.R.string.no);
        alertParams.negativeListener = dialogButtonListener;
        alertDialogBuilder.show();
    }
}
