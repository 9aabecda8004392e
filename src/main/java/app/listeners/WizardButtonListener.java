/*
 * Handles the calibration wizard's buttons through one click listener whose action number picks
 * the branch. Actions 0, 4, 5 and the default each send a fixed command over the wizard's
 * deviceConnection. Actions 1 and 2 move stepNumber forward and back, update the start and next
 * buttons to match, and redraw with showStep. Action 3 opens a context menu for the tapped view.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.WizardCalibration;

import app.bluetooth.BluetoothManager;
import kotlin.jvm.internal.Intrinsics;

public final class WizardButtonListener implements View.OnClickListener {

    public final int action;

    public final WizardCalibration wizard;

    public WizardButtonListener(WizardCalibration wizardCalibration, int action) {
        this.action = action;
        this.wizard = wizardCalibration;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WizardCalibration wizard = this.wizard;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                // A null connection makes this branch do nothing, as in case 5. Case 4 and the
                // default instead require a connection and fail the check without one.
                BluetoothManager botConn = wizard.deviceConnection;
                if (botConn != null) {
                    botConn.sendCommand("DEF=A2");
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                // If stepNumber is already at lastStepIndex, the wizard finishes and opens
                // MainSettingK. The rest of the branch still runs, so showStep is called on the
                // finishing activity.
                if (wizard.stepNumber == wizard.lastStepIndex) {
                    wizard.finish();
                    wizard.startActivity(new Intent(wizard, MainSettingK.class));
                }
                int step = wizard.stepNumber;
                // Capping at lastStepIndex here, with the floor of 0 in case 2, keeps stepNumber
                // within 0..lastStepIndex.
                if (step < wizard.lastStepIndex) {
                    wizard.stepNumber = step + 1;
                }
                // With lastStepIndex 5 and stepNumber 4, the step becomes 5 and the start button
                // shows the close text. The next tap on this button then finishes the wizard.
                if (wizard.stepNumber >= wizard.lastStepIndex) {
                    TextView textView = wizard.startButton;
                    Intrinsics.checkNotNull(textView);
                    textView.setText(wizard.getResources().getString(R.string.lang_text_close_bt));
                }
                // Any step past 0 enables nextButton and turns it white. Case 2 disables it and
                // turns it grey again once the step reaches 0.
                if (wizard.stepNumber > 0) {
                    View view2 = wizard.nextButton;
                    Intrinsics.checkNotNull(view2);
                    view2.setEnabled(true);
                    TextView textView2 = wizard.nextButton;
                    Intrinsics.checkNotNull(textView2);
                    textView2.setTextColor(Color.WHITE);
                }
                wizard.showStep();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                int current = wizard.stepNumber;
                if (current > 0) {
                    wizard.stepNumber = current - 1;
                }
                // Any step before the last restores the start text that case 1 replaced with the
                // close text.
                if (wizard.stepNumber < wizard.lastStepIndex) {
                    TextView textView3 = wizard.startButton;
                    Intrinsics.checkNotNull(textView3);
                    textView3.setText(wizard.getResources().getString(R.string.start));
                }
                if (wizard.stepNumber <= 0) {
                    View view3 = wizard.nextButton;
                    Intrinsics.checkNotNull(view3);
                    view3.setEnabled(false);
                    TextView textView4 = wizard.nextButton;
                    Intrinsics.checkNotNull(textView4);
                    // Grey marks the button as disabled.
                    textView4.setTextColor(Color.GRAY);
                }
                wizard.showStep();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                // Registering the view right before opening the menu lets a plain tap show its
                // context menu.
                wizard.registerForContextMenu(view);
                wizard.openContextMenu(view);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                BluetoothManager deviceConnection = wizard.deviceConnection;
                Intrinsics.checkNotNull(deviceConnection);
                deviceConnection.sendCommand("CleanWaterMin");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                BluetoothManager botConn2 = wizard.deviceConnection;
                if (botConn2 != null) {
                    botConn2.sendCommand("DEF=CW_MIN");
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(wizard, "this$0");
                BluetoothManager deviceConnection2 = wizard.deviceConnection;
                Intrinsics.checkNotNull(deviceConnection2);
                deviceConnection2.sendCommand("CleanWaterMax");
                return;
        }
    }
}
