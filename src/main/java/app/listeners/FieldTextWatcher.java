/*
 * Copies text from an edit field into a shared name table after each edit. Modes 0 and 1 take the
 * EditText at index from an array and write it into row 0 of Setting.instrumentNames or
 * Setting.motorControlNames. Any other mode writes a UserOption input into its optionValues. Only
 * afterTextChanged does work, and it reads the field again rather than the Editable it is given.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalsavik.mitebex.Setting;
import com.jalsavik.mitebex.UserOption;

public final class FieldTextWatcher implements TextWatcher {

    /**
     * Holds an EditText array in modes 0 and 1, or a UserOption from the second constructor.
     * afterTextChanged casts it by mode, so the mode must match what was stored.
     */
    public final Object target;
    public final int index;
    public final int mode;

    public FieldTextWatcher(int index, EditText[] edits, int mode) {
        this.mode = mode;
        this.index = index;
        this.target = edits;
    }

    /**
     * Always uses mode 2, which goes to the default branch.
     */
    public FieldTextWatcher(UserOption userOption, int index) {
        this.mode = 2;
        this.target = userOption;
        this.index = index;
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
            default: {
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                // Writes to column index+1, so field 0 fills column 1 and column 0 is left
                // untouched.
                Setting.instrumentNames[0][this.index + 1] = ((EditText[]) this.target)[this.index].getText().toString();
                break;
            }
            case 1: {
                Setting.motorControlNames[0][this.index + 1] = ((EditText[]) this.target)[this.index].getText().toString();
                break;
            }
            default: {
                String[] optionValues = ((UserOption) this.target).optionValues;
                // Slots are offset by 5: input 0 writes optionValues[5], input 2 writes
                // optionValues[7].
                int slot = this.index + 5;
                optionValues[slot] = ((UserOption) this.target).valueInputs.get(this.index).getText().toString();
                break;
            }
        }
    }
}
