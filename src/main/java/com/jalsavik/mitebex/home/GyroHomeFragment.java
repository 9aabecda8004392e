package com.jalsavik.mitebex.home;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.p_2;

/**
 * Reads the "param1" and "param2" arguments without keeping them. The view is a plain inflated
 * layout.
 */
public final class GyroHomeFragment extends p_2 {

    @Override
    public final void t(Bundle bundle) {
        super.t(bundle);
        Bundle arguments = this.f_2;
        if (arguments != null) {
            String str = "param1";
            arguments.getString(str);
            String str2 = "param2";
            arguments.getString(str2);
        }
    }

    @Override
    public final View u(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // false means the view is not attached here; the caller adds it to the container.
        return layoutInflater.inflate(2131427396, viewGroup, false);
    }
}
