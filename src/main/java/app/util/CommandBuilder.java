package app.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.bluetooth.BluetoothManager;
import app.listeners.SettingDragListener;
import app.listeners.SettingLongClickListener;

import com.jalsavik.mitebex.Setting;

import java.util.ArrayList;

/**
 * Small static helpers shared by the screens: string joins, the number check of typed fields, view
 * wiring of the Setting screen and commands that end in one value byte.
 */
public final class CommandBuilder {
    private CommandBuilder() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String appendIndex(String prefix, int index) {
        return prefix + index;
    }

    /**
     * Adds the label's text to the list of item names.
     */
    /** True for text that parseFloat cannot read, such as "", "-" or "." alone. */
    public static boolean notNumber(TextView input) {
        try {
            Float.parseFloat(input.getText().toString());
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static void bindLabel(TextView textView, ArrayList<String> list) {
        list.add(textView.getText().toString());
    }

    /**
     * (a - b) * c + d, e.g. (1 - alpha) * value + previous * alpha.
     */
    public static float blend(float a, float b, float c, float d) {
        return ((a - b) * c) + d;
    }

    /**
     * Gives prev the drag-start long-click listener and returns the next icon.
     */
    public static View findNextView(Setting setting, ImageView prev, int nextId) {
        prev.setOnLongClickListener(new SettingLongClickListener(setting, 1));
        return setting.findViewById(nextId);
    }

    public static void setupSlot(Setting setting, LinearLayoutCompat slot) {
        slot.setOnDragListener(new SettingDragListener(setting));
    }

    public static void placeDevice(View view, SettingDragListener settingDragListener, int col, int row) {
        settingDragListener.setDeviceCell(view.getTag().toString(), col, row);
    }

    /**
     * Sends the prefix followed by the value as one raw byte and the newline.
     */
    public static void appendAndSend(StringBuilder sb, char value, BluetoothManager bluetoothManager) {
        bluetoothManager.sendCommandWithByte(sb.toString(), value);
    }

    public static void sendChannelValue(StringBuilder sb, char value, BluetoothManager bluetoothManager) {
        bluetoothManager.sendCommandWithByte(sb.toString(), value);
    }
}
