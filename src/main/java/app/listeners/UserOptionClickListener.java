/*
 * On click, sends the typed code as a GyroPass: command and then asks for system info, both
 * through the UserOption screen's Bluetooth service.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.UserOption;

public final class UserOptionClickListener implements View.OnClickListener {
    public final UserOption option;

    public UserOptionClickListener(UserOption option) {
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        UserOption option = this.option;
        option.bluetoothService.sendCommand("GyroPass:" + option.codeInput.getText().toString());
        option.bluetoothService.sendCommand("GiveMeSysInfo");
    }
}
