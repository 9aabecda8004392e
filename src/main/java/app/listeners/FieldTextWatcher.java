package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalsavik.mitebex.Setting;
import com.jalsavik.mitebex.UserOption;

public final class FieldTextWatcher implements TextWatcher {

    public final Object target;
    public final int index;
    public final int mode;

    /**
     * With this constructor mode must be 0 or 1; any other value reaches the default branch, which
     * casts the array to UserOption.
     */
    public FieldTextWatcher(int i, EditText[] editTextArr, int i2) {
        this.mode = i2;
        this.index = i;
        this.target = editTextArr;
    }

    /**
     * Always mode 2, so the target is read as a UserOption.
     */
    public FieldTextWatcher(UserOption userOption, int i) {
        this.mode = 2;
        this.target = userOption;
        this.index = i;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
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
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {
                // Row 0 holds the names; column index+1 is written, so column 0 is never touched
                // here.
                Setting.instrumentNames[0][this.index + 1] = ((EditText[]) this.target)[this.index].getText().toString();
                break;
            }
            case 1: {
                Setting.motorControlNames[0][this.index + 1] = ((EditText[]) this.target)[this.index].getText().toString();
                break;
            }
            default: {
                String[] strArr = ((UserOption) this.target).optionValues;
                // optionValues is offset by five from valueInputs, e.g. input 0 fills slot 5.
                int i = this.index + 5;
                strArr[i] = ((UserOption) this.target).valueInputs.get(this.index).getText().toString();
                break;
            }
        }
    }
}
