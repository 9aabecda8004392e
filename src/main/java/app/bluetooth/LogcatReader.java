package app.bluetooth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import logging.LogSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Coroutine body that polls logcat for as long as session.running stays true.
 */
public final class LogcatReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LogSession session;

    public LogcatReader(LogSession session, Continuation continuation) {
        super(2, continuation);
        this.session = session;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LogcatReader(this.session, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LogcatReader logcatReader = (LogcatReader) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        logcatReader.invokeSuspend(unit);
        return unit;
    }

    // Passes the error-level logcat dump to the session callback once a second while the session is active
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            while (true) {
                LogSession session = this.session;
                // running is checked once per second, so stopping can lag by that long plus one
                // dump.
                if (!session.running) {
                    return Unit.INSTANCE;
                }
                // -d dumps the current buffer and exits, so readLine reaches null; each pass
                // resends entries already delivered.
                Process process = Runtime.getRuntime().exec("logcat -d *:E");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder sb = new StringBuilder();
                for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                    sb.append(readLine);
                    sb.append("\n");
                }
                // The dump has ended; this releases the process and its streams.
                process.destroy();
                Function1 logConsumer = session.logCallback;
                String logs = sb.toString();
                logConsumer.invoke(logs);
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
