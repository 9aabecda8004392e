package app.listeners;

import android.view.View;

import app.bluetooth.BluetoothManager;

import com.jalsavik.mitebex.CalibrationPage;

public final class PtCalClickListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        BluetoothManager bluetoothManager = CalibrationPage.deviceService;
        BluetoothManager bluetoothManager2 = CalibrationPage.deviceService;
        // Sends one fixed calibration command per click. The value is set here, not read from any
        // field.
        bluetoothManager2.sendCommand("PTCalTo=287");
    }
}
