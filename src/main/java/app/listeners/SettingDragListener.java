package app.listeners;

import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.CommandBuilder;

import com.jalsavik.mitebex.Setting;

public final class SettingDragListener implements View.OnDragListener {
    public final Setting setting;

    public SettingDragListener(Setting setting) {
        this.setting = setting;
    }

    // Writes the codes of the given device type into the slot grid; rows 0 and 1 also fill their paired rows 2 and 3.
    public final void setDeviceCell(String type, int col, int row) {
        Setting setting = this.setting;
        switch (type) {
            case "light":
            case "light2":
            case "light3":
            case "light4":
                setting.slotCodes[row][col] = setting.primaryCodes[8];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[8];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[8];
                break;
            case "lamp":
            case "lamp2":
            case "lamp3":
            case "lamp4":
            case "lamp5":
            case "lamp6":
            case "lamp7":
                setting.slotCodes[row][col] = setting.primaryCodes[0];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[0];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[0];
                break;
            case "waterpump":
            case "waterpump2":
                setting.slotCodes[row][col] = setting.primaryCodes[7];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[7];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[7];
                break;
            case "tv":
                setting.slotCodes[row][col] = setting.primaryCodes[5];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[5];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[5];
                break;
            case "fan":
            case "fan2":
                int[][] nArr = setting.slotCodes;
                nArr[row][col] = setting.primaryCodes[3];
                if (row == 0) nArr[2][col] = setting.secondaryCodes[3];
                if (row == 1) nArr[3][col] = setting.secondaryCodes[3];
                break;

            case "priz":
                int[][] nArr2 = setting.slotCodes;
                nArr2[row][col] = setting.primaryCodes[2];
                if (row == 0) nArr2[2][col] = setting.secondaryCodes[2];
                if (row == 1) nArr2[3][col] = setting.secondaryCodes[2];
                break;

            case "usb":
            case "usb2":
                setting.slotCodes[row][col] = setting.primaryCodes[1];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[1];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[1];
                break;
            case "satellite":
                setting.slotCodes[row][col] = setting.primaryCodes[21];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[21];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[21];
                break;
            case "outsidelamp":
            case "outsidelamp2":
            case "outsidelamp3":
            case "outsidelamp4":
                setting.slotCodes[row][col] = setting.primaryCodes[18];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[18];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[18];
                break;
            case "empty":
                setting.slotCodes[row][col] = setting.primaryCodes[20];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[20];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[20];
                break;
            case "oven":
                setting.slotCodes[row][col] = setting.primaryCodes[9];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[9];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[9];
                break;
            case "stove":
                setting.slotCodes[row][col] = setting.primaryCodes[10];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[10];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[10];
                break;
            case "stair":
                setting.slotCodes[row][col] = setting.primaryCodes[16];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[16];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[16];
                break;
            case "inverter":
                setting.slotCodes[row][col] = setting.primaryCodes[4];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[4];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[4];
                break;
            case "hood":
                setting.slotCodes[row][col] = setting.primaryCodes[15];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[15];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[15];
                break;
            case "waterheater":
                setting.slotCodes[row][col] = setting.primaryCodes[14];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[14];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[14];
                break;
            case "airheater":
                setting.slotCodes[row][col] = setting.primaryCodes[13];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[13];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[13];
                break;
            case "refrigerator":
                setting.slotCodes[row][col] = setting.primaryCodes[12];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[12];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[12];
                break;
            case "Toilet":
                setting.slotCodes[row][col] = setting.primaryCodes[11];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[11];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[11];
                break;
            case "washer":
                setting.slotCodes[row][col] = setting.primaryCodes[17];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[17];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[17];
                break;
            case "dishwasher":
                setting.slotCodes[row][col] = setting.primaryCodes[6];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[6];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[6];
                break;
            case "valve":
            case "valve2":
                setting.slotCodes[row][col] = setting.primaryCodes[19];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[19];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[19];
                break;
            case "sound":
                setting.slotCodes[row][col] = setting.primaryCodes[22];
                if (row == 0) setting.slotCodes[2][col] = setting.secondaryCodes[22];
                if (row == 1) setting.slotCodes[3][col] = setting.secondaryCodes[22];
                break;
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == 3) {
            View view2 = (View) event.getLocalState();
            setting.click(view2);
            ViewGroup viewGroup2 = (ViewGroup) view2.getParent();
            LinearLayoutCompat linearLayout = (LinearLayoutCompat) view;
            if (linearLayout.getChildCount() <= 0) {
                MediaPlayer.create(setting, 2131755014).start();
                viewGroup2.removeView(view2);
                linearLayout.addView(view2);
                view2.setVisibility(0);
                String tag = linearLayout.getTag().toString();
                String tag2 = view2.getTag().toString();
                int indexRemove = 0;
                for (String str : setting.topRowTags) {
                    if (str != null && str.equals(tag2)) {
                        setting.topRowTags[indexRemove] = null;
                    }
                    indexRemove++;
                }
                String tag3 = view2.getTag().toString();
                int indexRemove_2 = 0;
                for (String str2 : setting.bottomRowTags) {
                    if (str2 != null && str2.equals(tag3)) {
                        setting.bottomRowTags[indexRemove_2] = null;
                    }
                    indexRemove_2++;
                }
                switch (tag) {
                    case "0-0":
                        setting.topRowTags[0] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 0, 0);
                        break;
                    case "0-1":
                        setting.topRowTags[1] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 1, 0);
                        break;
                    case "0-2":
                        setting.topRowTags[2] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 2, 0);
                        break;
                    case "0-3":
                        setting.topRowTags[3] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 3, 0);
                        break;
                    case "0-4":
                        setting.topRowTags[4] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 4, 0);
                        break;
                    case "0-5":
                        setting.topRowTags[5] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 5, 0);
                        break;
                    case "0-6":
                        setting.topRowTags[6] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 6, 0);
                        break;
                    case "0-7":
                        setting.topRowTags[7] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 7, 0);
                        break;
                    case "0-8":
                        setting.topRowTags[8] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 8, 0);
                        break;
                    case "0-9":
                        setting.topRowTags[9] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 9, 0);
                        break;
                    case "1-0":
                        setting.bottomRowTags[0] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 0, 1);
                        break;
                    case "1-1":
                        setting.bottomRowTags[1] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 1, 1);
                        break;
                    case "1-2":
                        setting.bottomRowTags[2] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 2, 1);
                        break;
                    case "1-3":
                        setting.bottomRowTags[3] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 3, 1);
                        break;
                    case "1-4":
                        setting.bottomRowTags[4] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 4, 1);
                        break;
                    case "1-5":
                        setting.bottomRowTags[5] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 5, 1);
                        break;
                    case "1-6":
                        setting.bottomRowTags[6] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 6, 1);
                        break;
                    case "1-7":
                        setting.bottomRowTags[7] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 7, 1);
                        break;
                    case "1-8":
                        setting.bottomRowTags[8] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 8, 1);
                        break;
                    case "1-9":
                        setting.bottomRowTags[9] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 9, 1);
                        break;
                    case "0-10":
                        setting.topRowTags[10] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 10, 0);
                        break;
                    case "0-11":
                        setting.topRowTags[11] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 11, 0);
                        break;
                    case "1-10":
                        setting.bottomRowTags[10] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 10, 1);
                        break;
                    case "1-11":
                        setting.bottomRowTags[11] = view2.getTag().toString();
                        CommandBuilder.placeDevice(view2, this, 11, 1);
                        break;
                }
            }

        }
        return true;

    }
}
