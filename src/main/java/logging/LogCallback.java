package logging;

import app.core.MultiTask;

import com.jalsavik.mitebex.LogActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives each log dump; kind 1 posts it to the LogActivity screen (MultiTask case 3).
 */
public final class LogCallback implements Function1<String, Unit> {
    public final int kind;
    public final Object target;

    public LogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(String logs) {
        LogActivity activity = (LogActivity) this.target;
        activity.runOnUiThread(new MultiTask(activity, 3, logs));
        return Unit.INSTANCE;
    }
}
