package logging;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One log-viewer session: LogcatReader polls while running is true and hands each dump to
 * logCallback.
 */
public final class LogSession {
    public final Function1<String, Unit> logCallback;
    public volatile boolean running;

    public LogSession(Function1<String, Unit> logCallback) {
        this.logCallback = logCallback;
    }
}
