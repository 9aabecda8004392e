/*
 * Keeps a list of ticked row indices in step with a multi-choice dialog, adding an index when its
 * row is ticked and removing it when the row is unticked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.UserOption;

/**
 * Tracks ticked dialog rows. Type 0 writes criticalFlagItems for the critical dialog, and any other
 * type writes lowFlagItems for the low dialog.
 */
public final class ChoiceCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int type;
    public final UserOption userOption;

    public ChoiceCheckListener(UserOption userOption, int type) {
        this.type = type;
        this.userOption = userOption;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        switch (this.type) {
            case 0:
                UserOption userOption = this.userOption;
                if (isChecked) {
                    userOption.criticalFlagItems.add(Integer.valueOf(which));
                    return;
                } else {
                    // An index that is not in the list leaves the list unchanged.
                    if (userOption.criticalFlagItems.contains(Integer.valueOf(which))) {
                        // Boxing the index makes remove take an element, not a position, so
                        // unticking row 2 drops the value 2 wherever it sits rather than the third
                        // entry.
                        userOption.criticalFlagItems.remove(Integer.valueOf(which));
                        return;
                    }
                    return;
                }
            default:
                UserOption userOption2 = this.userOption;
                if (isChecked) {
                    // The same rules as type 0 apply here, on lowFlagItems.
                    userOption2.lowFlagItems.add(Integer.valueOf(which));
                    return;
                } else {
                    if (userOption2.lowFlagItems.contains(Integer.valueOf(which))) {
                        userOption2.lowFlagItems.remove(Integer.valueOf(which));
                        return;
                    }
                    return;
                }
        }
    }
}
