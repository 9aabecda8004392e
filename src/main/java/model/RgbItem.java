package model;

/** The RGB dimmer of the controller layout: its name. */
public final class RgbItem {
    public final String name;

    public RgbItem(String name) {
        this.name = name;
    }
}
