package com.jalsavik.mitebex;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listeners.ActionClickListener;
import app.listeners.DeviceListAdapter;
import ble.BleConnectionManager;

/**
 * BLE device list: the scan button (ActionClickListener mode 0) starts discovery, each found device
 * is added to the list, and a tap on a row connects GATT (SelectClickListener mode 2).
 */
public final class DeviceListBLEActivity extends AppCompatActivity {
    public BluetoothAdapter bluetoothAdapter;
    public BleConnectionManager bleConnectionManager;
    public final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    public DeviceListAdapter deviceListAdapter;

    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    devices.add(device);
                    deviceListAdapter.notifyItemInserted(devices.size() - 1);
                }
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list_ble);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bleConnectionManager = new BleConnectionManager();
        // This screen listens to the BLE link, so GattCallback logs what it receives.
        bleConnectionManager.listener = this;
        RecyclerView list = findViewById(R.id.bleDeviceList);
        list.setLayoutManager(new LinearLayoutManager(this));
        deviceListAdapter = new DeviceListAdapter(this, devices);
        list.setAdapter(deviceListAdapter);
        findViewById(R.id.bleScanButton).setOnClickListener(new ActionClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        try {
            unregisterReceiver(discoveryReceiver);
        } catch (IllegalArgumentException e) {
            // The scan button was never tapped, so the receiver is not registered.
        }
        super.onDestroy();
    }
}
