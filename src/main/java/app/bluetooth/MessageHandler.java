package app.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives what ReaderThread read (what 1, obj = the text) on the main thread, splits it into the
 * device's messages and hands each one to the manager's logger.
 *
 * The device ends every message with the bytes 0xFF 0xFF 0xFF, which decode to "\ufffd\ufffd\ufffd".
 *
 * Ack rule: while a DataSender transfer runs (BluetoothManager.sending), every message the device
 * sends acknowledges the last write of the transfer (the header or the last chunk) and sets
 * ackReceived; during a firmware update these are its PRGU=<percent> progress messages. The message
 * still goes to the logger.
 */
public final class MessageHandler extends Handler {
    public static final String END_MARK = "\ufffd\ufffd\ufffd";
    public final BluetoothManager manager;
    public String pending = "";

    public MessageHandler(BluetoothManager bluetoothManager) {
        super(Looper.getMainLooper());
        this.manager = bluetoothManager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            return;
        }
        String text = this.pending + (String) message.obj;
        int end = text.lastIndexOf(END_MARK);
        // What follows the last end mark is the start of a message whose rest is still to come.
        this.pending = end < 0 ? text : text.substring(end + END_MARK.length());
        if (end < 0) {
            return;
        }
        for (String part : text.substring(0, end).split(END_MARK)) {
            // Line ends and stray 0xFF bytes around a message are not part of it.
            String item = part.replace("\ufffd", "").trim();
            if (item.isEmpty()) {
                continue;
            }
            if (BluetoothManager.sending) {
                BluetoothManager.ackReceived = true;
            }
            if (this.manager.logger != null) {
                this.manager.logger.log(item);
            }
        }
    }
}
