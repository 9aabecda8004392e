package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BluetoothManager for adapter on/off and ACL connect/disconnect; turns them into the
 * systemMsg lines of the logger and clears the link state when the link drops.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final int kind;
    public final BluetoothManager manager;

    public StateReceiver(int kind, BluetoothManager bluetoothManager) {
        this.kind = kind;
        this.manager = bluetoothManager;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        BluetoothManager bluetoothManager = this.manager;
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                log("systemMsg:Bluetooth Hardware On");
            } else if (state == BluetoothAdapter.STATE_OFF) {
                clearLink();
                log("systemMsg:Bluetooth Hardware Off");
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only the link to the saved device counts.
            if (device != null && device.getAddress().equals(bluetoothManager.deviceAddress)) {
                clearLink();
                log("systemMsg:Bluetooth Disconnected");
            }
        }
        // ACL_CONNECTED needs nothing: ConnectTask reports the connection.
    }

    private void clearLink() {
        BluetoothManager bluetoothManager = this.manager;
        BluetoothManager.connected = false;
        bluetoothManager.linkReady = false;
        bluetoothManager.connectSucceeded = false;
        if (bluetoothManager.readThread != null) {
            bluetoothManager.readThread.close();
            bluetoothManager.readThread = null;
        }
        // A later ConnectTask opens a new socket instead of reusing this one.
        bluetoothManager.socket = null;
    }

    private void log(String line) {
        if (this.manager.logger != null) {
            this.manager.logger.log(line);
        }
    }
}
