package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.bluetooth.BluetoothManager;

import com.jalsavik.mitebex.CalibrationPage;

import app.util.CommandBuilder;

public final class DimerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CalibrationPage calibrationPage;
    public final int index;

    public DimerSeekListener(CalibrationPage calibrationPage, int index) {
        this.calibrationPage = calibrationPage;
        this.index = index;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int index = this.index;
        TextView label = this.calibrationPage.dimLabels.get(index);
        label.setText("dimer " + (index + 1) + "  val =" + progress);
        if (progress == 0) {
            BluetoothManager manager = CalibrationPage.deviceService;
            StringBuilder sb = new StringBuilder("DIMER");
            index++;
            manager.sendCommand(sb.append(index).append(".val=\u0001").toString());
        } else {
            BluetoothManager manager = CalibrationPage.deviceService;
            index++;
            // The level goes out as a single raw byte between the prefix and the newline.
            manager.sendCommandWithByte("DIMER" + index + ".val=", progress);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The dimmer number goes out as its digit, the limit as a raw byte.
        CommandBuilder.appendAndSend(new StringBuilder("LimitDim").append(this.index + 1).append('='), (char) seekBar.getProgress(), CalibrationPage.deviceService);
    }
}
