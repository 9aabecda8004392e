/*
 * Click handler shared by three screens, with mode picking the action. Modes 0 and 1 leave a
 * calibration selection screen: they detach a card's listener, start either WizardCalibration or
 * CalibrationPage, store the Intent in the shared ref and finish the screen. Any other mode logs
 * the device and opens a GATT connection to it through the activity's connection manager.
 */
package app.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.bluetooth.GattCallback;

import ble.BleConnectionManager;

import com.jalsavik.mitebex.CalibrationPage;
import com.jalsavik.mitebex.IntroPasswordActivity;
import com.jalsavik.mitebex.WizardCalibration;
import com.jalsavik.mitebex.WizardCalibrationSelect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelectClickListener implements View.OnClickListener {
    public final Object extra;
    public final int mode;
    public final Object target;

    /**
     * The types of target and extra must match mode: a WizardCalibrationSelect and a Ref.ObjectRef for
     * modes 0 and 1, or a BluetoothDevice and a DeviceViewHolder otherwise. A mismatch fails the
     * cast in onClick.
     */
    public SelectClickListener(Object target, int mode, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                WizardCalibrationSelect wizardSelect = (WizardCalibrationSelect) this.target;
                // These Kotlin runtime checks throw if the cast value is null, naming the
                // parameter in the message.
                Intrinsics.checkNotNullParameter(wizardSelect, "this$0");
                Ref.ObjectRef intentRef = (Ref.ObjectRef) this.extra;
                Intrinsics.checkNotNullParameter(intentRef, "$intent");
                View wizardCard = wizardSelect.secondCard;
                Intrinsics.checkNotNull(wizardCard);
                // With the listener removed, further taps on this card do nothing while the screen
                // finishes.
                wizardCard.setOnClickListener(null);
                Intent intent = new Intent(wizardSelect, WizardCalibration.class);
                // Writing into the ObjectRef makes the new Intent visible to whoever holds the
                // same ref.
                intentRef.element = intent;
                wizardSelect.startActivity(intent);
                // finish removes the selection screen, so going back does not return to it.
                wizardSelect.finish();
                return;
            case 1:
                WizardCalibrationSelect calibrationSelect = (WizardCalibrationSelect) this.target;
                Intrinsics.checkNotNullParameter(calibrationSelect, "this$0");
                Ref.ObjectRef calibrationIntentRef = (Ref.ObjectRef) this.extra;
                Intrinsics.checkNotNullParameter(calibrationIntentRef, "$intent");
                View calibrationCard = calibrationSelect.firstCard;
                Intrinsics.checkNotNull(calibrationCard);
                calibrationCard.setOnClickListener(null);
                Intent calibrationIntent = new Intent(calibrationSelect, CalibrationPage.class);
                calibrationIntentRef.element = calibrationIntent;
                calibrationSelect.startActivity(calibrationIntent);
                calibrationSelect.finish();
                return;
            default:
                BluetoothDevice bluetoothDevice = (BluetoothDevice) this.target;
                Intrinsics.checkNotNullParameter(bluetoothDevice, "$device");
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(deviceViewHolder, "this$0");
                Log.e(" ", bluetoothDevice.getBondState() + "      " + bluetoothDevice.getName());
                bluetoothDevice.getBondState();
                // The manager is reached through the holder's adapter and its activity; null here
                // means it was never set.
                BleConnectionManager connectionManager = deviceViewHolder.adapter.activity.bleConnectionManager;
                if (connectionManager != null) {
                    GattCallback gattCallback = new GattCallback(connectionManager);
                    Context context = IntroPasswordActivity.appContext;
                    // autoConnect false asks for a direct connection now rather than waiting for
                    // the device to appear; results arrive on the GattCallback built around the
                    // manager.
                    bluetoothDevice.connectGatt(context, false, gattCallback);
                    return;
                }
                // This call always throws, so the throw below is never reached; it only lets the
                // method end without a return.
                Intrinsics.throwUninitializedPropertyAccessException("bleConnectionManager");
                throw null;
        }
    }
}
