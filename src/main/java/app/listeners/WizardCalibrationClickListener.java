package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.WizardCalibration;

import app.bluetooth.BluetoothManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calibration wizard buttons. Each mode either sends one command string to the device connection
 * or leaves the wizard.
 */
public final class WizardCalibrationClickListener implements View.OnClickListener {

    public final WizardCalibration activity;
    public final int mode;

    public WizardCalibrationClickListener(WizardCalibration wizard,int i) {
        this.mode = i;
        this.activity = wizard;
    }

    /** True for text that parseFloat cannot read, such as "", "-" or "." alone. */
    private static boolean notNumber(EditText input) {
        try {
            Float.parseFloat(input.getText().toString());
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public final void onClick(View view) {
        WizardCalibration cal = this.activity;
        switch (this.mode) {
        // Opens the settings screen, and finish drops the wizard from the back stack.
        case 0:
            int i = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.startActivity(new Intent(cal, MainSettingK.class));
            cal.finish();
            return;
        case 1:
            int j = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            // "DEF=" commands are sent only when a connection exists. Without one, the click does
            // nothing.
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=CW_MAX");
            return;
        case 2:
            int k = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("DirtyWaterMin");
            return;
        case 3:
            int l = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=VOLTAGE");
            return;
        case 4:
            int m = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=DW_MIN");
            return;
        case 5:
            int n = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("DirtyWaterMax");
            return;
        case 6:
            int o = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=DW_MAX");
            return;
        case 7:
            int p = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("GrayWaterMin");
            return;
        case 8:
            int qq = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GW_MIN");
            return;
        case 9:
            int r = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("GrayWaterMax");
            return;
        case 10:
            int s = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GW_MAX");
            return;
        case 11:
            int t = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            if (notNumber(cal.primaryInput)) return;
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                // The input is scaled to tenths and truncated toward zero, so "12.34" sends
                // "VCalTo=123" and "0.05" sends "VCalTo=0". Empty text, or text that isn't a
                // number such as "-" alone, sends nothing.
                String str1 = "VCalTo=".concat(String.valueOf((int) (Float.parseFloat(cal.primaryInput.getText().toString()) * 10.0f)));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str1);
                return;
            }
            return;
        case 12:
            int u = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=DIMMER");
            cal.deviceConnection.sendCommand("LoadDimLimits");
            return;
        case 13:
            int v = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("SaveDimerLimits");
            return;
        case 14:
            int w = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            if (notNumber(cal.primaryInput)) return;
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                // Same tenths scaling as VCalTo: "5" sends "A0CalTo=50".
                String str2 = "A0CalTo=" + ((int) (Float.parseFloat(cal.primaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str2);
                return;
            }
            return;
        case 15:
            int x = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("AccelZeroOffset");
            return;
        case 16:
            int y = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                BluetoothManager bluetoothManager2 = cal.deviceConnection;
                Intrinsics.checkNotNull(bluetoothManager2);
                // Unlike the other calibration inputs, this value is sent exactly as typed,
                // without parsing or scaling: "1013.2" sends "PreCalTo=1013.2".
                String str3 = "PreCalTo=" + ((Object) cal.primaryInput.getText());
                bluetoothManager2.sendCommand(str3);
                return;
            }
            return;
        case 17:

            int z = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=ALTITUDE");
            return;
        case 18:
            int aa = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            if (notNumber(cal.primaryInput)) return;
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                // Same tenths scaling: "20.5" sends "PTCalTo=205".
                String str4 = "PTCalTo=" + ((int) (Float.parseFloat(cal.primaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str4);
                return;
            }
            return;
        case 19:
            int ab = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("Amper2Calibrate");
            return;
        case 20:
            int ac = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GAS_MIN");
            return;
        case 21:
            int ad = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("Amper2CalibratePlus");
            return;
        case 22:
            int ae = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GAS_MAX");
            return;
        case 23:
            int af = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=A0");
            return;
        case 24:
            int ag = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                // Modes 24 to 28 read secondaryInput, not primaryInput.
                String str5 = "ACalTo=" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str5);
                return;
            }
            return;
        case 25:
            int ah = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                // The minus is put in the text, not applied to the number. Modes 24 and 25 share
                // the key and differ only in sign: "2.5" sends "ACalTo=25" or "ACalTo=-25".
                String str6 = "ACalTo=-" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str6);
                return;
            }
            return;
        case 26:
            int ai = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=A");
                return;
        case 27:
            int aj = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                String str7 = "A2CalTo=" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str7);
                return;
            }
            return;
        case 28:
            int ak = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                // Same sign handling as ACalTo: "1.2" sends "A2CalTo=-12".
                String str8 = "A2CalTo=-" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(str8);
                return;
            }
            return;
        // Every mode outside 0 to 28, including negatives, lands here and sends "DEF=PT".
        default:
            int al = WizardCalibration.INITIAL_STEP;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=PT");
        }
    }
}
