package app.listeners;

import app.bluetooth.LogListener;

import com.jalsavik.mitebex.UserOption;

/**
 * UserOption's handler of the device's messages while the screen is open. Power mode answers use
 * the form showFlags sends, e.g. "LPM=0000011,0000000000000101,V=11.5"; the device id comes as
 * "DeviceId:<id>" in the answer to GiveMeSysInfo.
 */
public final class UserOptionLineListener implements LogListener {
    public final UserOption userOption;

    public UserOptionLineListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // app.bluetooth.LogListener
    public final void log(String item) {
        UserOption userOption = this.userOption;
        if (item.contains("LPM=")) {
            // Low power mode: its flags tick the low dialog, its voltage fills dimerInputThree.
            String[] parts = item.substring(item.indexOf("LPM=") + 4).split(",");
            UserOption.loadFlags(userOption.lowFlags, parts[0], parts[1]);
            userOption.dimerInputThree.setText(parts[2].replace("V=", ""));
        } else if (item.contains("CPM=")) {
            // Critical power mode: its flags tick the critical dialog, its voltage fills dimerInputTwo.
            String[] parts = item.substring(item.indexOf("CPM=") + 4).split(",");
            UserOption.loadFlags(userOption.criticalFlags, parts[0], parts[1]);
            userOption.dimerInputTwo.setText(parts[2].replace("V=", ""));
        } else if (item.contains("Version")) {
            // Stored as Home stores it; onCreate compares it with 207 the next time.
            String[] parts = item.split("Version:");
            userOption.preferences.put("deviceVersion", parts[1]);
        } else if (item.contains("DeviceId:")) {
            userOption.dimerInput.setText(item.split("DeviceId:")[1]);
        } else if (item.contains("MitebexAlarm")) {
            userOption.bluetoothService.showErrorDialog(userOption, item);
        }
    }
}
