/*
 * Lets the user choose between two calibration cards by attaching a SelectClickListener to each,
 * with code 0 for the wizard card and 1 for the page card. onCreate requires both cards in the
 * inflated layout and throws a NullPointerException naming the first one that is missing. Back
 * navigation opens MainSettingK and ends this activity.
 */
package com.jalsavik.mitebex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.listeners.SelectClickListener;

/**
 * Offers two calibration cards. Both click listeners share the same Ref.ObjectRef instance.
 */
public final class WizardCalibrationSelect extends AppCompatActivity {
    public static final int UNSET = 0;
    /**
     * Page card and wizard card, assigned in onCreate once both have been found in the layout.
     */
    public CardView firstCard;
    public CardView secondCard;

    @Override
    public final void onBackPressed() {

        super.onBackPressed();
        // The settings screen is opened after the default back handling, and finish() ends this
        // page in case that handling did not.
        startActivity(new Intent(this, MainSettingK.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_wizard_calibration_select, null, false);
        // The chart is looked up but not required, so a missing chart does not stop the layout.
        LineChart lineChart = ViewBindings.findChildViewById(inflate, R.id.select_line_chart);
        // missingId holds the ID being checked, so the exception below names the first card that
        // is missing.
        int missingId = R.id.select_card_calibration_page;
        CardView pageCard = ViewBindings.findChildViewById(inflate, R.id.select_card_calibration_page);
        if (pageCard != null) {
            missingId = R.id.select_card_calibration_wizard;
            CardView wizardCard = ViewBindings.findChildViewById(inflate, R.id.select_card_calibration_wizard);
            if (wizardCard != null) {
                // The root must be a ConstraintLayout, or this cast throws ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                setContentView(constraintLayout);
                this.firstCard = findViewById(R.id.select_card_calibration_page);
                this.secondCard = findViewById(R.id.select_card_calibration_wizard);
                Ref.ObjectRef sharedRef = new Ref.ObjectRef();
                CardView cardView5 = this.secondCard;
                Intrinsics.checkNotNull(cardView5);
                // The wizard card gets code 0 and the page card below gets 1; both receive the
                // same shared reference object.
                cardView5.setOnClickListener(new SelectClickListener(this, 0, sharedRef));
                View view = this.firstCard;
                Intrinsics.checkNotNull(view);
                view.setOnClickListener(new SelectClickListener(this, 1, sharedRef));
                return;
            }
        }
        // Reached once either card is missing, naming the resource whose ID was being checked.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
