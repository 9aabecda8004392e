/*
 * Watches text on the user-option screen and acts only in onTextChanged, by type. Type 0 checks
 * the changed text and marks searchInput valid or invalid. Type 1 unlocks the power-mode controls
 * while dimerInputOne holds the password. Type 2 caps dimerInputThree at 100, and any other type
 * keeps dimerInputTwo no higher than dimerInputThree. Where a rule rewrites a field, setText fires
 * the watcher again, and each rule stops once its condition no longer holds.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.bluetooth.BluetoothManager;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.UserOption;

public final class PowerLimitWatcher implements TextWatcher {
    public final int type;
    public final UserOption userOption;

    public PowerLimitWatcher(UserOption userOption, int type) {
        this.type = type;
        this.userOption = userOption;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        switch (this.type) {
            case 0:
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.type) {
            case 0:
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.type) {
            case 0:
                UserOption userOption = this.userOption;
                if (s.length() > 0) {
                    // A leading zero wipes the field, and the second callback then sees length 0
                    // and returns without touching the background.
                    if (String.valueOf(s.charAt(0)).equals("0")) {
                        userOption.searchInput.setBackgroundResource(R.drawable.password_invalid);
                        userOption.searchInput.setText("");
                        userOption.searchInput.setHint("you cant set first number to zero");
                        return;
                    } else if (s.length() > 5) {
                        userOption.searchInput.setBackgroundResource(R.drawable.password_ok);
                        return;
                    } else {
                        userOption.searchInput.setBackgroundResource(R.drawable.password_invalid);
                        return;
                    }
                }
                return;
            case 1:
                UserOption userOption2 = this.userOption;
                String password = userOption2.dimerInputOne.getText().toString();
                BluetoothManager bluetoothManager = CalibrationPage.deviceService;
                // Any other text, including a partial entry, disables all five controls again, so
                // they stay enabled only while the field matches exactly.
                if (password.equals("3825")) {
                    userOption2.resetButton.setEnabled(true);
                    userOption2.applyButton.setEnabled(true);
                    userOption2.dimerInputTwo.setEnabled(true);
                    userOption2.dimerInputThree.setEnabled(true);
                    userOption2.cancelButton.setEnabled(true);
                    return;
                }
                userOption2.resetButton.setEnabled(false);
                userOption2.applyButton.setEnabled(false);
                userOption2.dimerInputTwo.setEnabled(false);
                userOption2.dimerInputThree.setEnabled(false);
                userOption2.cancelButton.setEnabled(false);
                return;
            case 2:
                UserOption userOption3 = this.userOption;
                try {
                    // Only integer text is handled: "150" becomes "100", while "" or "12.5" throw,
                    // are ignored and leave the field as typed.
                    if (Integer.parseInt(userOption3.dimerInputThree.getText().toString()) > 100) {
                        userOption3.dimerInputThree.setText("100");
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                UserOption userOption4 = this.userOption;
                try {
                    int lowVoltage = Integer.parseInt(userOption4.dimerInputThree.getText().toString());
                    if (Integer.parseInt(userOption4.dimerInputTwo.getText().toString()) > lowVoltage) {
                        // For example, low 12 and critical 15 sets critical to "11"; equal values
                        // are allowed, and empty or non-integer text in either field throws and is
                        // ignored.
                        userOption4.dimerInputTwo.setText(String.valueOf(lowVoltage - 1));
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
