/*
 * Keeps one classic Bluetooth serial link to the device whose address is stored under the "macBT"
 * preference. Construction, and any later change of that address, posts a DelayedStepTask for it;
 * the change first drops the old link. ConnectTask opens the socket and starts a ReaderThread
 * whose messages go through the static MessageHandler. sendCommand and sendCommandWithByte write
 * newline-terminated commands only while linkReady is set, and a failed write drops the socket.
 * The static flags are shared with DataSender, and release() undoes the registrations and stops
 * the reader and handlers.
 */
package app.bluetooth;

import app.util.CommandBuilder;
import tasks.DelayedStepTask;
import app.listeners.DialogClickListener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.mitebex.IntroPasswordActivity;

import java.io.IOException;
import java.util.UUID;

public final class BluetoothManager {
    /**
     * Fixed service UUID that ConnectTask passes to createInsecureRfcommSocketToServiceRecord.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set outside this class when the device acknowledges; DataSender clears and polls it from its
     * own thread, hence volatile.
     */
    public static volatile boolean ackReceived = false;
    public static boolean connected = false;
    public static MessageHandler handler = null;
    public static BluetoothManager instance = null;
    /**
     * Checked by DataSender between chunks in mode 0; setting it ends that transfer early.
     */
    public static volatile boolean sendCancelled = false;
    public static volatile boolean sending = false;
    /**
     * When true, every command sendCommand handles is also shown as a toast.
     */
    public static boolean showToasts = false;
    public BluetoothAdapter adapter;
    public ConnectTask connectTask;
    public boolean connectSucceeded;
    public final Context context;
    public String deviceAddress;
    /**
     * False while ConnectTask opens a socket or disconnect() closes one; release() tears down the
     * socket, reader and handlers only when it is true.
     */
    public boolean idle;
    /**
     * Set by ConnectTask once a socket is connected; while it is false both send methods write
     * nothing.
     */
    public boolean linkReady;
    public LogListener logger;
    public final SharedPreferences.OnSharedPreferenceChangeListener macListener;
    public ReaderThread readThread;
    /**
     * Number of alarm dialogs opened by showErrorDialog and still counted as open.
     */
    public int openAlarmDialogs = 0;
    public BluetoothSocket socket;
    public StateReceiver stateReceiver;
    public final Handler timeoutHandler;
    public final Handler uiHandler;
    public final Handler writeHandler;

    public BluetoothManager() {
        new Handler();
        this.adapter = null;
        this.socket = null;
        this.deviceAddress = null;
        this.uiHandler = new Handler();
        this.writeHandler = new Handler();
        this.connectSucceeded = false;
        this.idle = true;
        this.linkReady = false;
        this.timeoutHandler = new Handler();
        // The context is taken from a static of IntroPasswordActivity, which must be set before
        // the first getInstance().
        Context appContext = IntroPasswordActivity.appContext;
        StateReceiver stateReceiver = new StateReceiver(2, this);
        this.stateReceiver = stateReceiver;
        this.context = appContext;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("macBT", Context.MODE_PRIVATE);
        // With no saved address nothing is scheduled until the listener below sees one stored.
        String savedAddress = sharedPreferences != null ? sharedPreferences.getString("macBT", null) : null;
        if (savedAddress != null) {
            this.deviceAddress = savedAddress;
            this.timeoutHandler.postDelayed(new DelayedStepTask(15, this), 0L);
        }
        // A device picked later in DeviceList is stored under "macBT" too: the old link is dropped
        // and the new address connected. The field keeps the listener, which the preferences hold
        // only weakly.
        this.macListener = (prefs, key) -> {
            String address = prefs.getString("macBT", null);
            // Runs for every change in the "macBT" preference file; only that key with a new
            // non-null address acts, so storing the same address again, or removing it, leaves the
            // link alone.
            if ("macBT".equals(key) && address != null && !address.equals(this.deviceAddress)) {
                disconnect();
                // Clearing the socket makes ConnectTask create one for the new address instead of
                // reusing the old one.
                this.socket = null;
                this.deviceAddress = address;
                this.timeoutHandler.postDelayed(new DelayedStepTask(15, this), 0L);
            }
        };
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.macListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // Every construction registers another receiver, including the one after release() clears
        // instance; release() unregisters it.
        appContext.registerReceiver(stateReceiver, intentFilter);
    }

    /**
     * Builds the manager on first use, and again after release() has cleared instance.
     */
    public static BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    /**
     * Does nothing without a connected socket. The connected flag is cleared only when close()
     * succeeds.
     */
    public final void disconnect() {
        if (this.socket != null && this.socket.isConnected()) {
            try {
                this.idle = false;
                this.socket.close();
                this.logger.log("systemMsg:Bluetooth Disconnected");
                connected = false;
            } catch (IOException e) {
                this.logger.log("systemMsg:Error3");
            }
            this.idle = true;
        }
    }

    /**
     * In demo mode (isPasswordLocked) this only shows a toast and sends nothing. Otherwise the
     * command gets a trailing newline, e.g. "CableRes-" goes out as "CableRes-\n", after a 10 ms
     * pause on the calling thread.
     */
    public final void sendCommand(String command) {
        Context context = IntroPasswordActivity.appContext;
        boolean passwordLocked = IntroPasswordActivity.isPasswordLocked;
        Context toastContext = this.context;
        if (passwordLocked) {
            Toast.makeText(toastContext, "this is demo mode", 0).show();
            return;
        }
        if (showToasts) {
            // Posted, because ConnectTask sends from a thread that cannot show a toast.
            this.uiHandler.post(() -> Toast.makeText(toastContext, command, Toast.LENGTH_SHORT).show());
        }
        if (this.linkReady) {
            String line = CommandBuilder.concat(command, "\n");
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.socket != null) {
                try {
                    this.socket.getOutputStream().write(line.getBytes());
                } catch (Exception e) {
                    this.logger.log("systemMsg:Error2");
                    // A failed write closes and drops the socket, which also ends the reader on it;
                    // the next call then finds it null and clears linkReady.
                    dropSocket();
                }
            } else {
                this.linkReady = false;
            }
        }
    }

    /**
     * Writes the prefix, then value as a single byte, then a newline (10); write(int) keeps only
     * the low 8 bits, so 300 goes out as 44. Unlike sendCommand there is no demo-mode check and no
     * toast.
     */
    public final void sendCommandWithByte(String prefix, int value) {
        if (this.linkReady) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.socket != null) {
                try {
                    this.socket.getOutputStream().write(prefix.getBytes());
                    this.socket.getOutputStream().write(value);
                    this.socket.getOutputStream().write(10);
                } catch (Exception e) {
                    this.logger.log("systemMsg:Error2");
                    dropSocket();
                }
            } else {
                this.linkReady = false;
            }
        }
    }

    /**
     * Clears instance so the next getInstance() builds a fresh manager, then unregisters the
     * preference listener and state receiver and drops pending timeout callbacks. The socket,
     * reader, message handler, UI and write handlers and connectTask are torn down only when a
     * socket exists and idle is true.
     */
    public final void release() {
        if (instance != null) {
            instance = null;
        }
        this.context.getSharedPreferences("macBT", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this.macListener);
        if (this.stateReceiver != null) {
            this.context.unregisterReceiver(this.stateReceiver);
            this.stateReceiver = null;
        }
        Handler timeout = this.timeoutHandler;
        if (timeout != null) {
            timeout.removeCallbacksAndMessages(null);
        }
        if (this.socket != null && this.idle) {
            if (this.socket.isConnected()) {
                disconnect();
            }
            ReaderThread readerThread = this.readThread;
            if (readerThread != null) {
                // Closes the streams and socket and interrupts the reader, ending its read loop.
                readerThread.close();
            }
            MessageHandler messageHandler = handler;
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
                // With the static handler cleared, the next ConnectTask creates one bound to the
                // new manager.
                handler = null;
            }
            Handler ui = this.uiHandler;
            if (ui != null) {
                ui.removeCallbacksAndMessages(null);
            }
            Handler write = this.writeHandler;
            if (write != null) {
                write.removeCallbacksAndMessages(null);
            }
            AsyncTask task = this.connectTask;
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    /** Closes the socket, which also ends the reader on it, and forgets it and its handler. */
    final void dropSocket() {
        try {
            this.socket.close();
        } catch (Exception closeFailed) {
            // no socket was created, or it is closed already
        }
        this.socket = null;
        handler = null;
    }

    /**
     * Shows a device alarm as a dialog that can only be closed with its button; if the dialog
     * cannot be shown, for instance from a non-activity context, the text falls back to a toast.
     */
    public final void showErrorDialog(Context context, String alarm) {
        // At most four alarm dialogs are open at once (each OK closes one); an alarm that comes
        // while four are open is dropped.
        if (this.openAlarmDialogs < 4) {
            this.openAlarmDialogs++;
            // E.g. "MitebexAlarm=Low battery" shows as "Low battery".
            String message = alarm.replaceAll("MitebexAlarm=", "");
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setTitle("MiteBex Message");
                dialogBuilder.setMessage(message);
                dialogBuilder.setCancelable(false);
                DialogClickListener dialogClickListener = new DialogClickListener(1, this);
                dialogBuilder.setPositiveButton("ok", dialogClickListener);
                dialogBuilder.show();
            } catch (Exception ex) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
