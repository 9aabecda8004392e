package model;

import java.util.ArrayList;

/** The layout sent to the controller as JSON: the buttons and the dimmers. */
public final class DeviceConfig {
    public final ArrayList<ButtonItem> left;
    public final ArrayList<DimmerItem> dimmers;

    public DeviceConfig(ArrayList<ButtonItem> left, ArrayList<DimmerItem> dimmers) {
        this.left = left;
        this.dimmers = dimmers;
    }
}
