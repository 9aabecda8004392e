package app.base;

/**
 * Told when a runnable that MultiTask ran for it has finished, whether it returned or threw.
 */
public interface ResourceGuard {
    void onRunFinished();
}
