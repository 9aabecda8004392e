/*
 * Runs a calibration screen for a Bluetooth device. onCreate inflates and checks the layout, wires
 * sliders, switches and buttons to listener objects, gives the shared BluetoothManager a
 * CallbackHandler built with this activity, and queues a startup request one second later. Each
 * text line from the device goes to handleLine, which picks a branch by the first matching key,
 * takes the digits after the equals sign and writes a scaled value into a TextView, a slider or
 * the orientation state. calibClick turns each calibration button into one command string sent
 * through deviceService. The orientation array is shared by incoming Orientation lines,
 * updateOrientationUi and the gyro-orientation button, and the compass sensitivity is read from
 * preferences on create and written back on destroy.
 */
package com.jalsavik.mitebex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * Every view field is public and is assigned in onCreate. handleLine null-checks most text fields
 * before writing to them, but it uses infoText, axisText and the orientation controls without a
 * check, so all of them must be bound before any device line arrives.
 */
public final class CalibrationPage extends AppCompatActivity {
    /**
     * Static, so all instances share one BluetoothManager. It holds null until some instance's
     * onCreate stores BluetoothManager.getInstance() in it, and both handleLine and calibClick
     * call sendCommand on it.
     */
    public static BluetoothManager deviceService;
    /**
     * onCreate first hides this overlay and then shows it once the startup task is queued; no code
     * in this class hides it again.
     */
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
    /**
     * Shows the last line handleLine received, whether or not any branch recognised it.
     */
    public TextView rawLineText;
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
     * Holds the seven dimmer sliders in order dim1 to dim7. handleLine maps a dimMaxN key to index
     * N minus one, and onCreate gives each bar a DimerSeekListener with that same index, so this
     * order must not change.
     */
    public final ArrayList<SeekBar> dimBars = new ArrayList<>();
    /**
     * Labels for the seven sliders, filled in the same order as dimBars.
     */
    public final ArrayList<TextView> dimLabels = new ArrayList<>();
    public TextView infoText;
    public TextView sensText;
    public TextView axisText;
    /**
     * Assigned only in onDestroy, where it rewrites the sensitivity preference file.
     */
    public SharedPreferences.Editor prefsEditor;
    public SeekBar sensitivityBar;
    public CalibrationBinding binding;

    public Switch compassSwitch;
    /**
     * The two axis groups mirror the first two orientation entries and the two flag switches
     * mirror the last two. updateOrientationUi writes the controls from the array, and the
     * gyro-orientation button reads them back into it.
     */
    public RadioGroup axis1Group, axis2Group;
    public RadioButton axis1XRadio, axis1YRadio, axis1ZRadio;
    public RadioButton axis2XRadio, axis2YRadio, axis2ZRadio;
    public Switch flag1Switch, flag2Switch;

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the activity. It carries the startup CalibrationRequestTask, and onDestroy drops
     * everything still pending on it.
     */
    public final Handler pollHandler = new Handler();

    /**
     * Dispatches one line from the device. Branches are tested in order with String.contains, and
     * the first hit returns. A line holding two keys is therefore handled only by the earlier
     * branch, and a key that appears inside another key must be tested after it. Parse errors of
     * any kind are swallowed, so a failed branch leaves both the screen and the stored fields
     * unchanged. Most numeric branches show nothing once the scaled value reaches 1000, yet the
     * field still keeps that value.
     */
    public final void handleLine(String line) {
        // This is written before any key test, so even unknown or malformed lines appear on
        // screen.
        rawLineText.setText(line);
        if (line.contains("M.V1")) {
            try {
                // Shared parse pattern: take the text from the first equals sign to the end, drop
                // every non-digit, parse the rest as an int and divide by ten. For M.V1=125 that
                // gives =125, then 125, then 12.5, shown as 12.5 V. A line with no equals sign
                // makes substring(-1) throw, and one with no digits makes parseInt of an empty
                // string throw. Both are caught silently.
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastVoltage = Integer.parseInt(digits) / 10.0f;
                // A value of 1000 or more is not shown and the previous text stays, although
                // lastVoltage already holds the new value.
                if (lastVoltage < 1000.0f) {
                    if (v1Text != null) {
                        v1Text.setText(lastVoltage + " V");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Uses the same scaling and limit as M.V1 but writes to vcalText. Both branches share
        // lastVoltage, so that field holds whichever voltage arrived last.
        if (line.contains("Vcal.val")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastVoltage = Integer.parseInt(digits) / 10.0f;
                if (lastVoltage < 1000.0f) {
                    if (vcalText != null) {
                        vcalText.setText(lastVoltage + " V");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // The digit filter also strips the minus sign, so the sign comes from a dash anywhere in
        // the line, not only in the value. M.A1=-35 gives 3.5 and is shown as -3.5 A, while
        // lastCurrent itself stays positive.
        if (line.contains("M.A1")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastCurrent = Integer.parseInt(digits) / 10.0f;
                if (line.contains("-")) {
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
            } catch (Exception e) {
            }
            return;
        }
        // Same signed parse as M.A1, written to a2Text. lastCurrent is shared with every other
        // current and calibration-current branch.
        if (line.contains("M.A2")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastCurrent = Integer.parseInt(digits) / 10.0f;
                if (line.contains("-")) {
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
            } catch (Exception e) {
            }
            return;
        }
        // Same signed parse again, for the A0 channel.
        if (line.contains("M.A0")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastCurrent = Integer.parseInt(digits) / 10.0f;
                if (line.contains("-")) {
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
            } catch (Exception e) {
            }
            return;
        }
        // There is no division by ten here, so M.Pre=250 sets lastPre to 250 and shows 250.0 m,
        // because float concatenation adds the decimal. The value is hidden at 1000 or more.
        // Because this test runs before Pre.val, a line containing both keys ends here.
        if (line.contains("M.Pre")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastPre = Integer.parseInt(digits);
                if (line.contains("-")) {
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
            } catch (Exception e) {
            }
            return;
        }
        // Calibration current shown in aCalText, which onCreate binds to calib_tv_a1_cal. It is
        // unsigned: a dash in the line is ignored.
        if (line.contains("Acal.val")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastCurrent = Integer.parseInt(digits) / 10.0f;
                if (lastCurrent < 1000.0f) {
                    if (aCalText != null) {
                        aCalText.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // A2cal.val does not contain Acal.val, because the text has a 2 between A and cal, so the
        // earlier branch never captures these lines.
        if (line.contains("A2cal.val")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastCurrent = Integer.parseInt(digits) / 10.0f;
                if (lastCurrent < 1000.0f) {
                    if (a2CalText != null) {
                        a2CalText.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Unsigned calibration current for the A0 channel, with the same ten-times scaling and the
        // same 1000 limit.
        if (line.contains("A0cal.val")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastCurrent = Integer.parseInt(digits) / 10.0f;
                if (lastCurrent < 1000.0f) {
                    if (a0CalText != null) {
                        a0CalText.setText(lastCurrent + " A");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // A percentage with one decimal: M.G1=456 shows 45.6 %. Unlike the voltage and current
        // branches, there is no upper-limit check.
        if (line.contains("M.G1")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (g1Text != null) {
                    g1Text.setText(lastValue + " %");
                }
            } catch (Exception e) {
            }
            return;
        }
        // Same scaling as M.G1, with no upper limit, written to g2Text.
        if (line.contains("M.G2")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (g2Text != null) {
                    g2Text.setText(lastValue + " %");
                }
            } catch (Exception e) {
            }
            return;
        }
        // Same scaling as M.G1, with no upper limit, written to g3Text.
        if (line.contains("M.G3")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (g3Text != null) {
                    g3Text.setText(lastValue + " %");
                }
            } catch (Exception e) {
            }
            return;
        }
        // Scaled by ten, so S.PTmv=1234 becomes 123.4 and is shown as 123.4mV.
        if (line.contains("S.PTmv")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (sPtMvText != null) {
                        sPtMvText.setText(lastValue + "mV");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // The filter removes any minus sign and this branch does not look for one, so the shown
        // temperature carries no sign. M.T1=215 shows 21.5C.
        if (line.contains("M.T1")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (t1Text != null) {
                        t1Text.setText(lastValue + "C");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Unlike S.PTmv, the raw integer is used: Pt_mvCal=512 shows 512.0mV, and values of 1000
        // or more are hidden. The result goes to ptMvText, which is bound to calib_tv_pt_mv_cal.
        if (line.contains("Pt_mvCal")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits);
                if (lastValue < 1000.0f) {
                    if (ptMvText != null) {
                        ptMvText.setText(lastValue + "mV");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Raw integer with no range check, so M.BatPr=87 shows 87.0%.
        if (line.contains("M.BatPr")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits);
                if (batPrText != null) {
                    batPrText.setText(lastValue + "%");
                }
            } catch (Exception e) {
            }
            return;
        }
        // Scaled by ten: BattFullVolt=146 shows 14.6 V.
        if (line.contains("BattFullVolt")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (battFullVoltText != null) {
                        battFullVoltText.setText(lastValue + " V");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Scaled by ten like BattFullVolt, written to battEmptyVoltText.
        if (line.contains("BattEmptyVolt")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (battEmptyVoltText != null) {
                        battEmptyVoltText.setText(lastValue + " V");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // This branch must stay before BattCap. Every BattCapTxt line also contains BattCap and
        // would otherwise land in battCapText. The value is cast back to int for display, so
        // BattCapTxt=200 shows 200 rather than 200.0.
        if (line.contains("BattCapTxt")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits);
                if (lastValue < 1000.0f) {
                    if (battCapTxt != null) {
                        battCapTxt.setText("" + ((int) lastValue));
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Integer display without scaling; a capacity of 1000 or more is not shown.
        if (line.contains("BattCap")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits);
                if (lastValue < 1000.0f) {
                    if (battCapText != null) {
                        battCapText.setText("" + ((int) lastValue));
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Scaled by ten, unlike M.Pre: Pre.val=1234 shows 123.4 m in preCalText.
        if (line.contains("Pre.val")) {
            try {
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits) / 10.0f;
                if (lastValue < 1000.0f) {
                    if (preCalText != null) {
                        preCalText.setText(lastValue + " m");
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // One line yields two numbers. The digits before the equals sign pick the slider, and the
        // digits after it set its progress. For dimMax3=100 the key digits give 3, so dimBars
        // index 2 gets progress 100. A key with no digit, or a number outside 1 to 7, throws
        // inside the try and the line is ignored.
        if (line.contains("dimMax")) {
            try {
                String keyText = line.substring(0, line.indexOf("="));
                Pattern keyNonDigit = Pattern.compile("[^0-9]");
                String keyDigits = keyNonDigit.matcher(keyText).replaceAll("");
                int dimNumber = Integer.parseInt(keyDigits);
                String valueText = line.substring(line.indexOf("="));
                Pattern nonDigit = Pattern.compile("[^0-9]");
                String digits = nonDigit.matcher(valueText).replaceAll("");
                lastValue = Integer.parseInt(digits);
                // The range check runs on the float, so 128 is applied and 129 is dropped, as is
                // any value that parsed below zero.
                if (lastValue < 129.0f) {
                    if (lastValue >= 0.0f) {
                        SeekBar seekBar = dimBars.get(dimNumber - 1);
                        seekBar.setProgress((int) lastValue);
                    }
                }
            } catch (Exception e) {
            }
            return;
        }
        // Takes everything after the first equals sign with no digit filtering. With no equals
        // sign, indexOf returns -1 and the +1 turns it into 0, so the whole line is shown.
        if (line.contains("show.txt")) {
            String shownText = "";
            try {
                String valueText = line.substring(line.indexOf("=") + 1);
                shownText = valueText;
            } catch (Exception e) {
            }
            infoText.setText(shownText);
            return;
        }
        // Answers the device's identity query with a fixed reply. A null deviceService or a
        // failure while sending is swallowed.
        if (line.contains("Who are you")) {
            try {
                deviceService.sendCommand("Labotab");
            } catch (Exception e) {
            }
            return;
        }
        // Any line containing Acc lands here. Only Accx.val and Accy.val update axisValues, taking
        // the sign from a dash anywhere in the line. Other Acc lines and failed parses still
        // refresh axisText from the stored pair. For example, Accy.val=-42 before any x line sets
        // axisValues[1] to -42 and shows X=0 and Y=-42 on two lines.
        if (line.contains("Acc")) {
            if (line.contains("Accx.val")) {
                try {
                    String valueText = line.substring(line.indexOf("="));
                    Pattern nonDigit = Pattern.compile("[^0-9]");
                    String digits = nonDigit.matcher(valueText).replaceAll("");
                    int value = Integer.parseInt(digits);
                    int[] values = this.axisValues;
                    values[0] = value;
                    if (line.contains("-")) {
                        values[0] = -values[0];
                    }
                } catch (Exception e) {
                }
            } else if (line.contains("Accy.val")) {
                try {
                    String valueText = line.substring(line.indexOf("="));
                    Pattern nonDigit = Pattern.compile("[^0-9]");
                    String digits = nonDigit.matcher(valueText).replaceAll("");
                    int value = Integer.parseInt(digits);
                    int[] values = this.axisValues;
                    values[1] = value;
                    if (line.contains("-")) {
                        values[1] = -values[1];
                    }
                } catch (Exception e) {
                }
            }
            TextView textView = axisText;
            textView.setText("X=" + axisValues[0] + "\nY=" + axisValues[1]);
            return;
        }
        // Each character after the first equals sign becomes one orientation entry, and
        // updateOrientationUi runs after every character, so during the loop later entries still
        // hold their older values. Orientation=XZ01 ends with axis 1 on X, axis 2 on Z, flag 1 off
        // and flag 2 on. A line such as GyroOrientation=XZ00 also matches. A fifth character makes
        // the write throw, and the catch keeps the four entries already applied.
        if (line.contains("Orientation")) {
            try {
                String valueText = line.substring(line.indexOf("=") + 1);
                char[] charArray = valueText.toCharArray();
                int length = charArray.length;
                for (int index = 0; index < length; index++) {
                    orientation[index] = String.valueOf(charArray[index]);
                    updateOrientationUi();
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
        // The whole line goes to deviceService.showErrorDialog with this activity. Any other
        // unmatched line only updates rawLineText.
        if (line.contains("MitebexAlarm")) {
            deviceService.showErrorDialog(this, line);
        }
    }

    /**
     * Copies the four orientation entries into the controls. An entry other than X, Y or Z, such
     * as the initial question mark, leaves that radio group untouched. The flag switches are
     * checked only by an exact 1 and are unchecked for anything else, including a question mark.
     * Entries 0 to 3 are read by index, so orientation must keep its length of four.
     */
    public final void updateOrientationUi() {
        String[] entries = orientation;
        switch (entries[0]) {
            case "X":
                axis1XRadio.setChecked(true);
                break;
            case "Y":
                axis1YRadio.setChecked(true);
                break;
            case "Z":
                axis1ZRadio.setChecked(true);
                break;
            default:
                break;
        }
        switch (entries[1]) {
            case "X":
                axis2XRadio.setChecked(true);
                break;
            case "Y":
                axis2YRadio.setChecked(true);
                break;
            case "Z":
                axis2ZRadio.setChecked(true);
                break;
            default:
                break;
        }
        if ("1".equals(entries[2])) {
            flag1Switch.setChecked(true);
        } else {
            flag1Switch.setChecked(false);
        }
        if ("1".equals(entries[3])) {
            flag2Switch.setChecked(true);
        } else {
            flag2Switch.setChecked(false);
        }
    }

    /**
     * Maps the id of the pressed view to a device command. Most cases send one fixed string
     * through deviceService and do nothing else. An id with no case falls to default and is
     * ignored.
     */
    public final void calibClick(View view) {
        // entries is the same array as the orientation field, so writes in the gyro case change
        // the shared state even when no command is sent.
        String[] entries = orientation;
        switch (view.getId()) {
            case R.id.calib_btn_clean_min:
                deviceService.sendCommand("CleanWaterMin");
                break;
            case R.id.calib_btn_clean_max:
                deviceService.sendCommand("CleanWaterMax");
                break;
            case R.id.calib_btn_dirty_min:
                deviceService.sendCommand("DirtyWaterMin");
                break;
            case R.id.calib_btn_dirty_max:
                deviceService.sendCommand("DirtyWaterMax");
                break;
            case R.id.calib_btn_gray_min:
                deviceService.sendCommand("GrayWaterMin");
                break;
            case R.id.calib_btn_gray_max:
                deviceService.sendCommand("GrayWaterMax");
                break;
            case R.id.calib_btn_a0_cal:
                deviceService.sendCommand("Amper0Calibrate");
                break;
            case R.id.calib_btn_a0_offset:
                deviceService.sendCommand("Amper0Offset");
                break;
            case R.id.calib_btn_a2_cal:
                deviceService.sendCommand("Amper2Calibrate");
                break;
            case R.id.calib_btn_a2_cal_plus:
                deviceService.sendCommand("Amper2CalibratePlus");
                break;
            case R.id.calib_btn_a2_offset:
                deviceService.sendCommand("Amper2Offset");
                break;
            case R.id.calib_btn_a1_cal:
                deviceService.sendCommand("AmperCalibrate");
                break;
            case R.id.calib_btn_a1_cal_plus:
                deviceService.sendCommand("AmperCalibratePlus");
                break;
            case R.id.calib_btn_a1_offset:
                deviceService.sendCommand("AmperOffset");
                break;
            case R.id.calib_btn_batcap_dec:
                deviceService.sendCommand("BattCapCalibrate--");
                break;
            case R.id.calib_btn_batcap_inc:
                deviceService.sendCommand("BattCapCalibrate++");
                break;
            case R.id.calib_btn_batcap_cal:
                deviceService.sendCommand("BattCapCalibrate");
                break;
            case R.id.calib_btn_batempty_cal:
                deviceService.sendCommand("BattEmptyVoltageCalibrate");
                break;
            case R.id.calib_btn_batempty_dec:
                deviceService.sendCommand("BattEmpty-");
                break;
            case R.id.calib_btn_batempty_inc:
                deviceService.sendCommand("BattEmpty+");
                break;
            case R.id.calib_btn_batfull_cal:
                deviceService.sendCommand("BattfullVoltageCalibrate");
                break;
            case R.id.calib_btn_batfull_dec:
                deviceService.sendCommand("BattFull-");
                break;
            case R.id.calib_btn_batfull_inc:
                deviceService.sendCommand("BattFull+");
                break;
            // Asks for confirmation first and sends nothing from here. DialogButtonListener
            // receives 1 for the positive button and 2 for the negative one.
            case R.id.calib_btn_default_all_cal:
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(R.string.calib_default_all_title);
                builder.setMessage(R.string.calib_default_all_message);
                builder.setPositiveButton(android.R.string.yes, new DialogButtonListener(1));
                builder.setNegativeButton(android.R.string.no, new DialogButtonListener(2));
                builder.show();
                break;
            // Builds the orientation command from the controls. getCheckedRadioButtonId returns -1
            // when a group has nothing checked, the lookup then finds no view, and getText throws;
            // the catch leaves that entry at its old value. Axis 1 is written before axis 2 is
            // read, so a failure on axis 2 still updates entry 0.
            case R.id.calib_btn_gyro_orientation:
                RadioGroup axis1 = axis1Group;
                TextView axis1Text = (RadioButton) findViewById(axis1.getCheckedRadioButtonId());
                RadioGroup axis2 = axis2Group;
                TextView axis2Text = (RadioButton) findViewById(axis2.getCheckedRadioButtonId());
                try {
                    entries[0] = axis1Text.getText().toString();
                    entries[1] = axis2Text.getText().toString();
                } catch (Exception e) {
                }
                // The flags are always rewritten as 1 or 0, so only the two axis entries can still
                // be a question mark at the check below.
                if (flag1Switch.isChecked()) {
                    entries[2] = "1";
                } else {
                    entries[2] = "0";
                }
                if (flag2Switch.isChecked()) {
                    entries[3] = "1";
                } else {
                    entries[3] = "0";
                }
                // A toast is shown for every entry that is still unset
                boolean allSet = true;
                for (String value : entries) {
                    if ("?".equals(value)) {
                        Toast.makeText(this, "please set all item", Toast.LENGTH_SHORT).show();
                        allSet = false;
                    }
                }
                // The command joins the four entries directly, so the radio button texts must be
                // the same single letters that updateOrientationUi compares against. X, Z, off and
                // off give GyroOrientation=XZ00. The string is kept in lastCommand before it is
                // sent.
                if (allSet) {
                    lastCommand = "GyroOrientation=" + entries[0] + entries[1] + entries[2] + entries[3];
                    deviceService.sendCommand(lastCommand);
                }
                break;
            case R.id.calib_btn_a1_dec:
                deviceService.sendCommand("AmperCalibrate--");
                break;
            case R.id.calib_btn_a0_dec:
                deviceService.sendCommand("Amper0Calibrate--");
                break;
            case R.id.calib_btn_a2_dec:
                deviceService.sendCommand("Amper2Calibrate--");
                break;
            case R.id.calib_btn_volt_dec:
                deviceService.sendCommand("VoltageCalibrate--");
                break;
            case R.id.calib_btn_pt_cal:
                deviceService.sendCommand("PT100Calibrate");
                break;
            case R.id.calib_btn_pt_dec:
                deviceService.sendCommand("PTmvCalibrate--");
                break;
            case R.id.calib_btn_pt_inc:
                deviceService.sendCommand("PTmvCalibrate++");
                break;
            case R.id.calib_btn_a1_inc:
                deviceService.sendCommand("AmperCalibrate++");
                break;
            case R.id.calib_btn_a0_inc:
                deviceService.sendCommand("Amper0Calibrate++");
                break;
            case R.id.calib_btn_a2_inc:
                deviceService.sendCommand("Amper2Calibrate++");
                break;
            case R.id.calib_btn_volt_inc:
                deviceService.sendCommand("VoltageCalibrate++");
                break;
            case R.id.calib_btn_pre_cal:
                deviceService.sendCommand("PreCalibrate");
                break;
            case R.id.calib_btn_pre_dec:
                deviceService.sendCommand("Pre-");
                break;
            case R.id.calib_btn_pre_inc:
                deviceService.sendCommand("Pre+");
                break;
            // Sends the save command and shows the confirmation dialog straight away; the dialog
            // does not wait for any reply from the device.
            case R.id.calib_btn_save_dim_limits:
                deviceService.sendCommand("SaveDimerLimits");
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
                alertDialogBuilder.setTitle("Save Setting");
                alertDialogBuilder.setMessage("Your Settings Have Been Saved");
                alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogButtonListener(0));
                alertDialogBuilder.show();
                break;
            case R.id.calib_btn_volt_cal:
                deviceService.sendCommand("VoltageCalibrate");
                break;
            case R.id.calib_btn_accel_zero:
                deviceService.sendCommand("AccelZeroOffset");
                break;
            default:
                break;
        }
    }

    /**
     * Runs the default back handling, then starts MainSettingK and finishes this activity.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainSettingK.class);
        startActivity(intent);
        finish();
    }

    /**
     * Order matters here. The layout is inflated and validated before setContentView. Every text
     * view is bound before the BluetoothManager callback is installed and the startup task is
     * queued, so early device lines find their targets. Listeners are attached last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("johndoestart", "start calibration page");
        super.onCreate(savedInstanceState);

        // Inflated without a parent so it can be checked first and then passed to setContentView
        // as the root view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_calibration_page, null, false);

        // Id of the first required view missing from the layout, 0 when all are present
        int missingId = 0;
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
        // Checks the required ids one by one in a fixed order and stops at the first one that is
        // absent, so a layout missing several views reports only the earliest in this chain. Most
        // lookups are discarded; only the nine default buttons and the connected switch are kept
        // for the binding.
        if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_clean_min) == null) {
            missingId = R.id.calib_btn_clean_min;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_clean_max) == null) {
            missingId = R.id.calib_btn_clean_max;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_dirty_min) == null) {
            missingId = R.id.calib_btn_dirty_min;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_dirty_max) == null) {
            missingId = R.id.calib_btn_dirty_max;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_gray_min) == null) {
            missingId = R.id.calib_btn_gray_min;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_gray_max) == null) {
            missingId = R.id.calib_btn_gray_max;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a0_cal) == null) {
            missingId = R.id.calib_btn_a0_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a0_offset) == null) {
            missingId = R.id.calib_btn_a0_offset;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a2_cal) == null) {
            missingId = R.id.calib_btn_a2_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a2_cal_plus) == null) {
            missingId = R.id.calib_btn_a2_cal_plus;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a2_offset) == null) {
            missingId = R.id.calib_btn_a2_offset;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a1_cal) == null) {
            missingId = R.id.calib_btn_a1_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a1_cal_plus) == null) {
            missingId = R.id.calib_btn_a1_cal_plus;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a1_offset) == null) {
            missingId = R.id.calib_btn_a1_offset;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batcap_dec) == null) {
            missingId = R.id.calib_btn_batcap_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batcap_inc) == null) {
            missingId = R.id.calib_btn_batcap_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batcap_cal) == null) {
            missingId = R.id.calib_btn_batcap_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batempty_cal) == null) {
            missingId = R.id.calib_btn_batempty_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batempty_dec) == null) {
            missingId = R.id.calib_btn_batempty_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batempty_inc) == null) {
            missingId = R.id.calib_btn_batempty_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batfull_cal) == null) {
            missingId = R.id.calib_btn_batfull_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batfull_dec) == null) {
            missingId = R.id.calib_btn_batfull_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_batfull_inc) == null) {
            missingId = R.id.calib_btn_batfull_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_default_all_cal) == null) {
            missingId = R.id.calib_btn_default_all_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_gyro_orientation) == null) {
            missingId = R.id.calib_btn_gyro_orientation;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a1_dec) == null) {
            missingId = R.id.calib_btn_a1_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a0_dec) == null) {
            missingId = R.id.calib_btn_a0_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a2_dec) == null) {
            missingId = R.id.calib_btn_a2_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_volt_dec) == null) {
            missingId = R.id.calib_btn_volt_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_pt_cal) == null) {
            missingId = R.id.calib_btn_pt_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_pt_dec) == null) {
            missingId = R.id.calib_btn_pt_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_pt_inc) == null) {
            missingId = R.id.calib_btn_pt_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_manual) == null) {
            missingId = R.id.calib_btn_manual;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a1_inc) == null) {
            missingId = R.id.calib_btn_a1_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a0_inc) == null) {
            missingId = R.id.calib_btn_a0_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_a2_inc) == null) {
            missingId = R.id.calib_btn_a2_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_volt_inc) == null) {
            missingId = R.id.calib_btn_volt_inc;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_pre_cal) == null) {
            missingId = R.id.calib_btn_pre_cal;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_pre_dec) == null) {
            missingId = R.id.calib_btn_pre_dec;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_pre_inc) == null) {
            missingId = R.id.calib_btn_pre_inc;
        } else if ((defaultA0Button = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_a0)) == null) {
            missingId = R.id.calib_btn_def_a0;
        } else if ((defaultA1Button = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_a1)) == null) {
            missingId = R.id.calib_btn_def_a1;
        } else if ((defaultA2Button = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_a2)) == null) {
            missingId = R.id.calib_btn_def_a2;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_reset_app) == null) {
            missingId = R.id.calib_btn_reset_app;
        } else if ((defaultCleanWaterButton = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_cw)) == null) {
            missingId = R.id.calib_btn_def_cw;
        } else if ((defaultDirtyWaterButton = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_dw)) == null) {
            missingId = R.id.calib_btn_def_dw;
        } else if ((defaultGrayWaterButton = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_gw)) == null) {
            missingId = R.id.calib_btn_def_gw;
        } else if ((defaultPtButton = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_pt)) == null) {
            missingId = R.id.calib_btn_def_pt;
        } else if ((defaultAltitudeButton = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_alt)) == null) {
            missingId = R.id.calib_btn_def_alt;
        } else if ((defaultVoltageButton = (Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_def_volt)) == null) {
            missingId = R.id.calib_btn_def_volt;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_save_dim_limits) == null) {
            missingId = R.id.calib_btn_save_dim_limits;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_volt_cal) == null) {
            missingId = R.id.calib_btn_volt_cal;
        } else if ((Switch) ViewBindings.findChildViewById(inflate, R.id.calib_sw_compass) == null) {
            missingId = R.id.calib_sw_compass;
        } else if ((EditText) ViewBindings.findChildViewById(inflate, R.id.calib_et_manual) == null) {
            missingId = R.id.calib_et_manual;
        } else if ((ImageView) ViewBindings.findChildViewById(inflate, R.id.calib_iv_logo) == null) {
            missingId = R.id.calib_iv_logo;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_axis) == null) {
            missingId = R.id.calib_tv_axis;
        } else if ((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.calib_ll_overlay) == null) {
            missingId = R.id.calib_ll_overlay;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_sensitivity) == null) {
            missingId = R.id.calib_tv_sensitivity;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, R.id.calib_rb_axis1_x) == null) {
            missingId = R.id.calib_rb_axis1_x;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, R.id.calib_rb_axis1_y) == null) {
            missingId = R.id.calib_rb_axis1_y;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, R.id.calib_rb_axis1_z) == null) {
            missingId = R.id.calib_rb_axis1_z;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, R.id.calib_rb_axis2_x) == null) {
            missingId = R.id.calib_rb_axis2_x;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, R.id.calib_rb_axis2_y) == null) {
            missingId = R.id.calib_rb_axis2_y;
        } else if ((RadioButton) ViewBindings.findChildViewById(inflate, R.id.calib_rb_axis2_z) == null) {
            missingId = R.id.calib_rb_axis2_z;
        } else if ((RadioGroup) ViewBindings.findChildViewById(inflate, R.id.calib_rg_axis1) == null) {
            missingId = R.id.calib_rg_axis1;
        } else if ((RadioGroup) ViewBindings.findChildViewById(inflate, R.id.calib_rg_axis2) == null) {
            missingId = R.id.calib_rg_axis2;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim1) == null) {
            missingId = R.id.calib_sb_dim1;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim2) == null) {
            missingId = R.id.calib_sb_dim2;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim3) == null) {
            missingId = R.id.calib_sb_dim3;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim4) == null) {
            missingId = R.id.calib_sb_dim4;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim5) == null) {
            missingId = R.id.calib_sb_dim5;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim6) == null) {
            missingId = R.id.calib_sb_dim6;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_dim7) == null) {
            missingId = R.id.calib_sb_dim7;
        } else if ((SeekBar) ViewBindings.findChildViewById(inflate, R.id.calib_sb_sensitivity) == null) {
            missingId = R.id.calib_sb_sensitivity;
        } else if ((Button) ViewBindings.findChildViewById(inflate, R.id.calib_btn_accel_zero) == null) {
            missingId = R.id.calib_btn_accel_zero;
        } else if ((connectedSwitch = (Switch) ViewBindings.findChildViewById(inflate, R.id.calib_sw_connected)) == null) {
            missingId = R.id.calib_sw_connected;
        } else if ((Switch) ViewBindings.findChildViewById(inflate, R.id.calib_sw_flag1) == null) {
            missingId = R.id.calib_sw_flag1;
        } else if ((Switch) ViewBindings.findChildViewById(inflate, R.id.calib_sw_flag2) == null) {
            missingId = R.id.calib_sw_flag2;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_a0) == null) {
            missingId = R.id.calib_tv_a0;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_a0_cal) == null) {
            missingId = R.id.calib_tv_a0_cal;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_a2) == null) {
            missingId = R.id.calib_tv_a2;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_a2_cal) == null) {
            missingId = R.id.calib_tv_a2_cal;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_a1) == null) {
            missingId = R.id.calib_tv_a1;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_a1_cal) == null) {
            missingId = R.id.calib_tv_a1_cal;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_batcap_txt) == null) {
            missingId = R.id.calib_tv_batcap_txt;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_batcap) == null) {
            missingId = R.id.calib_tv_batcap;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_batempty) == null) {
            missingId = R.id.calib_tv_batempty;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_batfull) == null) {
            missingId = R.id.calib_tv_batfull;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_batpr) == null) {
            missingId = R.id.calib_tv_batpr;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_g1) == null) {
            missingId = R.id.calib_tv_g1;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_raw_line) == null) {
            missingId = R.id.calib_tv_raw_line;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_g2) == null) {
            missingId = R.id.calib_tv_g2;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_info) == null) {
            missingId = R.id.calib_tv_info;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_g3) == null) {
            missingId = R.id.calib_tv_g3;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_pt_mv_cal) == null) {
            missingId = R.id.calib_tv_pt_mv_cal;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_pt_mv) == null) {
            missingId = R.id.calib_tv_pt_mv;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_pre) == null) {
            missingId = R.id.calib_tv_pre;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_pre_cal) == null) {
            missingId = R.id.calib_tv_pre_cal;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_t1) == null) {
            missingId = R.id.calib_tv_t1;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_v1) == null) {
            missingId = R.id.calib_tv_v1;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_v_cal) == null) {
            missingId = R.id.calib_tv_v_cal;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim1) == null) {
            missingId = R.id.calib_tv_dim1;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim2) == null) {
            missingId = R.id.calib_tv_dim2;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim3) == null) {
            missingId = R.id.calib_tv_dim3;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim4) == null) {
            missingId = R.id.calib_tv_dim4;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim5) == null) {
            missingId = R.id.calib_tv_dim5;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim6) == null) {
            missingId = R.id.calib_tv_dim6;
        } else if ((TextView) ViewBindings.findChildViewById(inflate, R.id.calib_tv_dim7) == null) {
            missingId = R.id.calib_tv_dim7;
        }
        // Any gap ends onCreate with a NullPointerException that carries the missing id's resource
        // name, before setContentView runs.
        if (missingId != 0) {
            String missingName = inflate.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }

        // The cast requires the layout root to be a LinearLayoutCompat; any other root type ends
        // onCreate with a ClassCastException.
        LinearLayoutCompat linearLayout = (LinearLayoutCompat) inflate;
        // The binding holds only the default buttons and the connected switch; every other view is
        // looked up again with findViewById below.
        binding = new CalibrationBinding(linearLayout, defaultA0Button, defaultA1Button, defaultA2Button, defaultCleanWaterButton, defaultDirtyWaterButton, defaultGrayWaterButton, defaultPtButton, defaultAltitudeButton, defaultVoltageButton, connectedSwitch);
        setContentView(linearLayout);
        // The file and the key share the same name, and the value is stored as text, matching the
        // String.valueOf write in onDestroy. A stored value that is not an integer makes parseInt
        // throw out of onCreate. With nothing stored, sensitivity keeps its default of 11.
        String storedSensitivity = getSharedPreferences("SensitivityCompass", MODE_PRIVATE).getString("SensitivityCompass", null);
        if (storedSensitivity != null) {
            sensitivity = Integer.parseInt(storedSensitivity);
        }
        overlayLayout = findViewById(R.id.calib_ll_overlay);
        Button manualButton = findViewById(R.id.calib_btn_manual);
        EditText editText = findViewById(R.id.calib_et_manual);
        LinearLayoutCompat overlay = overlayLayout;
        // Hidden here and made visible again once the startup task is queued below.
        if (overlay != null) {
            overlay.setVisibility(View.INVISIBLE);
        }
        getSharedPreferences("macBT", MODE_PRIVATE).getString("macBT", null);
        // The switch is checked once, here, from the static connected flag.
        if (BluetoothManager.connected) {
            binding.connectedSwitch.setChecked(true);
        }
        logoImage = findViewById(R.id.calib_iv_logo);
        rawLineText = findViewById(R.id.calib_tv_raw_line);
        v1Text = findViewById(R.id.calib_tv_v1);
        vcalText = findViewById(R.id.calib_tv_v_cal);
        a0CalText = findViewById(R.id.calib_tv_a0_cal);
        a0Text = findViewById(R.id.calib_tv_a0);
        // aCalText is bound to the A1 calibration view, which matches the Acal.val branch in
        // handleLine.
        aCalText = findViewById(R.id.calib_tv_a1_cal);
        a1Text = findViewById(R.id.calib_tv_a1);
        a2CalText = findViewById(R.id.calib_tv_a2_cal);
        a2Text = findViewById(R.id.calib_tv_a2);
        g1Text = findViewById(R.id.calib_tv_g1);
        g2Text = findViewById(R.id.calib_tv_g2);
        g3Text = findViewById(R.id.calib_tv_g3);
        // ptMvText goes to the pt_mv_cal view and sPtMvText to pt_mv, matching the Pt_mvCal and
        // S.PTmv branches respectively.
        ptMvText = findViewById(R.id.calib_tv_pt_mv_cal);
        sPtMvText = findViewById(R.id.calib_tv_pt_mv);
        t1Text = findViewById(R.id.calib_tv_t1);
        preText = findViewById(R.id.calib_tv_pre);
        preCalText = findViewById(R.id.calib_tv_pre_cal);
        battFullVoltText = findViewById(R.id.calib_tv_batfull);
        battEmptyVoltText = findViewById(R.id.calib_tv_batempty);
        batPrText = findViewById(R.id.calib_tv_batpr);
        battCapTxt = findViewById(R.id.calib_tv_batcap_txt);
        battCapText = findViewById(R.id.calib_tv_batcap);

        // Initialize dimming sliders
        dimBar1 = findViewById(R.id.calib_sb_dim1);
        dimBar2 = findViewById(R.id.calib_sb_dim2);
        dimBar3 = findViewById(R.id.calib_sb_dim3);
        dimBar4 = findViewById(R.id.calib_sb_dim4);
        dimBar5 = findViewById(R.id.calib_sb_dim5);
        dimBar6 = findViewById(R.id.calib_sb_dim6);
        dimBar7 = findViewById(R.id.calib_sb_dim7);
        // The add order fixes the index that handleLine and DimerSeekListener use: dim1 is index 0
        // and dim7 is index 6.
        dimBars.add(dimBar1);
        dimBars.add(dimBar2);
        dimBars.add(dimBar3);
        dimBars.add(dimBar4);
        dimBars.add(dimBar5);
        dimBars.add(dimBar6);
        dimBars.add(dimBar7);

        // Initialize dimming labels
        dimLabel1 = findViewById(R.id.calib_tv_dim1);
        dimLabel2 = findViewById(R.id.calib_tv_dim2);
        dimLabel3 = findViewById(R.id.calib_tv_dim3);
        dimLabel4 = findViewById(R.id.calib_tv_dim4);
        dimLabel5 = findViewById(R.id.calib_tv_dim5);
        dimLabel6 = findViewById(R.id.calib_tv_dim6);
        dimLabel7 = findViewById(R.id.calib_tv_dim7);
        dimLabels.add(dimLabel1);
        dimLabels.add(dimLabel2);
        dimLabels.add(dimLabel3);
        dimLabels.add(dimLabel4);
        dimLabels.add(dimLabel5);
        dimLabels.add(dimLabel6);
        dimLabels.add(dimLabel7);

        infoText = findViewById(R.id.calib_tv_info);
        Button accelZeroButton = findViewById(R.id.calib_btn_accel_zero);
        sensText = findViewById(R.id.calib_tv_sensitivity);
        axisText = findViewById(R.id.calib_tv_axis);
        sensitivityBar = findViewById(R.id.calib_sb_sensitivity);
        compassSwitch = findViewById(R.id.calib_sw_compass);
        // Shows the restored sensitivity as (progress - 10) / 10 in float arithmetic. The default
        // of 11 gives 0.1, 0 gives -1.0, and 30 gives 2.0.
        SeekBar sb = sensitivityBar;
        if (sb != null) {
            sb.setProgress(sensitivity);
        }
        TextView sensT = sensText;
        if (sensT != null) {
            sensT.setText("" + (sensitivityBar.getProgress() - 10) / 10.0f);
        }
        axis1Group = findViewById(R.id.calib_rg_axis1);
        axis2Group = findViewById(R.id.calib_rg_axis2);
        axis1XRadio = findViewById(R.id.calib_rb_axis1_x);
        axis1YRadio = findViewById(R.id.calib_rb_axis1_y);
        axis1ZRadio = findViewById(R.id.calib_rb_axis1_z);
        axis2XRadio = findViewById(R.id.calib_rb_axis2_x);
        axis2YRadio = findViewById(R.id.calib_rb_axis2_y);
        axis2ZRadio = findViewById(R.id.calib_rb_axis2_z);
        flag1Switch = findViewById(R.id.calib_sw_flag1);
        flag2Switch = findViewById(R.id.calib_sw_flag2);
        // Asks for BLUETOOTH_SCAN with request code 104 if it is not yet granted. The request is
        // asynchronous, so the code below runs before the user answers.
        int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN");
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN"}, 104);
        }

        // Stores the singleton in the static field that handleLine and calibClick use, then
        // replaces its logger with a CallbackHandler built from 3 and this activity.
        BluetoothManager manager = BluetoothManager.getInstance();
        deviceService = manager;
        manager.logger = new CallbackHandler(3, this);
        CalibrationRequestTask startupTask = new CalibrationRequestTask();
        // The startup request runs one second later on pollHandler; onDestroy removes it if the
        // activity closes first.
        pollHandler.postDelayed(startupTask, 1000L);
        View loaderLayout = overlayLayout;
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.VISIBLE);
        }
        // The reset button has no case in calibClick and gets its own listener, which holds this
        // activity.
        findViewById(R.id.calib_btn_reset_app).setOnClickListener(new ConfirmResetClickListener(this));
        // Only axis1Group gets a change listener; axis2Group's selection is read only when the
        // gyro-orientation button is pressed.
        axis1Group.setOnCheckedChangeListener(new GroupCheckListener());

        // Setup dimming sliders listeners
        int dimBarIndex = 0;
        // Each bar gets its own listener carrying its index, 0 for dim1 through 6 for dim7. The
        // loop ends once the index reaches dimBars.size().
        while (true) {
            ArrayList<SeekBar> list1 = dimBars;
            if (dimBarIndex < list1.size()) {
                SeekBar seekBar1 = list1.get(dimBarIndex);
                seekBar1.setOnSeekBarChangeListener(new DimerSeekListener(this, dimBarIndex));
                dimBarIndex++;
            } else {
                break;
            }
        }

        // Sensitivity slider listener
        sensitivityBar.setOnSeekBarChangeListener(new CalibrationSeekListener(this, 0));

        // Compass switch listener
        compassSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this, 1));

        // The info text and vcalText are clickable through their own listeners; PtCalClickListener
        // is built without a reference to this activity.
        findViewById(R.id.calib_tv_info).setOnClickListener(new OpenWizardClickListener(this));
        vcalText.setOnClickListener(new PtCalClickListener());

        // ExitCalibrationClickListener, which holds this activity, turns the logo into a click
        // target.
        logoImage.setOnClickListener(new ExitCalibrationClickListener(this));

        // Switch binding
        binding.connectedSwitch.setOnCheckedChangeListener(new CalibrationCheckListener());

        // All buttons binding
        // The constructor argument is the listener's command code, not the button's place
        // (defaultVoltageButton gets 1, defaultAltitudeButton gets 0), so keep the pairs together.
        binding.defaultVoltageButton.setOnClickListener(new CalibrationDefaultClickListener(1));
        binding.defaultA0Button.setOnClickListener(new CalibrationDefaultClickListener(2));
        binding.defaultA1Button.setOnClickListener(new CalibrationDefaultClickListener(3));
        binding.defaultA2Button.setOnClickListener(new CalibrationDefaultClickListener(4));
        binding.defaultCleanWaterButton.setOnClickListener(new CalibrationDefaultClickListener(5));
        binding.defaultDirtyWaterButton.setOnClickListener(new CalibrationDefaultClickListener(6));
        binding.defaultGrayWaterButton.setOnClickListener(new CalibrationDefaultClickListener(7));
        binding.defaultPtButton.setOnClickListener(new CalibrationDefaultClickListener(8));
        binding.defaultAltitudeButton.setOnClickListener(new CalibrationDefaultClickListener(0));
    }

    /**
     * Stops both handlers so no queued task runs against a destroyed activity, then rewrites the
     * sensitivity preference. clear empties the SensitivityCompass file, putString stores the
     * current sensitivity as text, and apply commits both asynchronously, so the file ends up
     * holding only this key.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Handler handler = pollHandler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);
        SharedPreferences sharedPreferences = getSharedPreferences("SensitivityCompass", MODE_PRIVATE);
        this.prefsEditor = sharedPreferences != null ? sharedPreferences.edit() : null;
        SharedPreferences.Editor editor = this.prefsEditor;
        if (editor != null) {
            editor.clear();
        }
        SharedPreferences.Editor editor2 = this.prefsEditor;
        if (editor2 != null) {
            editor2.putString("SensitivityCompass", String.valueOf(sensitivity));
        }
        SharedPreferences.Editor editor3 = this.prefsEditor;
        if (editor3 != null) {
            editor3.apply();
        }
    }


    /**
     * Index 0 is set by Accx.val lines and index 1 by Accy.val lines. Both start at 0, so axisText
     * shows 0 for an axis until its first line arrives.
     */
    public final int[] axisValues = new int[2]; // Axis values for X and Y
    /**
     * Within this class it is set only in onCreate, from preferences, and read when the slider is
     * set up and in onDestroy.
     */
    public int sensitivity = 11; // Progress of sensitivityBar
    /**
     * onDestroy clears every pending callback and message on this handler.
     */
    public final Handler delayHandler = new Handler();

    /**
     * Four one-character entries: axis 1, axis 2, flag 1 and flag 2. A question mark marks an
     * entry that is not yet set, and the gyro-orientation button refuses to send while any
     * remains.
     */
    public final String[] orientation = {"?", "?", "?", "?"};
    /**
     * Holds the last orientation command built by calibClick. The initial text has the same form:
     * two axis letters followed by two flag digits.
     */
    public String lastCommand = "GyroOrientation=XZ00";

    /**
     * Shared by every current branch of handleLine, so it holds whichever current or calibration
     * current was parsed last, always without its sign.
     */
    public float lastCurrent;
    /**
     * Shared by the percentage, PT, temperature, battery, pressure-calibration and dimMax
     * branches; it holds only the latest of those values.
     */
    public float lastValue;
    /**
     * Written only by the M.Pre branch, unscaled and without its sign.
     */
    public float lastPre;
    /**
     * Written by both the M.V1 and Vcal.val branches.
     */
    public float lastVoltage;

}
