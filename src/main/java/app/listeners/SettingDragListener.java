/*
 * Handles drops of device icons onto the slots of the Setting screen and records which device sits
 * in which slot. A drop into an empty slot plays a sound, moves the dragged view into the slot,
 * clears that device's tag from both name rows, stores the tag under the slot's row and column,
 * and calls CommandBuilder.placeDevice with this listener. setDeviceCell fills Setting.resIds from
 * the shared iconResIds and slotCodes tables by device type; it is public and not called in this
 * class.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.CommandBuilder;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.Setting;

public final class SettingDragListener implements View.OnDragListener {
    /**
     * Screen whose arrays this listener reads and writes; it is also the Context used to create
     * the drop sound.
     */
    public final Setting setting;

    public SettingDragListener(Setting setting) {
        this.setting = setting;
    }

    // Writes the codes of the given device type into the slot grid; rows 0 and 1 also fill their paired rows 2 and 3.
    public final void setDeviceCell(String type, int col, int row) {
        // Each type maps to one index used in both tables: "fan" at row 0, column 4 sets
        // resIds[0][4] to iconResIds[3] and resIds[2][4] to slotCodes[3]. Rows other than 0 or 1
        // write only resIds[row][col]. Unlisted types leave the grid unchanged, and a null type
        // throws NullPointerException from the string switch.
        Setting setting = this.setting;
        switch (type) {
            // Numbered variants of a type share that type's index, so all four light names give
            // index 8.
            case "light":
            case "light2":
            case "light3":
            case "light4":
                setting.resIds[row][col] = setting.iconResIds[8];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[8];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[8];
                break;
            case "lamp":
            case "lamp2":
            case "lamp3":
            case "lamp4":
            case "lamp5":
            case "lamp6":
            case "lamp7":
                setting.resIds[row][col] = setting.iconResIds[0];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[0];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[0];
                break;
            case "waterpump":
            case "waterpump2":
                setting.resIds[row][col] = setting.iconResIds[7];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[7];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[7];
                break;
            case "tv":
                setting.resIds[row][col] = setting.iconResIds[5];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[5];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[5];
                break;
            case "fan":
            case "fan2":
                setting.resIds[row][col] = setting.iconResIds[3];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[3];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[3];
                break;

            case "priz":
                setting.resIds[row][col] = setting.iconResIds[2];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[2];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[2];
                break;

            case "usb":
            case "usb2":
                setting.resIds[row][col] = setting.iconResIds[1];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[1];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[1];
                break;
            case "satellite":
                setting.resIds[row][col] = setting.iconResIds[21];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[21];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[21];
                break;
            case "outsidelamp":
            case "outsidelamp2":
            case "outsidelamp3":
            case "outsidelamp4":
                setting.resIds[row][col] = setting.iconResIds[18];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[18];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[18];
                break;
            // The "empty" type has its own entry at index 20, so clearing a slot writes an icon
            // and code like any device.
            case "empty":
                setting.resIds[row][col] = setting.iconResIds[20];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[20];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[20];
                break;
            case "oven":
                setting.resIds[row][col] = setting.iconResIds[9];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[9];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[9];
                break;
            case "stove":
                setting.resIds[row][col] = setting.iconResIds[10];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[10];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[10];
                break;
            case "stair":
                setting.resIds[row][col] = setting.iconResIds[16];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[16];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[16];
                break;
            case "inverter":
                setting.resIds[row][col] = setting.iconResIds[4];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[4];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[4];
                break;
            case "hood":
                setting.resIds[row][col] = setting.iconResIds[15];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[15];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[15];
                break;
            case "waterheater":
                setting.resIds[row][col] = setting.iconResIds[14];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[14];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[14];
                break;
            case "airheater":
                setting.resIds[row][col] = setting.iconResIds[13];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[13];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[13];
                break;
            case "refrigerator":
                setting.resIds[row][col] = setting.iconResIds[12];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[12];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[12];
                break;
            // Matched with a capital T; a lower-case "toilet" matches no case and writes nothing.
            case "Toilet":
                setting.resIds[row][col] = setting.iconResIds[11];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[11];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[11];
                break;
            case "washer":
                setting.resIds[row][col] = setting.iconResIds[17];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[17];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[17];
                break;
            case "dishwasher":
                setting.resIds[row][col] = setting.iconResIds[6];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[6];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[6];
                break;
            case "valve":
            case "valve2":
                setting.resIds[row][col] = setting.iconResIds[19];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[19];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[19];
                break;
            case "sound":
                setting.resIds[row][col] = setting.iconResIds[22];
                if (row == 0) setting.resIds[2][col] = setting.slotCodes[22];
                if (row == 1) setting.resIds[3][col] = setting.slotCodes[22];
                break;
        }
    }

    /**
     * Returns true for every event, so the view keeps receiving the drag sequence up to the drop;
     * only ACTION_DROP changes any state.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The drag's local state must be the dragged View itself; any other object throws
            // ClassCastException here.
            View draggedView = (View) event.getLocalState();
            // Runs on every drop, including drops on an occupied slot where nothing moves.
            setting.click(draggedView);
            ViewGroup oldParent = (ViewGroup) draggedView.getParent();
            // This listener must be attached only to LinearLayoutCompat slots whose tag has the
            // form row-column, such as 1-10.
            LinearLayoutCompat linearLayout = (LinearLayoutCompat) view;
            // Only an empty slot accepts the drop; an occupied slot leaves the dragged view where
            // it was and changes no names.
            if (linearLayout.getChildCount() <= 0) {
                MediaPlayer sound = MediaPlayer.create(setting, R.raw.drop_sound);
                // The player is released once the sound has played.
                sound.setOnCompletionListener(MediaPlayer::release);
                sound.start();
                // The view is detached first because addView throws IllegalStateException for a
                // view that still has a parent.
                oldParent.removeView(draggedView);
                linearLayout.addView(draggedView);
                // Makes the moved view show in its new slot whatever visibility it had before the
                // drop.
                draggedView.setVisibility(View.VISIBLE);
                String tag = linearLayout.getTag().toString();
                String tag2 = draggedView.getTag().toString();
                int indexRemove = 0;
                // Clears every top-row entry equal to the dragged tag, so a device moved between
                // slots is never listed twice; null entries are skipped.
                for (String str : setting.topRowNames) {
                    if (str != null && str.equals(tag2)) {
                        setting.topRowNames[indexRemove] = null;
                    }
                    indexRemove++;
                }
                String tag3 = draggedView.getTag().toString();
                int indexRemove_2 = 0;
                // Same clearing for the middle row, so a device dragged from one row to the other
                // leaves no stale name behind.
                for (String str2 : setting.middleRowNames) {
                    if (str2 != null && str2.equals(tag3)) {
                        setting.middleRowNames[indexRemove_2] = null;
                    }
                    indexRemove_2++;
                }
                // The slot tag picks the array and index: tags starting 0- write topRowNames, tags
                // starting 1- write middleRowNames, and placeDevice gets column then row. Dropping
                // onto 1-10 stores the tag at middleRowNames[10] and calls placeDevice(view, this,
                // 10, 1). An unlisted tag leaves the names cleared but records no new slot.
                switch (tag) {
                    case "0-0":
                        setting.topRowNames[0] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 0, 0);
                        break;
                    case "0-1":
                        setting.topRowNames[1] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 1, 0);
                        break;
                    case "0-2":
                        setting.topRowNames[2] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 2, 0);
                        break;
                    case "0-3":
                        setting.topRowNames[3] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 3, 0);
                        break;
                    case "0-4":
                        setting.topRowNames[4] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 4, 0);
                        break;
                    case "0-5":
                        setting.topRowNames[5] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 5, 0);
                        break;
                    case "0-6":
                        setting.topRowNames[6] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 6, 0);
                        break;
                    case "0-7":
                        setting.topRowNames[7] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 7, 0);
                        break;
                    case "0-8":
                        setting.topRowNames[8] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 8, 0);
                        break;
                    case "0-9":
                        setting.topRowNames[9] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 9, 0);
                        break;
                    case "1-0":
                        setting.middleRowNames[0] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 0, 1);
                        break;
                    case "1-1":
                        setting.middleRowNames[1] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 1, 1);
                        break;
                    case "1-2":
                        setting.middleRowNames[2] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 2, 1);
                        break;
                    case "1-3":
                        setting.middleRowNames[3] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 3, 1);
                        break;
                    case "1-4":
                        setting.middleRowNames[4] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 4, 1);
                        break;
                    case "1-5":
                        setting.middleRowNames[5] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 5, 1);
                        break;
                    case "1-6":
                        setting.middleRowNames[6] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 6, 1);
                        break;
                    case "1-7":
                        setting.middleRowNames[7] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 7, 1);
                        break;
                    case "1-8":
                        setting.middleRowNames[8] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 8, 1);
                        break;
                    case "1-9":
                        setting.middleRowNames[9] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 9, 1);
                        break;
                    // Columns 10 and 11 need topRowNames and middleRowNames to hold at least 12
                    // entries.
                    case "0-10":
                        setting.topRowNames[10] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 10, 0);
                        break;
                    case "0-11":
                        setting.topRowNames[11] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 11, 0);
                        break;
                    case "1-10":
                        setting.middleRowNames[10] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 10, 1);
                        break;
                    case "1-11":
                        setting.middleRowNames[11] = draggedView.getTag().toString();
                        CommandBuilder.placeDevice(draggedView, this, 11, 1);
                        break;
                }
            }

        }
        return true;

    }
}
