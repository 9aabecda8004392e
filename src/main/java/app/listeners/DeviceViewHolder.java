package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.jalsavik.mitebex.R;

/**
 * Holds the three text views of one item_device row so binding does not repeat findViewById. Each
 * id must exist in that layout.
 */
public final class DeviceViewHolder extends d0.j0_2 {
    public final DeviceListAdapter adapter;
    public final TextView nameView;
    public final TextView rssiView;
    public final TextView macView;

    public DeviceViewHolder(DeviceListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        View findViewById = view.findViewById(R.id.deviceNameTextView);
        K1.f.d(findViewById, "itemView.findViewById(R.id.deviceNameTextView)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.deviceRssiTextView);
        K1.f.d(findViewById2, "itemView.findViewById(R.id.deviceRssiTextView)");
        this.rssiView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.deviceMacTextView);
        K1.f.d(findViewById3, "itemView.findViewById(R.id.deviceMacTextView)");
        this.macView = (TextView) findViewById3;
    }
}
