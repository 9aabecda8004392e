/*
 * Resets the gyro step of the calibration wizard when its button is tapped. It writes into the
 * wizard's fields and into the one-element gyroRotation array. That array is shared by reference
 * with the code that built this listener, so the zero written there is visible to that code. It
 * also takes the device image out of option row 5, clears its rotation, and starts a MultiTask on
 * a new thread with the caravan image array.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.WizardCalibration;

import app.core.MultiTask;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {

    public final WizardCalibration wizard;
    public final float[] gyroRotation;
    public final ImageView mitebexImage;
    public final int[] caravanImage;

    public ResetClickListener(WizardCalibration wizard, float[] gyroRotation, ImageView mitebexImage, int[] caravanImage) {
        this.wizard = wizard;
        this.gyroRotation = gyroRotation;
        this.mitebexImage = mitebexImage;
        this.caravanImage = caravanImage;
    }

    @Override
    public final void onClick(View view) {
        WizardCalibration wizard = this.wizard;
        float[] gyroRotation = this.gyroRotation;
        ImageView mitebexImage = this.mitebexImage;
        int[] caravanImage = this.caravanImage;
        Intrinsics.checkNotNullParameter(wizard, "this$0");
        Intrinsics.checkNotNullParameter(gyroRotation, "$gyroRotation");
        Intrinsics.checkNotNullParameter(mitebexImage, "$imgMitebexDevice");
        Intrinsics.checkNotNullParameter(caravanImage, "$imgCaravanAddress");
        TextView textView = wizard.stepDescriptionView;
        // Each wizard view is checked just before it is used. A null one stops the reset partway,
        // after the earlier fields have already changed.
        Intrinsics.checkNotNull(textView);
        textView.setText(wizard.getString(R.string.gyroResetAnimationStatus));
        // Together with quarterTurns 0 and modelIndex 4 at the end, this sets the wizard's gyro
        // counters back to their reset values in a single click.
        wizard.subStep = 0;
        gyroRotation[0] = 0.0f;
        ViewGroup optionRow = wizard.optionRow5;
        Intrinsics.checkNotNull(optionRow);
        optionRow.setBackground(ContextCompat.getDrawable(wizard, R.drawable.square_btn_p2));
        View view2 = wizard.gyroStartButton;
        Intrinsics.checkNotNull(view2);
        view2.setVisibility(View.INVISIBLE);
        View view3 = wizard.helpButton;
        Intrinsics.checkNotNull(view3);
        view3.setVisibility(View.INVISIBLE);
        TextView textView2 = wizard.compassStartButton;
        Intrinsics.checkNotNull(textView2);
        textView2.setText(wizard.getResources().getString(R.string.start));
        ViewGroup optionRow2 = wizard.optionRow5;
        Intrinsics.checkNotNull(optionRow2);
        // The image is removed from the row before its rotation is cleared. The thread started
        // next runs alongside the UI thread.
        optionRow2.removeView(mitebexImage);
        new Thread(new MultiTask(wizard, 6, caravanImage)).start();
        mitebexImage.setRotation(0.0f);
        wizard.quarterTurns = 0;
        wizard.modelIndex = 4;
    }
}
