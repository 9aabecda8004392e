/*
 * Holds the three text views of one device row, looked up once when the row is created so binding
 * never searches the layout again. Each lookup is checked for null, so a row layout missing any of
 * the three ids fails when the holder is built rather than later during binding.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.jalsavik.mitebex.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final DeviceListAdapter adapter;
    public final TextView nameView;
    public final TextView rssiView;
    public final TextView macView;

    public DeviceViewHolder(DeviceListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View foundName = view.findViewById(R.id.deviceNameTextView);
        Intrinsics.checkNotNullExpressionValue(foundName, "itemView.findViewById(R.id.deviceNameTextView)");
        this.nameView = (TextView) foundName;
        View foundRssi = view.findViewById(R.id.deviceRssiTextView);
        Intrinsics.checkNotNullExpressionValue(foundRssi, "itemView.findViewById(R.id.deviceRssiTextView)");
        this.rssiView = (TextView) foundRssi;
        View foundMac = view.findViewById(R.id.deviceMacTextView);
        Intrinsics.checkNotNullExpressionValue(foundMac, "itemView.findViewById(R.id.deviceMacTextView)");
        this.macView = (TextView) foundMac;
    }
}
