/*
 * Shows a list of Bluetooth devices in a RecyclerView, one item_device row per entry, and hands
 * row taps to a SelectClickListener built for that row's device. The list passed in is stored by
 * reference, so the item count and rows reflect whatever the owning activity has put in it by the
 * time views are bound. After changing the list, the owner needs the usual RecyclerView notify
 * calls for rows to refresh.
 */
package app.listeners;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.mitebex.DeviceListBLEActivity;
import com.jalsavik.mitebex.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter {

    public final DeviceListBLEActivity activity;

    public final List devices;

    public DeviceListAdapter(DeviceListBLEActivity activity, ArrayList devices) {
        Intrinsics.checkNotNullParameter(devices, "devices");
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public final int getItemCount() {
        return this.devices.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String bluetoothDeviceName;
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // Entries must be BluetoothDevice objects. The raw List type gives no compile-time check,
        // so anything else fails this cast at bind time.
        BluetoothDevice device = (BluetoothDevice) this.devices.get(position);
        String text;
        Intrinsics.checkNotNullParameter(device, "device");
        String name = device.getName();
        // A device that reports no name is shown as Unknown Device, with the same leading space as
        // a real name.
        if (name != null) {
            bluetoothDeviceName = name;
        } else {
            bluetoothDeviceName = "Unknown Device";
        }
        text = " ".concat(bluetoothDeviceName);
        deviceViewHolder.nameView.setText(text);
        // The view named rssiView shows the major device class number from getBluetoothClass, not
        // a signal strength.
        text = "   Class: " + device.getBluetoothClass().getMajorDeviceClass();
        deviceViewHolder.rssiView.setText(text);
        text = "   MAC: " + device.getAddress();
        deviceViewHolder.macView.setText(text);
        // A new listener is set on every bind, so a recycled row always points at the device it
        // now shows.
        deviceViewHolder.itemView.setOnClickListener(new SelectClickListener(device, 2, deviceViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DeviceViewHolder(this, view);
    }
}
