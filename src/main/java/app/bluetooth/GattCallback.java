/*
 * Handles BLE events for a BleConnectionManager. Reaching the connected state starts service
 * discovery. Once discovery succeeds, the fixed service's characteristic is stored in gattState,
 * and its notifications are enabled both locally and by writing its descriptor. Each notification
 * is decoded as UTF-8 and, while gattState.listener is set, logged when it contains one of several
 * markers.
 */
package app.bluetooth;

import ble.BleConnectionManager;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.UUID;

public final class GattCallback extends BluetoothGattCallback {
    public final BleConnectionManager gattState;

    public GattCallback(BleConnectionManager bleState) {
        this.gattState = bleState;
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        if (bluetoothGattCharacteristic != null) {
            byte[] value = bluetoothGattCharacteristic.getValue();
            String text = new String(value, Charsets.UTF_8);
            if (this.gattState.listener != null) {
                // Markers match as case-sensitive substrings, so a notification holding several
                // markers is logged once per marker.
                if (StringsKt.contains(text, "M.G2TXT", false)) {
                    Log.e("", text);
                }
                if (StringsKt.contains(text, "M.T1", false)) {
                    Log.e("", text);
                }
                if (StringsKt.contains(text, "M.T2", false)) {
                    Log.e("", text);
                }
                if (StringsKt.contains(text, "M.A2", false)) {
                    Log.e("", text);
                }
                if (StringsKt.contains(text, "M.A0", false)) {
                    Log.e("", text);
                }
                if (StringsKt.contains(text, "M.W1", false)) {
                    Log.e("", text);
                }
            }
        }
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        // Only a change to the connected state counts; any other, including a disconnect, is ignored.
        if (newState != BluetoothProfile.STATE_CONNECTED || bluetoothGatt == null) {
            return;
        }
        // discoverServices() only starts discovery; the result arrives in onServicesDiscovered.
        bluetoothGatt.discoverServices();
    }

    @Override // android.bluetooth.BluetoothGattCallback
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        BluetoothGattCharacteristic characteristic;
        // If discovery fails, the stored characteristic is left as it was.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A null gatt or a missing service leaves characteristic null, which then replaces any
            // stored one.
            BluetoothGattService service = bluetoothGatt != null ? bluetoothGatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")) : null;
            if (service != null) {
                characteristic = service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
            } else {
                characteristic = null;
            }
            BleConnectionManager bleState = this.gattState;
            bleState.characteristic = characteristic;
            if (bluetoothGatt != null && characteristic != null) {
                // This enables delivery on the phone side only; the descriptor write below asks
                // the device to send notifications.
                bluetoothGatt.setCharacteristicNotification(bleState.characteristic, true);
            }
            BluetoothGattCharacteristic storedCharacteristic = bleState.characteristic;
            BluetoothGattDescriptor descriptor = storedCharacteristic != null ? storedCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) : null;
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            if (bluetoothGatt != null && descriptor != null) {
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }
}
