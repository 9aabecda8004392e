package app.listeners;

import android.widget.RadioGroup;

/**
 * Holds no state, so one instance can serve any number of radio groups.
 */
public final class GroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Selection changes need no handling here.
    }
}
