/*
 * Receives log lines, such as the "systemMsg:" status lines from BluetoothManager.
 */
package app.bluetooth;

public interface LogListener {
    void log(String line);
}
