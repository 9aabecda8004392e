package app.mitebex.util;

/**
 * Holds the network flag that NetworkMonitor keeps current.
 */
public final class ViewFinder {
    public static volatile boolean networkAvailable = false;

    private ViewFinder() {
    }
}
