/*
 * Opens WizardCalibration on top of the calibration page; unlike the exit listener it does not
 * finish the page, so back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.WizardCalibration;

public final class OpenWizardClickListener implements View.OnClickListener {
    public final CalibrationPage calibrationPage;

    public OpenWizardClickListener(CalibrationPage calibrationPage) {
        this.calibrationPage = calibrationPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CalibrationPage calibrationPage = this.calibrationPage;
        calibrationPage.startActivity(new Intent(calibrationPage, WizardCalibration.class));
    }
}
