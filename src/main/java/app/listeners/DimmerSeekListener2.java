package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsavik.mitebex.WizardCalibration;

import app.bluetooth.BluetoothManager;

import app.util.CommandBuilder;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DimmerSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final ArrayList labels;
    public final int index;
    public final WizardCalibration wizard;

    public DimmerSeekListener2(int i, WizardCalibration wizard, ArrayList arrayList) {
        this.labels = arrayList;
        this.index = i;
        this.wizard = wizard;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        TextView textView = (TextView) this.labels.get(this.index);
        Intrinsics.checkNotNull(textView);
        textView.setText("dimer " + (this.index + 1) + "  val=" + i);
        if (i == 0) {
            BluetoothManager bluetoothManager = this.wizard.deviceConnection;
            Intrinsics.checkNotNull(bluetoothManager);
            bluetoothManager.sendCommand("DIMER" + (this.index + 1) + ".val=\u0001");
        } else {
            BluetoothManager bluetoothManager2 = this.wizard.deviceConnection;
            Intrinsics.checkNotNull(bluetoothManager2);
            // The value itself goes out as a single raw byte between the prefix and the newline
            bluetoothManager2.sendCommandWithByte("DIMER" + (this.index + 1) + ".val=", i);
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
