package app.bluetooth;

import G.ConfigStore;
import J1.l_2;
import e.J_2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Coroutine body that polls logcat for as long as session.active stays true.
 */
public final class LogcatReader extends D1.f implements J1.p_2 {
    public final ConfigStore session;

    public LogcatReader(ConfigStore configStore, B1.d_2 continuation) {
        super(continuation);
        this.session = configStore;
    }

    @Override
    public final B1.d_2 a(Object obj, B1.d_2 continuation) {
        return new LogcatReader(this.session, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        LogcatReader logcatReader = (LogcatReader) a(obj, (B1.d_2) obj2);
        y1.f unit = y1.f.c;
        logcatReader.j(unit);
        return unit;
    }

    // Passes the error-level logcat dump to the session callback once a second while the session is active
    @Override
    public final Object j(Object obj) {
        try {
            J_2.B(obj);
            while (true) {
                ConfigStore configStore = this.session;
                // active is checked once per second, so stopping can lag by that long plus one
                // dump.
                if (!configStore.active) {
                    return y1.f.c;
                }
                // -d dumps the current buffer and exits, so readLine reaches null; each pass
                // resends entries already delivered.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("logcat -d *:E").getInputStream()));
                StringBuilder sb = new StringBuilder();
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                    sb.append(readLine);
                    sb.append("\n");
                }
                l_2 logConsumer = (l_2) configStore.logCallback;
                String logs = sb.toString();
                logConsumer.g(logs);
                Thread.sleep(1000L);
            }
        } catch (Throwable t) {
            // Any failure, including an interruption during the sleep, ends the loop and
            // propagates unwrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
