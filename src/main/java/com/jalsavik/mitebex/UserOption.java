/*
 * Runs a settings screen where the user picks which keys, dimmers and floaters an option applies
 * to, restores those choices from saved preferences and hands edits to listener classes. onCreate
 * must run first. It binds the views into parallel lists that share one index (keyIds, keyIcons,
 * keyStates, optionValues), reads the "userOption" string and other stored values, and only then
 * attaches listeners. clickUserOption toggles a key by its list index. For keys 0-4, 10 and 11 it
 * also sets pendingMode and opens a context menu, which onCreateContextMenu builds from
 * pendingMode; onContextItemSelected then writes the chosen title into optionValues at
 * selectedIndex. loadFlags and showFlags convert the low and critical flag arrays to and from two
 * bit strings.
 */
package com.jalsavik.mitebex;

import config.ConfigStore;

import tasks.DelayedStepTask;

import controls.VoiceSwitchListener;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import app.listeners.UserOptionLineListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.listeners.FieldTextWatcher;
import app.listeners.UserOptionClickListener;
import app.listeners.PowerLimitWatcher;
import app.listeners.UserOptionTouchListener;
import app.listeners.CriticalPowerClickListener;
import app.listeners.LowPowerClickListener;
import app.listeners.PowerModeResetClickListener;
import app.listeners.CopyDeviceIdClickListener;
import app.listeners.SaveSettingsClickListener;
import app.listeners.TextSizeSeekListener;

import app.bluetooth.BluetoothManager;
import bluetooth.PendingDialog;

public class UserOption extends AppCompatActivity {

    /**
     * Seven labels: entries 0-4 show the choice for keys 0-4, entry 5 shows key 10's choice and
     * entry 6 shows key 11's, so above 4 a key index and its label index differ.
     */
    public final ArrayList<TextView> keyLabels = new ArrayList<TextView>();
    /**
     * Three number fields tied to keys 5, 6 and 7 in that order; each is enabled only while its
     * key is checked, and key 7's field falls back to 60.
     */
    public final ArrayList<EditText> valueInputs = new ArrayList<EditText>();
    public final ArrayList<ImageView> keyIcons = new ArrayList<ImageView>();
    /**
     * keyIds, keyIcons, keyStates and optionValues are parallel with 13 entries each, so index i
     * in every one describes the same option; onCreate fills them in the same order.
     */
    public final ArrayList<Boolean> keyStates = new ArrayList<Boolean>();
    /**
     * Index of the key most recently checked, or -1 after one is unchecked; onContextItemSelected
     * stores the picked menu value at this index.
     */
    public int selectedIndex = -1;
    public final ArrayList<Integer> keyIds = new ArrayList<Integer>();
    /**
     * Per-key values saved as one comma-joined "userOption" string; the text "null" marks an unset
     * key, key 7 defaults to "60", and keys 8, 9 and 12 hold "enable" when on.
     */
    public final String[] optionValues = new String[13];
    public final ArrayList<Integer> buttonIds = new ArrayList<Integer>();
    public BluetoothManager bluetoothService;
    public int themeColor;
    /**
     * Set to this in onCreate; showFlags and the context-menu toasts use it as their context, so
     * they need onCreate to have run.
     */
    public UserOption currentActivity;
    public SeekBar fontSeekBar1, fontSeekBar2, fontSeekBar3;
    public TextView fontPreview1, fontPreview2, fontPreview3;
    public EditText dimerInput, codeInput;
    public Button saveButton;
    /**
     * Picks the menu that onCreateContextMenu builds: 1 for the shared key menu, 2 for the
     * dimmer-name list. clickUserOption sets it before calling openContextMenu, which is how the
     * menu matches the key tapped.
     */
    public int pendingMode = 0;
    public String[] tempValues;
    /**
     * dimerNames holds up to 10 names and dimerStates 9 flags; the dimmer menu reads the first 9
     * names and shows a name only where the flag at the same index is true.
     */
    public final String[] dimerNames = new String[10];
    public final boolean[] dimerStates = new boolean[9];
    public boolean voiceEnabled = false;
    public Switch voiceSwitch;
    /**
     * Three text sizes as strings, in the order of seek bars 1, 2 and 3; each must parse as an
     * int.
     */
    public final ArrayList<String> fontSizes = new ArrayList<String>();
    public final ConfigStore preferences = new ConfigStore();
    public EditText dimerInputOne, dimerInputTwo, dimerInputThree;
    public TextInputEditText searchInput;
    public Button resetButton, applyButton, cancelButton;
    public final ArrayList<EditText> floaterInputs = new ArrayList<>();
    public final ArrayList<ImageView> floaterIcons = new ArrayList<>();
    public final ArrayList<Boolean> floaterStates = new ArrayList<>();
    public final ArrayList<Integer> floaterIds = new ArrayList<>();
    public ImageView bannerImage, homeIcon, settingsIcon, leftIcon;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayoutCompat versionBanner;
    public Handler mainHandler;
    public int pendingCount = 0;
    /**
     * Cleared on the first tap of the home or settings icon, so repeated taps on those icons start
     * only one activity.
     */
    public boolean canNavigate = true;
    /**
     * Both flag arrays use flagNames' order: indices 0-6 are dimer1 to dimer7 and 7-22 are key1 to
     * key16, the layout that loadFlags and showFlags read and write.
     */
    public final boolean[] lowFlags = new boolean[23];
    public final ArrayList lowFlagItems = new ArrayList<>();
    public final boolean[] criticalFlags = new boolean[23];
    public final ArrayList criticalFlagItems = new ArrayList<>();
    public final String[] flagNames = {"dimer1", "dimer2", "dimer3", "dimer4", "dimer5", "dimer6", "dimer7", "key1",
            "key2", "key3", "key4", "key5", "key6", "key7", "key8", "key9", "key10", "key11", "key12", "key13",
            "key14", "key15", "key16"};
    public final PendingDialog pendingDialog;

    /**
     * Sets up pendingDialog with the title text "null" and as cancelable; views are not bound
     * until onCreate.
     */
    public UserOption() {
        PendingDialog dialog = new PendingDialog();
        dialog.title = "null";
        dialog.cancelable = true;
        this.pendingDialog = dialog;
    }


    // Fills 7 dimmer flags and 16 key flags from two bit strings, each read in reverse order.
    public static void loadFlags(boolean[] flags, String one, String two) {
        // Character a of the first string lands at index 6 - a, so "1000000" sets only dimer7
        // (index 6). The strings must be at least 7 and 16 characters long, or charAt throws.
        for (int a = 0; a < 7; a++) {
            flags[6 - a] = one.charAt(a) == '1';
        }
        // Character a of the second string lands at 22 - a, so its first character sets key16 and
        // its last sets key1.
        for (int a = 0; a < 16; a++) {
            flags[22 - a] = two.charAt(a) == '1';
        }
    }

    // Builds the flag bit string followed by the rounded value and shows it as a toast.
    public final StringBuilder showFlags(boolean[] flags, String prefix, EditText input) {
        // Reverses loadFlags. With a 23-entry array the output is the prefix, the 7 dimmer bits
        // from index 6 down, a comma, then the 16 key bits from index 22 down, so loading two
        // strings and showing them returns the same two strings.
        StringBuilder result = new StringBuilder();
        result.append(prefix);
        for (int a = 6; a >= 0; a--) {
            result.append(flags[a] ? "1" : "0");
        }
        result.append(",");
        for (int a = flags.length - 1; a >= 7; a--) {
            result.append(flags[a] ? "1" : "0");
        }
        // The value is rounded to one decimal and parsed back, so 12.34 is appended as 12.3. The
        // input must hold a number, or Float.parseFloat throws NumberFormatException. The format
        // uses a decimal point in every locale, so the parse reads back what it wrote.
        DecimalFormat df = new DecimalFormat("###.#", DecimalFormatSymbols.getInstance(Locale.US));
        float value = Float.parseFloat(input.getText().toString());
        // The rounded number is appended as a float, so an input of 12 shows as V=12.0.
        result.append(",V=").append(Float.parseFloat(df.format(value)));
        Toast.makeText(
                currentActivity,
                result.toString(),
                Toast.LENGTH_SHORT).show();
        return result;
    }

    /**
     * Handles taps on every check icon and on the two navigation icons by matching the view id
     * against keyIds, floaterIds and layout ids. Keys 10 and 11 are tested before the main else-if
     * chain; their ids are in none of that chain's lists, so the chain then does nothing for them.
     */
    public void clickUserOption(View view) {
        if (view.getId() == keyIds.get(10)) {
            // Key 10 uses the shared key menu; its chosen value goes to optionValues[10], but its
            // text shows in keyLabels[5].
            pendingMode = 1;
            if (!keyStates.get(10)) {
                keyIcons.get(10).setImageResource(R.drawable.check);
                // keyStates turns true here, before any item is chosen; the value itself arrives
                // later in onContextItemSelected and keeps its previous text if no item is picked.
                registerForContextMenu(view);
                openContextMenu(view);
                keyStates.set(10, true);
                selectedIndex = 10;
            } else {
                keyIcons.get(10).setImageResource(R.drawable.none);
                keyStates.set(10, false);
                optionValues[10] = "null";
                keyLabels.get(5).setText(getResources().getText(R.string.not_selected));
                selectedIndex = -1;
            }
        }
        if (view.getId() == keyIds.get(11)) {
            // Mode 2 makes the menu list enabled dimmer names, and the chosen title is stored
            // whole rather than reduced to digits.
            pendingMode = 2;
            if (!keyStates.get(11)) {
                keyIcons.get(11).setImageResource(R.drawable.check);
                registerForContextMenu(view);
                openContextMenu(view);
                keyStates.set(11, true);
                selectedIndex = 11;
            } else {
                keyIcons.get(11).setImageResource(R.drawable.none);
                keyIcons.get(11).setImageResource(R.drawable.none);
                keyStates.set(11, false);
                optionValues[11] = "null";
                keyLabels.get(6).setText(getResources().getText(R.string.not_selected));
                selectedIndex = -1;
            }
        }
        // Floater icons toggle their own state and the enabled flag of the matching input; no
        // option value changes here.
        if (view.getId() == R.id.checkFloater1 || view.getId() == R.id.checkFloater2 || view.getId() == R.id.checkFloater3) {
            for (int a = 0; a < floaterIds.size(); a++) {
                if (view.getId() == floaterIds.get(a)) {
                    if (!floaterStates.get(a)) {
                        floaterIcons.get(a).setImageResource(R.drawable.check);
                        floaterStates.set(a, true);
                        floaterInputs.get(a).setEnabled(true);
                    } else {
                        floaterIcons.get(a).setImageResource(R.drawable.none);
                        floaterStates.set(a, false);
                        floaterInputs.get(a).setEnabled(false);
                    }
                }
            }
        }
        if (view.getId() == keyIds.get(0) || view.getId() == keyIds.get(1) || view.getId() == keyIds.get(2)
                || view.getId() == keyIds.get(3) || view.getId() == keyIds.get(4)) {
            // Keys 0-4 share the mode-1 menu and keep their label index equal to their key index.
            pendingMode = 1;
            for (int a = 0; a < keyIds.size(); a++) {
                if (view.getId() == keyIds.get(a)) {
                    if (!keyStates.get(a)) {
                        keyIcons.get(a).setImageResource(R.drawable.check);
                        registerForContextMenu(view);
                        openContextMenu(view);
                        keyStates.set(a, true);
                        selectedIndex = a;
                    } else {
                        keyIcons.get(a).setImageResource(R.drawable.none);
                        keyStates.set(a, false);
                        // Writing "null" makes the restore in onCreate treat this key as
                        // unchecked.
                        optionValues[a] = "null";
                        keyLabels.get(a).setText(getResources().getText(R.string.not_selected));
                        selectedIndex = -1;
                    }
                }
            }
        } else if (view.getId() == keyIds.get(5) || view.getId() == keyIds.get(6) || view.getId() == keyIds.get(7)) {
            // Keys 5-7 take typed values instead of a menu. Checking one enables its paired input
            // and unchecking disables and clears it. Key 7 goes back to "60" in both directions,
            // while keys 5 and 6 go to "null".
            for (int a = 0; a < keyIds.size(); a++) {
                if (view.getId() == keyIds.get(a)) {
                    if (!keyStates.get(a)) {
                        keyIcons.get(a).setImageResource(R.drawable.check);
                        keyStates.set(a, true);
                        selectedIndex = a;
                        if (a == 5) {
                            optionValues[a] = "null";
                            valueInputs.get(0).setEnabled(true);
                        }
                        if (a == 6) {
                            optionValues[a] = "null";
                            valueInputs.get(1).setEnabled(true);
                        }
                        if (a == 7) {
                            optionValues[a] = "60";
                            valueInputs.get(2).setEnabled(true);
                        }
                    } else {
                        keyIcons.get(a).setImageResource(R.drawable.none);
                        keyStates.set(a, false);
                        selectedIndex = -1;
                        if (a == 5) {
                            optionValues[a] = "null";
                            valueInputs.get(0).setEnabled(false);
                            valueInputs.get(0).setText("");
                        }
                        if (a == 6) {
                            optionValues[a] = "null";
                            valueInputs.get(1).setEnabled(false);
                            valueInputs.get(1).setText("");
                        }
                        if (a == 7) {
                            optionValues[a] = "60";
                            valueInputs.get(2).setEnabled(false);
                            valueInputs.get(2).setText("60");
                        }
                    }
                }
            }
        } else if (view.getId() == keyIds.get(8) || view.getId() == keyIds.get(9) || view.getId() == keyIds.get(12)) {
            // Keys 8, 9 and 12 are plain on/off options stored as "enable" or "null".
            for (int a = 0; a < keyIds.size(); a++) {
                if (view.getId() == keyIds.get(a)) {
                    if (!keyStates.get(a)) {
                        keyIcons.get(a).setImageResource(R.drawable.check);
                        keyStates.set(a, true);
                        selectedIndex = a;
                        optionValues[a] = "enable";
                    } else {
                        keyIcons.get(a).setImageResource(R.drawable.none);
                        keyStates.set(a, false);
                        selectedIndex = -1;
                        optionValues[a] = "null";
                    }
                }
            }
        } else if (view.getId() == R.id.USER_OPTION_PREFERENCE) {
            if (canNavigate) {
                canNavigate = false;
                startActivity(new Intent(this, MainSettingK.class));
                finish();
            }
        } else if (view.getId() == R.id.HOME) {
            if (canNavigate) {
                canNavigate = false;
                startActivity(new Intent(this, Home.class));
                finish();
            }
        }
    }

    /**
     * Back returns to MainSettingK and closes this screen, after the default handling runs.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MainSettingK.class));
        finish();
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        if (pendingMode == 2) {
            optionValues[11] = item.getTitle().toString();
            keyLabels.get(6).setText(item.getTitle().toString());
        } else {
            for (int a = 0; a < optionValues.length; a++) {
                if (selectedIndex == a) {
                    // Key 10's label lives at index 5 of keyLabels, so it needs its own branch;
                    // keys 0-4 take the other branch because their labels share their index.
                    if (selectedIndex == 10) {
                        optionValues[10] = item.getTitle().toString().replaceAll("[^0-9]", "");
                        keyLabels.get(5).setText(item.getTitle().toString());
                    } else {
                        optionValues[a] = item.getTitle().toString().replaceAll("[^0-9]", "");
                        keyLabels.get(a).setText(item.getTitle().toString());
                    }
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("debugstart", "start useroption");
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.user_option_layout);
        dimerInputOne = findViewById(R.id.dimerInputOne);
        searchInput = findViewById(R.id.searchInput);
        dimerInputTwo = findViewById(R.id.dimerInputTwo);
        dimerInputThree = findViewById(R.id.dimerInputThree);
        resetButton = findViewById(R.id.resetButton);
        applyButton = findViewById(R.id.applyButton);
        cancelButton = findViewById(R.id.cancelButton);
        floaterIcons.add(findViewById(R.id.checkFloater1));
        floaterIcons.add(findViewById(R.id.checkFloater2));
        floaterIcons.add(findViewById(R.id.checkFloater3));
        floaterInputs.add(findViewById(R.id.floaterInputOne));
        floaterInputs.add(findViewById(R.id.floaterInputTwo));
        floaterInputs.add(findViewById(R.id.floaterInputThree));
        // States start false, one per floater icon, so the three floater lists stay the same
        // length.
        for (int a = 0; a < floaterIcons.size(); a++) {
            floaterStates.add(false);
        }
        floaterIds.add(R.id.checkFloater1);
        floaterIds.add(R.id.checkFloater2);
        floaterIds.add(R.id.checkFloater3);
        bannerImage = findViewById(R.id.banner_img);
        voiceSwitch = findViewById(R.id.voice_control_switch);
        homeIcon = findViewById(R.id.HOME);
        settingsIcon = findViewById(R.id.USER_OPTION_PREFERENCE);
        leftIcon = findViewById(R.id.back);
        keyLabels.add(findViewById(R.id.keyText_0));
        keyLabels.add(findViewById(R.id.keyText_1));
        keyLabels.add(findViewById(R.id.keyText_2));
        keyLabels.add(findViewById(R.id.keyText_3));
        keyLabels.add(findViewById(R.id.keyText_4));
        keyLabels.add(findViewById(R.id.keyText_7_dimer));
        keyLabels.add(findViewById(R.id.keyText_6_dimer));
        valueInputs.add(findViewById(R.id.keyValue_0));
        valueInputs.add(findViewById(R.id.keyValue_1));
        valueInputs.add(findViewById(R.id.keyValue_2));
        // Defaults before any restore: fields 0 and 1 empty, field 2 at 60, all disabled, matching
        // optionValues 5-7 below.
        valueInputs.get(0).setText("");
        valueInputs.get(1).setText("");
        valueInputs.get(2).setText("60");
        for (EditText input : valueInputs) {
            input.setEnabled(false);
        }
        optionValues[5] = "null";
        optionValues[6] = "null";
        optionValues[7] = "60";
        keyIcons.add(findViewById(R.id.keyCheck_0));
        keyIcons.add(findViewById(R.id.keyCheck_1));
        keyIcons.add(findViewById(R.id.keyCheck_2));
        keyIcons.add(findViewById(R.id.keyCheck_3));
        keyIcons.add(findViewById(R.id.keyCheck_4));
        keyIcons.add(findViewById(R.id.keyCheck_5));
        keyIcons.add(findViewById(R.id.keyCheck_6));
        keyIcons.add(findViewById(R.id.keyCheck_7));
        keyIcons.add(findViewById(R.id.keyCheck_8));
        keyIcons.add(findViewById(R.id.keyCheck_dimer));
        keyIcons.add(findViewById(R.id.keyCheck_7_dimer));
        keyIcons.add(findViewById(R.id.keyCheck_6_dimer));
        keyIcons.add(findViewById(R.id.keyCheck_5_dimer));
        // One false state per icon, 13 in all, so keyStates can be read at every optionValues
        // index.
        for (int a = 0; a < keyIcons.size(); a++) {
            keyStates.add(false);
        }
        keyIds.add(R.id.keyCheck_0);
        keyIds.add(R.id.keyCheck_1);
        keyIds.add(R.id.keyCheck_2);
        keyIds.add(R.id.keyCheck_3);
        keyIds.add(R.id.keyCheck_4);
        keyIds.add(R.id.keyCheck_5);
        keyIds.add(R.id.keyCheck_6);
        keyIds.add(R.id.keyCheck_7);
        keyIds.add(R.id.keyCheck_8);
        keyIds.add(R.id.keyCheck_dimer);
        keyIds.add(R.id.keyCheck_7_dimer);
        keyIds.add(R.id.keyCheck_6_dimer);
        keyIds.add(R.id.keyCheck_5_dimer);
        buttonIds.add(R.id.out1);
        buttonIds.add(R.id.out2);
        buttonIds.add(R.id.out3);
        buttonIds.add(R.id.out4);
        buttonIds.add(R.id.out5);
        buttonIds.add(R.id.out6);
        buttonIds.add(R.id.out7);
        buttonIds.add(R.id.out8);
        buttonIds.add(R.id.out9);
        buttonIds.add(R.id.out10);
        buttonIds.add(R.id.out11);
        buttonIds.add(R.id.out12);
        buttonIds.add(R.id.out13);
        buttonIds.add(R.id.out14);
        buttonIds.add(R.id.out15);
        buttonIds.add(R.id.out16);
        buttonIds.add(R.id.out17);
        buttonIds.add(R.id.out18);
        buttonIds.add(R.id.out19);
        buttonIds.add(R.id.out20);
        buttonIds.add(R.id.out21);
        buttonIds.add(R.id.out22);
        buttonIds.add(R.id.out23);
        buttonIds.add(R.id.out24);
        fontSeekBar1 = findViewById(R.id.fontSlide1);
        fontPreview1 = findViewById(R.id.fontView1);
        fontSeekBar2 = findViewById(R.id.fontSlide2);
        fontPreview2 = findViewById(R.id.fontView2);
        fontSeekBar3 = findViewById(R.id.fontSlide3);
        fontPreview3 = findViewById(R.id.fontView3);
        TextView repeatButton = findViewById(R.id.IoOption);
        dimerInput = findViewById(R.id.publicDimerInput);
        codeInput = findViewById(R.id.publicCodeInput);
        saveButton = findViewById(R.id.saveButton);
        // Restores keys from the comma-joined "userOption" string, which may hold at most 13
        // fields, one per optionValues slot in order. A field of "null", or "60" at index 7,
        // leaves the key unchecked. Any other text checks it, so "3,null,..." checks key 0 with
        // value 3.
        SharedPreferences prefs = getSharedPreferences("userOption", MODE_PRIVATE);
        String data = prefs.getString("userOption", null);
        if (data != null) {
            String[] stored = data.split(",");
            int index = 0;
            for (String value : stored) {
                optionValues[index] = value;
                if (value.equals("null")) {
                    keyStates.set(index, false);
                } else if (index == 5 && value.equals("null")) {
                    keyStates.set(index, false);
                } else if (index == 6 && value.equals("null")) {
                    keyStates.set(index, false);
                } else if (index == 7 && value.equals("60")) {
                    keyStates.set(index, false);
                } else {
                    keyStates.set(index, true);
                }
                index++;
            }
        }
        // Paints each key from its state. Checked keys 0-4 and 10 show "key " plus their value,
        // keys 5-7 put the value back in their input, and key 11 shows its stored dimmer name.
        for (int a = 0; a < optionValues.length; a++) {
            if (keyStates.get(a)) {
                keyIcons.get(a).setImageResource(R.drawable.check);
                if (a < 5) keyLabels.get(a).setText("key " + optionValues[a]);
                if (a == 5) {
                    valueInputs.get(0).setText(optionValues[a]);
                    valueInputs.get(0).setEnabled(true);
                }
                if (a == 6) {
                    valueInputs.get(1).setText(optionValues[a]);
                    valueInputs.get(1).setEnabled(true);
                }
                if (a == 7) {
                    valueInputs.get(2).setText(optionValues[a]);
                    valueInputs.get(2).setEnabled(true);
                }
                if (a == 10) keyLabels.get(5).setText("key " + optionValues[a]);
                if (a == 11) {
                    keyLabels.get(6).setText(optionValues[a]);
                    keyLabels.get(6).setEnabled(true);
                }
            } else {
                keyIcons.get(a).setImageResource(R.drawable.none);
                if (a < 5)
                    keyLabels.get(a).setText(getResources().getText(R.string.not_selected));
            }
        }
        // The theme color is stored as a decimal int string; without one, red from resources is
        // used.
        SharedPreferences themePrefs = getSharedPreferences("themeColor", MODE_PRIVATE);
        String color = themePrefs.getString("themeColor", null);
        if (color != null) themeColor = Integer.parseInt(color);
        else themeColor = getColor(R.color.red);
        // Dimmer names are kept per language. A missing or empty language counts as English and
        // "nl" reads the key ending in DU. A language without its own key, or one with nothing
        // stored, falls back to dimerNameHolder.
        String language = preferences.getString("language");
        if (language == null || language.equals("")) language = "en";
        String key = "dimerNameHolder";
         switch (language) {
            case "tr":
                key = "dimerNameHolderTR";
                break;
            case "fr":
                key = "dimerNameHolderFR";
                break;
            case "it":
                key = "dimerNameHolderIT";
                break;
            case "de":
                key = "dimerNameHolderDE";
                break;
            case "nl":
                key = "dimerNameHolderDU";
                break;
        }
         String dimerNameState = preferences.getString(key);
        if (dimerNameState == null) dimerNameState = preferences.getString("dimerNameHolder");
        if (dimerNameState != null) {
            // Up to 10 comma-separated names fit dimerNames; a stored "null" entry is kept as text
            // and skipped when the menu is built.
            String[] split = dimerNameState.split(",");
            for (int a = 0; a < split.length; a++) {
                dimerNames[a] = split[a];
            }
        }
         String dimerState = preferences.getString("dimerState");
        if (dimerState != null) {
            // Each field becomes true only when it is exactly "true"; at most 9 fields fit
            // dimerStates.
            String[] split = dimerState.split(",");
            for (int a = 0; a < split.length; a++) {
                if (split[a].equals("true")) dimerStates[a] = true;
                else dimerStates[a] = false;
            }
        }
         String voiceData = preferences.getString("voiceControlStatus");
        if (voiceData != null) {
            if (voiceData.equals("true")) voiceEnabled = true;
            else voiceEnabled = false;
        }
         // Home text sizes default to 15, 12 and 20; a stored list needs at least three integer
         // fields for the seek bars below.
         String sizeData = preferences.getString("fontSizeHome");
        if (sizeData == null) {
            fontSizes.add("15");
            fontSizes.add("12");
            fontSizes.add("20");
        } else {
            fontSizes.addAll(Arrays.asList(sizeData.split(",")));
        }
         String floaterData = preferences.getString("floaterData");
        // floaterData holds the three on/off fields first and the three input texts after them,
        // and a field counts as on when it contains "true". For example,
        // "true,false,false,150,120,90" enables floater 1 and fills the inputs with 150, 120 and
        // 90.
        if (floaterData != null) {
            String[] split = floaterData.split(",");
            for (int a = 0; a < floaterIcons.size(); a++) {
                if (split[a].contains("true")) {
                    floaterIcons.get(a).setImageResource(R.drawable.check);
                    floaterStates.set(a, true);
                    floaterInputs.get(a).setEnabled(true);
                } else {
                    floaterIcons.get(a).setImageResource(R.drawable.none);
                    floaterStates.set(a, false);
                    floaterInputs.get(a).setEnabled(false);
                }
                floaterInputs.get(a).setText(split[floaterIcons.size() + a]);
            }
        } else {
            // Without saved data each floater input shows 150 and stays disabled.
            for (int a = 0; a < floaterIcons.size(); a++) {
                floaterInputs.get(a).setText(String.valueOf(150));
                floaterInputs.get(a).setEnabled(false);
            }
        }
        // Each seek bar and its preview get the same size, so the preview matches the slider
        // position before any drag.
        fontSeekBar1.setProgress(Integer.parseInt(fontSizes.get(0)));
        fontPreview1.setTextSize(Integer.parseInt(fontSizes.get(0)));
        fontSeekBar2.setProgress(Integer.parseInt(fontSizes.get(1)));
        fontPreview2.setTextSize(Integer.parseInt(fontSizes.get(1)));
        fontSeekBar3.setProgress(Integer.parseInt(fontSizes.get(2)));
        fontPreview3.setTextSize(Integer.parseInt(fontSizes.get(2)));
        voiceSwitch.setChecked(voiceEnabled);
        bannerImage.setImageResource(R.drawable.user_option);
        // PowerLimitWatcher takes a field number: 0 for searchInput, 1 for dimerInputOne, 2 for
        // dimerInputThree and 3 for dimerInputTwo.
        dimerInputOne.addTextChangedListener(new PowerLimitWatcher(this, 1));
        resetButton.setOnClickListener(new CriticalPowerClickListener(this));
        applyButton.setOnClickListener(new LowPowerClickListener(this));
        cancelButton.setOnClickListener(new PowerModeResetClickListener(this));
        dimerInputThree.addTextChangedListener(new PowerLimitWatcher(this, 2));
        dimerInputTwo.addTextChangedListener(new PowerLimitWatcher(this, 3));
        findViewById(R.id.saveOutOn).setOnClickListener(new CopyDeviceIdClickListener(this));
        // The back icon gets both a click listener and a touch listener in mode 1; the overlay
        // layout at the end uses the same touch listener class in mode 0.
        leftIcon.setOnClickListener(new SaveSettingsClickListener(this));
        leftIcon.setOnTouchListener(new UserOptionTouchListener(this, 1));
        // Each value field is watched with its own index 0-2, matching keys 5-7.
        for (int a = 0; a < valueInputs.size(); a++) {
            valueInputs.get(a).addTextChangedListener(new FieldTextWatcher(this, a));
        }
        voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(this, 2));
        fontSeekBar1.setOnSeekBarChangeListener(new TextSizeSeekListener(this, 0));
        fontSeekBar2.setOnSeekBarChangeListener(new TextSizeSeekListener(this, 1));
        fontSeekBar3.setOnSeekBarChangeListener(new TextSizeSeekListener(this, 2));
        // Bluetooth scan permission is requested with code 104 when not yet granted; the rest of
        // onCreate runs without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_SCAN}, 104);

        // The Bluetooth manager is a shared instance; assigning logger replaces whatever listener
        // it held, so it now reports to this screen's UserOptionLineListener.
        bluetoothService = BluetoothManager.getInstance();

        bluetoothService.logger = new UserOptionLineListener(this);

        saveButton.setOnClickListener(new UserOptionClickListener(this));
        searchInput.addTextChangedListener(new PowerLimitWatcher(this, 0));
        // Only when a device is already connected is DelayedStepTask with step 13 posted. Although
        // the delay is zero, it runs on a later pass of the main thread's queue, after onCreate
        // returns.
        if (BluetoothManager.connected) {
            mainHandler = new Handler();
            mainHandler.postDelayed(new DelayedStepTask(13, this), 0);
        }
        versionBanner = findViewById(R.id.versionBanner);
        // The digits of deviceVersion are read as one number, so "v2.08" gives 208. Above 207 the
        // banner is hidden, option 12 is forced to "null" and all 13 values are saved at once. The
        // version text must contain digits, or parseInt throws on the empty result.
        String version = preferences.getString("deviceVersion");
        if (version != null && !version.isEmpty()) {
            int value = Integer.parseInt(version.replaceAll("[^0-9]", ""));
            if (value > 207) {
                versionBanner.setVisibility(View.GONE);
                optionValues[12] = "null";
                prefsEditor = getSharedPreferences("userOption", MODE_PRIVATE).edit();
                // String.join writes any slot never filled as the text "null", which the restore
                // above reads back as unchecked; clear removes every other key in this preferences
                // file first.
                String joined = String.join(",", optionValues);
                prefsEditor.clear();
                prefsEditor.putString("userOption", joined);
                prefsEditor.apply();

            } else versionBanner.setVisibility(View.VISIBLE);
        }
        // overlayLayout is bound last, after every other view.
        overlayLayout = findViewById(R.id.repaintLayout);
        overlayLayout.setOnTouchListener(new UserOptionTouchListener(this, 0));

    }
    public LinearLayoutCompat overlayLayout;


        @Override
        public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
            super.onCreateContextMenu(contextMenu, view, menuInfo);
            MenuInflater inflater = getMenuInflater();
            if (pendingMode == 1) {
                inflater.inflate(R.menu.contex_menu_2, contextMenu);
            } else if (pendingMode == 2) {
                for (int a = 0; a < dimerNames.length - 1; a++) {
                    if (dimerStates[a]) {
                        try {
                            if (dimerNames[a] != null && !dimerNames[a].equals("null"))
                                contextMenu.add(dimerNames[a].toString());
                        } catch (Exception e) {
                            Toast.makeText(currentActivity, R.string.add_some_dimmers, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Only the dimmer menu is checked for emptiness; when no name was added, a toast
                // asks the user to add dimmers.
                if (contextMenu.size() < 1)
                    Toast.makeText(currentActivity, R.string.add_some_dimmers, Toast.LENGTH_LONG).show();
            }
        }
    }
