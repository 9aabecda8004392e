package ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * State of the BLE link of DeviceListBLEActivity: who listens, and the FFE1 characteristic whose
 * notifications GattCallback turns on.
 */
public final class BleConnectionManager {
    public Object listener;
    public BluetoothGattCharacteristic characteristic;
}
