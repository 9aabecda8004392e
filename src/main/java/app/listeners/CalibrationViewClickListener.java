/*
 * Routes clicks for two steps of the calibration wizard and for a settings password dialog,
 * choosing the branch by mode. Modes 0 and 1 share one rotation array and one device image. Mode 1
 * turns the image a quarter turn per press while the wizard counts quarterTurns. Mode 0 first
 * shows that image, then sends the orientation picked from the wizard's code table. Any other mode
 * reads an EditText from target, opens the calibration selection screen when its text matches a
 * fixed code, and closes the dialog either way.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.WizardCalibration;
import com.jalsavik.mitebex.WizardCalibrationSelect;

import app.bluetooth.BluetoothManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CalibrationViewClickListener implements View.OnClickListener {

    /**
     * Holds the wizard in modes 0 and 1 and the password field in other modes. onClick casts
     * target, first and second by mode, so an object that doesn't fit the mode throws
     * ClassCastException.
     */
    public final KeyEvent.Callback target;
    public final Object second;
    public final Object first;
    public final int mode;

    public CalibrationViewClickListener(KeyEvent.Callback target, Object first, Object second, int mode) {
        this.mode = mode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes mode 1 and puts each argument where the mode 1 branch reads it: the rotation array in
     * first, the wizard as target and the image in second.
     */
    public CalibrationViewClickListener(float[] gyroRotation, WizardCalibration wizard, ImageView deviceImage) {
        this.mode = 1;
        this.first = gyroRotation;
        this.target = wizard;
        this.second = deviceImage;
    }


    @Override
    public final void onClick(View view) {
        KeyEvent.Callback t = this.target;
        switch (this.mode) {
        case 0: {
            WizardCalibration cal = (WizardCalibration) t;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            float[] gyroRotation = (float[]) first;
            Intrinsics.checkNotNullParameter(gyroRotation, "$gyroRotation");
            ImageView deviceImage = (ImageView) second;
            Intrinsics.checkNotNullParameter(deviceImage, "$imgMitebexDevice");
            // The first press (subStep 0) starts the step, and a press while isCalibrating is
            // ignored. Setting subStep to 1 sends every later press to the orientation command, so
            // the image is added to optionRow5 only once.
            if (cal.subStep == 0) {
                if (cal.isCalibrating) return;
                cal.stepDescriptionView.setText(cal.getString(R.string.gyroStartSentence));
                cal.subStep = 1;
                gyroRotation[0] = 0.0f;
                // Clears the background set by the model choice so the device image added below
                // takes its place.
                cal.optionRow5.setBackground(null);
                cal.gyroStartButton.setVisibility(View.VISIBLE);
                cal.helpButton.setVisibility(View.VISIBLE);
                cal.compassStartButton.setText(cal.getResources().getString(R.string.moveOnNext));
                cal.optionRow5.addView(deviceImage);
            } else {
                BluetoothManager connection = cal.deviceConnection;
                Intrinsics.checkNotNull(connection);
                // codeTable rows are quarter-turn counts (quarterTurns 0 to 3), and columns are the
                // image index chosen earlier (modelIndex).
                String command = "GyroOrientation=" + cal.codeTable[cal.quarterTurns][cal.modelIndex];
                connection.sendCommand(command);
            }

            return;
        }
        case 1: {
            float[] gyroRotation = (float[]) first;
            Intrinsics.checkNotNullParameter(gyroRotation, "$gyroRotation");
            WizardCalibration cal = (WizardCalibration) t;
            Intrinsics.checkNotNullParameter(cal, "this$0");
            ImageView deviceImage = (ImageView) second;
            Intrinsics.checkNotNullParameter(deviceImage, "$imgMitebexDevice");
            // Each press adds 90 degrees. Angle and quarterTurns wrap together: the fourth press
            // shows 360, which looks the same as 0, then both reset to 0.
            gyroRotation[0] = gyroRotation[0] + 90.0f;
            cal.quarterTurns++;
            deviceImage.setRotation(gyroRotation[0]);
            if (gyroRotation[0] >= 360.0f) {
                gyroRotation[0] = 0.0f;
            }
            if (cal.quarterTurns > 3)
                cal.quarterTurns = 0;
            return;
        }
        default: {
            // In other modes first is the settings screen, second wraps the open dialog and target
            // is the EditText whose text is checked.
            MainSettingK mSetting = (MainSettingK) first;
            Intrinsics.checkNotNullParameter(mSetting, "this$0");
            Ref.ObjectRef dialogRef = (Ref.ObjectRef) second;
            Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
            Intent intent;
            // A match opens the calibration selection screen and finishes the settings screen.
            // Otherwise clickAllowed goes back to true and a toast asks for the password again.
            if (((EditText) t).getText().toString().equals("3825")) {
                intent = new Intent(mSetting, WizardCalibrationSelect.class);
                mSetting.startActivity(intent);
                mSetting.finish();
            } else {
                mSetting.clickAllowed = true;
                Toast toast = Toast.makeText(mSetting, "Please set correct password", Toast.LENGTH_LONG);
                toast.show();
            }
            ((Dialog) dialogRef.element).dismiss();
        }
        }
    }
}
