package databinding;

import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Binding of CalibrationPage's layout (R.layout.activity_calibration_page): its nine per-sensor
 * default buttons and the connected switch. CalibrationPage checks every required view before it
 * builds this, so none is null. The buttons are passed in id order (calib_btn_def_a0 ...
 * calib_btn_def_volt).
 */
public final class CalibrationBinding {
    public final LinearLayoutCompat root;
    public final Button defaultA0Button;
    public final Button defaultA1Button;
    public final Button defaultA2Button;
    public final Button defaultCleanWaterButton;
    public final Button defaultDirtyWaterButton;
    public final Button defaultGrayWaterButton;
    public final Button defaultPtButton;
    public final Button defaultAltitudeButton;
    public final Button defaultVoltageButton;
    public final Switch connectedSwitch;

    public CalibrationBinding(LinearLayoutCompat root, Button defaultA0Button, Button defaultA1Button,
            Button defaultA2Button, Button defaultCleanWaterButton, Button defaultDirtyWaterButton,
            Button defaultGrayWaterButton, Button defaultPtButton, Button defaultAltitudeButton,
            Button defaultVoltageButton, Switch connectedSwitch) {
        this.root = root;
        this.defaultA0Button = defaultA0Button;
        this.defaultA1Button = defaultA1Button;
        this.defaultA2Button = defaultA2Button;
        this.defaultCleanWaterButton = defaultCleanWaterButton;
        this.defaultDirtyWaterButton = defaultDirtyWaterButton;
        this.defaultGrayWaterButton = defaultGrayWaterButton;
        this.defaultPtButton = defaultPtButton;
        this.defaultAltitudeButton = defaultAltitudeButton;
        this.defaultVoltageButton = defaultVoltageButton;
        this.connectedSwitch = connectedSwitch;
    }
}
