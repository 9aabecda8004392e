package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.jalsavik.mitebex.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the three text views of one item_device row so binding does not repeat findViewById. Each
 * id must exist in that layout.
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final DeviceListAdapter adapter;
    public final TextView nameView;
    public final TextView rssiView;
    public final TextView macView;

    public DeviceViewHolder(DeviceListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View findViewById = view.findViewById(R.id.deviceNameTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.deviceNameTextView)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.deviceRssiTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.deviceRssiTextView)");
        this.rssiView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.deviceMacTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.deviceMacTextView)");
        this.macView = (TextView) findViewById3;
    }
}
