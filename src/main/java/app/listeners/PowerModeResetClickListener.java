/*
 * Resets both power modes on the device when the password field dimerInputOne matches. It sends
 * fixed CPM and LPM strings with every flag digit cleared and V=12.0, then asks the device for LPM
 * and CPM back. A wrong entry clears the field and puts a request for the password in its hint.
 */
package app.listeners;

import android.view.View;

import app.bluetooth.BluetoothManager;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.UserOption;

public final class PowerModeResetClickListener implements View.OnClickListener {
    public final UserOption userOption;

    public PowerModeResetClickListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UserOption userOption = this.userOption;
        String password = userOption.dimerInputOne.getText().toString();
        BluetoothManager bluetoothManager = CalibrationPage.deviceService;
        if (password.equals("3825")) {
            userOption.bluetoothService.sendCommand("CPM=0000000,0000000000000000,V=12.0");
            userOption.bluetoothService.sendCommand("LPM=0000000,0000000000000000,V=12.0");
            userOption.bluetoothService.sendCommand("GiveMeLPM");
            userOption.bluetoothService.sendCommand("GiveMeCPM");
            return;
        }
        userOption.dimerInputOne.setText("");
        userOption.dimerInputOne.setHint("Enter Password");
    }
}
