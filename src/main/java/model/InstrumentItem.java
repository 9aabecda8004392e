package model;

/** An instrument read-out of the controller layout: its name and id. */
public final class InstrumentItem {
    public final String name;
    public final int id;

    public InstrumentItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
