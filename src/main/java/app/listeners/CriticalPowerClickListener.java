package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.UserOption;

import dialog.AlertDialogBuilder;
import ui.AlertParams;

/**
 * Opens the critical-low-power dialog after checking the voltage in dimerInputTwo.
 */
public final class CriticalPowerClickListener implements View.OnClickListener {
    public final UserOption userOption;

    public CriticalPowerClickListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UserOption userOption = this.userOption;
        String voltage = userOption.dimerInputTwo.getText().toString();
        if (!voltage.equals("")) {
            // Accepts 8 to 34 inclusive. A value outside that range is cleared and a hint shows
            // the range.
            if (!(Float.parseFloat(voltage) >= 8.0f && Float.parseFloat(voltage) <= 34.0f)) {
                userOption.dimerInputTwo.setText("");
                userOption.dimerInputTwo.setHint("8<Voltage<34");
                return;
            }
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(userOption);
            AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
            alertParams.title = "Critical Low PowerMode";
            alertParams.cancelable = false;
            ChoiceCheckListener choiceCheckListener = new ChoiceCheckListener(userOption, 0);
            String[] items = userOption.dimerKeys;
            // The dialog's initial ticks come from flagsSecondary, and ChoiceCheckListener type 0
            // records tick changes in extraList2.
            boolean[] checked = userOption.flagsSecondary;
            alertParams.items = items;
            alertParams.itemsListener = choiceCheckListener;
            alertParams.checkedItems = checked;
            alertParams.multiChoice = true;
            // OK sends the CPM command, clear all resets the flags, and cancel only dismisses.
            // Back and outside taps cannot close the dialog.
            PowerModeDialogListener powerModeDialogListener = new PowerModeDialogListener(userOption, 1);
            alertParams.positiveText = "ok";
            alertParams.positiveListener = powerModeDialogListener;
            DialogButtonListener dialogButtonListener = new DialogButtonListener(6);
            alertParams.negativeText = "cancel";
            alertParams.negativeListener = dialogButtonListener;
            PowerModeDialogListener powerModeDialogListener2 = new PowerModeDialogListener(userOption, 0);
            alertParams.neutralText = "clear all";
            alertParams.neutralListener = powerModeDialogListener2;
            alertDialogBuilder.show();
            return;
        }
        // An empty field gets the same clear-and-hint treatment as an out-of-range one.
        userOption.dimerInputTwo.setText("");
        userOption.dimerInputTwo.setHint("8<Voltage<34");
    }
}
