package tasks;

import app.bluetooth.BluetoothManager;
import app.bluetooth.ConnectTask;

/**
 * A step posted to a Handler; kind picks the step and fixes the type of target.
 */
public final class DelayedStepTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedStepTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 12: {
                // SleepPage, 2 s after it opened: dims its window again through its brightness fields.
                com.jalsavik.mitebex.SleepPage sleepPage = (com.jalsavik.mitebex.SleepPage) this.target;
                sleepPage.brightness = 0f;
                sleepPage.windowParams = sleepPage.getWindow().getAttributes();
                sleepPage.windowParams.screenBrightness = sleepPage.brightness;
                sleepPage.getWindow().setAttributes(sleepPage.windowParams);
                return;
            }
            case 13: {
                // UserOption, once it opened on a live link: asks the device for what the screen
                // shows; the answers reach UserOptionLineListener.
                com.jalsavik.mitebex.UserOption userOption = (com.jalsavik.mitebex.UserOption) this.target;
                userOption.bluetoothService.sendCommand("GiveMeLPM");
                userOption.bluetoothService.sendCommand("GiveMeCPM");
                userOption.bluetoothService.sendCommand("GiveMeSysInfo");
                return;
            }
            case 14: {
                // WizardCalibration, steps 13 and 14: while the step is open and not paused, asks
                // the device for the accelerometer values ("Accx.val=" / "Accy.val=" lines move the
                // level icon) and comes back after pollIntervalMs (at least 40 ms).
                com.jalsavik.mitebex.WizardCalibration wizard = (com.jalsavik.mitebex.WizardCalibration) this.target;
                if (!wizard.isPaused && !wizard.isFinishing() && (wizard.stepNumber == 13 || wizard.stepNumber == 14)) {
                    if (wizard.deviceConnection != null) {
                        wizard.deviceConnection.sendCommand("GiveMeAcc");
                    }
                    wizard.uiHandler.postDelayed(this, Math.max(wizard.pollIntervalMs, 40));
                }
                return;
            }
            case 15: {
                // Connects to the saved address (deviceAddress) of the BluetoothManager.
                BluetoothManager bluetoothManager = (BluetoothManager) this.target;
                bluetoothManager.connectTask = new ConnectTask(bluetoothManager);
                bluetoothManager.connectTask.execute();
                return;
            }
            default:
                return;
        }
    }
}
