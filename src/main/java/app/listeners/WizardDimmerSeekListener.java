package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsavik.mitebex.WizardCalibration;

import app.bluetooth.BluetoothManager;

import app.util.CommandBuilder;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WizardDimmerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ArrayList labels;
    public final int index;
    public final WizardCalibration wizard;

    public WizardDimmerSeekListener(int index, WizardCalibration wizard, ArrayList labels) {
        this.labels = labels;
        this.index = index;
        this.wizard = wizard;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        TextView textView = (TextView) this.labels.get(this.index);
        Intrinsics.checkNotNull(textView);
        textView.setText("dimer " + (this.index + 1) + "  val=" + progress);
        if (progress == 0) {
            BluetoothManager connection = this.wizard.deviceConnection;
            Intrinsics.checkNotNull(connection);
            connection.sendCommand("DIMER" + (this.index + 1) + ".val=\u0001");
        } else {
            BluetoothManager connection = this.wizard.deviceConnection;
            Intrinsics.checkNotNull(connection);
            // The value itself goes out as a single raw byte between the prefix and the newline
            connection.sendCommandWithByte("DIMER" + (this.index + 1) + ".val=", progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        BluetoothManager bluetoothManager = this.wizard.deviceConnection;
        Intrinsics.checkNotNull(bluetoothManager);
        CommandBuilder.appendAndSend(new StringBuilder("LimitDim").append(this.index + 1).append('='), (char) seekBar.getProgress(), bluetoothManager);
    }
}
