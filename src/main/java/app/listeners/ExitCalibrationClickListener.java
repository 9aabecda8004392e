/*
 * Leaves the calibration page for MainSettingK. It drops the logo's click listener, starts the
 * settings activity, then finishes the page so the page is not left beneath it on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.MainSettingK;

public final class ExitCalibrationClickListener implements View.OnClickListener {
    public final CalibrationPage calibrationPage;

    public ExitCalibrationClickListener(CalibrationPage calibrationPage) {
        this.calibrationPage = calibrationPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        CalibrationPage calibrationPage = this.calibrationPage;
        // With the listener detached, further taps on the logo do nothing while the page is
        // closing.
        calibrationPage.logoImage.setOnClickListener(null);
        calibrationPage.startActivity(new Intent(calibrationPage, MainSettingK.class));
        calibrationPage.finish();
    }
}
