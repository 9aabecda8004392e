/*
 * Keeps the eight dimmer names in step with their edit fields. Mode n is tied to dimmer n+1: its
 * dimmerNEdit and dimmerNLabel pair and column n+1 of the static Setting.dimmerNames. After an
 * edit, the text is stored in the row for the current languageIndex, shown in the matching label,
 * and copied into row 0. beforeTextChanged and onTextChanged do nothing in any mode. Because the
 * table is static, the names outlive this Setting instance.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalsavik.mitebex.Setting;

public final class SettingTextWatcher implements TextWatcher {

    public final Setting setting;
    /**
     * Mode 0 edits dimmer 1 and mode 6 edits dimmer 7. Mode 7 and any higher or negative value go
     * to the default branch and edit dimmer 8.
     */
    public final int mode;

    public SettingTextWatcher(Setting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the edit field directly instead of the Editable s; each field is expected to have
        // its own watcher.
        switch (mode) {
            case 0: {
                // The selected row is written first, so row 0 always ends up with the latest text;
                // with languageIndex 0 the mirror copies the value onto itself.
                Setting.dimmerNames[setting.languageIndex][1] = setting.dimmer1Edit.getText().toString();
                // The label is set from the table, so it shows exactly the stored value.
                setting.dimmer1Label.setText(Setting.dimmerNames[setting.languageIndex][1]);
                Setting.dimmerNames[0][1] = Setting.dimmerNames[setting.languageIndex][1];
                break;
            }
            case 1: {
                // Example: with languageIndex 2 and "Lamp" typed into dimmer2Edit,
                // dimmerNames[2][2] and dimmerNames[0][2] both become "Lamp" and dimmer2Label
                // shows "Lamp".
                Setting.dimmerNames[setting.languageIndex][2] = setting.dimmer2Edit.getText().toString();
                setting.dimmer2Label.setText(Setting.dimmerNames[setting.languageIndex][2]);
                Setting.dimmerNames[0][2] = Setting.dimmerNames[setting.languageIndex][2];
                break;
            }
            case 2: {
                Setting.dimmerNames[setting.languageIndex][3] = setting.dimmer3Edit.getText().toString();
                setting.dimmer3Label.setText(Setting.dimmerNames[setting.languageIndex][3]);
                Setting.dimmerNames[0][3] = Setting.dimmerNames[setting.languageIndex][3];
                break;
            }
            case 3: {
                Setting.dimmerNames[setting.languageIndex][4] = setting.dimmer4Edit.getText().toString();
                setting.dimmer4Label.setText(Setting.dimmerNames[setting.languageIndex][4]);
                Setting.dimmerNames[0][4] = Setting.dimmerNames[setting.languageIndex][4];
                break;
            }
            case 4: {
                Setting.dimmerNames[setting.languageIndex][5] = setting.dimmer5Edit.getText().toString();
                setting.dimmer5Label.setText(Setting.dimmerNames[setting.languageIndex][5]);
                Setting.dimmerNames[0][5] = Setting.dimmerNames[setting.languageIndex][5];
                break;
            }
            case 5: {
                Setting.dimmerNames[setting.languageIndex][6] = setting.dimmer6Edit.getText().toString();
                setting.dimmer6Label.setText(Setting.dimmerNames[setting.languageIndex][6]);
                Setting.dimmerNames[0][6] = Setting.dimmerNames[setting.languageIndex][6];
                break;
            }
            case 6: {
                Setting.dimmerNames[setting.languageIndex][7] = setting.dimmer7Edit.getText().toString();
                setting.dimmer7Label.setText(Setting.dimmerNames[setting.languageIndex][7]);
                Setting.dimmerNames[0][7] = Setting.dimmerNames[setting.languageIndex][7];
                break;
            }
            // Covers mode 7 and every out-of-range mode, all of which write column 8.
            default: {
                Setting.dimmerNames[setting.languageIndex][8] = setting.dimmer8Edit.getText().toString();
                setting.dimmer8Label.setText(Setting.dimmerNames[setting.languageIndex][8]);
                Setting.dimmerNames[0][8] = Setting.dimmerNames[setting.languageIndex][8];
            }
        }
    }
}
