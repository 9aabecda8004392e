/*
 * Turns a power-mode dialog button into either a local reset of the tick state or a command to the
 * device. Clear all (types 0 and 2) unticks every flag in place. Ok (type 1 and the default)
 * builds a command with UserOption.showFlags from the flags, a prefix and the voltage field, sends
 * it over bluetoothService, then asks the device to report that mode back.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.UserOption;

/**
 * Handles the buttons of both power-mode dialogs. Types 0 and 1 serve the critical one (CPM,
 * criticalFlags, criticalFlagItems), and 2 or any other serve the low one (LPM, lowFlags,
 * lowFlagItems).
 */
public final class PowerModeDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final UserOption userOption;

    public PowerModeDialogListener(UserOption userOption, int type) {
        this.type = type;
        this.userOption = userOption;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                // Every flag is set to false, and the item list is cleared on each pass; it
                // therefore ends empty, except that an array with no entries leaves the list
                // unchanged.
                int criticalIndex = 0;
                while (true) {
                    UserOption userOption = this.userOption;
                    boolean[] flags = userOption.criticalFlags;
                    if (criticalIndex < flags.length) {
                        flags[criticalIndex] = false;
                        userOption.criticalFlagItems.clear();
                        criticalIndex++;
                    } else {
                        return;
                    }
                }
            case 1:
                UserOption userOption2 = this.userOption;
                // The flags are the array the dialog ticked, and dimerInputTwo supplies the
                // critical voltage, which the click listener has already checked to lie from 8 to
                // 34.
                StringBuilder command = userOption2.showFlags(userOption2.criticalFlags, "CPM=", userOption2.dimerInputTwo);
                userOption2.bluetoothService.sendCommand(command.toString());
                // The request comes after the setting, so the device is asked for CPM only once
                // the new value has been sent.
                userOption2.bluetoothService.sendCommand("GiveMeCPM");
                return;
            case 2:
                int lowIndex = 0;
                while (true) {
                    UserOption userOption3 = this.userOption;
                    boolean[] flags = userOption3.lowFlags;
                    if (lowIndex < flags.length) {
                        flags[lowIndex] = false;
                        userOption3.lowFlagItems.clear();
                        lowIndex++;
                    } else {
                        return;
                    }
                }
            default:
                UserOption userOption4 = this.userOption;
                // This works as type 1 does, but for the low mode, with dimerInputThree as the
                // voltage.
                StringBuilder command2 = userOption4.showFlags(userOption4.lowFlags, "LPM=", userOption4.dimerInputThree);
                userOption4.bluetoothService.sendCommand(command2.toString());
                userOption4.bluetoothService.sendCommand("GiveMeLPM");
                return;
        }
    }
}
