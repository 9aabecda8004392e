package app.listeners;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsavik.mitebex.DeviceListBLEActivity;
import com.jalsavik.mitebex.R;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends layoutmanager.L_2 {

    public final DeviceListBLEActivity activity;

    public final List devices;

    public DeviceListAdapter(DeviceListBLEActivity deviceListBLEActivity, ArrayList arrayList) {
        K1.f.e(arrayList, "devices");
        this.activity = deviceListBLEActivity;
        this.devices = arrayList;
    }

    @Override
    public final int a() {
        return this.devices.size();
    }

    @Override
    public final void c(d0.j0_2 childEntry, int position) {
        String bluetoothDeviceName;
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) childEntry;
        BluetoothDevice device = (BluetoothDevice) this.devices.get(position);
        String strConcat;
        K1.f.e(device, "device");
        String name = device.getName();
        // BluetoothDevice.getName() can return null, so the row falls back to "Unknown Device".
        if (name != null) {
            bluetoothDeviceName = name;
        } else {
            bluetoothDeviceName = "Unknown Device";
        }
        strConcat = " ".concat(bluetoothDeviceName);
        deviceViewHolder.nameView.setText(strConcat);
        // The value shown under this label is the major class from the device's BluetoothClass.
        strConcat = "   RSSI: " + device.getBluetoothClass().getMajorDeviceClass();
        deviceViewHolder.rssiView.setText(strConcat);
        strConcat = "   MAC: " + device.getAddress();
        deviceViewHolder.macView.setText(strConcat);
        // A fresh listener is set on every bind so that a recycled row acts on the device it now
        // shows.
        deviceViewHolder.a.setOnClickListener(new SelectClickListener(device, 2, deviceViewHolder));
    }

    @Override
    public final d0.j0_2 d(ViewGroup viewGroup) {
        K1.f.e(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device, viewGroup, false);
        K1.f.d(view, "view");
        return new DeviceViewHolder(this, view);
    }
}
