/*
 * Mirrors network availability into the static ViewFinder.networkAvailable flag. It is set true
 * when a network becomes available and false when one is lost, so with several networks the last
 * event wins.
 */
package app.bluetooth;

import app.mitebex.util.ViewFinder;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        ViewFinder.networkAvailable = true;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        ViewFinder.networkAvailable = false;
    }
}
