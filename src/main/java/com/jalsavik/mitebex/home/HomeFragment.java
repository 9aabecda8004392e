/*
 * Shows a horizontal list of enabled instruments and collects the stored row settings.
 * onCreateView inflates fragment_home and checks for five guidelines, the instrument list, four
 * row layouts and the value text; it then stores a binding that onViewCreated relies on.
 * onViewCreated clears its lists and attaches the lazily made InstrumentAdapter. It then picks a
 * language-specific names key from ConfigStore and adds an InstrumentItem for each enabled
 * instrument from index 1 on. Finally it gathers the topRowView and middleRowView entries other
 * than "null" into rowViews, logs them, and gives BluetoothManager a CallbackHandler with code 9
 * and this fragment as its logger.
 */
package com.jalsavik.mitebex.home;

import config.ConfigStore;

import kotlin.jvm.internal.Intrinsics;

import app.mitebex.callback.CallbackHandler;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import app.mitebex.databinding.FragmentHomeBinding;

import instruments.InstrumentAdapter;
import instruments.InstrumentAdapterFactory;
import instruments.InstrumentItem;

import app.bluetooth.BluetoothManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import com.jalsavik.mitebex.R;

public final class HomeFragment extends Fragment {
    /**
     * Set only in onCreateView; its firstChild is used as the instrument list.
     */
    public FragmentHomeBinding binding;
    /**
     * Language code, set to "en" when the stored value is missing or empty.
     */
    public String language;
    public final ConfigStore prefs = new ConfigStore();
    /**
     * InstrumentAdapterFactory.INSTANCE creates the adapter on the first getValue, and later calls
     * return that same adapter, so the recycler and submitList share it.
     */
    public final Lazy instrumentAdapter = LazyKt.lazy(InstrumentAdapterFactory.INSTANCE);
    /**
     * These lists are emptied and filled again on each call of onViewCreated.
     */
    public final ArrayList<InstrumentItem> instrumentItems = new ArrayList<InstrumentItem>();
    public final ArrayList<String> instrumentNames = new ArrayList<String>();
    public final ArrayList<Boolean> instrumentState = new ArrayList<Boolean>();
    public final ArrayList<String> rowViews = new ArrayList<String>();
    /**
     * The icon for instrument i is at index i - 1, because index 0 of the names is skipped. That
     * covers instruments 1 to 8; an enabled instrument at index 9 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] instrumentIcons = new int[]{R.drawable.home_value_clean_water, R.drawable.home_value_tank, R.drawable.home_value_tank, R.drawable.home_value_tank, R.drawable.home_value_sensor, R.drawable.home_value_inside_temp, R.drawable.home_value_sensor, R.drawable.home_value_sensor};
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Clearing first means a view recreated for the same fragment starts from empty lists
        // instead of appending to the old ones.
        this.instrumentItems.clear();
        this.instrumentNames.clear();
        this.instrumentState.clear();
        this.rowViews.clear();
        // Submit the instrument list to the adapter's list differ. instrumentItems is always the
        // same instance: after the first submission nothing is resubmitted, even if the contents
        // changed.
        ((InstrumentAdapter) this.instrumentAdapter.getValue()).differ.submitList(this.instrumentItems);
        FragmentHomeBinding homeBinding = this.binding;
        if (homeBinding != null) {
            RecyclerView instrumentList = homeBinding.firstChild;
            view.getContext();
            // Horizontal scrolling, not reversed.
            instrumentList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
            instrumentList.setAdapter((InstrumentAdapter) this.instrumentAdapter.getValue());
            String storedLanguage = this.prefs.getString("language");
            this.language = storedLanguage;
            // A missing or empty language falls back to "en".
            if (storedLanguage == null || storedLanguage.equals("")) {
                this.language = "en";
            }
            // This key stays in use for "en" and for any code not in the switch.
            String namesKey = "instrumentNameHolder";
            String languageCode = this.language;

            if (languageCode != null) {
                // The switch matches on hashCode and then confirms with equals, so a code that
                // merely shares a hash keeps the default key. For example, "nl" selects
                // instrumentNameHolderDU.
                switch (languageCode.hashCode()) {
                    case 3201:
                        if (languageCode.equals("de")) {
                            namesKey = "instrumentNameHolderDE";

                            break;
                        } else break;

                    case 3241:
                        if (languageCode.equals("en")) {
                            break;
                        } else break;

                    case 3276:
                        if (languageCode.equals("fr")) {
                            namesKey = "instrumentNameHolderFR";
                            break;
                        } else break;

                    case 3371:
                        if (languageCode.equals("it")) {
                            namesKey = "instrumentNameHolderIT";
                            break;
                        } else break;

                    case 3518:
                        if (languageCode.equals("nl")) {
                            namesKey = "instrumentNameHolderDU";
                            break;
                        } else break;

                    case 3710:
                        if (languageCode.equals("tr")) {
                            namesKey = "instrumentNameHolderTR";
                            break;
                        } else break;

                    default:
                        break;
                }
            }
            String value = this.prefs.getString(namesKey);
            // Without a names value, nothing is added and the state key is not read.
            if (value != null) {
                // Kotlin's split keeps every field, so "a,,b" gives three names with an empty
                // middle one.
                for (String name : StringsKt.split(value, new String[]{","}, false, 0)) {
                    this.instrumentNames.add(name);
                }

                value = this.prefs.getString("instrumentState");
                if (value != null) {
                    for (String state : StringsKt.split(value, new String[]{","}, false, 0)) {
                        // Only the exact text "true" enables an instrument; "True" or " true"
                        // count as false.
                        if (Intrinsics.areEqual(state, "true")) {
                            this.instrumentState.add(true);
                        } else {
                            this.instrumentState.add(false);
                        }
                    }
                }

                int size = this.instrumentNames.size();
                // Index 0 is skipped, so at least two names are needed. instrumentState must have
                // at least as many entries as the names, or get throws IndexOutOfBoundsException.
                // Example: names "Head,Water,Grey" with states "true,true,false" give size 3.
                // Index 1 adds ("Water", instrumentIcons[0]), and Grey at index 2 is disabled.
                if (size > 1) {
                    int index=1;
                    while (true) {
                        if (this.instrumentState.get(index)) {
                            ArrayList<InstrumentItem> items = this.instrumentItems;
                            String name = this.instrumentNames.get(index);
                            Intrinsics.checkNotNullExpressionValue(name, "instrumentName[i]");
                            int iconIndex=index-1;
                            int icon= this.instrumentIcons[iconIndex];
                            items.add(new InstrumentItem(name, icon));
                            FragmentHomeBinding instrumentBinding = this.binding;
                            if (instrumentBinding != null) {
                                RecyclerView.Adapter recyclerViewAdapter = instrumentBinding.firstChild.getAdapter();
                                if (recyclerViewAdapter != null) {
                                    // Tells the adapter that one item was inserted at the new last
                                    // position, which is items.size() - 1 after the add.
                                    recyclerViewAdapter.notifyItemRangeInserted(items.size() - 1, 1);
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // Stops after the last index, size - 1.
                        if (index== size - 1) {
                            break;
                        }
                        index++;
                    }
                }
            }

            // Top row entries go into rowViews before the middle row entries.
            value = this.prefs.getString("topRowView");
            String middleValue = this.prefs.getString("middleRowView");
            if (value != null) {
                for (String entry : StringsKt.split(value, new String[]{","}, false, 0)) {
                    // The literal text "null" marks an empty slot and is skipped.
                    if (!Intrinsics.areEqual(entry, "null")) {
                        this.rowViews.add(entry);
                    }
                }
            }

            if (middleValue != null) {
                for (String entry : StringsKt.split(middleValue, new String[]{","}, false, 0)) {
                    if (!Intrinsics.areEqual(entry, "null")) {
                        this.rowViews.add(entry);
                    }
                }
            }


            for (String s : this.rowViews) {
                // Each collected row view is logged at error level with an empty tag.
                Log.e("", s);
            }
            // Each onViewCreated replaces the Bluetooth manager's logger with a handler built from
            // code 9 and this fragment.
            BluetoothManager.getInstance().logger = new CallbackHandler( 9,  this);
        } else {
            // binding is only assigned in onCreateView, so reaching onViewCreated before it ends here.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // checkedId follows each ID as it is checked, so the exception names the first view that is
        // missing. Guidelines and constraint layouts are checked for presence only. Only the
        // recycler and the label go into the binding.
        int checkedId = R.id.homeGuideline1;
        // The casts throw ClassCastException if a view with that ID has a different type.
        if (((Guideline) ViewBindings.findChildViewById(root, R.id.homeGuideline1)) != null) {
            checkedId = R.id.homeGuideline2;
            if (((Guideline) ViewBindings.findChildViewById(root, R.id.homeGuideline2)) != null) {
                checkedId = R.id.homeGuideline3;
                if (((Guideline) ViewBindings.findChildViewById(root, R.id.homeGuideline3)) != null) {
                    checkedId = R.id.homeGuideline4;
                    if (((Guideline) ViewBindings.findChildViewById(root, R.id.homeGuideline4)) != null) {
                        checkedId = R.id.homeGuideline5;
                        if (((Guideline) ViewBindings.findChildViewById(root, R.id.homeGuideline5)) != null) {
                            checkedId = R.id.instrumentList;
                            RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.instrumentList);
                            if (recyclerView != null) {
                                checkedId = R.id.homeRow1;
                                if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.homeRow1)) != null) {
                                    checkedId = R.id.homeRow2;
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.homeRow2)) != null) {
                                        checkedId = R.id.homeRow3;
                                        if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.homeRow3)) != null) {
                                            checkedId = R.id.homeRow4;
                                            if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.homeRow4)) != null) {
                                                checkedId = R.id.homeValueText;
                                                TextView valueText = ViewBindings.findChildViewById(root, R.id.homeValueText);
                                                if (valueText != null) {
                                                    this.binding = new FragmentHomeBinding((FrameLayout) root,recyclerView,valueText);
                                                    FrameLayout frameLayout = (FrameLayout) root;
                                                    Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.root");
                                                    return frameLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(checkedId)));
    }

}
