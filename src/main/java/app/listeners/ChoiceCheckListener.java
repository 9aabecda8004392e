package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.UserOption;

/**
 * Tracks ticked dialog rows. Type 0 writes extraList2 for the critical dialog, and any other type
 * writes extraList1 for the low dialog.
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
                    userOption.extraList2.add(Integer.valueOf(i));
                    return;
                } else {
                    if (userOption.extraList2.contains(Integer.valueOf(i))) {
                        // remove with an Integer removes that value. A plain int would remove by
                        // position instead.
                        userOption.extraList2.remove(Integer.valueOf(i));
                        return;
                    }
                    return;
                }
            default:
                UserOption userOption2 = this.userOption;
                if (z) {
                    userOption2.extraList1.add(Integer.valueOf(i));
                    return;
                } else {
                    if (userOption2.extraList1.contains(Integer.valueOf(i))) {
                        // remove with an Integer removes that value. A plain int would remove by
                        // position instead.
                        userOption2.extraList1.remove(Integer.valueOf(i));
                        return;
                    }
                    return;
                }
        }
    }
}
