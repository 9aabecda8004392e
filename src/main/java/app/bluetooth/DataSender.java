/*
 * Streams a byte payload over the manager's socket in 512-byte chunks, paced by acknowledgements
 * that arrive through the static ackReceived flag. Mode 0 sends a "StartUpdate=" header line and
 * waits for each acknowledgement without a time limit, stopping early when sendCancelled is set.
 * Any other mode sends a "TakeUiConfig=" header and gives up after one second without an
 * acknowledgement. The first chunk also waits, so the device must acknowledge the header line.
 * Both modes block the thread that runs them, polling every 10 ms.
 */
package app.bluetooth;

import android.util.Log;

import java.io.IOException;

public final class DataSender implements Runnable {
    public final int mode;
    public final BluetoothManager manager;
    public final String header;
    public final byte[] payload;

    public DataSender(BluetoothManager bluetoothManager, String header, byte[] payload, int mode) {
        this.mode = mode;
        this.manager = bluetoothManager;
        this.header = header;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                byte[] data = this.payload;
                BluetoothManager bluetoothManager = this.manager;
                try {
                    BluetoothManager.sending = true;
                    BluetoothManager.ackReceived = false;
                    BluetoothManager.sendCancelled = false;
                    bluetoothManager.socket.getOutputStream().flush();
                    // E.g. header "2048" gives the line "StartUpdate=2048Bytes\n".
                    bluetoothManager.socket.getOutputStream().write(("StartUpdate=" + this.header + "Bytes\n").getBytes());
                    int length = data.length;
                    Log.e("sendfile", "start");
                    int offset = 0;
                    // each 512-byte chunk waits for an acknowledgement (or cancellation)
                    while (offset < length && !BluetoothManager.sendCancelled) {
                        while (!BluetoothManager.ackReceived && !BluetoothManager.sendCancelled) {
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag and abandons the transfer without
                                // clearing ackReceived.
                                Thread.currentThread().interrupt();
                                return;
                            }
                        }
                        Log.e("2", "2");
                        // For a 1200-byte payload this gives chunks of 512, 512 and 176 at offsets
                        // 0, 512 and 1024, each after its own acknowledgement.
                        int min = Math.min(512, length - offset);
                        // Cleared before the write, so the next chunk waits for a fresh
                        // acknowledgement and one that comes back at once is not lost.
                        BluetoothManager.ackReceived = false;
                        bluetoothManager.socket.getOutputStream().write(data, offset, min);
                        Log.e("data", String.valueOf(data[offset]));
                        offset += min;
                    }
                    BluetoothManager.ackReceived = false;
                    Log.e("sendfile", "end");
                } catch (IOException e) {
                    // A write failure ends the transfer; the socket itself is left as it is.
                    bluetoothManager.logger.log("systemMsg:Error Sending Data in Parts");
                    Log.e("sendfile", "error2");
                    BluetoothManager.ackReceived = false;
                } catch (Throwable e) {
                    throw e;
                }
                return;
            }
            default: {
                byte[] data = this.payload;
                BluetoothManager bluetoothManager = this.manager;
                BluetoothManager.sending = true;
                try {
                    BluetoothManager.ackReceived = false;
                    bluetoothManager.socket.getOutputStream().flush();
                    bluetoothManager.socket.getOutputStream().write(("TakeUiConfig=" + this.header + "Bytes\n").getBytes());
                    int length = data.length;
                    int offset = 0;
                    int attempts = 0;
                    loop1:
                    while (true) {
                        if (offset < length) {
                            // wait up to 100 x 10 ms for an acknowledgement before the next chunk
                            attempts = 100;
                            while (true) {
                                // The wait ends either on an acknowledgement with attempts left,
                                // which sends the next chunk and restarts the outer loop, or with
                                // attempts at 0, which ends the transfer.
                                if (BluetoothManager.ackReceived || attempts <= 0) {
                                    if (attempts > 0) {
                                        Log.e("datasended", "timenum=" + attempts);
                                        int min = Math.min(512, length - offset);
                                        BluetoothManager.ackReceived = false;
                                        bluetoothManager.socket.getOutputStream().write(data, offset, min);
                                        Log.e("datasended", String.valueOf(data[offset]));
                                        offset += min;
                                        continue loop1;
                                    }
                                    break;
                                }
                                attempts--;
                                try {
                                    Thread.sleep(10L);
                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    return;
                                }
                            }
                        }
                        // attempts is 0 after a timeout, and also for an empty payload, which
                        // never enters a wait; after the last chunk it keeps the count left from
                        // that wait.
                        if (attempts == 0) {
                            Log.e("datasended", "timeout happened");
                        }
                        BluetoothManager.ackReceived = false;
                        Log.e("sendfile", "end");
                        return;
                    }
                } catch (IOException e) {
                    bluetoothManager.logger.log("systemMsg:Error Sending Data in Parts");
                    Log.e("sendfile", "error2");
                    BluetoothManager.ackReceived = false;
                } catch (Throwable e) {
                    throw e;
                }
                return;
            }
        }
    }
}
