/*
 * Dispatches the buttons of the calibration wizard by mode. Mode 0 returns to the main settings
 * screen, and every other mode sends text commands over the wizard's deviceConnection. DEF=
 * commands select the quantity being calibrated and are skipped when there is no connection. Bare
 * words trigger an action. CalTo= commands read primaryInput or secondaryInput, scale the number
 * by ten and send it as a whole number. All input cases but PreCalTo check the field with
 * CommandBuilder.notNumber and for empty text before parsing, and send nothing if either check
 * fails.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.WizardCalibration;

import app.bluetooth.BluetoothManager;
import app.util.CommandBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class WizardCalibrationClickListener implements View.OnClickListener {

    public final WizardCalibration activity;
    /**
     * Modes 0 to 28 have their own cases; any other value, negative or larger, falls to the PT
     * selector.
     */
    public final int mode;

    public WizardCalibrationClickListener(WizardCalibration wizard,int mode) {
        this.mode = mode;
        this.activity = wizard;
    }

    @Override
    public final void onClick(View view) {
        WizardCalibration cal = this.activity;
        switch (this.mode) {
        case 0:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            // finish removes the wizard, so pressing back on the settings screen does not return
            // to it.
            cal.startActivity(new Intent(cal, MainSettingK.class));
            cal.finish();
            return;
        case 1:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            // Selector commands are sent only when a connection exists; action commands such as
            // DirtyWaterMin call sendCommand directly.
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=CW_MAX");
            return;
        case 2:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            // These action commands carry no value, only the bare word.
            cal.deviceConnection.sendCommand("DirtyWaterMin");
            return;
        case 3:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=VOLTAGE");
            return;
        case 4:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=DW_MIN");
            return;
        case 5:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("DirtyWaterMax");
            return;
        case 6:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=DW_MAX");
            return;
        case 7:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("GrayWaterMin");
            return;
        case 8:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GW_MIN");
            return;
        case 9:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("GrayWaterMax");
            return;
        case 10:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GW_MAX");
            return;
        case 11:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            // Text flagged by CommandBuilder.notNumber ends the click before any parsing.
            if (CommandBuilder.notNumber(cal.primaryInput)) return;
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                // The input is scaled to tenths and truncated toward zero, so "12.34" sends
                // "VCalTo=123" and "0.05" sends "VCalTo=0". Empty text, or text that isn't a
                // number such as "-" alone, sends nothing.
                String command = "VCalTo=".concat(String.valueOf((int) (Float.parseFloat(cal.primaryInput.getText().toString()) * 10.0f)));
                // checkNotNull throws NullPointerException if there is no connection, after the
                // command text is already built.
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        case 12:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=DIMMER");
            // LoadDimLimits is sent right after the DIMMER selector, in that order.
            cal.deviceConnection.sendCommand("LoadDimLimits");
            return;
        case 13:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("SaveDimerLimits");
            return;
        case 14:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            if (CommandBuilder.notNumber(cal.primaryInput)) return;
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                // Same tenths scaling as VCalTo: 4.56 sends A0CalTo=45. A float-to-int cast
                // saturates, so 3e9 gives 2147483647.
                String command = "A0CalTo=" + ((int) (Float.parseFloat(cal.primaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        case 15:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("AccelZeroOffset");
            return;
        case 16:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            // Only empty text is rejected here. Anything else, including text that isn't a number,
            // is sent.
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                BluetoothManager connection = cal.deviceConnection;
                Intrinsics.checkNotNull(connection);
                // Unlike the other input cases, the text is neither checked nor scaled, so 1013.2
                // is sent as PreCalTo=1013.2.
                String command = "PreCalTo=" + ((Object) cal.primaryInput.getText());
                connection.sendCommand(command);
                return;
            }
            return;
        case 17:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=ALTITUDE");
            return;
        case 18:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.primaryInput);
            if (CommandBuilder.notNumber(cal.primaryInput)) return;
            if (!Intrinsics.areEqual(cal.primaryInput.getText().toString(), "")) {
                // 7.49 becomes 74.9 and truncates to 74, so PTCalTo=74 is sent.
                String command = "PTCalTo=" + ((int) (Float.parseFloat(cal.primaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        case 19:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("Amper2Calibrate");
            return;
        case 20:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GAS_MIN");
            return;
        case 21:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            cal.deviceConnection.sendCommand("Amper2CalibratePlus");
            return;
        case 22:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=GAS_MAX");
            return;
        case 23:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=A0");
            return;
        case 24:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (CommandBuilder.notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                // Positive target for ACalTo from the secondary field: 2.5 sends ACalTo=25.
                String command = "ACalTo=" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        case 25:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (CommandBuilder.notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                // Same scaling with a minus sign written before the result, so 2.5 sends
                // ACalTo=-25. Cases 27 and 28 pair the same way for A2CalTo.
                String command = "ACalTo=-" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        case 26:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=A");
                return;
        case 27:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (CommandBuilder.notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                // 0.99 becomes 9.9 and truncates, so A2CalTo=9 is sent.
                String command = "A2CalTo=" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        case 28:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            Intrinsics.checkNotNull(cal.secondaryInput);
            if (CommandBuilder.notNumber(cal.secondaryInput)) return;
            if (!Intrinsics.areEqual(cal.secondaryInput.getText().toString(), "")) {
                String command = "A2CalTo=-" + ((int) (Float.parseFloat(cal.secondaryInput.getText().toString()) * 10.0f));
                Intrinsics.checkNotNull(cal.deviceConnection);
                cal.deviceConnection.sendCommand(command);
                return;
            }
            return;
        // Reached by mode 29 and any other value without its own case.
        default:
            Intrinsics.checkNotNullParameter(cal, "this$0");
            if (cal.deviceConnection != null) cal.deviceConnection.sendCommand("DEF=PT");
        }
    }
}
