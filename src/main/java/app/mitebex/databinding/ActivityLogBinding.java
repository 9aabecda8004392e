/*
 * Keeps the root ConstraintLayout and the log TextView handed to the constructor; both fields are
 * final, so another inflated layout needs a new binding object.
 */
package app.mitebex.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of layout activity_log: the TextView "log". */
public final class ActivityLogBinding {
    public final ConstraintLayout root;
    public final TextView logView;

    public ActivityLogBinding(ConstraintLayout root, TextView logView) {
        this.root = root;
        this.logView = logView;
    }
}
