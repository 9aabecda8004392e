package databinding;

import android.widget.Button;
import android.widget.Switch;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Binding of CalibrationPage's layout (0x7f0b001c): its nine per-sensor default buttons and the
 * connected switch. CalibrationPage checks every required view before it builds this, so none is
 * null. The buttons are passed in id order (calib_btn_def_a0 ... calib_btn_def_volt).
 */
public final class CalibrationBinding {
    public final LinearLayoutCompat root;
    public final Button actionButton1;
    public final Button actionButton2;
    public final Button actionButton3;
    public final Button actionButton4;
    public final Button actionButton5;
    public final Button actionButton6;
    public final Button actionButton7;
    public final Button actionButton8;
    public final Button actionButton9;
    public final Switch connectedSwitch;

    public CalibrationBinding(LinearLayoutCompat root, Button actionButton1, Button actionButton2,
            Button actionButton3, Button actionButton4, Button actionButton5, Button actionButton6,
            Button actionButton7, Button actionButton8, Button actionButton9, Switch connectedSwitch) {
        this.root = root;
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.actionButton4 = actionButton4;
        this.actionButton5 = actionButton5;
        this.actionButton6 = actionButton6;
        this.actionButton7 = actionButton7;
        this.actionButton8 = actionButton8;
        this.actionButton9 = actionButton9;
        this.connectedSwitch = connectedSwitch;
    }
}
