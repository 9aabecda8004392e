package app.mitebex.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout fragment_home (0x7f0b0045): the instrument list and the reading's text. */
public final class FragmentHomeBinding {
    public final FrameLayout root;
    public final RecyclerView firstChild;
    public final TextView valueText;

    public FragmentHomeBinding(FrameLayout root, RecyclerView firstChild, TextView valueText) {
        this.root = root;
        this.firstChild = firstChild;
        this.valueText = valueText;
    }
}
