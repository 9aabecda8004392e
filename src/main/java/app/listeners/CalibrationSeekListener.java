/*
 * Handles a sensitivity seek bar on one of two calibration screens. Type 0 serves CalibrationPage
 * and any other type serves WizardCalibration, and the activity is cast to match. While the thumb
 * moves, the page's label shows the progress as an offset decimal and the raw progress is stored
 * in a field of that page. When the wizard's thumb is released, the progress is also written to
 * the wizard's settings store.
 */
package app.listeners;

import android.widget.SeekBar;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.WizardCalibration;

import androidx.appcompat.app.AppCompatActivity;

public final class CalibrationSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses the screen, so the activity passed in must be of the matching class or the casts
     * below throw ClassCastException.
     */
    public final int type;
    public final AppCompatActivity activity;

    public CalibrationSeekListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.type) {
            case 0:
                CalibrationPage calibrationPage = (CalibrationPage) this.activity;
                // The subtraction is done on integers and the division in float, so progress 25
                // gives (25 - 10) / 10.0 = 1.5 and progress 0 gives -1.0; the label can go below
                // zero.
                calibrationPage.sensText.setText("" + ((progress - 10) / 10.0f));
                calibrationPage.sensitivity = progress;
                return;
            default:
                WizardCalibration wizardCalibration = (WizardCalibration) this.activity;
                wizardCalibration.sensitivityValueView.setText("" + ((progress - 10) / 10.0f));
                wizardCalibration.pollIntervalMs = progress;
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.type) {
            case 0:
                return;
            // The wizard saves only on release, as the progress text under the key
            // SensitivityCompass; type 0 saves nothing here.
            default:
                ((WizardCalibration) this.activity).settingsStore.put("SensitivityCompass", String.valueOf(seekBar.getProgress()));
                return;
        }
    }
}
