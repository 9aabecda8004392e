package model;

/** A home-screen button of the controller layout: its name, image index (0..35) and port. */
public final class ButtonItem {
    public final String name;
    public final int image;
    public final int port;

    public ButtonItem(String name, int image, int port) {
        this.name = name;
        this.image = image;
        this.port = port;
    }
}
