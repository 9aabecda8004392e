/*
 * Routes device text lines, bottom-navigation taps and activity results to one of several screens,
 * chosen by the integer type given with the owner object. log switches on type: 3 hands lines to a
 * calibration page, 4 parses telemetry keys into Home, 7 drives the firmware update screen, 8
 * feeds the calibration wizard, 5 only checks the owner, and other types update a HomeFragment.
 * onActivityResult stores a picked image for type 6 and otherwise for a test activity. Each branch
 * casts target to its expected class and writes that owner's fields and views directly.
 */
package app.mitebex.callback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import app.bluetooth.BluetoothManager;
import app.bluetooth.LogListener;
import app.bluetooth.SmoothingFilter;
import app.listeners.CheckUpdateCoroutine;
import app.mitebex.databinding.FragmentHomeBinding;
import app.mitebex.databinding.UpdateMitebexBinding;
import app.mitebex.util.ViewFinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.Intro;
import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.Setting;
import com.jalsavik.mitebex.UpdateMitebex;
import com.jalsavik.mitebex.WizardCalibration;
import com.jalsavik.mitebex.home.HomeFragment;
import com.jalsavik.mitebex.test.TestMainActivity;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One instance implements all three listener interfaces, and which callback runs depends on where
 * it was registered. Its type must agree with that registration and with target's class, because
 * every branch casts target without checking.
 */
public final class CallbackHandler implements LogListener, BottomNavigationView.OnNavigationItemSelectedListener, ActivityResultCallback {
    // Selects which owner the callback serves and how incoming data is handled.
    public final int type;
    /**
     * The owner whose fields and views the callbacks change. Its runtime class must match type: a
     * Home under type 4, UpdateMitebex under 7, WizardCalibration under 8, Setting under 6, and so
     * on. A mismatch throws ClassCastException the first time a callback runs.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong type and target pair only fails when a callback first
     * casts target.
     */
    public CallbackHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }


    /**
     * Handles each line for type 7. A line containing "Update Successful" switches the screen to
     * its finished state. A line containing "Version" records the device firmware and, when both
     * network and Bluetooth are up, starts the update check. Separately, while isDownloading is
     * true, any line with "PRGU=" moves the download bar. Matching is case-sensitive because
     * contains is called with ignoreCase false.
     */
    private final void handleUpdateMessage(String item) {
        UpdateMitebex updateMitebex = (UpdateMitebex) this.target;
        // These Kotlin intrinsics throw at once if target or item is null, before any field is
        // read.
        Intrinsics.checkNotNullParameter(updateMitebex, "this$0");
        Intrinsics.checkNotNullExpressionValue(item, "item");
        if (StringsKt.contains(item, "Update Successful", false)) {
            UpdateMitebexBinding updateMitebexBinding = updateMitebex.getBinding();
            updateMitebexBinding.updateButtonText.setText("Finish Update");
            updateMitebexBinding.updateButton.setClickable(true);
            updateMitebexBinding.updateButtonText.setTextColor(updateMitebex.getResources().getColor(R.color.update_finished_text));
            // INVISIBLE hides the bars but keeps their layout space.
            Toast.makeText(updateMitebex, "update successful", Toast.LENGTH_LONG).show();
            // Both bars are hidden once the success line arrives, so no further progress is shown.
            updateMitebex.getBinding().loadingProgress.setVisibility(View.INVISIBLE);
            updateMitebex.getBinding().downloadProgress.setVisibility(View.INVISIBLE);
            UpdateMitebexBinding statusBinding = updateMitebex.getBinding();
            statusBinding.statusLabel.setText("Your Device Updated to " + updateMitebex.latestVersion + " ");
            // Clearing the flag here, before the progress check below, keeps the success line
            // itself from being read as a progress line.
            updateMitebex.isDownloading = false;
        } else if (StringsKt.contains(item, "Version", false)) {
            // Takes the text after "Version:". For "Version:2.1" the split gives "" and "2.1", so
            // versionText becomes "2.1".
            updateMitebex.versionText = StringsKt.split(item, new String[]{"Version:"}, false, 0).get(1);
            // networkAvailable and connected are static flags shared across screens, so this reads
            // state set elsewhere, such as Home's status-line handling.
            if (ViewFinder.networkAvailable) {
                if (BluetoothManager.connected) {
                    updateMitebex.getBinding().loadingProgress.setVisibility(View.VISIBLE);
                    // The check runs on the IO dispatcher in GlobalScope, so it is not tied to
                    // this screen's lifecycle. The returned job is kept in updateCheckJob.
                    updateMitebex.updateCheckJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CheckUpdateCoroutine(updateMitebex, null));
                } else {
                    Toast.makeText(updateMitebex, "Device Not Connected", Toast.LENGTH_SHORT).show();
                    updateMitebex.getBinding().loadingProgress.setVisibility(View.INVISIBLE);
                    // With no device, the spinner is hidden and the update button is made
                    // clickable again so another attempt can start.
                    updateMitebex.getBinding().updateButton.setClickable(true);
                }
            } else {
                Toast.makeText(updateMitebex, "Internet Not Connected!", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs for every line while a download is marked active, including lines already
        // handled by the branches above.
        if (updateMitebex.isDownloading) {
            try {
                if (!item.equals("") && StringsKt.contains(item, "PRGU=", false)) {
                    // "PRGU=45" splits on "=" into "PRGU" and "45", so the bar is set to 45 and
                    // the label reads "45%". Text after the number, as in "PRGU=45%", makes
                    // parseInt throw, and the catch below drops the line.
                    int progress = Integer.parseInt(StringsKt.split(item, new String[]{"="}, false, 0).get(1));
                    updateMitebex.getBinding().downloadProgress.setProgress(progress);
                    updateMitebex.getBinding().statusLabel.setText(progress + "%");
                }
            } catch (Exception e) {
                // A failed parse is only logged. The bar and label keep their last values.
                Log.e("exeption =", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Handles each line for type 8. An alarm line opens the error dialog whatever the step.
     * stepNumber then picks which key the current wizard step listens for and which view shows it.
     * Most readings come from WizardCalibration.parseValueAfterEquals and are skipped when they
     * reach 1000 or more. Lines whose key does not fit the current step change nothing.
     */
    private final void handleCalibrationMessage(String item) {
        WizardCalibration wizardCalibration = (WizardCalibration) this.target;
        Intrinsics.checkNotNullParameter(wizardCalibration, "this$0");
        Intrinsics.checkNotNullExpressionValue(item, "item");
        // The alarm check does not return, so an alarm line still goes through the step switch
        // below.
        if (StringsKt.contains(item, "MitebexAlarm", false)) {
            BluetoothManager bluetoothManager = wizardCalibration.deviceConnection;
            // deviceConnection must be set before an alarm arrives. Otherwise checkNotNull throws
            // NullPointerException.
            Intrinsics.checkNotNull(bluetoothManager);
            bluetoothManager.showErrorDialog(wizardCalibration, item);
        }
        // Each case returns or breaks on its own. No code follows the switch, so break and return
        // have the same effect here.
        switch (wizardCalibration.stepNumber) {
            case 0:
                // Step 0 shows the voltage key in stepCountView, only for parsed values below
                // 1000.
                if (StringsKt.contains(item, "M.V1", false) && WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                    TextView textView = wizardCalibration.stepCountView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(WizardCalibration.parseValueAfterEquals(item) + " V");
                    return;
                }
                return;
            case 1:
                if (StringsKt.contains(item, "M.A0", false)) {
                    // The sign comes from a "-" anywhere in the line, which is written before the
                    // number parseValueAfterEquals returns.
                    if (StringsKt.contains(item, "-", false)) {
                        // A reading of 1000 or more leaves the view showing its previous text.
                        if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                            TextView textView = wizardCalibration.stepCountView;
                            Intrinsics.checkNotNull(textView);
                            textView.setText("-" + WizardCalibration.parseValueAfterEquals(item) + " A");
                            return;
                        }
                        return;
                    } else if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                        TextView textView = wizardCalibration.stepCountView;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(WizardCalibration.parseValueAfterEquals(item) + " A");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Step 2 follows the "M.A1" current and writes it to hintView, not to stepCountView.
            case 2:
                if (StringsKt.contains(item, "M.A1", false)) {
                    if (StringsKt.contains(item, "-", false)) {
                        if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                            TextView textView = wizardCalibration.hintView;
                            Intrinsics.checkNotNull(textView);
                            textView.setText("-" + WizardCalibration.parseValueAfterEquals(item) + " A");
                        }
                    } else if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                        TextView textView = wizardCalibration.hintView;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(WizardCalibration.parseValueAfterEquals(item) + " A");
                    }
                } else {
                    return;
                }
                break;
            // Step 3 follows "M.A2", using the same sign and limit rules and writing to hintView.
            case 3:
                if (StringsKt.contains(item, "M.A2", false)) {
                    if (StringsKt.contains(item, "-", false)) {
                        if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                            TextView textView = wizardCalibration.hintView;
                            Intrinsics.checkNotNull(textView);
                            textView.setText("-" + WizardCalibration.parseValueAfterEquals(item) + " A");
                        }
                    } else if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                        TextView textView = wizardCalibration.hintView;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(WizardCalibration.parseValueAfterEquals(item) + " A");
                    }
                } else {
                    return;
                }
                break;
            case 4:
                // Step 4 needs two keys. An "S.PTmv" line only stores its value in ptMillivolts. A
                // later "M.T1" line shows that stored value together with the temperature, as
                // "<mV>mV   <temp>C". A temperature line arriving before any millivolt line uses
                // whatever ptMillivolts already holds.
                if (StringsKt.contains(item, "S.PTmv", false)) {
                    wizardCalibration.ptMillivolts = WizardCalibration.parseValueAfterEquals(item);
                    return;
                } else if (StringsKt.contains(item, "M.T1", false) && WizardCalibration.parseValueAfterEquals(item) < 1000.0f && wizardCalibration.ptMillivolts < 1000.0f) {
                    TextView textView = wizardCalibration.stepCountView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(wizardCalibration.ptMillivolts + "mV   " + WizardCalibration.parseValueAfterEquals(item) + "C");
                    return;
                } else {
                    return;
                }
            case 5:
                // Step 5 shows the battery percentage in primaryValueView with no upper limit
                // check.
                if (StringsKt.contains(item, "M.BatPr", false)) {
                    TextView textView = wizardCalibration.primaryValueView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(WizardCalibration.parseValueAfterEquals(item) + " %");
                    return;
                }
                return;
            // Steps 6 and 7 share the "M.G1" handler. Likewise steps 8 and 9 use "M.G2", and 10
            // and 11 use "M.G3", all writing a percentage to secondaryValueView.
            case 6:
            case 7:
                if (StringsKt.contains(item, "M.G1", false)) {
                    TextView textView = wizardCalibration.secondaryValueView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(WizardCalibration.parseValueAfterEquals(item) + " %");
                    return;
                }
                return;
            case 8:
            case 9:
                if (StringsKt.contains(item, "M.G2", false)) {
                    TextView textView = wizardCalibration.secondaryValueView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(WizardCalibration.parseValueAfterEquals(item) + " %");
                    return;
                }
                return;
            case 10:
            case 11:
                if (StringsKt.contains(item, "M.G3", false)) {
                    TextView textView = wizardCalibration.secondaryValueView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(WizardCalibration.parseValueAfterEquals(item) + " %");
                    return;
                }
                return;
            // Step 12 shows the "M.A0" current in sensitivityLabel. It also accepts "dimMax" lines
            // that set the matching dimmer seek bar.
            case 12:
                if (StringsKt.contains(item, "M.A0", false)) {
                    if (StringsKt.contains(item, "-", false)) {
                        if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                            TextView textView = wizardCalibration.sensitivityLabel;
                            Intrinsics.checkNotNull(textView);
                            textView.setText("-" + WizardCalibration.parseValueAfterEquals(item) + " A");
                            return;
                        }
                        return;
                    } else if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                        TextView textView = wizardCalibration.sensitivityLabel;
                        Intrinsics.checkNotNull(textView);
                        textView.setText(WizardCalibration.parseValueAfterEquals(item) + " A");
                        return;
                    } else {
                        return;
                    }
                } else if (StringsKt.contains(item, "dimMax", false)) {
                    try {
                        // Splits at the first "=". The part before it keeps only its digits as the
                        // 1-based dimmer index. If there is no "=", indexOf gives -1, substring
                        // throws, and the catch drops the line.
                        String indexPart = item.substring(0, StringsKt.indexOf(item, "=", 0, false));
                        Intrinsics.checkNotNullExpressionValue(indexPart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        Pattern indexPattern = Pattern.compile("[^0-9]");
                        Intrinsics.checkNotNullExpressionValue(indexPattern, "compile(pattern)");
                        // For "dimMax3=100" the index part "dimMax3" reduces to "3".
                        int index = Integer.parseInt(indexPattern.matcher(indexPart).replaceAll(""));
                        String valuePart = item.substring(StringsKt.indexOf(item, "=", 0, false));
                        Intrinsics.checkNotNullExpressionValue(valuePart, "this as java.lang.String).substring(startIndex)");
                        Pattern valuePattern = Pattern.compile("[^0-9]");
                        Intrinsics.checkNotNullExpressionValue(valuePattern, "compile(pattern)");
                        // The value part starts at "=", and every non-digit, including any minus
                        // sign, is stripped. "=100" becomes 100.
                        int value = Integer.parseInt(valuePattern.matcher(valuePart).replaceAll(""));
                        // Only levels 0 to 128 inclusive are applied.
                        if (value < 129 && value >= 0) {
                            // The index is 1-based. Index 0 or one past the list throws, and the
                            // catch drops the line. A null entry in dimSeekBars is skipped.
                            SeekBar seekBar = wizardCalibration.dimSeekBars.get(index - 1);
                            if (seekBar == null) {
                                return;
                            }
                            seekBar.setProgress(value);
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else {
                    return;
                }
            // Steps 13 and 14 read accelerometer lines, store the raw axis values, and move
            // primaryIcon inside the header panel according to the tilt.
            case 13:
            case 14:
                if (StringsKt.contains(item, "Acc", false)) {
                    if (StringsKt.contains(item, "Accx.val", false)) {
                        try {
                            // Only the digits after "=" are kept, and a "-" anywhere in the line
                            // negates the result. "Accx.val=-37" gives accelRaw[0] = -37.
                            String substring = item.substring(StringsKt.indexOf(item, "=", 0, false));
                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                            Pattern nonDigits = Pattern.compile("[^0-9]");
                            Intrinsics.checkNotNullExpressionValue(nonDigits, "compile(pattern)");
                            wizardCalibration.accelRaw[0] = Integer.parseInt(nonDigits.matcher(substring).replaceAll(""));
                            if (StringsKt.contains(item, "-", false)) {
                                int[] accelRaw = wizardCalibration.accelRaw;
                                accelRaw[0] = -accelRaw[0];
                            }
                            // With weights 0 and 1 the old accelX drops out, so accelX becomes the
                            // latest raw value as a float. Raw -37 gives -37.0.
                            wizardCalibration.accelX = (wizardCalibration.accelX * 0.0f) + ((1.0f - 0.0f) * wizardCalibration.accelRaw[0]);
                        } catch (Exception ignored) {
                        }
                    } else if (StringsKt.contains(item, "Accy.val", false)) {
                        try {
                            String substring = item.substring(StringsKt.indexOf(item, "=", 0, false));
                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                            Pattern nonDigits = Pattern.compile("[^0-9]");
                            Intrinsics.checkNotNullExpressionValue(nonDigits, "compile(pattern)");
                            wizardCalibration.accelRaw[1] = Integer.parseInt(nonDigits.matcher(substring).replaceAll(""));
                            if (StringsKt.contains(item, "-", false)) {
                                int[] accelRaw = wizardCalibration.accelRaw;
                                accelRaw[1] = -accelRaw[1];
                            }
                            // The same blend applies to the Y axis, so accelY equals accelRaw[1].
                            wizardCalibration.accelY = (wizardCalibration.accelY * 0.0f) + ((1.0f - 0.0f) * wizardCalibration.accelRaw[1]);
                        } catch (Exception ignored) {
                        }
                    }
                    // View sizes are read once, on the first accelerometer line. A view not yet
                    // laid out reports 0, and that 0 is kept because the flag is then cleared.
                    // Header size goes into headerWidth and headerHeight, primary icon size into
                    // primaryIconWidth and primaryIconHeight, and secondary icon size into
                    // secondaryIconWidth and secondaryIconHeight.
                    if (wizardCalibration.isFirstRun) {
                        View headerWidthView = wizardCalibration.stepHeaderPanel;
                        Intrinsics.checkNotNull(headerWidthView);
                        wizardCalibration.headerWidth = headerWidthView.getWidth();
                        View headerHeightView = wizardCalibration.stepHeaderPanel;
                        Intrinsics.checkNotNull(headerHeightView);
                        wizardCalibration.headerHeight = headerHeightView.getHeight();
                        View primaryWidthView = wizardCalibration.primaryIcon;
                        Intrinsics.checkNotNull(primaryWidthView);
                        wizardCalibration.primaryIconWidth = primaryWidthView.getWidth();
                        View primaryHeightView = wizardCalibration.primaryIcon;
                        Intrinsics.checkNotNull(primaryHeightView);
                        wizardCalibration.primaryIconHeight = primaryHeightView.getHeight();
                        View secondaryWidthView = wizardCalibration.secondaryIcon;
                        Intrinsics.checkNotNull(secondaryWidthView);
                        wizardCalibration.secondaryIconWidth = secondaryWidthView.getWidth();
                        View secondaryHeightView = wizardCalibration.secondaryIcon;
                        Intrinsics.checkNotNull(secondaryHeightView);
                        wizardCalibration.secondaryIconHeight = secondaryHeightView.getHeight();
                        wizardCalibration.isFirstRun = false;
                    }
                    // Readings of 100 and above leave the X position unchanged. Negative readings
                    // always pass this check.
                    if (wizardCalibration.accelRaw[0] < 100) {
                        // The offset scales the tilt by the gap between the two icons. With accelX
                        // 50, secondaryIconWidth 200 and primaryIconWidth 40: 50 / 200 = 0.25,
                        // times 160 is 40, times 0.8 is 32.
                        wizardCalibration.iconOffsetX = (int) (wizardCalibration.accelX / 200 * (wizardCalibration.secondaryIconWidth - wizardCalibration.primaryIconWidth) * 0.8);
                        View primaryIcon = wizardCalibration.primaryIcon;
                        Intrinsics.checkNotNull(primaryIcon);
                        // The icon is centered in the header, then shifted. headerWidth 400 with
                        // the numbers above gives 200 - 20 + 32 = 212.
                        primaryIcon.setX(wizardCalibration.headerWidth / 2 - wizardCalibration.primaryIconWidth / 2 + wizardCalibration.iconOffsetX);
                    }
                    if (wizardCalibration.accelRaw[1] < 100) {
                        // Same scaling on the Y axis, using the icon heights.
                        wizardCalibration.iconOffsetY = (int) (wizardCalibration.accelY / 200 * (wizardCalibration.secondaryIconHeight - wizardCalibration.primaryIconHeight) * 0.8);
                        View primaryIcon = wizardCalibration.primaryIcon;
                        Intrinsics.checkNotNull(primaryIcon);
                        // The offset is subtracted here, so a positive accelY moves the icon up.
                        // With headerHeight 300, primaryIconHeight 40 and offset 32: 150 - 20 - 32
                        // = 98.
                        primaryIcon.setY(wizardCalibration.headerHeight / 2 - wizardCalibration.primaryIconHeight / 2 - wizardCalibration.iconOffsetY);
                    }
                    return;
                }
                return;
            // Step 15 shows the "M.Pre" reading multiplied by ten, with " m".
            case 15:
                if (StringsKt.contains(item, "M.Pre", false)) {
                    if (StringsKt.contains(item, "-", false)) {
                        if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                            TextView textView = wizardCalibration.stepCountView;
                            Intrinsics.checkNotNull(textView);
                            // The 1000 limit is checked before scaling, so a parsed 150 passes and
                            // the view shows ten times that, 1500.
                            textView.setText("-" + (WizardCalibration.parseValueAfterEquals(item) * 10) + " m");
                            return;
                        }
                        return;
                    } else if (WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                        TextView textView = wizardCalibration.stepCountView;
                        Intrinsics.checkNotNull(textView);
                        textView.setText((WizardCalibration.parseValueAfterEquals(item) * 10) + " m");
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Steps 16 and 17 read "M.A2" and show ten times the value as a percentage in
            // secondaryValueView.
            case 16:
            case 17:
                if (StringsKt.contains(item, "M.A2", false) && WizardCalibration.parseValueAfterEquals(item) < 1000.0f) {
                    TextView textView = wizardCalibration.secondaryValueView;
                    Intrinsics.checkNotNull(textView);
                    textView.setText((WizardCalibration.parseValueAfterEquals(item) * 10) + " %");
                    return;
                }
                return;
            // Any other step number ignores the line.
            default:
        }
    }

    /**
     * Dispatches each incoming line on type and casts target to the matching owner. Types with no
     * case of their own fall to the HomeFragment branch at the bottom.
     */
    @Override
    public void log(String item) {
        Object owner = this.target;
        switch (this.type) {
            case 3:
                BluetoothManager bluetoothManager = CalibrationPage.deviceService;
                CalibrationPage calibrationPage = (CalibrationPage) owner;
                Intrinsics.checkNotNullParameter(calibrationPage, "this$0");
                Intrinsics.checkNotNullExpressionValue(item, "item");
                // The calibration page parses the line itself through handleLine.
                calibrationPage.handleLine(item);
                return;
            case 4:
                Home home = (Home) owner;
                // getClass on the cast owner throws NullPointerException if target is null, before
                // any branch runs.
                home.getClass();
                // For Home, the first key found in this if-else chain wins, so the order of the
                // checks decides which handler gets a line holding several keys.
                if (item.contains("showMsg")) {
                    Toast.makeText(home.homeContext, item, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (item.contains("sw")) {
                    try {
                        // All digits of the line are joined together. The last digit is the key
                        // state and the rest is the key number. "sw12=1" gives "121", so key 12
                        // with state 1. A line with only one digit makes the key-number parse
                        // throw, and the line is dropped.
                        String digits = item.replaceAll("[^0-9]", "");
                        int keyNumber = Integer.parseInt(digits.substring(0, digits.length() - 1));
                        int keyState = Integer.parseInt(digits.substring(digits.length() - 1, digits.length()));
                        // Key numbers above the list size are ignored. Key 0 gives index -1, whose
                        // get throws and is swallowed by the catch.
                        if (keyNumber - 1 >= home.keyImageViews.size()) {
                            return;
                        }
                        // State 0 tints the key with the off color and state 1 with the theme
                        // color, updating keyStates to match. Any other state digit is ignored.
                        if (keyState == 0) {
                            home.keyImageViews.get(keyNumber - 1).setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN);
                            home.keyStates.set(keyNumber - 1, false);
                            return;
                        } else if (keyState == 1) {
                            home.keyImageViews.get(keyNumber - 1).setColorFilter(Home.themeColor, PorterDuff.Mode.SRC_IN);
                            home.keyStates.set(keyNumber - 1, true);
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (item.contains("DIMER")) {
                    // Dimmer lines are only applied while firstDimerFlag is set. Otherwise they
                    // are dropped.
                    if (home.firstDimerFlag) {
                        int reportedDimmer = 0;
                        try {
                            // The dimmer number comes from the digits before "=". If that parse
                            // fails, reportedDimmer stays 0 and the grouped check below does not
                            // apply.
                            reportedDimmer = Integer.parseInt(item.substring(0, item.indexOf("=")).replaceAll("[^0-9]", ""));
                        } catch (Exception ignored) {
                        }
                        // With grouped lights, dimmers above 4 never move a slider. Only a
                        // "DIMER7" line, while all three colour values are 0, disables the last
                        // dimmer's slider and marks its last dimerEnabled entry false.
                        if (home.groupedLights && reportedDimmer > 4) {
                            if (item.contains("DIMER7") && home.redValue == 0 && home.greenValue == 0 && home.blueValue == 0) {
                                home.dimerSlider7.setEnabled(false);
                                home.dimerIcon7.setImageResource(R.drawable.ic_check_box_off);
                                home.dimerEnabled[home.dimerEnabled.length - 1] = false;
                                return;
                            }
                            return;
                        }
                        try {
                            // The line is split at a fixed width of nine characters. For a line
                            // like "DIMER0003=0450", "DIMER0003" gives dimmer 3 and "=0450" gives
                            // 450. Shorter prefixes would pull value digits into the number.
                            String indexPart = item.substring(0, 9);
                            home.dimerNumber = Integer.parseInt(indexPart.replaceAll("[^0-9]", ""));
                            String valuePart = item.substring(9);
                            int dimerValue = Integer.parseInt(valuePart.replaceAll("[^0-9]", ""));
                            home.dimerLevel = dimerValue;
                            // Levels above 255 are divided by ten, so 450 becomes 45 and 2550
                            // becomes 255.
                            if (dimerValue > 255) {
                                home.dimerLevel = dimerValue / 10;
                            }
                            try {
                                // dimerNumber is 1-based. An out-of-range index throws and is
                                // swallowed below. The checkbox is first turned on and enabled,
                                // then a level of 0 turns it back off.
                                home.dimerSeekBars.get(home.dimerNumber - 1).setProgress(home.dimerLevel);
                                home.dimerIcons[home.dimerNumber - 1].setImageResource(R.drawable.ic_check_box_on);
                                home.dimerEnabled[home.dimerNumber - 1] = true;
                                home.dimerSeekBars.get(home.dimerNumber - 1).setEnabled(true);
                                if (home.dimerLevel == 0) {
                                    home.dimerIcons[home.dimerNumber - 1].setImageResource(R.drawable.ic_check_box_off);
                                    home.dimerEnabled[home.dimerNumber - 1] = false;
                                    home.dimerSeekBars.get(home.dimerNumber - 1).setEnabled(false);
                                    return;
                                }
                                return;
                            } catch (Exception ignored) {
                                return;
                            }
                        } catch (Exception ignored) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (item.contains("M.BatPr")) {
                    try {
                        // All digits of the line form the percentage. "M.BatPr=87" gives 87, since
                        // the key has no digits. Readings above 100 are ignored.
                        String digits = item.replaceAll("[^0-9]", "");
                        home.batteryPercent = Integer.parseInt(digits);
                        if (home.batteryPercent < 101) {
                            home.batteryPercent = (int) home.highSmoother.filter(home.batteryPercent);
                            // Drawable levels run from 0 to 10000, so 87 percent sets level 8700.
                            home.batteryGaugeClip.setLevel(home.batteryPercent * 100);
                            // The percent sign is placed before the number, as in "%87".
                            home.batteryText.setText("%" + home.batteryPercent);
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (item.contains("M.V1")) {
                    try {
                        String substring = item.substring(item.indexOf("="));
                        // The digits after "=" are read as tenths of a volt, so "M.V1=124" gives
                        // 12.4. Readings of 50 V or more are ignored.
                        home.voltageValue = Integer.parseInt(substring.replaceAll("[^0-9]", "")) / 10.0f;
                        if (home.voltageValue < 50.0f) {
                            // lowSmoother's fields are used directly here rather than through
                            // filter. If lastValue is 12.4 and maxDelta is 0.2, a new 12.5 shows
                            // 12.4, while 12.8 replaces lastValue and shows 12.8.
                            float smooth = home.voltageValue;
                            SmoothingFilter lowSmoother = home.lowSmoother;
                            // Keep the previous reading while the change stays within the threshold.
                            if (Math.abs(smooth - lowSmoother.lastValue) <= lowSmoother.maxDelta) {
                                smooth = lowSmoother.lastValue;
                            } else {
                                lowSmoother.lastValue = smooth;
                            }
                            home.voltageValue = smooth;
                            home.voltageText.setText(home.voltageValue + " V");
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (item.contains("M.A0")) {
                    try {
                        String substring = item.substring(item.indexOf("="));
                        // Current in tenths of an amp. The digits give the magnitude, and a "-"
                        // anywhere in the line adds the sign to the text only.
                        home.currentValue = Integer.parseInt(substring.replaceAll("[^0-9]", "")) / 10.0f;
                        if (item.contains("-")) {
                            if (home.currentValue < 1000.0f) {
                                home.current0Text.setText("-" + home.currentValue + " A");
                                return;
                            }
                            return;
                        } else if (home.currentValue < 1000.0f) {
                            home.current0Text.setText(home.currentValue + " A");
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (item.contains("M.A1")) {
                    try {
                        String substring = item.substring(item.indexOf("="));
                        // Shares currentValue with the "M.A0" branch, so the field holds whichever
                        // of the two currents arrived last.
                        home.currentValue = Integer.parseInt(substring.replaceAll("[^0-9]", "")) / 10.0f;
                        if (item.contains("-")) {
                            if (home.currentValue < 1000.0f) {
                                home.current1Text.setText("-" + home.currentValue + " A");
                            }
                            // The value is the magnitude, so a reading below -5 A is one above 5.
                            if (home.currentValue > 5.0f) {
                                home.currentIcon.setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN);
                                return;
                            }
                            // A negative current of 5 A or less leaves currentIcon with whatever
                            // tint it already had.
                            return;
                        }
                        if (home.currentValue < 1000.0f) {
                            home.current1Text.setText(home.currentValue + " A");
                        }
                        // Any non-negative current resets currentIcon to the theme color, whatever
                        // its size.
                        home.currentIcon.setColorFilter(Home.themeColor, PorterDuff.Mode.SRC_IN);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (item.contains("M.A2")) {
                    // When motorFlag is set, "M.A2" is shown as a current in tenths with " A2".
                    // Otherwise, if instrument 8 is active, it is shown undivided as a whole
                    // percentage. "M.A2=65" shows 6.5 in the first case and 65 % in the second.
                    if (home.motorFlag) {
                        try {
                            String substring = item.substring(item.indexOf("="));
                            home.current2Value = Integer.parseInt(substring.replaceAll("[^0-9]", "")) / 10.0f;
                            if (home.current2Value < 1000.0f) {
                                home.current2Text.setText(home.current2Value + " A2");
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (home.instrumentStates[8]) {
                        try {
                            String substring = item.substring(item.indexOf("="));
                            home.current2Value = Integer.parseInt(substring.replaceAll("[^0-9]", ""));
                            if (home.current2Value < 1000.0f) {
                                // The label keeps the text of instrumentNames[8] up to "&".
                                // Without "&" the substring throws, and the label is left
                                // unchanged.
                                home.valueLabels[7].setText(home.instrumentNames[8].substring(0, home.instrumentNames[8].indexOf("&")) + "\n" + ((int) home.current2Value) + " %");
                                return;
                            }
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (item.contains("M.W1")) {
                    try {
                        String substring = item.substring(item.indexOf("="));
                        home.powerValue = Integer.parseInt(substring.replaceAll("[^0-9]", "")) / 10.0f;
                        if (home.powerValue < 1000.0f) {
                            home.powerText.setText(home.powerValue + " W");
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (item.contains("M.G1")) {
                    // Each gauge key goes to home.parseReading with its own slot index 0 to 6. The
                    // results for "M.T2" and "M.Pre" are not stored, and "M.Fuel" lines are
                    // ignored.
                    home.tank1Reading = home.parseReading(item, 0);
                    return;
                } else if (item.contains("M.G2")) {
                    home.tank2Reading = home.parseReading(item, 1);
                    return;
                } else if (item.contains("M.G3")) {
                    home.tank3Reading = home.parseReading(item, 2);
                    return;
                } else if (item.contains("M.Hum")) {
                    home.humidityReading = home.parseReading(item, 3);
                    return;
                } else if (item.contains("M.T1")) {
                    home.temperatureReading = home.parseReading(item, 4);
                    return;
                } else if (item.contains("M.T2")) {
                    home.parseReading(item, 5);
                    return;
                } else if (item.contains("M.Pre")) {
                    home.parseReading(item, 6);
                    return;
                } else if (item.contains("M.Fuel")) {
                    return;
                } else {
                    // Motor state comes from the digits after "=". The direction is matched
                    // case-sensitively, as "UP" and "Down".
                    if (item.contains("M1")) {
                        try {
                            String substring = item.substring(item.indexOf("="));
                            int motorState = Integer.parseInt(substring.replaceAll("[^0-9]", ""));
                            if (item.contains("UP") && motorState == 1) {
                                home.motorUpIcon.setImageResource(R.drawable.home_motor_up_active);
                                // motorUpIdle false marks the up direction as shown active.
                                // Starting one direction restores the other direction's idle icon,
                                // so both never show active together.
                                home.motorUpIdle = false;
                                if (!home.motorDownIdle) {
                                    home.motorDownIcon.setImageResource(R.drawable.home_motor_down_idle);
                                    home.motorDownIdle = true;
                                }
                            } else if (item.contains("Down") && motorState == 1) {
                                home.motorDownIcon.setImageResource(R.drawable.home_motor_down_active);
                                home.motorDownIdle = false;
                                if (!home.motorUpIdle) {
                                    home.motorUpIcon.setImageResource(R.drawable.home_motor_up_idle);
                                    home.motorUpIdle = true;
                                }
                            } else if (motorState == 0) {
                                home.motorUpIcon.setImageResource(R.drawable.home_motor_up_idle);
                                home.motorDownIcon.setImageResource(R.drawable.home_motor_down_idle);
                                home.motorUpIdle = true;
                                home.motorDownIdle = true;
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (item.contains("Who are you")) {
                        try {
                            // This answers the device's identification query with "Labotab". A
                            // failed send is ignored.
                            home.deviceLink.sendCommand("Labotab");
                        } catch (Exception ignored) {
                        }
                    } else if (item.contains("Acc")) {
                        if (item.contains("Accx.val")) {
                            try {
                                String substring = item.substring(item.indexOf("="));
                                home.compassOffsets[0] = Integer.parseInt(substring.replaceAll("[^0-9]", ""));
                                if (item.contains("-")) {
                                    int[] offsets = home.compassOffsets;
                                    offsets[0] = -offsets[0];
                                }
                                // With weights 0 and 1, compassPitch becomes the latest signed X
                                // reading. compassRoll below does the same for Y.
                                home.compassPitch = (home.compassPitch * 0.0f) + ((1.0f - 0.0f) * home.compassOffsets[0]);
                            } catch (Exception ignored) {
                            }
                        } else if (item.contains("Accy.val")) {
                            try {
                                String substring = item.substring(item.indexOf("="));
                                home.compassOffsets[1] = Integer.parseInt(substring.replaceAll("[^0-9]", ""));
                                if (item.contains("-")) {
                                    int[] offsets = home.compassOffsets;
                                    offsets[1] = -offsets[1];
                                }
                                home.compassRoll = (home.compassRoll * 0.0f) + ((1.0f - 0.0f) * home.compassOffsets[1]);
                            } catch (Exception ignored) {
                            }
                        }
                        // The layout is refreshed for every "Acc" line, including ones that match
                        // neither axis.
                        home.updateCompassLayout();
                        return;
                    } else if (item.contains("CableRes")) {
                        try {
                            String substring = item.substring(item.indexOf("="));
                            // A failed parse leaves cableRes at its previous value.
                            home.cableRes = Integer.parseInt(substring.replaceAll("[^0-9]", ""));
                        } catch (Exception ignored) {
                        }
                        // The null check comes first so that equals is not called on null. Dimmer
                        // and key states are sent only when option 12 is "enable" and cableRes is
                        // nonzero. In every other case the device is told "InitNextion".
                        if (home.userOptions[12] == null || home.cableRes == 0 || !home.userOptions[12].equals("enable")) {
                            home.deviceLink.sendCommand("InitNextion");
                            return;
                        } else {
                            home.sendDimerAndKeyStates();
                            return;
                        }
                    } else if (item.contains("Version")) {
                        // For "Version:2.1", split gives "" and "2.1". The label shows versionText
                        // + "FW2.1", and "2.1" is saved under deviceVersion.
                        String[] parts = item.split("Version:");
                        home.versionLabel.setText(home.versionText + "FW" + parts[1]);
                        home.prefStore.put("deviceVersion", parts[1]);
                        return;
                    } else if (item.contains("systemMsg:")) {
                        if (item.contains("Bluetooth Connected")) {
                            // This static flag is the one the update screen reads before starting
                            // its check, so status lines here decide whether an update can begin.
                            BluetoothManager.connected = true;
                            home.powerButton.setImageResource(R.drawable.home_bt_connected);
                            return;
                        } else if (item.contains("Bluetooth Disconnected") || item.contains("Bluetooth Hardware On")) {
                            BluetoothManager.connected = false;
                            home.powerButton.setImageResource(R.drawable.home_bt_disconnected);
                            return;
                        } else if (item.contains("Bluetooth Hardware Off")) {
                            BluetoothManager.connected = false;
                            // With the adapter off, the icon choice is left to setPowerIcon
                            // instead of being set here.
                            home.setPowerIcon();
                            return;
                        } else {
                            return;
                        }
                    } else if (item.contains("MitebexAlarm")) {
                        home.deviceLink.showErrorDialog(home.homeContext, item);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 5:
                // For the intro screen, lines are only null-checked and otherwise ignored.
                Intrinsics.checkNotNullParameter((Intro) owner, "this$0");
                return;
            case 7:
                handleUpdateMessage(item);
                return;
            case 8:
                handleCalibrationMessage(item);
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) owner;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNull(item);
                // For a HomeFragment, only "M.G1" has a visible effect. It needs instrument name 1
                // to contain "&", and it then shows the reading in tenths in valueText.
                if (StringsKt.contains(item, "M.G1", false)) {
                    try {
                        Object firstName = homeFragment.instrumentNames.get(1);
                        Intrinsics.checkNotNullExpressionValue(firstName, "instrumentName[numberArray + 1]");
                        if (StringsKt.contains((CharSequence) firstName, "&", false)) {
                            Object nameObject = homeFragment.instrumentNames.get(1);
                            Intrinsics.checkNotNullExpressionValue(nameObject, "instrumentName[numberArray + 1]");
                            String name = (String) nameObject;
                            Object nameForIndex = homeFragment.instrumentNames.get(1);
                            Intrinsics.checkNotNullExpressionValue(nameForIndex, "instrumentName[numberArray + 1]");
                            Intrinsics.checkNotNullExpressionValue(name.substring(StringsKt.indexOf((CharSequence) nameForIndex, "&", 0, false) + 1), "this as java.lang.String).substring(startIndex)");
                            String substring = item.substring(StringsKt.indexOf(item, "=", 0, false));
                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                            Pattern nonDigits = Pattern.compile("[^0-9]");
                            Intrinsics.checkNotNullExpressionValue(nonDigits, "compile(pattern)");
                            // "M.G1=456" keeps "456" after "=" and shows 45.6.
                            float reading = Integer.parseInt(nonDigits.matcher(substring).replaceAll("")) / 10.0f;
                            FragmentHomeBinding fragmentHomeBinding = homeFragment.binding;
                            if (fragmentHomeBinding != null) {
                                fragmentHomeBinding.valueText.setText(String.valueOf(reading));
                                return;
                            } else {
                                // With no binding this throws
                                // UninitializedPropertyAccessException, which the catch below
                                // swallows, so the line is dropped.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } else if (StringsKt.contains(item, "M.G2", false) || StringsKt.contains(item, "M.G3", false)) {
                    return;
                } else {
                    if (StringsKt.contains(item, "M.Fuel", false)) {
                        return;
                    }
                    if (StringsKt.contains(item, "M.T1", false)) {
                        return;
                    }
                    if (StringsKt.contains(item, "M.T2", false)) {
                        return;
                    }
                    if (!StringsKt.contains(item, "M.Hum", false)) {
                        StringsKt.contains(item, "M.Pre", false);
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Casts target to NavController for any instance, whatever its type. The result of
     * onNavDestinationSelected is returned, and true lets the bottom bar show the tapped item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Type 1 serves the bottom navigation bar of MainActivityHome; target is its NavController.
        return NavigationUI.onNavDestinationSelected(item, (NavController) this.target);
    }

    /**
     * Type 6 saves an image picked for a settings key. Every other type treats the result as an
     * image pick for the test activity.
     */
    @Override
    public void onActivityResult(Object result) {
        Object owner = this.target;
        switch (this.type) {
            case 6:
                Setting setting = (Setting) owner;
                Uri[] uriArr = setting.imageUris;
                ActivityResult activityResult = (ActivityResult) result;
                // A canceled pick changes nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // deviceKeys must hold at least 37 entries, because this lookup runs outside
                    // the try. The match at index i writes slot i - 1, so a match at 5 fills slot
                    // 4. A match at 0 throws inside the try and is only printed. The loop does not
                    // stop at the first match.
                    for (int i = 0; i <= 36; i++) {
                        if (Setting.deviceKeys[i].equals(setting.selectedKey)) {
                            Intent intent = activityResult.getData();
                            try {
                                // A missing result intent makes getData throw here, inside the
                                // try, so the pick is dropped with a printed trace.
                                uriArr[i - 1] = intent.getData();
                                setting.previewIcon.setImageURI(uriArr[i - 1]);
                                setting.iconViews.get(i - 1).setImageURI(uriArr[i - 1]);
                                setting.getContentResolver().takePersistableUriPermission(uriArr[i - 1], 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                TestMainActivity testMainActivity = (TestMainActivity) owner;
                testMainActivity.getClass();
                if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
                    Intent intent = ((ActivityResult) result).getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            // Only the two lowest flag bits of the returned intent are kept and
                            // passed as the mode for persisting the grant.
                            int flags = intent.getFlags() & 3;
                            try {
                                // Persisting the grant is what lets the URI saved below open after
                                // a restart. If it throws SecurityException, the image is still
                                // shown and saved.
                                testMainActivity.getContentResolver().takePersistableUriPermission(data, flags);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                            testMainActivity.imageView.setImageURI(data);
                            // apply writes the preference asynchronously, so the URI string is
                            // saved without blocking the callback.
                            testMainActivity.prefs.edit().putString("imageUri", data.toString()).apply();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
