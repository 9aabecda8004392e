/*
 * Validates the critical-low voltage typed in dimerInputTwo. When it lies from 8 to 34, it opens a
 * dialog of flagNames for choosing what the critical low power mode covers. Empty, non-numeric or
 * out-of-range text instead clears the field and shows the range as a hint. In the dialog, ok
 * sends the choice through PowerModeDialogListener type 1, clear all unticks everything through
 * type 0, and cancel dismisses through DialogButtonListener type 6.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.UserOption;

import app.util.CommandBuilder;

import androidx.appcompat.app.AlertDialog;

public final class CriticalPowerClickListener implements View.OnClickListener {
    public final UserOption userOption;

    public CriticalPowerClickListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UserOption userOption = this.userOption;
        String voltage = userOption.dimerInputTwo.getText().toString();
        // Text that is no number, such as "." or "-" alone, gets the empty field's treatment below.
        if (CommandBuilder.notNumber(userOption.dimerInputTwo)) {
            voltage = "";
        }
        if (!voltage.equals("")) {
            // Both ends are valid, so 8 and 34 open the dialog while 7.9 or 34.5 reset the field.
            if (!(Float.parseFloat(voltage) >= 8.0f && Float.parseFloat(voltage) <= 34.0f)) {
                userOption.dimerInputTwo.setText("");
                userOption.dimerInputTwo.setHint("8<Voltage<34");
                return;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(userOption);
            alertDialogBuilder.setTitle("Critical Low PowerMode");
            // The dialog is not cancelable, so back or an outside tap won't close it; only its
            // three buttons can.
            alertDialogBuilder.setCancelable(false);
            ChoiceCheckListener choiceCheckListener = new ChoiceCheckListener(userOption, 0);
            String[] items = userOption.flagNames;
            // The dialog's initial ticks come from criticalFlags, and ChoiceCheckListener type 0
            // records tick changes in criticalFlagItems.
            boolean[] checked = userOption.criticalFlags;
            // The dialog writes each tick back into the checked array, which is how the ok
            // handler's showFlags sees the user's choice.
            alertDialogBuilder.setMultiChoiceItems(items, checked, choiceCheckListener);
            PowerModeDialogListener okListener = new PowerModeDialogListener(userOption, 1);
            alertDialogBuilder.setPositiveButton("ok", okListener);
            DialogButtonListener dialogButtonListener = new DialogButtonListener(6);
            alertDialogBuilder.setNegativeButton("cancel", dialogButtonListener);
            PowerModeDialogListener clearAllListener = new PowerModeDialogListener(userOption, 0);
            alertDialogBuilder.setNeutralButton("clear all", clearAllListener);
            alertDialogBuilder.show();
            return;
        }
        userOption.dimerInputTwo.setText("");
        userOption.dimerInputTwo.setHint("8<Voltage<34");
    }
}
