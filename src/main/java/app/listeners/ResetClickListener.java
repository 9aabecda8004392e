package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.WizardCalibration;

import app.core.MultiTask;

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
        int stepCount = WizardCalibration.INITIAL_STEP;
        WizardCalibration wizard = this.wizard;
        float[] gyroRotation = this.gyroRotation;
        ImageView mitebexImage = this.mitebexImage;
        int[] caravanImage = this.caravanImage;
        K1.f.e(wizard, "this$0");
        K1.f.e(gyroRotation, "$gyroRotation");
        K1.f.e(mitebexImage, "$imgMitebexDevice");
        K1.f.e(caravanImage, "$imgCaravanAddress");
        TextView textView = wizard.stepDescriptionView;
        K1.f.b(textView);
        textView.setText(wizard.getString(R.string.gyroResetAnimationStatus));
        wizard.subStep = 0;
        gyroRotation[0] = 0.0f;
        ViewGroup optionRow = wizard.optionRow5;
        K1.f.b(optionRow);
        optionRow.setBackground(z.b.b(wizard, R.drawable.square_btn_p2));
        View view2 = wizard.gyroStartButton;
        K1.f.b(view2);
        view2.setVisibility(4);
        View view3 = wizard.helpButton;
        K1.f.b(view3);
        view3.setVisibility(4);
        TextView textView2 = wizard.compassStartButton;
        K1.f.b(textView2);
        textView2.setText(wizard.getResources().getString(R.string.start));
        ViewGroup optionRow2 = wizard.optionRow5;
        K1.f.b(optionRow2);
        optionRow2.removeView(mitebexImage);
        new Thread(new MultiTask(wizard, 6, caravanImage)).start();
        mitebexImage.setRotation(0.0f);
        wizard.pendingStep = 0;
        wizard.gridSize = 4;
    }
}
