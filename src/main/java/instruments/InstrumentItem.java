package instruments;

/** One row of HomeFragment's instrument list: the instrument's name and its icon. */
public final class InstrumentItem {
    public final String name;
    public final int iconRes;

    public InstrumentItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
