/*
 * Turns a button press into reset-to-default commands sent through the calibration page's shared
 * BluetoothManager, chosen by the action code fixed at construction. Every sending case reads
 * CalibrationPage.deviceService again and skips the send when it is null, so a press before a
 * service exists does nothing and throws nothing.
 */
package app.listeners;

import android.view.View;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.Home;

import app.bluetooth.BluetoothManager;

public final class CalibrationDefaultClickListener implements View.OnClickListener {
    /**
     * Selects what a press does: 0 to 8 send DEF= commands, 9 sets Home.touchCounter, and any
     * other value does nothing.
     */
    public final int action;

    public CalibrationDefaultClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                BluetoothManager manager0 = CalibrationPage.deviceService;
                if (manager0 != null) {
                    manager0.sendCommand("DEF=ALTITUDE");
                }
                break;
            case 1:
                BluetoothManager manager = CalibrationPage.deviceService;
                if (manager != null) {
                    manager.sendCommand("DEF=VOLTAGE");
                }
                break;
            case 2:
                BluetoothManager manager2 = CalibrationPage.deviceService;
                if (manager2 != null) {
                    manager2.sendCommand("DEF=A0");
                }
                break;
            case 3:
                BluetoothManager manager3 = CalibrationPage.deviceService;
                if (manager3 != null) {
                    manager3.sendCommand("DEF=A");
                }
                break;
            case 4:
                BluetoothManager manager4 = CalibrationPage.deviceService;
                if (manager4 != null) {
                    manager4.sendCommand("DEF=A2");
                }
                break;
            // Cases 5, 6 and 7 each send a pair, MIN first and then MAX; the service is read and
            // null-checked again before the second command, so each send stands on its own.
            case 5:
                BluetoothManager manager5 = CalibrationPage.deviceService;
                if (manager5 != null) {
                    manager5.sendCommand("DEF=CW_MIN");
                }
                BluetoothManager manager6 = CalibrationPage.deviceService;
                if (manager6 !=null) {
                    manager6.sendCommand("DEF=CW_MAX");
                }
                break;
            case 6:
                BluetoothManager manager7 = CalibrationPage.deviceService;
                if (manager7 != null) {
                    manager7.sendCommand("DEF=DW_MIN");
                }
                BluetoothManager manager8 = CalibrationPage.deviceService;
                if (manager8 !=null) {
                    manager8.sendCommand("DEF=DW_MAX");
                }
                break;
            case 7:
                BluetoothManager manager9 = CalibrationPage.deviceService;
                if (manager9 != null) {
                    manager9.sendCommand("DEF=GW_MIN");
                }
                BluetoothManager manager10 = CalibrationPage.deviceService;
                if (manager10 !=null) {
                    manager10.sendCommand("DEF=GW_MAX");
                }
                break;
            case 8:
                BluetoothManager manager11 = CalibrationPage.deviceService;
                if (manager11 != null) {
                    manager11.sendCommand("DEF=PT");
                }
                break;
            case 9:
                // The only case that sends nothing: it writes a large fixed value into the shared
                // Home.touchCounter.
                Home.touchCounter = 2100000000;
                break;
            default:
                break;
        }
    }
}
