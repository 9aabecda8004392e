package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.bluetooth.BluetoothManager;

import com.jalsavik.mitebex.CalibrationPage;

import java.util.ArrayList;

import app.util.CommandBuilder;

public final class DimerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CalibrationPage calibrationPage;
    public final int index;

    public DimerSeekListener(CalibrationPage calibrationPage, int index) {
        this.calibrationPage = calibrationPage;
        this.index = index;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        ArrayList arrayList = this.calibrationPage.dimLabels;
        int index = this.index;
        Object label = arrayList.get(index);
        ((TextView) label).setText("dimer " + (index + 1) + "  val =" + i);
        if (i == 0) {
            BluetoothManager bluetoothManager = CalibrationPage.deviceService;
            BluetoothManager bluetoothManager2 = CalibrationPage.deviceService;
            StringBuilder sb = new StringBuilder("DIMER");
            index++;
            bluetoothManager2.sendCommand(sb.append(index).append(".val=\u0001").toString());
        } else {
            BluetoothManager bluetoothManager3 = CalibrationPage.deviceService;
            BluetoothManager bluetoothManager4 = CalibrationPage.deviceService;
            index++;
            // The level goes out as a single raw byte between the prefix and the newline.
            bluetoothManager4.sendCommandWithByte("DIMER" + index + ".val=", i);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        BluetoothManager bluetoothManager = CalibrationPage.deviceService;
        BluetoothManager bluetoothManager2 = CalibrationPage.deviceService;
        // The dimmer number goes out as its digit, the limit as a raw byte.
        CommandBuilder.appendAndSend(new StringBuilder("LimitDim").append(this.index + 1).append('='), (char) seekBar.getProgress(), bluetoothManager2);
    }
}
