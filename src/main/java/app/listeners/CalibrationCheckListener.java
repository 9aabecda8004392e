/*
 * Mirrors a checkbox's state into the shared BluetoothManager.showToasts flag, setting it true
 * when checked and false when unchecked.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.bluetooth.BluetoothManager;

public final class CalibrationCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BluetoothManager.showToasts = true;
        } else
            BluetoothManager.showToasts = false;

    }
}
