package app.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;

public final class ReaderThread extends Thread {
    /**
     * Shared by all instances, so closing any reader clears it for every one.
     */
    public static InputStream input;
    public BluetoothSocket socket;
    public OutputStream output;

    public final void close() {
        InputStream inputStream = ReaderThread.input;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                // already closed or broken; nothing to do
            }
            ReaderThread.input = null;
        }
        OutputStream outputStream = this.output;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                // already closed or broken; nothing to do
            }
            this.output = null;
        }
        // The socket is closed after its streams; closing it is what unblocks a pending read,
        // which interrupt alone does not do.
        BluetoothSocket bluetoothSocket = this.socket;
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (Exception e) {
                // already closed or broken; nothing to do
            }
            this.socket = null;
        }
        interrupt();
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        byte[] buffer = new byte[4096];
        StringBuilder sb = new StringBuilder();
        while (!isInterrupted()) {
            try {
                int read = input.read(buffer);
                String chunk = new String(buffer, 0, read);
                sb.append(chunk);
                // the end marker completes the message, even when the reads cut it
                if (sb.indexOf("\ufffd\ufffd\ufffd") >= 0) {
                    // arg1 is only the last chunk's byte count, and obj holds the whole
                    // accumulated text. If handler is null, this throws and ends the reader.
                    BluetoothManager.handler.obtainMessage(1, read, -1, sb.toString()).sendToTarget();
                    sb.setLength(0);
                }
                continue;
            } catch (Exception e) {
                // read failure or end of stream ends the loop
            }
            break;
        }
    }
}
