/*
 * Saves the user-option screen in one click. It sends the gas relay value and, when valid, the
 * Bluetooth password to the device. It then writes the option slots and theme colour to the
 * SharedPreferences files userOption and themeColor, clearing and rewriting each. The voice flag,
 * font sizes and floater data go to the ConfigStore in UserOption.preferences. Finally it shows a
 * saved notice and redraws the key icons and header images to their saved state.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.UserOption;

import java.util.Iterator;

import androidx.appcompat.app.AlertDialog;
import app.util.CommandBuilder;
import config.ConfigStore;

public final class SaveSettingsClickListener implements View.OnClickListener {
    public final UserOption userOption;

    public SaveSettingsClickListener(UserOption userOption) {
        this.userOption = userOption;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        UserOption userOption = this.userOption;
        // Slot 10 of optionValues is sent as the gas relay value, and only when it is set: an unset
        // slot holds null or the text "null".
        String gasRelay = userOption.optionValues[10];
        if (gasRelay != null && !gasRelay.equals("null")) {
            userOption.bluetoothService.sendCommand("GasRelay=".concat(gasRelay));
            Log.e("gasCommand", "GasRelay=".concat(gasRelay));
        }
        int i = 0;
        int length = userOption.optionValues.length;
        // Logs every slot with its index at error level and changes nothing.
        for (int slot = 0; slot < length; slot++) {
            Log.e("condition    ", userOption.optionValues[slot] + "    " + slot);
        }
        // An empty first value input marks slot 5 unset: the text "null", the no icon, key state
        // false and a disabled input. The second input does the same for slot 6. Both run before
        // the slots are joined, so the saved string holds "null" in those places.
        if (userOption.valueInputs.get(0).getText().toString().equals("")) {
            userOption.optionValues[5] = "null";
            userOption.keyIcons.get(5).setImageResource(R.drawable.no_icon);
            userOption.keyStates.set(5, Boolean.FALSE);
            userOption.valueInputs.get(0).setEnabled(false);
        }
        if (userOption.valueInputs.get(1).getText().toString().equals("")) {
            userOption.optionValues[6] = "null";
            userOption.keyIcons.get(6).setImageResource(R.drawable.no_icon);
            userOption.keyStates.set(6, Boolean.FALSE);
            userOption.valueInputs.get(1).setEnabled(false);
        }
        userOption.searchInput.getText().toString();
        // Exactly 6 characters are required here, so 7 characters, which the type 0 watcher marks
        // as ok, still get the error toast.
        if (userOption.searchInput.length() == 6) {
            userOption.bluetoothService.sendCommand("BLEPASSWORD=" + userOption.searchInput.getText().toString());
        } else {
            Toast.makeText(userOption.currentActivity, userOption.getResources().getText(R.string.bluetoothPasswordError), Toast.LENGTH_SHORT).show();
        }
        SharedPreferences sharedPreferences = userOption.getSharedPreferences("userOption", Context.MODE_PRIVATE);
        userOption.prefsEditor = sharedPreferences.edit();
        // Slots are joined with commas, so {"1", "null", "5"} gives "1,null,5", and a null slot
        // also comes out as "null".
        String optionString = String.join(",", userOption.optionValues);
        // clear() drops every key in the file before the put, so the file ends up holding only the
        // joined string, and apply() writes it in the background.
        userOption.prefsEditor.clear();
        userOption.prefsEditor.putString("userOption", optionString);
        userOption.prefsEditor.apply();
        SharedPreferences themePreferences = userOption.getSharedPreferences("themeColor", Context.MODE_PRIVATE);
        userOption.prefsEditor = themePreferences.edit();
        userOption.prefsEditor.clear();
        userOption.prefsEditor.putString("themeColor", String.valueOf(userOption.themeColor));
        userOption.prefsEditor.apply();
        String voiceControlStatus = String.valueOf(userOption.voiceEnabled);
        ConfigStore preferenceStore = userOption.preferences;
        preferenceStore.put("voiceControlStatus", voiceControlStatus);
        StringBuilder sb = new StringBuilder();
        Iterator it = userOption.fontSizes.iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            sb.append(",");
        }
        // Drops the trailing comma, so ["18", "20", "16"] gives "18,20,16"; fontSizes must hold at
        // least one entry, or the end index -1 makes substring throw.
        String fontSizeString = sb.substring(0, sb.length() - 1);
        preferenceStore.put("fontSizeHome", fontSizeString);
        // The three floater flags become a prefix with a trailing comma after each one, so true,
        // false, true gives "true,false,true,".
        String oneFlag = userOption.floaterStates.get(0).booleanValue() ? "true," : "false,";
        String twoFlags = userOption.floaterStates.get(1).booleanValue() ? oneFlag.concat("true,") : oneFlag.concat("false,");
        String floaterFlags = userOption.floaterStates.get(2).booleanValue() ? CommandBuilder.concat(twoFlags, "true,") : CommandBuilder.concat(twoFlags, "false,");
        String floaterOne = userOption.floaterInputs.get(0).getText().toString();
        String floaterTwo = userOption.floaterInputs.get(1).getText().toString();
        String floaterThree = userOption.floaterInputs.get(2).getText().toString();
        String floaterOneCheck = userOption.floaterInputs.get(0).getText().toString();
        // An empty floater input is saved as 150.
        if (floaterOneCheck == null || floaterOneCheck.length() == 0) {
            floaterOne = String.valueOf(150);
        }
        String floaterTwoCheck = userOption.floaterInputs.get(1).getText().toString();
        if (floaterTwoCheck == null || floaterTwoCheck.length() == 0) {
            floaterTwo = String.valueOf(150);
        }
        String floaterThreeCheck = userOption.floaterInputs.get(2).getText().toString();
        if (floaterThreeCheck == null || floaterThreeCheck.length() == 0) {
            floaterThree = String.valueOf(150);
        }
        // For example, flags true,false,true and inputs "200", "", "90" store
        // "true,false,true,200,150,90".
        preferenceStore.put("floaterData", floaterFlags + floaterOne + "," + floaterTwo + "," + floaterThree);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view.getContext());
        alertDialogBuilder.setTitle(R.string.saveNotificationTitle);
        alertDialogBuilder.setMessage(R.string.saveNotificationMessage);
        // Type 5 does nothing itself, so yes only closes the notice.
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogButtonListener(5));
        alertDialogBuilder.show();
        // Walks indices 0 to keyIcons.size() - 1 and shows yes or no from keyStates, so keyStates
        // must be at least as long; an empty icon list skips the loop.
        int size = userOption.keyIcons.size() - 1;
        if (size >= 0) {
            while (true) {
                if (userOption.keyStates.get(i).booleanValue()) {
                    userOption.keyIcons.get(i).setImageResource(R.drawable.yes_icon);
                } else {
                    userOption.keyIcons.get(i).setImageResource(R.drawable.no_icon);
                }
                if (i == size) {
                    break;
                } else {
                    i++;
                }
            }
        }
        // The header images switch to their normal and saved forms.
        userOption.leftIcon.setImageResource(R.drawable.save_icon);
        userOption.settingsIcon.setImageResource(R.drawable.settings_icon);
        userOption.homeIcon.setImageResource(R.drawable.home_icon);
        userOption.bannerImage.setImageResource(R.drawable.user_option_saved);
    }
}
