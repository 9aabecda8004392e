package controls;

import android.widget.CompoundButton;

import com.jalsavik.mitebex.UserOption;

import config.ConfigStore;

/**
 * Switch listener where kind picks the switch: 1 is CalibrationPage's invert switch, 2 is
 * UserOption's voice control switch.
 */
public final class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public VoiceSwitchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 1:
                // Stored at once as "true"/"false"; Home reads compassStatus when it opens.
                new ConfigStore().put("compassStatus", String.valueOf(isChecked));
                return;
            default:
                // Kept until Save, which stores it as voiceControlStatus.
                ((UserOption) this.owner).voiceEnabled = isChecked;
                return;
        }
    }
}
