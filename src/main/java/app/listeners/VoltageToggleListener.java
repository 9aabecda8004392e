/*
 * Mirrors a compound button's checked state into the wizard's voltageSwitch label, showing 24V
 * when checked and 12V when not.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalsavik.mitebex.WizardCalibration;

import kotlin.jvm.internal.Intrinsics;

public final class VoltageToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final WizardCalibration wizard;

    public VoltageToggleListener(WizardCalibration wizard) {
        this.wizard = wizard;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WizardCalibration wizard = this.wizard;
        Intrinsics.checkNotNullParameter(wizard, "this$0");
        // Only the label text changes here. Nothing is sent to the device, and any other state is
        // left to other code.
        if (isChecked) {
            TextView textView = wizard.voltageSwitch;
            Intrinsics.checkNotNull(textView);
            textView.setText("24V");
        } else {
            TextView textView2 = wizard.voltageSwitch;
            Intrinsics.checkNotNull(textView2);
            textView2.setText("12V");
        }
    }
}
