/*
 * Hosts a bottom navigation bar and a NavHostFragment and ties the bar to the host's
 * NavController. onCreate inflates activity_main_home and requires the bar, throwing a
 * NullPointerException that names its ID if it is absent. It then stores the binding, sets the
 * content view and takes the controller from the fragment in navHostFragmentView, throwing
 * IllegalStateException if none is found. The controller is kept in navController for
 * onNavigateUp.
 */
package com.jalsavik.mitebex.home;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.mitebex.databinding.ActivityMainHomeBinding;

import app.mitebex.callback.CallbackHandler;
import com.jalsavik.mitebex.R;

public final class MainActivityHome extends AppCompatActivity {

    /**
     * Holds the root layout and the bottom bar, assigned in onCreate before setContentView.
     */
    public ActivityMainHomeBinding binding;
    /**
     * Set in onCreate; onNavigateUp throws if it is still null.
     */
    public NavController navController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_main_home, null, false);
        // missingId is the ID reported if the bar is missing.
        int missingId = R.id.bottomNavigationView;
        BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(root, R.id.bottomNavigationView);
        if (bottomNavigationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        this.binding = new ActivityMainHomeBinding(constraintLayout, bottomNavigationView);
        setContentView(constraintLayout);
        // binding was assigned just above, so this check always passes.
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int viewId = R.id.navHostFragmentView;
        // The controller is the one of the NavHostFragment in view viewId. Without one, onCreate
        // throws at the end.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(viewId);
        NavController controller = navHostFragment != null ? navHostFragment.getNavController() : null;
        if (controller != null) {
            this.navController = controller;
            BottomNavigationView navButton = findViewById(R.id.bottomNavigationView);
            Intrinsics.checkNotNullExpressionValue(navButton, "navButton");
            NavController currentController = this.navController;
            // currentController was just copied from a non-null controller, so the else branch is
            // not reached here.
            if (currentController != null) {
                // The bar follows the controller's destination, and item selections on the bar are
                // forwarded through the handler with code 1 and the controller.
                NavigationUI.setupWithNavController(navButton, currentController);
                navButton.setOnNavigationItemSelectedListener(new CallbackHandler( 1,currentController));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
        } else {
            // The message carries the activity and the numeric view ID.
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + viewId);
        }

    }

    @Override
    public final boolean onNavigateUp() {
        NavController currentController = this.navController;
        if (currentController != null) {
            // Handled when the controller goes up; otherwise the superclass decides.
            return currentController.navigateUp() || super.onNavigateUp();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }

}
