package model;

/** A dimmer of the controller layout: its name and port (1..7). */
public final class DimmerItem {
    public final String name;
    public final int port;

    public DimmerItem(String name, int port) {
        this.name = name;
        this.port = port;
    }
}
