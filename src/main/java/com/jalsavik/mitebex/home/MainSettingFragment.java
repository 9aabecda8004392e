/*
 * Fragment whose view is fragment_main_setting, inflated with attachToRoot false so that the
 * fragment manager adds it to the container; the param1 and param2 arguments are read and dropped.
 */
package com.jalsavik.mitebex.home;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import com.jalsavik.mitebex.R;

public final class MainSettingFragment extends Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reading these values leaves the fragment's state and view unchanged.
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_main_setting, container, false);
    }
}
