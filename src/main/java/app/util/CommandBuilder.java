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
 * Small static helpers shared by the screens: string joins, view wiring of the Setting screen and
 * commands that end in one value byte.
 */
public final class CommandBuilder {
    private CommandBuilder() {
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String join(String str, String str2) {
        return str + str2;
    }

    public static String appendIndex(String str, int i) {
        return str + i;
    }

    /**
     * Adds the label's text to the list of item names.
     */
    public static void bindLabel(TextView textView, ArrayList<String> list) {
        list.add(textView.getText().toString());
    }

    /**
     * (a - b) * c + d, e.g. (1 - alpha) * value + previous * alpha.
     */
    public static float blend(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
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
