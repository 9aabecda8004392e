/*
 * Holds the root ConstraintLayout of the home screen and its BottomNavigationView, both passed in
 * by the caller and set once, since the fields are final.
 */
package app.mitebex.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Binding of layout activity_main_home (0x7f0b0027). */
public final class ActivityMainHomeBinding {
    public final ConstraintLayout root;
    public final BottomNavigationView bottomNavigationView;

    public ActivityMainHomeBinding(ConstraintLayout root, BottomNavigationView bottomNavigationView) {
        this.root = root;
        this.bottomNavigationView = bottomNavigationView;
    }
}
