/*
 * Opens the serial link on a background thread, then hands it to a reader on the main thread.
 * doInBackground connects a socket to owner.deviceAddress unless one is already connected, sets
 * linkReady and sends two opening commands; on any failure it drops the socket. onPostExecute logs
 * the outcome, starts a ReaderThread on the socket's streams and makes sure the static
 * MessageHandler belongs to this manager.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ConnectTask extends AsyncTask<Void, Void, Void> {
    public final BluetoothManager owner;

    public ConnectTask(BluetoothManager bluetoothManager) {
        this.owner = bluetoothManager;
    }

    @Override // android.os.AsyncTask
    public final Void doInBackground(Void[] params) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothManager bluetoothManager = this.owner;
        bluetoothManager.adapter = defaultAdapter;
        try {
            // An existing connected socket is reused without reconnecting; only the opening
            // commands are sent again. A closed one (after disconnect()) is replaced.
            if (bluetoothManager.socket == null || !bluetoothManager.socket.isConnected()) {
                bluetoothManager.idle = false;
                BluetoothDevice remoteDevice = bluetoothManager.adapter.getRemoteDevice(bluetoothManager.deviceAddress);
                bluetoothManager.socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(BluetoothManager.SPP_UUID);
                bluetoothManager.adapter.cancelDiscovery();
                // connect() blocks until linked or throws; this, and a malformed address rejected
                // by getRemoteDevice, all end in the catch below.
                bluetoothManager.socket.connect();
            }
            bluetoothManager.connectSucceeded = true;
            bluetoothManager.linkReady = true;
            // linkReady has to be set first, otherwise sendCommand would write nothing.
            bluetoothManager.sendCommand("GiveMeSysInfo");
            bluetoothManager.sendCommand("CableRes-");
        } catch (Exception e) {
            bluetoothManager.linkReady = false;
            bluetoothManager.connectSucceeded = false;
            bluetoothManager.dropSocket();
        }
        // idle returns to true on both paths so release() can tear down again.
        bluetoothManager.idle = true;
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Void result) {
        OutputStream outputStream;
        super.onPostExecute(result);
        BluetoothManager bluetoothManager = this.owner;
        // Runs on the main thread after doInBackground, so the log line and the connected flag
        // follow the result it stored.
        if (bluetoothManager.connectSucceeded) {
            bluetoothManager.logger.log("systemMsg:Bluetooth Connected");
            BluetoothManager.connected = true;
        } else {
            bluetoothManager.logger.log("systemMsg:Error1");
        }
        // After a failure dropSocket has cleared socket, so no reader is started.
        if (bluetoothManager.socket != null) {
            BluetoothSocket socket = bluetoothManager.socket;
            ReaderThread readerThread = new ReaderThread();
            readerThread.socket = socket;
            InputStream inputStream = null;
            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                outputStream = null;
            }
            // input is static on ReaderThread, so the stream read is the one from the latest
            // connection.
            ReaderThread.input = inputStream;
            readerThread.output = outputStream;
            bluetoothManager.readThread = readerThread;
            readerThread.start();
            // A handler left over from an earlier connection of this manager is kept; one of a
            // released manager would hand the messages to that manager's logger.
            if (BluetoothManager.handler == null || BluetoothManager.handler.manager != bluetoothManager) {
                BluetoothManager.handler = new MessageHandler(bluetoothManager);
            }
        }
    }

    @Override // android.os.AsyncTask
    public final void onProgressUpdate(Void[] values) {
        super.onProgressUpdate(values);
    }
}
