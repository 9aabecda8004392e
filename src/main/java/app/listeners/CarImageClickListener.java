/*
 * Handles a press on one image in the model choice grid of the calibration wizard. While the
 * wizard is at subStep 0 it shows the chosen drawable as optionRow5's background and stores the
 * index as modelIndex, which picks the column of the orientation code table.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.WizardCalibration;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click on one image in a choice grid. The index both picks the drawable id from the list and
 * becomes modelIndex.
 */
public final class CarImageClickListener implements View.OnClickListener {

    public final WizardCalibration activity;
    public final ArrayList images;
    public final int index;

    public CarImageClickListener(int index, WizardCalibration wizard, ArrayList images) {
        this.activity = wizard;
        this.images = images;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        WizardCalibration cal = this.activity;
        Intrinsics.checkNotNullParameter(cal, "this$0");
        ArrayList images = this.images;
        Intrinsics.checkNotNullParameter(images, "$carImgAddress");
        // Presses after the wizard leaves subStep 0 are ignored, so the model stays fixed once the
        // step has started.
        if (cal.subStep == 0) {
            // The list holds drawable resource ids, read through Number; index must lie inside the
            // list.
            cal.optionRow5.setBackground(ContextCompat.getDrawable(cal,((Number) images.get(this.index)).intValue()));
            cal.modelIndex = this.index;
        }
    }
}
