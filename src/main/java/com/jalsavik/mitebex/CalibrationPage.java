package com.jalsavik.mitebex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.listeners.CalibrationCheckListener;
import app.listeners.CalibrationRequestTask;
import app.listeners.CalibrationDefaultClickListener;
import app.listeners.CalibrationSeekListener;
import app.listeners.ConfirmResetClickListener;
import app.listeners.DialogButtonListener;
import app.listeners.DimerSeekListener;
import app.listeners.ExitCalibrationClickListener;
import app.listeners.GroupCheckListener;
import app.listeners.OpenWizardClickListener;
import app.listeners.PtCalClickListener;

import databinding.CalibrationBinding;

import app.mitebex.callback.CallbackHandler;

import app.bluetooth.BluetoothManager;

import controls.VoiceSwitchListener;

/**
 * Calibration screen. Lines passed to handleLine update the readouts, and taps handled by
 * calibClick send fixed command strings to deviceService.
 */
public final class CalibrationPage extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance. It stays null until onCreate runs for the first
     * time.
     */
    public static BluetoothManager deviceService;
    public LinearLayoutCompat overlayLayout;
    public TextView t1Text;
    public TextView g3Text;
    public TextView g2Text;
    public TextView g1Text;
    public TextView a2Text;
    public TextView a2CalText;
    public TextView a1Text;
    public TextView a0CalText;
    public TextView a0Text;
    public TextView aCalText;
    public TextView vcalText;
    public TextView v1Text;
    public TextView itemText;
    public ImageView logoImage;
    public TextView ptMvText;
    public TextView sPtMvText;
    public TextView preText;
    public TextView preCalText;
    public TextView battFullVoltText;
    public TextView battEmptyVoltText;
    public TextView batPrText;
    public TextView battCapTxt;
    public TextView battCapText;
    public SeekBar dimBar1;
    public SeekBar dimBar2;
    public SeekBar dimBar3;
    public SeekBar dimBar4;
    public SeekBar dimBar5;
    public SeekBar dimBar6;
    public SeekBar dimBar7;
    public TextView dimLabel1;
    public TextView dimLabel2;
    public TextView dimLabel3;
    public TextView dimLabel4;
    public TextView dimLabel5;
    public TextView dimLabel6;
    public TextView dimLabel7;
    /**
     * Filled in onCreate in slider order 1 to 7. Index i is dim channel i + 1.
     */
    public final ArrayList<SeekBar> dimBars = new ArrayList<>();
    public final ArrayList<TextView> dimLabels = new ArrayList<>();
    public TextView infoText;
    public TextView sensText;
    public TextView axisText;
    public SharedPreferences.Editor prefsEditor;
    public SeekBar sensitivityBar;
    public CalibrationBinding binding;

    public Switch invertSwitch;
    public RadioGroup xAxisGroup, yAxisGroup;
    public RadioButton axis1XRadio, axis1YRadio, axis1ZRadio;
    public RadioButton axis2XRadio, axis2YRadio, axis2ZRadio;
    public Switch flag1Switch, flag2Switch;

    /**
     * Created with the constructing thread's looper. It runs the startup task and is cleared in
     * onDestroy.
     */
    public final Handler pollHandler = new Handler();

    /**
     * Shows the raw line first, even when no key matches, then updates at most one readout.
     * Branches are tested in order and the first match returns. Parse failures are swallowed, so a
     * bad line only leaves the last good value visible.
     */
    public final void handleLine(String item) {
        itemText.setText(item);
        if (item.contains("M.V1")) {
            try {
                String substring = item.substring(item.indexOf("="));
                Pattern compile = Pattern.compile("[^0-9]");
                // Every non-digit is removed, including any sign or decimal point. The sign is
                // therefore recovered from a separate test on the whole line, and scaling comes
                // only from the division by 10.
                String replaceAll = compile.matcher(substring).replaceAll("");
                // The raw digits carry one implied decimal: "=2375" gives 237.5. No digits, or
                // more than an int holds, throws NumberFormatException. The catch leaves the
                // previous text on screen.
                lastVoltage = Integer.parseInt(replaceAll) / 10.0f;
                // Readings of 1000 or more (raw 10000 and up) are stored in lastVoltage but not
                // displayed.
                if (lastVoltage < 1000.0f) {
                    if (v1Text != null) {
                        v1Text.setText(lastVoltage + " V");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        if (item.contains("Vcal.val")) {
            try {
                String substring2 = item.substring(item.indexOf("="));
                Pattern compile2 = Pattern.compile("[^0-9]");
                String replaceAll2 = compile2.matcher(substring2).replaceAll("");
                lastVoltage = Integer.parseInt(replaceAll2) / 10.0f;
                if (lastVoltage < 1000.0f) {
                    if (vcalText != null) {
                        vcalText.setText(lastVoltage + " V");
                    }
                }
            } catch (Exception e2) {
            }
            return;
        }
        if (item.contains("M.A1")) {
            try {
                String substring3 = item.substring(item.indexOf("="));
                Pattern compile3 = Pattern.compile("[^0-9]");
                String replaceAll3 = compile3.matcher(substring3).replaceAll("");
                // lastCurrent is shared by all current and current-calibration keys, so it holds
                // whichever of them parsed last.
                lastCurrent = Integer.parseInt(replaceAll3) / 10.0f;
                // The sign is taken from the whole line, because the digit filter already dropped
                // the minus. The value is shown negated, but lastCurrent stays positive.
                if (item.contains("-")) {
                    if (lastCurrent < 1000.0f) {
                        if (a1Text != null) {
                            a1Text.setText("-" + lastCurrent + " A");
                        }
                    }
                } else if (lastCurrent < 1000.0f) {
                    if (a1Text != null) {
                        a1Text.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e3) {
            }
            return;
        }
        if (item.contains("M.A2")) {
            try {
                String substring4 = item.substring(item.indexOf("="));
                Pattern compile4 = Pattern.compile("[^0-9]");
                String replaceAll4 = compile4.matcher(substring4).replaceAll("");
                lastCurrent = Integer.parseInt(replaceAll4) / 10.0f;
                if (item.contains("-")) {
                    if (lastCurrent < 1000.0f) {
                        if (a2Text != null) {
                            a2Text.setText("-" + lastCurrent + " A");
                        }
                    }
                } else if (lastCurrent < 1000.0f) {
                    if (a2Text != null) {
                        a2Text.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e4) {
            }
            return;
        }
        if (item.contains("M.A0")) {
            try {
                String substring5 = item.substring(item.indexOf("="));
                Pattern compile5 = Pattern.compile("[^0-9]");
                String replaceAll5 = compile5.matcher(substring5).replaceAll("");
                lastCurrent = Integer.parseInt(replaceAll5) / 10.0f;
                if (item.contains("-")) {
                    if (lastCurrent < 1000.0f) {
                        if (a0Text != null) {
                            a0Text.setText("-" + lastCurrent + " A");
                        }
                    }
                } else if (lastCurrent < 1000.0f) {
                    if (a0Text != null) {
                        a0Text.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e5) {
            }
            return;
        }
        if (item.contains("M.Pre")) {
            try {
                String substring6 = item.substring(item.indexOf("="));
                Pattern compile6 = Pattern.compile("[^0-9]");
                String replaceAll6 = compile6.matcher(substring6).replaceAll("");
                // This value is not divided by 10: "=42" shows "42.0 m", while the Pre.val branch
                // scales by 10.
                lastPre = Integer.parseInt(replaceAll6);
                if (item.contains("-")) {
                    if (lastPre < 1000.0f) {
                        if (preText != null) {
                            preText.setText("-" + lastPre + " m");
                        }
                    }
                } else if (lastPre < 1000.0f) {
                    if (preText != null) {
                        preText.setText(lastPre + " m");
                    }
                }
            } catch (Exception e6) {
            }
            return;
        }
        if (item.contains("Acal.val")) {
            try {
                String substring7 = item.substring(item.indexOf("="));
                Pattern compile7 = Pattern.compile("[^0-9]");
                String replaceAll7 = compile7.matcher(substring7).replaceAll("");
                lastCurrent = Integer.parseInt(replaceAll7) / 10.0f;
                if (lastCurrent < 1000.0f) {
                    if (aCalText != null) {
                        aCalText.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e7) {
            }
            return;
        }
        if (item.contains("A2cal.val")) {
            try {
                String substring8 = item.substring(item.indexOf("="));
                Pattern compile8 = Pattern.compile("[^0-9]");
                String replaceAll8 = compile8.matcher(substring8).replaceAll("");
                lastCurrent = Integer.parseInt(replaceAll8) / 10.0f;
                if (lastCurrent < 1000.0f) {
                    if (a2CalText != null) {
                        a2CalText.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e8) {
            }
            return;
        }
        if (item.contains("A0cal.val")) {
            try {
                String substring9 = item.substring(item.indexOf("="));
                Pattern compile9 = Pattern.compile("[^0-9]");
                String replaceAll9 = compile9.matcher(substring9).replaceAll("");
                lastCurrent = Integer.parseInt(replaceAll9) / 10.0f;
                if (lastCurrent < 1000.0f) {
                    if (a0CalText != null) {
                        a0CalText.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e9) {
            }
            return;
        }
        if (item.contains("M.G1")) {
            try {
                String substring10 = item.substring(item.indexOf("="));
                Pattern compile10 = Pattern.compile("[^0-9]");
                String replaceAll10 = compile10.matcher(substring10).replaceAll("");
                lastValue = Integer.parseInt(replaceAll10) / 10.0f;
                if (g1Text != null) {
                    g1Text.setText(lastValue + " %");
                }
            } catch (Exception e10) {
            }
            return;
        }
        if (item.contains("M.G2")) {
            try {
                String substring11 = item.substring(item.indexOf("="));
                Pattern compile11 = Pattern.compile("[^0-9]");
                String replaceAll11 = compile11.matcher(substring11).replaceAll("");
                lastValue = Integer.parseInt(replaceAll11) / 10.0f;
                if (g2Text != null) {
                    g2Text.setText(lastValue + " %");
                }
            } catch (Exception e11) {
            }
            return;
        }
        if (item.contains("M.G3")) {
            try {
                String substring12 = item.substring(item.indexOf("="));
                Pattern compile12 = Pattern.compile("[^0-9]");
                String replaceAll12 = compile12.matcher(substring12).replaceAll("");
                lastValue = Integer.parseInt(replaceAll12) / 10.0f;
                if (g3Text != null) {
                    g3Text.setText(lastValue + " %");
                }
            } catch (Exception e12) {
            }
            return;
        }
        if (item.contains("S.PTmv")) {
            try {
                String substring13 = item.substring(item.indexOf("="));
                Pattern compile13 = Pattern.compile("[^0-9]");
                String replaceAll13 = compile13.matcher(substring13).replaceAll("");
                lastValue = Integer.parseInt(replaceAll13) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (sPtMvText != null) {
                        sPtMvText.setText(lastValue + "mV");
                    }
                }
            } catch (Exception e13) {
            }
            return;
        }
        if (item.contains("M.T1")) {
            try {
                String substring14 = item.substring(item.indexOf("="));
                Pattern compile14 = Pattern.compile("[^0-9]");
                String replaceAll14 = compile14.matcher(substring14).replaceAll("");
                lastValue = Integer.parseInt(replaceAll14) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (t1Text != null) {
                        t1Text.setText(lastValue + "C");
                    }
                }
            } catch (Exception e14) {
            }
            return;
        }
        if (item.contains("Pt_mvCal")) {
            try {
                String substring15 = item.substring(item.indexOf("="));
                Pattern compile15 = Pattern.compile("[^0-9]");
                String replaceAll15 = compile15.matcher(substring15).replaceAll("");
                // No scaling here: "=512" shows "512.0mV". This differs from S.PTmv, which divides
                // by 10.
                lastValue = Integer.parseInt(replaceAll15);
                if (lastValue < 1000.0f) {
                    if (ptMvText != null) {
                        ptMvText.setText(lastValue + "mV");
                    }
                }
            } catch (Exception e15) {
            }
            return;
        }
        if (item.contains("M.BatPr")) {
            try {
                String substring16 = item.substring(item.indexOf("="));
                Pattern compile16 = Pattern.compile("[^0-9]");
                String replaceAll16 = compile16.matcher(substring16).replaceAll("");
                // No upper bound is applied, unlike most other readouts.
                lastValue = Integer.parseInt(replaceAll16);
                if (batPrText != null) {
                    batPrText.setText(lastValue + "%");
                }
            } catch (Exception e16) {
            }
            return;
        }
        if (item.contains("BattFullVolt")) {
            try {
                String substring17 = item.substring(item.indexOf("="));
                Pattern compile17 = Pattern.compile("[^0-9]");
                String replaceAll17 = compile17.matcher(substring17).replaceAll("");
                lastValue = Integer.parseInt(replaceAll17) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (battFullVoltText != null) {
                        battFullVoltText.setText(lastValue + " V");
                    }
                }
            } catch (Exception e17) {
            }
            return;
        }
        if (item.contains("BattEmptyVolt")) {
            try {
                String substring18 = item.substring(item.indexOf("="));
                Pattern compile18 = Pattern.compile("[^0-9]");
                String replaceAll18 = compile18.matcher(substring18).replaceAll("");
                lastValue = Integer.parseInt(replaceAll18) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (battEmptyVoltText != null) {
                        battEmptyVoltText.setText(lastValue + " V");
                    }
                }
            } catch (Exception e18) {
            }
            return;
        }
        // This key is tested ahead of BattCap, whose name it begins with. Keep that order when
        // adding or moving branches.
        if (item.contains("BattCapTxt")) {
            try {
                String substring19 = item.substring(item.indexOf("="));
                Pattern compile19 = Pattern.compile("[^0-9]");
                String replaceAll19 = compile19.matcher(substring19).replaceAll("");
                lastValue = Integer.parseInt(replaceAll19);
                if (lastValue < 1000.0f) {
                    if (battCapTxt != null) {
                        // The cast to int shows "123" rather than the float text "123.0".
                        battCapTxt.setText("" + ((int) lastValue));
                    }
                }
            } catch (Exception e19) {
            }
            return;
        }
        if (item.contains("BattCap")) {
            try {
                String substring20 = item.substring(item.indexOf("="));
                Pattern compile20 = Pattern.compile("[^0-9]");
                String replaceAll20 = compile20.matcher(substring20).replaceAll("");
                lastValue = Integer.parseInt(replaceAll20);
                if (lastValue < 1000.0f) {
                    if (battCapText != null) {
                        battCapText.setText("" + ((int) lastValue));
                    }
                }
            } catch (Exception e20) {
            }
            return;
        }
        if (item.contains("Pre.val")) {
            try {
                String substring21 = item.substring(item.indexOf("="));
                Pattern compile21 = Pattern.compile("[^0-9]");
                String replaceAll21 = compile21.matcher(substring21).replaceAll("");
                lastValue = Integer.parseInt(replaceAll21) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (preCalText != null) {
                        preCalText.setText(lastValue + " m");
                    }
                }
            } catch (Exception e21) {
            }
            return;
        }
        if (item.contains("dimMax")) {
            try {
                String substring22 = item.substring(0, item.indexOf("="));
                Pattern compile22 = Pattern.compile("[^0-9]");
                String replaceAll22 = compile22.matcher(substring22).replaceAll("");
                int parseInt = Integer.parseInt(replaceAll22);
                String substring23 = item.substring(item.indexOf("="));
                Pattern compile23 = Pattern.compile("[^0-9]");
                String replaceAll23 = compile23.matcher(substring23).replaceAll("");
                lastValue = Integer.parseInt(replaceAll23);
                // Only values from 0 to 128 move the slider. For "dimMax3=100", bar index 2 gets
                // progress 100.
                if (lastValue < 129.0f) {
                    if (lastValue >= 0.0f) {
                        // The number before the value is 1-based: 1 selects dimBars index 0,
                        // matching the 0-based index given to each DimerSeekListener. A number of
                        // 0 or above 7 throws, and the catch swallows it, so the line is ignored.
                        SeekBar seekBar = dimBars.get(parseInt - 1);
                        seekBar.setProgress((int) lastValue);
                    }
                }
            } catch (Exception e22) {
            }
            return;
        }
        if (item.contains("show.txt")) {
            String shownText = "";
            try {
                // The +1 skips the character at the returned position. If anything throws, the
                // info text is set to an empty string instead of being left unchanged.
                String substring24 = item.substring(item.indexOf("=") + 1);
                shownText = substring24;
            } catch (Exception e23) {
            }
            infoText.setText(shownText);
            return;
        }
        if (item.contains("Who are you")) {
            try {
                BluetoothManager bluetoothManager = deviceService;
                // The reply ends with a newline. A failure, such as deviceService still being
                // null, is swallowed.
                bluetoothManager.sendCommand("Labotab");
            } catch (Exception e24) {
            }
            return;
        }
        if (item.contains("Acc")) {
            // Only the x and y keys store a value. Any other line matching "Acc" still rewrites
            // the text with the current values.
            if (item.contains("Accx.val")) {
                try {
                    String substring25 = item.substring(item.indexOf("="));
                    Pattern compile24 = Pattern.compile("[^0-9]");
                    String replaceAll24 = compile24.matcher(substring25).replaceAll("");
                    int parseInt2 = Integer.parseInt(replaceAll24);
                    int[] iArr = this.axisValues;
                    iArr[0] = parseInt2;
                    if (item.contains("-")) {
                        // The sign comes from the whole line because the digit filter dropped it.
                        // "Accy.val=-15" stores -15 in axisValues[1].
                        iArr[0] = -iArr[0];
                    }
                } catch (Exception e25) {
                }
            } else if (item.contains("Accy.val")) {
                try {
                    String substring26 = item.substring(item.indexOf("="));
                    Pattern compile25 = Pattern.compile("[^0-9]");
                    String replaceAll25 = compile25.matcher(substring26).replaceAll("");
                    int parseInt3 = Integer.parseInt(replaceAll25);
                    int[] iArr2 = this.axisValues;
                    iArr2[1] = parseInt3;
                    if (item.contains("-")) {
                        iArr2[1] = -iArr2[1];
                    }
                } catch (Exception e26) {
                }
            }
            TextView textView = axisText;
            // This runs even when parsing failed, so the text shows the last values stored.
            textView.setText("X=" + axisValues[0] + "\nY=" + axisValues[1]);
            return;
        }
        if (item.contains("Orientation")) {
            try {
                String substring27 = item.substring(item.indexOf("=") + 1);
                char[] charArray = substring27.toCharArray();
                int length = charArray.length;
                // Each character becomes one entry: "XZ10" gives X, Z, 1, 0. More than four
                // characters throws once index 4 is reached. The catch ends the loop, but the
                // first four entries and the UI are already updated.
                for (int index = 0; index < length; index++) {
                    orientation[index] = String.valueOf(charArray[index]);
                    // The UI is refreshed after every character, so earlier calls still see "?" in
                    // later entries. Radios ignore "?", and the flag switches are unchecked for
                    // it.
                    updateOrientationUi();
                }
                return;
            } catch (Exception e27) {
                return;
            }
        }
        if (item.contains("MitebexAlarm")) {
            BluetoothManager bluetoothManager2 = deviceService;
            bluetoothManager2.showErrorDialog(this, item);
        }
    }

    /**
     * Maps orientation entries 0 and 1 to the two radio rows, and entries 2 and 3 to the two
     * switches. A value other than X, Y or Z leaves that row unchanged. Any flag value other than
     * "1" unchecks its switch.
     */
    public final void updateOrientationUi() {
        String[] strArr = orientation;
        switch (strArr[0]) {
            case "X":
                CompoundButton compoundButton = axis1XRadio;
                compoundButton.setChecked(true);
                break;
            case "Y":
                CompoundButton compoundButton2 = axis1YRadio;
                compoundButton2.setChecked(true);
                break;
            case "Z":
                CompoundButton compoundButton3 = axis1ZRadio;
                compoundButton3.setChecked(true);
                break;
            default:
                break;
        }
        switch (strArr[1]) {
            case "X":
                CompoundButton compoundButton4 = axis2XRadio;
                compoundButton4.setChecked(true);
                break;
            case "Y":
                CompoundButton compoundButton5 = axis2YRadio;
                compoundButton5.setChecked(true);
                break;
            case "Z":
                CompoundButton compoundButton6 = axis2ZRadio;
                compoundButton6.setChecked(true);
                break;
            default:
                break;
        }
        if ("1".equals(strArr[2])) {
            Switch r1 = flag1Switch;
            r1.setChecked(true);
        } else {
            Switch r12 = flag1Switch;
            r12.setChecked(false);
        }
        if ("1".equals(strArr[3])) {
            Switch r13 = flag2Switch;
            r13.setChecked(true);
        } else {
            Switch r14 = flag2Switch;
            r14.setChecked(false);
        }
    }

    /**
     * Each known view id sends one fixed command string to deviceService. Unknown ids do nothing.
     * Both static deviceService and the radio fields must already be set by onCreate.
     */
    public final void calibClick(View view) {
        // This is the same array that handleLine fills from "Orientation" lines, so a device
        // report overwrites the user's pending choices.
        String[] strArr = orientation;
        switch (view.getId()) {
            case 2131230727:
                BluetoothManager bluetoothManager = deviceService;
                bluetoothManager.sendCommand("CleanWaterMin");
                break;
            case 2131230728:
                BluetoothManager bluetoothManager2 = deviceService;
                bluetoothManager2.sendCommand("CleanWaterMax");
                break;
            case 2131230729:
                BluetoothManager bluetoothManager3 = deviceService;
                bluetoothManager3.sendCommand("DirtyWaterMin");
                break;
            case 2131230730:
                BluetoothManager bluetoothManager4 = deviceService;
                bluetoothManager4.sendCommand("DirtyWaterMax");
                break;
            case 2131230733:
                BluetoothManager bluetoothManager5 = deviceService;
                bluetoothManager5.sendCommand("GrayWaterMin");
                break;
            case 2131230734:
                BluetoothManager bluetoothManager6 = deviceService;
                bluetoothManager6.sendCommand("GrayWaterMax");
                break;
            case 2131230843:
                BluetoothManager bluetoothManager7 = deviceService;
                bluetoothManager7.sendCommand("Amper0Calibrate");
                break;
            case 2131230844:
                BluetoothManager bluetoothManager8 = deviceService;
                bluetoothManager8.sendCommand("Amper0Offset");
                break;
            case 2131230845:
                BluetoothManager bluetoothManager9 = deviceService;
                bluetoothManager9.sendCommand("Amper2Calibrate");
                break;
            case 2131230846:
                BluetoothManager bluetoothManager10 = deviceService;
                bluetoothManager10.sendCommand("Amper2CalibratePlus");
                break;
            case 2131230847:
                BluetoothManager bluetoothManager11 = deviceService;
                bluetoothManager11.sendCommand("Amper2Offset");
                break;
            case 2131230848:
                BluetoothManager bluetoothManager12 = deviceService;
                bluetoothManager12.sendCommand("AmperCalibrate");
                break;
            case 2131230849:
                BluetoothManager bluetoothManager13 = deviceService;
                bluetoothManager13.sendCommand("AmperCalibratePlus");
                break;
            case 2131230850:
                BluetoothManager bluetoothManager14 = deviceService;
                bluetoothManager14.sendCommand("AmperOffset");
                break;
            case 2131230853:
                BluetoothManager bluetoothManager15 = deviceService;
                bluetoothManager15.sendCommand("BattCapCalibrate--");
                break;
            case 2131230854:
                BluetoothManager bluetoothManager16 = deviceService;
                bluetoothManager16.sendCommand("BattCapCalibrate++");
                break;
            case 2131230855:
                BluetoothManager bluetoothManager17 = deviceService;
                bluetoothManager17.sendCommand("BattCapCalibrate");
                break;
            case 2131230856:
                BluetoothManager bluetoothManager18 = deviceService;
                bluetoothManager18.sendCommand("BattEmptyVoltageCalibrate");
                break;
            case 2131230857:
                BluetoothManager bluetoothManager19 = deviceService;
                bluetoothManager19.sendCommand("BattEmpty-");
                break;
            case 2131230858:
                BluetoothManager bluetoothManager20 = deviceService;
                bluetoothManager20.sendCommand("BattEmpty+");
                break;
            case 2131230859:
                BluetoothManager bluetoothManager21 = deviceService;
                bluetoothManager21.sendCommand("BattfullVoltageCalibrate");
                break;
            case 2131230860:
                BluetoothManager bluetoothManager22 = deviceService;
                bluetoothManager22.sendCommand("BattFull-");
                break;
            case 2131230861:
                BluetoothManager bluetoothManager23 = deviceService;
                bluetoothManager23.sendCommand("BattFull+");
                break;
            case 2131230863:
                // Confirmation dialog with yes/no buttons. Nothing is sent from this branch
                // itself.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(2131820755);
                builder.setMessage(2131820756);
                builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(1));
                DialogButtonListener dialogButtonListener2 = new DialogButtonListener(2);
                builder.setNegativeButton(android.R.string.no, dialogButtonListener2);
                builder.show();
                break;
            case 2131230871:
                RadioGroup radioGroup = xAxisGroup;
                // With no radio checked, the group reports -1 and the lookup gives null. getText
                // then throws inside the try, so the entries keep their previous values.
                TextView axis1Text = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                RadioGroup radioGroup2 = yAxisGroup;
                TextView axis2Text = (RadioButton) findViewById(radioGroup2.getCheckedRadioButtonId());
                try {
                    // Both assignments share one try. If the first axis text fails, the second is
                    // not read either.
                    strArr[0] = axis1Text.getText().toString();
                    strArr[1] = axis2Text.getText().toString();
                } catch (Exception e28) {
                }
                CompoundButton compoundButton7 = flag1Switch;
                if (compoundButton7.isChecked()) {
                    strArr[2] = "1";
                } else {
                    strArr[2] = "0";
                }
                CompoundButton compoundButton8 = flag2Switch;
                if (compoundButton8.isChecked()) {
                    strArr[3] = "1";
                } else {
                    strArr[3] = "0";
                }
                // A toast is shown for every entry that is still unset
                boolean allSet = true;
                for (String value : strArr) {
                    if ("?".equals(value)) {
                        Toast.makeText(this, "please set all item", 0).show();
                        allSet = false;
                    }
                }
                if (allSet) {
                    // Example: X, Z, first switch on, second off gives "GyroOrientation=XZ10". The
                    // command is sent only when no entry is still "?".
                    lastCommand = "GyroOrientation=" + strArr[0] + strArr[1] + strArr[2] + strArr[3];
                    BluetoothManager bluetoothManager24 = deviceService;
                    bluetoothManager24.sendCommand(lastCommand);
                }
                break;
            case 2131230876:
                BluetoothManager bluetoothManager25 = deviceService;
                bluetoothManager25.sendCommand("AmperCalibrate--");
                break;
            case 2131230877:
                BluetoothManager bluetoothManager26 = deviceService;
                bluetoothManager26.sendCommand("Amper0Calibrate--");
                break;
            case 2131230878:
                BluetoothManager bluetoothManager27 = deviceService;
                bluetoothManager27.sendCommand("Amper2Calibrate--");
                break;
            case 2131230879:
                BluetoothManager bluetoothManager28 = deviceService;
                bluetoothManager28.sendCommand("VoltageCalibrate--");
                break;
            case 2131230883:
                BluetoothManager bluetoothManager29 = deviceService;
                bluetoothManager29.sendCommand("PT100Calibrate");
                break;
            case 2131230884:
                BluetoothManager bluetoothManager30 = deviceService;
                bluetoothManager30.sendCommand("PTmvCalibrate--");
                break;
            case 2131230885:
                BluetoothManager bluetoothManager31 = deviceService;
                bluetoothManager31.sendCommand("PTmvCalibrate++");
                break;
            case 2131230887:
                BluetoothManager bluetoothManager32 = deviceService;
                bluetoothManager32.sendCommand("AmperCalibrate++");
                break;
            case 2131230888:
                BluetoothManager bluetoothManager33 = deviceService;
                bluetoothManager33.sendCommand("Amper0Calibrate++");
                break;
            case 2131230889:
                BluetoothManager bluetoothManager34 = deviceService;
                bluetoothManager34.sendCommand("Amper2Calibrate++");
                break;
            case 2131230890:
                BluetoothManager bluetoothManager35 = deviceService;
                bluetoothManager35.sendCommand("VoltageCalibrate++");
                break;
            case 2131230891:
                BluetoothManager bluetoothManager36 = deviceService;
                bluetoothManager36.sendCommand("PreCalibrate");
                break;
            case 2131230892:
                BluetoothManager bluetoothManager37 = deviceService;
                bluetoothManager37.sendCommand("Pre-");
                break;
            case 2131230893:
                BluetoothManager bluetoothManager38 = deviceService;
                bluetoothManager38.sendCommand("Pre+");
                break;
            case 2131230905:
                BluetoothManager bluetoothManager39 = deviceService;
                // The dialog is shown right after the send call. Nothing here waits for a reply
                // from the device.
                bluetoothManager39.sendCommand("SaveDimerLimits");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
                alertDialogBuilder.setTitle("Save Setting");
                alertDialogBuilder.setMessage("Your Settings Have Been Saved");
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogButtonListener(0));
                alertDialogBuilder.show();
                break;
            case 2131230914:
                BluetoothManager bluetoothManager40 = deviceService;
                bluetoothManager40.sendCommand("VoltageCalibrate");
                break;
            case 2131231588:
                BluetoothManager bluetoothManager41 = deviceService;
                bluetoothManager41.sendCommand("AccelZeroOffset");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // After the default back handling, the settings page is started explicitly and this one is
        // finished.
        super.onBackPressed();
        Intent intent = new Intent(this, MainSettingK.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("johndoestart", "start calibration page");
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        // The layout is inflated without a parent so it can be checked and then set as the content
        // view.
        View inflate = layoutInflater.inflate(2131427356, null, false);

        // Id of the first required view missing from the layout, 0 when all are present
        int i = 0;
        Button defaultA0Button = null;
        Button defaultA1Button = null;
        Button defaultA2Button = null;
        Button defaultCleanWaterButton = null;
        Button defaultDirtyWaterButton = null;
        Button defaultGrayWaterButton = null;
        Button defaultPtButton = null;
        Button defaultAltitudeButton = null;
        Button defaultVoltageButton = null;
        Switch connectedSwitch = null;
        if ((Button) ViewBindings.findChildViewById(inflate, 2131230727) == null) {
            i = 2131230727;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230728) == null) {
            i = 2131230728;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230729) == null) {
            i = 2131230729;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230730) == null) {
            i = 2131230730;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230733) == null) {
            i = 2131230733;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230734) == null) {
            i = 2131230734;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230843) == null) {
            i = 2131230843;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230844) == null) {
            i = 2131230844;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230845) == null) {
            i = 2131230845;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230846) == null) {
            i = 2131230846;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230847) == null) {
            i = 2131230847;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230848) == null) {
            i = 2131230848;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230849) == null) {
            i = 2131230849;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230850) == null) {
            i = 2131230850;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230853) == null) {
            i = 2131230853;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230854) == null) {
            i = 2131230854;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230855) == null) {
            i = 2131230855;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230856) == null) {
            i = 2131230856;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230857) == null) {
            i = 2131230857;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230858) == null) {
            i = 2131230858;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230859) == null) {
            i = 2131230859;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230860) == null) {
            i = 2131230860;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230861) == null) {
            i = 2131230861;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230863) == null) {
            i = 2131230863;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230871) == null) {
            i = 2131230871;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230876) == null) {
            i = 2131230876;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230877) == null) {
            i = 2131230877;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230878) == null) {
            i = 2131230878;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230879) == null) {
            i = 2131230879;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230883) == null) {
            i = 2131230883;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230884) == null) {
            i = 2131230884;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230885) == null) {
            i = 2131230885;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230886) == null) {
            // This view is required here, but it is only read into a local variable afterwards.
            i = 2131230886;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230887) == null) {
            i = 2131230887;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230888) == null) {
            i = 2131230888;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230889) == null) {
            i = 2131230889;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230890) == null) {
            i = 2131230890;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230891) == null) {
            i = 2131230891;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230892) == null) {
            i = 2131230892;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230893) == null) {
            i = 2131230893;
        } else if ((defaultA0Button = (Button) ViewBindings.findChildViewById(inflate, 2131230894)) == null) {
            i = 2131230894;
        } else if ((defaultA1Button = (Button) ViewBindings.findChildViewById(inflate, 2131230895)) == null) {
            i = 2131230895;
        } else if ((defaultA2Button = (Button) ViewBindings.findChildViewById(inflate, 2131230896)) == null) {
            i = 2131230896;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230897) == null) {
            i = 2131230897;
        } else if ((defaultCleanWaterButton = (Button) ViewBindings.findChildViewById(inflate, 2131230898)) == null) {
            i = 2131230898;
        } else if ((defaultDirtyWaterButton = (Button) ViewBindings.findChildViewById(inflate, 2131230899)) == null) {
            i = 2131230899;
        } else if ((defaultGrayWaterButton = (Button) ViewBindings.findChildViewById(inflate, 2131230900)) == null) {
            i = 2131230900;
        } else if ((defaultPtButton = (Button) ViewBindings.findChildViewById(inflate, 2131230902)) == null) {
            i = 2131230902;
        } else if ((defaultAltitudeButton = (Button) ViewBindings.findChildViewById(inflate, 2131230903)) == null) {
            i = 2131230903;
        } else if ((defaultVoltageButton = (Button) ViewBindings.findChildViewById(inflate, 2131230904)) == null) {
            i = 2131230904;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230905) == null) {
            i = 2131230905;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131230914) == null) {
            i = 2131230914;
        } else if ((Switch) ViewBindings.findChildViewById(inflate, 2131230945) == null) {
            i = 2131230945;
        } else if ((EditText) ViewBindings.findChildViewById(inflate, 2131231081) == null) {
            i = 2131231081;
        } else if ((ImageView) ViewBindings.findChildViewById(inflate, 2131231259) == null) {
            i = 2131231259;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231282) == null) {
            i = 2131231282;
        } else if ((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, 2131231363) == null) {
            i = 2131231363;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231512) == null) {
            i = 2131231512;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, 2131231517) == null) {
            i = 2131231517;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, 2131231518) == null) {
            i = 2131231518;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, 2131231519) == null) {
            i = 2131231519;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, 2131231520) == null) {
            i = 2131231520;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, 2131231521) == null) {
            i = 2131231521;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, 2131231522) == null) {
            i = 2131231522;
        } else if ((RadioGroup) ViewBindings.findChildViewById(inflate, 2131231531) == null) {
            i = 2131231531;
        } else if ((RadioGroup) ViewBindings.findChildViewById(inflate, 2131231532) == null) {
            i = 2131231532;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231547) == null) {
            i = 2131231547;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231549) == null) {
            i = 2131231549;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231551) == null) {
            i = 2131231551;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231553) == null) {
            i = 2131231553;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231555) == null) {
            i = 2131231555;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231557) == null) {
            i = 2131231557;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231559) == null) {
            i = 2131231559;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, 2131231561) == null) {
            i = 2131231561;
        } else if ((Button) ViewBindings.findChildViewById(inflate, 2131231588) == null) {
            i = 2131231588;
        } else if ((connectedSwitch = (Switch) ViewBindings.findChildViewById(inflate, 2131231644)) == null) {
            i = 2131231644;
        } else if ((Switch) ViewBindings.findChildViewById(inflate, 2131231647) == null) {
            i = 2131231647;
        } else if ((Switch) ViewBindings.findChildViewById(inflate, 2131231648) == null) {
            i = 2131231648;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231723) == null) {
            i = 2131231723;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231724) == null) {
            i = 2131231724;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231726) == null) {
            i = 2131231726;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231727) == null) {
            i = 2131231727;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231728) == null) {
            i = 2131231728;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231729) == null) {
            i = 2131231729;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231730) == null) {
            i = 2131231730;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231731) == null) {
            i = 2131231731;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231732) == null) {
            i = 2131231732;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231733) == null) {
            i = 2131231733;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231734) == null) {
            i = 2131231734;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231737) == null) {
            i = 2131231737;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231753) == null) {
            i = 2131231753;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231766) == null) {
            i = 2131231766;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231767) == null) {
            i = 2131231767;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231768) == null) {
            i = 2131231768;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231782) == null) {
            i = 2131231782;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231783) == null) {
            i = 2131231783;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231784) == null) {
            i = 2131231784;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231785) == null) {
            i = 2131231785;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231794) == null) {
            i = 2131231794;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231799) == null) {
            i = 2131231799;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231800) == null) {
            i = 2131231800;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231802) == null) {
            i = 2131231802;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231803) == null) {
            i = 2131231803;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231804) == null) {
            i = 2131231804;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231805) == null) {
            i = 2131231805;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231806) == null) {
            i = 2131231806;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231807) == null) {
            i = 2131231807;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, 2131231808) == null) {
            i = 2131231808;
        }
        if (i != 0) {
            String missingId = inflate.getResources().getResourceName(i);
            // Fails fast with the resource name of the missing view, rather than crashing later on
            // a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayoutCompat linearLayout = (LinearLayoutCompat) inflate;
        // This is reached only when every lookup above succeeded, so all ten view references
        // passed to the binding are non-null here.
        CalibrationBinding calibrationBinding = new CalibrationBinding(linearLayout, defaultA0Button, defaultA1Button, defaultA2Button, defaultCleanWaterButton, defaultDirtyWaterButton, defaultGrayWaterButton, defaultPtButton, defaultAltitudeButton, defaultVoltageButton, connectedSwitch);
        binding = calibrationBinding;
        setContentView(linearLayout);
        String string = getSharedPreferences("SensitivityCompass", 0).getString("SensitivityCompass", null);
        if (string != null) {
            // A stored value that is not an integer throws NumberFormatException here, and nothing
            // catches it in onCreate.
            sensitivity = Integer.parseInt(string);
        }
        overlayLayout = (LinearLayoutCompat) findViewById(2131231363);
        Button manualButton = (Button) findViewById(2131230886);
        EditText editText = (EditText) findViewById(2131231081);
        LinearLayoutCompat linearLayoutCompat2 = overlayLayout;
        if (linearLayoutCompat2 != null) {
            // The overlay is hidden here, but it is made visible again further down, so it ends up
            // visible after onCreate.
            linearLayoutCompat2.setVisibility(View.INVISIBLE);
        }
        getSharedPreferences("macBT", 0).getString("macBT", null);
        if (BluetoothManager.connected) {
            CalibrationBinding binding2 = binding;
            // The switch is only set on; when not connected, it keeps its layout default.
            binding2.connectedSwitch.setChecked(true);
        }
        logoImage = (ImageView) findViewById(2131231259);
        itemText = (TextView) findViewById(2131231753);
        v1Text = (TextView) findViewById(2131231799);
        vcalText = (TextView) findViewById(2131231800);
        a0CalText = (TextView) findViewById(2131231724);
        a0Text = (TextView) findViewById(2131231723);
        aCalText = (TextView) findViewById(2131231729);
        a1Text = (TextView) findViewById(2131231728);
        a2CalText = (TextView) findViewById(2131231727);
        a2Text = (TextView) findViewById(2131231726);
        g1Text = (TextView) findViewById(2131231737);
        g2Text = (TextView) findViewById(2131231766);
        g3Text = (TextView) findViewById(2131231768);
        ptMvText = (TextView) findViewById(2131231782);
        sPtMvText = (TextView) findViewById(2131231783);
        t1Text = (TextView) findViewById(2131231794);
        preText = (TextView) findViewById(2131231784);
        preCalText = (TextView) findViewById(2131231785);
        battFullVoltText = (TextView) findViewById(2131231733);
        battEmptyVoltText = (TextView) findViewById(2131231732);
        batPrText = (TextView) findViewById(2131231734);
        battCapTxt = (TextView) findViewById(2131231730);
        battCapText = (TextView) findViewById(2131231731);

        // Initialize dimming sliders
        dimBar1 = (SeekBar) findViewById(2131231547);
        dimBar2 = (SeekBar) findViewById(2131231549);
        dimBar3 = (SeekBar) findViewById(2131231551);
        dimBar4 = (SeekBar) findViewById(2131231553);
        dimBar5 = (SeekBar) findViewById(2131231555);
        dimBar6 = (SeekBar) findViewById(2131231557);
        dimBar7 = (SeekBar) findViewById(2131231559);
        // Insertion order defines the channel index: position i in dimBars is dim channel i + 1 in
        // "dimMax" lines.
        dimBars.add(dimBar1);
        dimBars.add(dimBar2);
        dimBars.add(dimBar3);
        dimBars.add(dimBar4);
        dimBars.add(dimBar5);
        dimBars.add(dimBar6);
        dimBars.add(dimBar7);

        // Initialize dimming labels
        dimLabel1 = (TextView) findViewById(2131231802);
        dimLabel2 = (TextView) findViewById(2131231803);
        dimLabel3 = (TextView) findViewById(2131231804);
        dimLabel4 = (TextView) findViewById(2131231805);
        dimLabel5 = (TextView) findViewById(2131231806);
        dimLabel6 = (TextView) findViewById(2131231807);
        dimLabel7 = (TextView) findViewById(2131231808);
        dimLabels.add(dimLabel1);
        dimLabels.add(dimLabel2);
        dimLabels.add(dimLabel3);
        dimLabels.add(dimLabel4);
        dimLabels.add(dimLabel5);
        dimLabels.add(dimLabel6);
        dimLabels.add(dimLabel7);

        infoText = (TextView) findViewById(2131231767);
        Button accelZeroButton = (Button) findViewById(2131231588);
        sensText = (TextView) findViewById(2131231512);
        axisText = (TextView) findViewById(2131231282);
        sensitivityBar = (SeekBar) findViewById(2131231561);
        invertSwitch = (Switch) findViewById(2131230945);
        SeekBar sb = sensitivityBar;
        if (sb != null) {
            // SeekBar clamps the progress to its range, so the label below reads the clamped
            // value, not sensitivity.
            sb.setProgress(sensitivity);
        }
        TextView sensT = sensText;
        if (sensT != null) {
            // The progress is offset by 10 and scaled by a tenth: 11 shows 0.1, 0 shows -1.0, and
            // 20 shows 1.0.
            sensT.setText("" + (sensitivityBar.getProgress() - 10) / 10.0f);
        }
        xAxisGroup = (RadioGroup) findViewById(2131231531);
        yAxisGroup = (RadioGroup) findViewById(2131231532);
        axis1XRadio = (RadioButton) findViewById(2131231517);
        axis1YRadio = (RadioButton) findViewById(2131231518);
        axis1ZRadio = (RadioButton) findViewById(2131231519);
        axis2XRadio = (RadioButton) findViewById(2131231520);
        axis2YRadio = (RadioButton) findViewById(2131231521);
        axis2ZRadio = (RadioButton) findViewById(2131231522);
        flag1Switch = (Switch) findViewById(2131231647);
        flag2Switch = (Switch) findViewById(2131231648);
        int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN");
        int permissionGranted = 0;  // PackageManager.PERMISSION_GRANTED
        if (permissionCheck != permissionGranted) {
            // 104 is the request code for this permission prompt.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN"}, 104);
        }

        BluetoothManager da = BluetoothManager.getInstance();
        // Set before the line callback is installed, so handleLine can use deviceService for
        // replies and alarms.
        deviceService = da;
        CallbackHandler callbackHandler = new CallbackHandler(3, this);
        // This replaces any callback set by an earlier page on the shared instance.
        da.logger = callbackHandler;
        CalibrationRequestTask startupTask = new CalibrationRequestTask();
        Handler handler = pollHandler;
        // The startup task runs once, 1 second later. onDestroy removes it if the page closes
        // first.
        handler.postDelayed(startupTask, 1000L);
        View loaderLayout = overlayLayout;
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.VISIBLE);
        }
        View resetButton = findViewById(2131230897);
        resetButton.setOnClickListener(new ConfirmResetClickListener(this));
        RadioGroup radioGroup3 = xAxisGroup;
        GroupCheckListener groupCheckListener = new GroupCheckListener();
        radioGroup3.setOnCheckedChangeListener(groupCheckListener);

        // Setup dimming sliders listeners
        int dimBarIndex = 0;
        while (true) {
            ArrayList<SeekBar> list1 = dimBars;
            if (dimBarIndex < list1.size()) {
                SeekBar seekBar1 = list1.get(dimBarIndex);
                // Each listener gets the same 0-based index that handleLine derives from the
                // 1-based number in "dimMax" lines.
                seekBar1.setOnSeekBarChangeListener(new DimerSeekListener(this, dimBarIndex));
                dimBarIndex++;
            } else {
                break;
            }
        }

        // Sensitivity slider listener
        SeekBar sensBar = sensitivityBar;
        CalibrationSeekListener sensListener = new CalibrationSeekListener(this, 0);
        sensBar.setOnSeekBarChangeListener(sensListener);

        // Invert switch listener
        Switch invertSw = invertSwitch;
        VoiceSwitchListener invertListener = new VoiceSwitchListener(this, 1);
        invertSw.setOnCheckedChangeListener(invertListener);

        findViewById(2131231767).setOnClickListener(new OpenWizardClickListener(this));
        TextView ptText = vcalText;
        ptText.setOnClickListener(new PtCalClickListener());

        ImageView logoView = logoImage;
        logoView.setOnClickListener(new ExitCalibrationClickListener(this));

        // Switch binding
        CalibrationBinding binding2 = binding;
        CalibrationCheckListener bluetoothListener = new CalibrationCheckListener();
        binding2.connectedSwitch.setOnCheckedChangeListener(bluetoothListener);

        // All buttons binding
        CalibrationBinding binding3 = binding;
        CalibrationDefaultClickListener calibrationDefaultClickListener0 = new CalibrationDefaultClickListener(1);
        // The constructor argument is the listener's command code, not the button's place
        // (defaultVoltageButton gets 1, defaultAltitudeButton gets 0), so keep the pairs together.
        binding3.defaultVoltageButton.setOnClickListener(calibrationDefaultClickListener0);
        CalibrationDefaultClickListener calibrationDefaultClickListener1 = new CalibrationDefaultClickListener(2);
        binding3.defaultA0Button.setOnClickListener(calibrationDefaultClickListener1);
        CalibrationDefaultClickListener calibrationDefaultClickListener2 = new CalibrationDefaultClickListener(3);
        binding3.defaultA1Button.setOnClickListener(calibrationDefaultClickListener2);
        CalibrationDefaultClickListener calibrationDefaultClickListener3 = new CalibrationDefaultClickListener(4);
        binding3.defaultA2Button.setOnClickListener(calibrationDefaultClickListener3);
        CalibrationDefaultClickListener calibrationDefaultClickListener4 = new CalibrationDefaultClickListener(5);
        binding3.defaultCleanWaterButton.setOnClickListener(calibrationDefaultClickListener4);
        CalibrationDefaultClickListener calibrationDefaultClickListener5 = new CalibrationDefaultClickListener(6);
        binding3.defaultDirtyWaterButton.setOnClickListener(calibrationDefaultClickListener5);
        CalibrationDefaultClickListener calibrationDefaultClickListener6 = new CalibrationDefaultClickListener(7);
        binding3.defaultGrayWaterButton.setOnClickListener(calibrationDefaultClickListener6);
        CalibrationDefaultClickListener calibrationDefaultClickListener7 = new CalibrationDefaultClickListener(8);
        binding3.defaultPtButton.setOnClickListener(calibrationDefaultClickListener7);
        CalibrationDefaultClickListener calibrationDefaultClickListener8 = new CalibrationDefaultClickListener(0);
        binding3.defaultAltitudeButton.setOnClickListener(calibrationDefaultClickListener8);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Handler handler = pollHandler;
        if (handler != null) {
            // Removes pending tasks so none run against a destroyed page.
            handler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);
        SharedPreferences sharedPreferences = getSharedPreferences("SensitivityCompass", 0);
        // The editor is kept in a field, but it is rebuilt on every destroy.
        this.prefsEditor = sharedPreferences != null ? sharedPreferences.edit() : null;
        SharedPreferences.Editor editor = this.prefsEditor;
        if (editor != null) {
            // The whole "SensitivityCompass" file is cleared before the one key is written back.
            // Any other key stored in that file is lost on every destroy.
            editor.clear();
        }
        SharedPreferences.Editor editor2 = this.prefsEditor;
        if (editor2 != null) {
            // The value is stored as a string because onCreate reads it with getString and
            // Integer.parseInt. A non-numeric value there would make onCreate throw.
            editor2.putString("SensitivityCompass", String.valueOf(sensitivity));
        }
        SharedPreferences.Editor editor3 = this.prefsEditor;
        if (editor3 != null) {
            // apply writes asynchronously, so the value may not be on disk when onDestroy returns.
            editor3.apply();
        }
    }


    /**
     * Index 0 holds the last X value and index 1 the last Y value, both signed.
     */
    public final int[] axisValues = new int[2]; // Axis values for X and Y
    /**
     * The default of 11 shows as 0.1 in the sensitivity label. onCreate overwrites it from
     * preferences when a value is stored.
     */
    public int sensitivity = 11; // Progress of sensitivityBar
    public final Handler delayHandler = new Handler();

    /**
     * Entries are the first axis, the second axis, the first flag and the second flag. "?" means
     * unset and blocks sending the orientation command.
     */
    public final String[] orientation = {"?", "?", "?", "?"};
    /**
     * Overwritten only when all four orientation entries are set.
     */
    public String lastCommand = "GyroOrientation=XZ00";

    public float lastCurrent;
    public float lastValue;
    public float lastPre;
    public float lastVoltage;

}
