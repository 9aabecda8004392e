package model;

/** A motor control of the controller layout: its name and port. */
public final class MotorItem {
    public final String name;
    public final int port;

    public MotorItem(String name, int port) {
        this.name = name;
        this.port = port;
    }
}
