package app.listeners;

import app.bluetooth.BluetoothManager;

import com.jalsavik.mitebex.CalibrationPage;

/**
 * CalibrationPage's startup task, posted once 1 s after onCreate. It asks the device for the
 * dimmer limits ("LoadDimLimits", as the wizard does); the "dimMax<n>=<v>" answers move the page's
 * limit sliders (handleLine). The code names no request command for the other readouts.
 */
public final class CalibrationRequestTask implements Runnable {

    @Override
    public void run() {
        BluetoothManager bluetoothManager = CalibrationPage.deviceService;
        if (bluetoothManager != null) {
            bluetoothManager.sendCommand("LoadDimLimits");
        }
    }
}
