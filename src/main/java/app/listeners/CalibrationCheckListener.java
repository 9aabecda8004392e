package app.listeners;

import android.widget.CompoundButton;

import com.jalsavik.mitebex.CalibrationPage;

import app.bluetooth.BluetoothManager;

public final class CalibrationCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
        BluetoothManager deviceService = CalibrationPage.deviceService;

        if (z2) {
            BluetoothManager.showToasts = true;
        } else
            BluetoothManager.showToasts = false;

    }
}
