// Stand-in for the vehicle's controller, the device at the other end of the app's RFCOMM link, for
// Robolectric tests. It plugs into Robolectric's ShadowBluetoothSocket of the socket that the app
// opened: it reads what the app writes (getOutputStreamSink()) and writes device messages, each
// ended by 0xFF 0xFF 0xFF, to what the app reads (getInputStreamFeeder()). It answers as the code
// shows the device does (GiveMeSysInfo: "Version:x.y.z"; "Who are you" it sends itself; one ack
// message per chunk during a StartUpdate= / TakeUiConfig= transfer) and lets a test send any
// message. It makes none of the app's decisions.
package device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ControllerStandIn {
    /** The end mark of every device message. */
    public static final byte[] END_MARK = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    /** Chunk size of a transfer (the app's DataSender writes 512 bytes per acknowledgement). */
    public static final int CHUNK = 512;

    private static final Pattern TRANSFER_HEADER = Pattern.compile("^(StartUpdate|TakeUiConfig)=(.*)Bytes$");

    /** Sent in the Version message that answers GiveMeSysInfo. */
    public volatile String version = "1.2.3";
    /** Sent by start() as the device's own first message; null sends nothing. */
    public volatile String greeting = "Who are you";
    /** Further answers to whole command lines (without "\n"), e.g. "CableRes-" -> "CableRes=0"; empty at first. */
    public final Map<String, String> replies = new LinkedHashMap<>();
    /** Text of the ack message; "%d" is replaced by the percent of the announced size received so far. */
    public volatile String ackFormat = "PRGU=%d";
    /** Sent after the last chunk of a StartUpdate= transfer; null sends nothing. */
    public volatile String updateDone = "Update Successful";
    /** A partial chunk with no more bytes for this long counts as complete (header size unknown or wrong). */
    public volatile long chunkIdleMs = 1500;

    private final InputStream fromApp;
    private final OutputStream toApp;
    // One long-lived thread writes every message: a PipedInputStream fails its reader once the thread
    // that last wrote to it has ended.
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "controller-stand-in-writer");
        t.setDaemon(true);
        return t;
    });
    private Thread reader;
    private volatile boolean running;

    private final List<String> commands = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private final List<String> transferHeaders = new ArrayList<>();
    private final ByteArrayOutputStream transferPayload = new ByteArrayOutputStream();
    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    // transfer state (reader thread only)
    private String transferKind;
    private long transferSize = -1;
    private long transferReceived;
    private int chunkReceived;
    private long lastByteAt;

    /**
     * @param fromApp what the app writes: ShadowBluetoothSocket.getOutputStreamSink()
     * @param toApp   what the app reads: ShadowBluetoothSocket.getInputStreamFeeder()
     */
    public ControllerStandIn(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    /**
     * Plugs into the Robolectric shadow of a socket the app opened (found by reflection, so this class
     * needs Robolectric only when this method runs).
     */
    public static ControllerStandIn attach(Object bluetoothSocket) {
        try {
            Class<?> shadowClass = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadowClass.getMethod("extract", Object.class).invoke(null, bluetoothSocket);
            Method sink = shadow.getClass().getMethod("getOutputStreamSink");
            Method feeder = shadow.getClass().getMethod("getInputStreamFeeder");
            return new ControllerStandIn((InputStream) sink.invoke(shadow), (OutputStream) feeder.invoke(shadow));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("not a Robolectric BluetoothSocket: " + bluetoothSocket, e);
        }
    }

    /** Starts reading what the app writes, then sends the greeting (and any given messages). */
    public ControllerStandIn start(String... messages) {
        running = true;
        reader = new Thread(this::readLoop, "controller-stand-in-reader");
        reader.setDaemon(true);
        reader.start();
        if (greeting != null) {
            send(greeting);
        }
        for (String message : messages) {
            send(message);
        }
        return this;
    }

    /** Stops both threads; the app's reader then sees its input end, as after a dropped link. */
    public void stop() {
        running = false;
        if (reader != null) {
            reader.interrupt();
        }
        writer.shutdownNow();
    }

    /** Sends one device message: its UTF-8 bytes, then 0xFF 0xFF 0xFF. */
    public void send(String message) {
        byte[] text = message.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[text.length + END_MARK.length];
        System.arraycopy(text, 0, bytes, 0, text.length);
        System.arraycopy(END_MARK, 0, bytes, text.length, END_MARK.length);
        synchronized (sent) {
            sent.add(message);
        }
        sendRaw(bytes);
    }

    /** Sends bytes as they are (no end mark added). */
    public void sendRaw(byte[] bytes) {
        writer.execute(() -> {
            try {
                toApp.write(bytes);
                toApp.flush();
            } catch (IOException e) {
                // the app's side is closed or its reader has ended: the message is lost, as on a dead link
            }
        });
    }

    /** Lines the app wrote, without "\n", one char per byte (ISO-8859-1), so a raw value byte v is char v. */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    /** Messages this stand-in has sent (greeting, answers, acks and the test's own). */
    public List<String> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Header lines of the transfers received (e.g. "StartUpdate=2048Bytes"). */
    public List<String> transferHeaders() {
        synchronized (commands) {
            return new ArrayList<>(transferHeaders);
        }
    }

    /** All payload bytes received in transfers, in order. */
    public byte[] transferPayload() {
        synchronized (commands) {
            return transferPayload.toByteArray();
        }
    }

    /** Waits until the app has written the line (without "\n"); true if it came in time. */
    public boolean awaitCommand(String expected, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            if (commands().contains(expected)) {
                return true;
            }
            Thread.sleep(5);
        }
        return commands().contains(expected);
    }

    /** Waits until at least count payload bytes of transfers have come in; true if in time. */
    public boolean awaitPayload(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            if (transferPayload().length >= count) {
                return true;
            }
            Thread.sleep(5);
        }
        return transferPayload().length >= count;
    }

    private void readLoop() {
        byte[] buffer = new byte[4096];
        while (running) {
            int n;
            try {
                if (transferKind != null && chunkReceived > 0 && fromApp.available() == 0
                        && System.currentTimeMillis() - lastByteAt > chunkIdleMs) {
                    // A partial chunk that no more bytes follow: the app has sent all it will send.
                    endChunk(true);
                    continue;
                }
                if (transferKind != null && fromApp.available() == 0) {
                    Thread.sleep(5);
                    continue;
                }
                n = fromApp.read(buffer);
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // "Write end dead" / "Pipe broken": the app thread that wrote last has ended; the
                // next writer revives the pipe. "Pipe closed": the app closed its side.
                if (String.valueOf(e.getMessage()).contains("closed")) {
                    return;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ie) {
                    return;
                }
                continue;
            }
            if (n < 0) {
                return; // the app closed its output stream
            }
            for (int i = 0; i < n; i++) {
                take(buffer[i]);
            }
        }
    }

    private void take(byte b) {
        if (transferKind != null) {
            lastByteAt = System.currentTimeMillis();
            synchronized (commands) {
                transferPayload.write(b);
            }
            transferReceived++;
            chunkReceived++;
            if (chunkReceived == CHUNK || (transferSize >= 0 && transferReceived >= transferSize)) {
                endChunk(false);
            }
            return;
        }
        if (b != '\n') {
            line.write(b);
            return;
        }
        String command = new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
        line.reset();
        synchronized (commands) {
            commands.add(command);
        }
        answer(command);
    }

    private void answer(String command) {
        Matcher header = TRANSFER_HEADER.matcher(command);
        if (header.matches()) {
            synchronized (commands) {
                transferHeaders.add(command);
            }
            transferKind = header.group(1);
            long size;
            try {
                size = Long.parseLong(header.group(2).trim());
            } catch (NumberFormatException e) {
                size = -1;
            }
            transferSize = size;
            transferReceived = 0;
            chunkReceived = 0;
            if (transferSize == 0) {
                finishTransfer();
                return;
            }
            // ready for the first chunk
            send(String.format(ackFormat, 0));
            return;
        }
        if (command.equals("GiveMeSysInfo")) {
            send("Version:" + version);
            return;
        }
        String reply = replies.get(command);
        if (reply != null) {
            send(reply);
        }
    }

    private void endChunk(boolean idle) {
        chunkReceived = 0;
        int percent = transferSize > 0 ? (int) Math.min(100, transferReceived * 100 / transferSize) : 100;
        send(String.format(ackFormat, percent));
        if (idle || (transferSize >= 0 && transferReceived >= transferSize)) {
            finishTransfer();
        }
    }

    private void finishTransfer() {
        if ("StartUpdate".equals(transferKind) && updateDone != null) {
            send(updateDone);
        }
        transferKind = null;
        transferSize = -1;
    }

    /** Waits up to timeoutMs for the writer to send everything queued so far. */
    public void flush(long timeoutMs) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        writer.execute(done::countDown);
        done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }
}
