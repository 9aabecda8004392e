package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.UserOption;

import app.util.CommandBuilder;

import androidx.appcompat.app.AlertDialog;

/**
 * Opens the low-power dialog after checking the voltage in dimerInputThree.
 */
public final class LowPowerClickListener implements View.OnClickListener {
    public final UserOption userOption;

    public LowPowerClickListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UserOption userOption = this.userOption;
        String voltage = userOption.dimerInputThree.getText().toString();
        // Text that is no number, such as "." or "-" alone, gets the empty field's treatment below.
        if (CommandBuilder.notNumber(userOption.dimerInputThree)) {
            voltage = "";
        }
        if (!voltage.equals("")) {
            // Accepts 8 to 34 inclusive. A value outside that range is cleared and a hint shows
            // the range.
            if (!(Float.parseFloat(voltage) >= 8.0f && Float.parseFloat(voltage) <= 34.0f)) {
                userOption.dimerInputThree.setText("");
                userOption.dimerInputThree.setHint("8<Voltage<34");
                return;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(userOption);
            alertDialogBuilder.setTitle("Low PowerMode");
            alertDialogBuilder.setCancelable(false);
            ChoiceCheckListener choiceCheckListener = new ChoiceCheckListener(userOption, 1);
            String[] items = userOption.flagNames;
            // The dialog's initial ticks come from lowFlags, and ChoiceCheckListener type 1
            // records tick changes in lowFlagItems.
            boolean[] checked = userOption.lowFlags;
            alertDialogBuilder.setMultiChoiceItems(items, checked, choiceCheckListener);
            // OK sends the LPM command, clear all resets the flags, and cancel only dismisses.
            // Back and outside taps cannot close the dialog.
            PowerModeDialogListener okListener = new PowerModeDialogListener(userOption, 3);
            alertDialogBuilder.setPositiveButton("ok", okListener);
            DialogButtonListener dialogButtonListener = new DialogButtonListener(7);
            alertDialogBuilder.setNegativeButton("cancel", dialogButtonListener);
            PowerModeDialogListener clearAllListener = new PowerModeDialogListener(userOption, 2);
            alertDialogBuilder.setNeutralButton("clear all", clearAllListener);
            alertDialogBuilder.show();
            return;
        }
        // An empty field gets the same clear-and-hint treatment as an out-of-range one.
        userOption.dimerInputThree.setText("");
        userOption.dimerInputThree.setHint("8<Voltage<34");
    }
}
