package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.jalsavik.mitebex.WizardCalibration;

import bluetooth.BluetoothManager;

import command.CommandBuilder;

import java.io.IOException;
import java.util.ArrayList;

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
        K1.f.e(seekBar, "seekBar");
        TextView textView = (TextView) this.labels.get(this.index);
        K1.f.b(textView);
        textView.setText("dimer " + (this.index + 1) + "  val=" + i);
        if (i == 0) {
            BluetoothManager bluetoothManager = this.wizard.deviceConnection;
            K1.f.b(bluetoothManager);
            bluetoothManager.send("DIMER" + (this.index + 1) + ".val=\u0001");
        } else {
            BluetoothManager bluetoothManager2 = this.wizard.deviceConnection;
            K1.f.b(bluetoothManager2);
            bluetoothManager2.send("DIMER" + (this.index + 1) + ".val=");
            WizardCalibration wizardCalibration = this.wizard;
            BluetoothManager bluetoothManager3 = wizardCalibration.deviceConnection;
            K1.f.b(bluetoothManager3);
            if (bluetoothManager3.socket != null) {
                try {
                    BluetoothManager bluetoothManager4 = wizardCalibration.deviceConnection;
                    K1.f.b(bluetoothManager4);
                    // The value itself goes out as a single raw byte
                    bluetoothManager4.socket.getOutputStream().write(i);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            BluetoothManager bluetoothManager5 = this.wizard.deviceConnection;
            K1.f.b(bluetoothManager5);
            bluetoothManager5.send("\n");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        K1.f.e(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        K1.f.e(seekBar, "seekBar");
        BluetoothManager bluetoothManager = this.wizard.deviceConnection;
        K1.f.b(bluetoothManager);
        CommandBuilder.appendAndSend(new StringBuilder("LimitDim").append((char) (this.index + 1)).append('='), (char) seekBar.getProgress(), bluetoothManager);
    }
}
