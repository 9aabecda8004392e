package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.UserOption;

/**
 * Tracks ticked dialog rows. Type 0 writes storedFlagItems for the critical dialog, and any other
 * type writes currentFlagItems for the low dialog.
 */
public final class ChoiceCheckListener implements DialogInterface.OnMultiChoiceClickListener {
    public final int type;
    public final UserOption userOption;

    public ChoiceCheckListener(UserOption userOption, int i) {
        this.type = i;
        this.userOption = userOption;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        switch (this.type) {
            case 0:
                UserOption userOption = this.userOption;
                if (z) {
                    userOption.storedFlagItems.add(Integer.valueOf(i));
                    return;
                } else {
                    if (userOption.storedFlagItems.contains(Integer.valueOf(i))) {
                        // remove with an Integer removes that value. A plain int would remove by
                        // position instead.
                        userOption.storedFlagItems.remove(Integer.valueOf(i));
                        return;
                    }
                    return;
                }
            default:
                UserOption userOption2 = this.userOption;
                if (z) {
                    userOption2.currentFlagItems.add(Integer.valueOf(i));
                    return;
                } else {
                    if (userOption2.currentFlagItems.contains(Integer.valueOf(i))) {
                        // remove with an Integer removes that value. A plain int would remove by
                        // position instead.
                        userOption2.currentFlagItems.remove(Integer.valueOf(i));
                        return;
                    }
                    return;
                }
        }
    }
}
