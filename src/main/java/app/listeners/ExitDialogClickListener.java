/*
 * Handles the confirm buttons of exit dialogs on three screens, chosen by mode. Mode 0 closes the
 * dialog and finishes the config screen. Mode 1 finishes the device list. Any other mode shuts
 * down the home screen's device link and then finishes it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsavik.mitebex.Config;
import com.jalsavik.mitebex.DeviceList;
import com.jalsavik.mitebex.Home;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;

    public ExitDialogClickListener(AppCompatActivity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCompatActivity baseActivity = this.activity;
        // mode must match the activity's type, since each branch casts to it and a mismatch throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                Config conf = (Config) baseActivity;
                Intrinsics.checkNotNullParameter(conf, "this$0");
                dialog.dismiss();
                conf.finish();
                return;
            case 1:
                DeviceList devList = (DeviceList) baseActivity;
                Intrinsics.checkNotNullParameter(devList, "this$0");
                devList.finish();
                return;
            default:
                // The device link is disconnected and released before the home screen closes.
                Home home = (Home) baseActivity;
                home.deviceLink.disconnect();
                home.deviceLink.release();
                home.finish();
        }
    }
}
