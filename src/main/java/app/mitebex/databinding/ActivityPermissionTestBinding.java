/*
 * Holds the root ConstraintLayout and its first button, which the field first refers to; both are
 * set once by the constructor.
 */
package app.mitebex.databinding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binding of layout activity_permission_test (0x7f0b0029): its button_1. */
public final class ActivityPermissionTestBinding {
    public final ConstraintLayout root;
    public final Button first;

    public ActivityPermissionTestBinding(ConstraintLayout root, Button first) {
        this.root = root;
        this.first = first;
    }
}
