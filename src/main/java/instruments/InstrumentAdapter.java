/*
 * Shows a list of name-and-icon rows whose data lives in an AsyncListDiffer. The differ compares
 * each new list with the current one on a background thread using DIFF and tells this adapter
 * which rows changed. onBindViewHolder and getItemCount read only the differ's current list.
 */
package instruments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.mitebex.R;

/** HomeFragment's instrument list: one row (icon and name) per item of differ's list. */
public final class InstrumentAdapter extends RecyclerView.Adapter<InstrumentAdapter.Holder> {

    private static final DiffUtil.ItemCallback<InstrumentItem> DIFF = new DiffUtil.ItemCallback<InstrumentItem>() {
        @Override
        public boolean areItemsTheSame(InstrumentItem oldItem, InstrumentItem newItem) {
            // Rows match by name alone, so two items with equal names count as the same row, and a
            // changed icon is caught by areContentsTheSame.
            return oldItem.name.equals(newItem.name);
        }

        @Override
        public boolean areContentsTheSame(InstrumentItem oldItem, InstrumentItem newItem) {
            return oldItem.name.equals(newItem.name) && oldItem.iconRes == newItem.iconRes;
        }
    };

    /**
     * A list given to differ.submitList replaces the current one once the diff finishes.
     */
    public final AsyncListDiffer<InstrumentItem> differ = new AsyncListDiffer<>(this, DIFF);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instrument, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InstrumentItem item = differ.getCurrentList().get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.name.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View view) {
            super(view);
            // Both views are looked up once per holder and reused on every bind.
            icon = view.findViewById(R.id.instrumentIcon);
            name = view.findViewById(R.id.instrumentName);
        }
    }
}
