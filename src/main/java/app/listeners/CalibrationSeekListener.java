package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.WizardCalibration;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sensitivity slider for CalibrationPage (type 0) or WizardCalibration (any other type). The
 * activity is cast by type, so the type must match the activity passed in.
 */
public final class CalibrationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final AppCompatActivity activity;

    public CalibrationSeekListener(AppCompatActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.type) {
            case 0:
                CalibrationPage calibrationPage = (CalibrationPage) this.activity;
                TextView textView = calibrationPage.sensText;
                // The label shows (progress - 10) / 10, so progress 25 shows 1.5 and progress 0
                // shows -1.0. The raw progress is what gets stored.
                textView.setText("" + ((i - 10) / 10.0f));
                calibrationPage.sensitivity = i;
                return;
            default:
                WizardCalibration wizardCalibration = (WizardCalibration) this.activity;
                TextView textView2 = wizardCalibration.sensitivityValueView;
                textView2.setText("" + ((i - 10) / 10.0f));
                wizardCalibration.pollIntervalMs = i;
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
            default:
                ((WizardCalibration) this.activity).settingsStore.put("SensitivityCompass", String.valueOf(seekBar.getProgress()));
                return;
        }
    }
}
