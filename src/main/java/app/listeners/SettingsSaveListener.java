/*
 * Saves the device layout edited on the settings screen, then rebuilds a device description from
 * the stored values and sends it as JSON over Bluetooth. The write phase joins row keys,
 * per-language names, enable flags and image ids with commas and stores each under its own
 * SharedPreferences file, clearing the file first. The read phase fetches the same keys through
 * ConfigStore, splits them with splitValues and pairs names with flags by position to build
 * button, dimmer, RGB, instrument and motor lists. Gson turns a DeviceConfig into JSON, whose
 * UTF-8 bytes and byte count go to a DataSender thread, and a warning dialog ends each click.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.Setting;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import app.bluetooth.BluetoothManager;
import app.bluetooth.DataSender;
import config.ConfigStore;
import model.ButtonItem;
import model.DeviceConfig;
import model.DimmerItem;
import model.InstrumentItem;
import model.MotorItem;
import model.RgbItem;

/**
 * Click handler for the save action. It keeps no state of its own beyond the Setting it was built
 * with, and all its work runs on the calling thread except the Bluetooth send.
 */
public final class SettingsSaveListener implements View.OnClickListener {
    /**
     * The settings screen whose row name lists, enable flags, image ids and SharedPreferences
     * editor fields onClick reads and overwrites. The editor fields on it are reassigned on every
     * click.
     */
    public final Setting settings;

    public SettingsSaveListener(Setting settings) {
        this.settings = settings;
    }

    // splits a comma separated value and drops trailing empty entries
    private static String[] splitValues(CharSequence value) {
        // Split example: "a,,b,," has four commas, giving five parts: a, empty, b, empty, empty.
        // The trailing empties are dropped, leaving [a, "", b]. An empty input yields one empty
        // part, which is trimmed to a zero-length array, so the callers' loops then run zero
        // times.
        Matcher matcher = Pattern.compile(",").matcher(value);
        ArrayList<String> parts = new ArrayList<>(10);
        int start = 0;
        while (matcher.find()) {
            parts.add(value.subSequence(start, matcher.start()).toString());
            start = matcher.end();
        }
        parts.add(value.subSequence(start, value.length()).toString());
        int size = parts.size();
        // Only trailing empty entries are removed. Empty entries in the middle are kept, so every
        // later entry stays at its original index.
        while (size > 0 && parts.get(size - 1).length() == 0) {
            size--;
        }
        return parts.subList(0, size).toArray(new String[0]);
    }

    @Override
    public void onClick(View view) {
        int j = 0;
        int i = 0;
        ConfigStore configStore;
        String string;
        DeviceConfig deviceConfig;
        Gson gson;
        String jsonStr;
        StringWriter writer;
        String[] keyName = Setting.deviceKeys;
        String keyNameFile;
        String dimmerNameFile;
        String preferenceKey3;
        String preferenceKey4;
        settings.topRowEditor = settings.getSharedPreferences("topRowView", Context.MODE_PRIVATE).edit();
        // At most twelve names fit. Slots that are not filled stay null, and String.join writes
        // them as the text null, so the stored value always has twelve comma-separated entries.
        String[] topRowValues = new String[12];
        for (String key : settings.topRowNames) {
            // Entries that are null or the literal text null are skipped, so the valid names are
            // packed to the front in their original order.
            if (key != null && !key.equals("null")) {
                topRowValues[i++] = key;
            }
        }

        String topRowValue = String.join(",", topRowValues);


        // The clear is applied on its own before the put, so the file ends up holding only this
        // one key.
        settings.topRowEditor.clear().apply();

        settings.topRowEditor.putString("topRowView", topRowValue);

        settings.topRowEditor.apply();

        settings.middleRowEditor = settings.getSharedPreferences("middleRowView", Context.MODE_PRIVATE).edit();
        // The middle row follows the same pattern as the top row: twelve slots, with null padding
        // after the packed names.
        String[] middleRowValues = new String[12];
        for (String key : settings.middleRowNames) {
            if (key != null && !key.equals("null")) {
                middleRowValues[j++] = key;
            }
        }

        String middleRowValue = String.join(",", middleRowValues);


        settings.middleRowEditor.clear().apply();

        settings.middleRowEditor.putString("middleRowView", middleRowValue);

        settings.middleRowEditor.apply();
        // The language code picks the file name suffix. nl maps to DU, and any other code,
        // including en, uses the file without a suffix. The file name also serves as the key
        // inside that file.
        switch (settings.language) {
            case "de": {
                keyNameFile = "keyNameHolderDE";
                break;
            }
            case "fr": {
                keyNameFile = "keyNameHolderFR";
                break;
            }
            case "it": {
                keyNameFile = "keyNameHolderIT";
                break;
            }
            case "nl": {
                keyNameFile = "keyNameHolderDU";
                break;
            }
            case "tr": {
                keyNameFile = "keyNameHolderTR";
                break;
            }
            default: {
                keyNameFile = "keyNameHolder";
                break;
            }
        }
        // The editor is stored on settings, replacing any earlier one, and writes the joined names
        // under a key equal to the file name.
        settings.keyNameEditor = settings.getSharedPreferences(keyNameFile, Context.MODE_PRIVATE).edit();

        // Only row 0 of Setting.deviceNames is saved here. The read phase below uses row
        // langNumber only as a fallback for entries stored as null.
        String joinedValue = String.join(",", Setting.deviceNames[0]);


        settings.keyNameEditor.clear().apply();

        settings.keyNameEditor.putString(keyNameFile, joinedValue);

        settings.keyNameEditor.apply();

        switch (settings.language) {
            case "de": {
                dimmerNameFile = "dimerNameHolderDE";
                break;
            }
            case "fr": {
                dimmerNameFile = "dimerNameHolderFR";
                break;
            }
            case "it": {
                dimmerNameFile = "dimerNameHolderIT";
                break;
            }
            case "nl": {
                dimmerNameFile = "dimerNameHolderDU";
                break;
            }
            case "tr": {
                dimmerNameFile = "dimerNameHolderTR";
                break;
            }
            default: {
                dimmerNameFile = "dimerNameHolder";
                break;
            }
        }
        settings.dimmerNameEditor = settings.getSharedPreferences(dimmerNameFile, Context.MODE_PRIVATE).edit();

        // Same pattern as the key names: row 0 of Setting.dimmerNames, joined with commas.
        String dimmerNameValue = String.join(",", Setting.dimmerNames[0]);


        settings.dimmerNameEditor.clear().apply();

        settings.dimmerNameEditor.putString(dimmerNameFile, dimmerNameValue);

        settings.dimmerNameEditor.apply();

        settings.dimmerStateEditor = settings.getSharedPreferences("dimerState", Context.MODE_PRIVATE).edit();
        // Nine slots. Each flag becomes the text true or false, and slots beyond the number of
        // flags join as null.
        String[] savedDimmerStates = new String[9];
        int dimmerIndex = 0;
        // j restarts at zero here and is not touched again until the button loop, where its
        // increments number the ports 1, 2, 3 and so on.
        j = 0;
        for (boolean state : settings.dimmerEnabled) {
            if (state) {
                savedDimmerStates[dimmerIndex++] = "true";
            } else {
                savedDimmerStates[dimmerIndex++] = "false";
            }
        }

        String dimmerStateValue = String.join(",", savedDimmerStates);


        settings.dimmerStateEditor.clear().apply();

        settings.dimmerStateEditor.putString("dimerState", dimmerStateValue);

        settings.dimmerStateEditor.apply();

        switch (settings.language) {
            case "de": {
                preferenceKey3 = "instrumentNameHolderDE";
                break;
            }
            case "fr": {
                preferenceKey3 = "instrumentNameHolderFR";
                break;
            }
            case "it": {
                preferenceKey3 = "instrumentNameHolderIT";
                break;
            }
            case "nl": {
                preferenceKey3 = "instrumentNameHolderDU";
                break;
            }
            case "tr": {
                preferenceKey3 = "instrumentNameHolderTR";
                break;
            }
            default: {
                preferenceKey3 = "instrumentNameHolder";
                break;
            }
        }
        settings.instrumentNameEditor = settings.getSharedPreferences(preferenceKey3, Context.MODE_PRIVATE).edit();

        // Row 0 of Setting.instrumentNames is saved under the language-specific file and key, as
        // for the dimmers.
        String instrumentNameValue = String.join(",", Setting.instrumentNames[0]);


        settings.instrumentNameEditor.clear().apply();

        settings.instrumentNameEditor.putString(preferenceKey3, instrumentNameValue);

        settings.instrumentNameEditor.apply();

        settings.instrumentStateEditor = settings.getSharedPreferences("instrumentState", Context.MODE_PRIVATE).edit();
        // Same nine-slot true/false encoding as the dimmer flags, this time for the instrument
        // enable flags.
        String[] savedInstrumentStates = new String[9];
        int instrumentIndex = 0;
        for (boolean state : settings.instrumentEnabled) {
            if (state) {
                savedInstrumentStates[instrumentIndex++] = "true";
            } else {
                savedInstrumentStates[instrumentIndex++] = "false";
            }
        }

        String instrumentStateValue = String.join(",", savedInstrumentStates);


        settings.instrumentStateEditor.clear().apply();

        settings.instrumentStateEditor.putString("instrumentState", instrumentStateValue);

        settings.instrumentStateEditor.apply();

        switch (settings.language) {
            case "de":
                preferenceKey4 = "motorControlNameHolderDE";
                break;
            case "fr":
                preferenceKey4 = "motorControlNameHolderFR";
                break;
            case "it":
                preferenceKey4 = "motorControlNameHolderIT";
                break;
            case "nl":
                preferenceKey4 = "motorControlNameHolderDU";
                break;
            case "tr":
                preferenceKey4 = "motorControlNameHolderTR";
                break;
            default:
                preferenceKey4 = "motorControlNameHolder";
                break;
        }
        settings.motorNameEditor = settings.getSharedPreferences(preferenceKey4, Context.MODE_PRIVATE).edit();

        // Row 0 of Setting.motorControlNames is saved under the language-specific file and key.
        String motorControlNameValue = String.join(",", Setting.motorControlNames[0]);


        settings.motorNameEditor.clear().apply();

        settings.motorNameEditor.putString(preferenceKey4, motorControlNameValue);

        settings.motorNameEditor.apply();

        settings.motorStateEditor = settings.getSharedPreferences("motorControlState", Context.MODE_PRIVATE).edit();
        // Same nine-slot true/false encoding as the dimmer flags, this time for the motor enable
        // flags.
        String[] savedMotorStates = new String[9];
        int motorIndex = 0;
        for (boolean state : settings.motorEnabled) {
            if (state) {
                savedMotorStates[motorIndex++] = "true";
            } else {
                savedMotorStates[motorIndex++] = "false";
            }
        }

        joinedValue = String.join(",", savedMotorStates);


        settings.motorStateEditor.clear().apply();

        settings.motorStateEditor.putString("motorControlState", joinedValue);

        settings.motorStateEditor.apply();
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //save on image id on device top row
        settings.topImageEditor = settings.getSharedPreferences("resIdImgTop", Context.MODE_PRIVATE).edit();
        // resIds rows: 0 is the top row when on, 2 the top row when off, 1 the middle row
        // when on, 3 the middle row when off.
        joinedValue = String.join(",", Setting.compactIds(settings.resIds[0], settings.topRowNames));

        // Each of the four image files is cleared before its put, so each keeps only its own
        // single key.
        settings.topImageEditor.clear().apply();

        settings.topImageEditor.putString("resIdImgTop", joinedValue);

        settings.topImageEditor.apply();

        //save off image id on device top row
        settings.topDisabledImageEditor = settings.getSharedPreferences("resIdImgTopDisable", Context.MODE_PRIVATE).edit();
        // Both top-row calls pass topRowNames, so the on and off id lists are built against the
        // same row names. The middle-row pair below does the same with middleRowNames.
        joinedValue = String.join(",", Setting.compactIds(settings.resIds[2], settings.topRowNames));

        settings.topDisabledImageEditor.clear().apply();

        settings.topDisabledImageEditor.putString("resIdImgTopDisable", joinedValue);

        settings.topDisabledImageEditor.apply();
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //save on image id on device middle row
        settings.middleImageEditor = settings.getSharedPreferences("resIdImgMiddle", Context.MODE_PRIVATE).edit();
        joinedValue = String.join(",", Setting.compactIds(settings.resIds[1], settings.middleRowNames));

        settings.middleImageEditor.clear().apply();

        settings.middleImageEditor.putString("resIdImgMiddle", joinedValue);

        settings.middleImageEditor.apply();

        //save off image id on device middle row
        settings.middleDisabledImageEditor = settings.getSharedPreferences("resIdImgMiddleDisable", Context.MODE_PRIVATE).edit();
        joinedValue = String.join(",", Setting.compactIds(settings.resIds[3], settings.middleRowNames));

        settings.middleDisabledImageEditor.clear().apply();

        settings.middleDisabledImageEditor.putString("resIdImgMiddleDisable", joinedValue);

        settings.middleDisabledImageEditor.apply();
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //save instrument display settings
        StringBuilder stringBuilder = new StringBuilder();
        // Each Boolean is appended with a trailing comma, then the last character is cut. For
        // example, flags true and false give "true,false,", then "true,false". A null entry
        // appends the text null. The cut needs at least one flag, because an empty builder makes
        // substring(0, -1) throw.
        for (Boolean integer : settings.instrumentVisible) {
            stringBuilder.append(integer).append(",");
        }
        stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        settings.prefStore.put("showInstruments", stringBuilder.toString());
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //save image
        StringBuilder imageUriList = new StringBuilder();
        // Unlike the instrument flags, the trailing comma is kept here. A null slot is written as
        // null so the positions stay aligned. For example, two slots with only the first set give
        // "uri,null,".
        for (i = 0; i < settings.imageUris.length; i++) {
            if (settings.imageUris[i] != null) {
                imageUriList.append(settings.imageUris[i].toString()).append(",");
            } else {
                imageUriList.append("null,");
            }
        }
        String imagePath = imageUriList.toString();

        settings.prefStore.put("imageUri", imagePath);
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        ArrayList<MotorItem> motors = new ArrayList<>();
        ArrayList<DimmerItem> dimmers = new ArrayList<>();
        ArrayList<RgbItem> rgb = new ArrayList<>();
        ArrayList<InstrumentItem> instruments = new ArrayList<>();
        ArrayList<ButtonItem> left = new ArrayList<>();

        // From here the method reads the stored values back by the same keys through a new
        // ConfigStore and rebuilds the device lists from them.
        configStore = new ConfigStore();
        //load language
        string = configStore.getString("language");
        // A missing or empty language falls back to en. That keeps the unsuffixed file names and
        // langNumber 1.
        if (string == null || string.equals("")) {
            string = "en";
        }
        keyNameFile = "keyNameHolder";
        dimmerNameFile = "dimerNameHolder";
        preferenceKey3 = "instrumentNameHolder";
        preferenceKey4 = "motorControlNameHolder";
        // langNumber selects the row of Setting.deviceNames used for default names: en 1, tr 2, de
        // 3, nl 4, it 5, fr 6. Any code outside the switch keeps the en values.
        int langNumber = 1;
        switch (string) {
            case "de":
                keyNameFile = "keyNameHolderDE";
                dimmerNameFile = "dimerNameHolderDE";
                preferenceKey3 = "instrumentNameHolderDE";
                preferenceKey4 = "motorControlNameHolderDE";
                langNumber = 3;
                break;
            case "fr":
                keyNameFile = "keyNameHolderFR";
                dimmerNameFile = "dimerNameHolderFR";
                preferenceKey3 = "instrumentNameHolderFR";
                preferenceKey4 = "motorControlNameHolderFR";
                langNumber = 6;
                break;
            case "it":
                keyNameFile = "keyNameHolderIT";
                dimmerNameFile = "dimerNameHolderIT";
                preferenceKey3 = "instrumentNameHolderIT";
                preferenceKey4 = "motorControlNameHolderIT";
                langNumber = 5;
                break;
            case "nl":
                keyNameFile = "keyNameHolderDU";
                dimmerNameFile = "dimerNameHolderDU";
                preferenceKey3 = "instrumentNameHolderDU";
                preferenceKey4 = "motorControlNameHolderDU";
                langNumber = 4;
                break;
            case "tr":
                keyNameFile = "keyNameHolderTR";
                dimmerNameFile = "dimerNameHolderTR";
                preferenceKey3 = "instrumentNameHolderTR";
                preferenceKey4 = "motorControlNameHolderTR";
                langNumber = 2;
                break;
        }

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //load button name key
        ArrayList<String> buttonName = new ArrayList<>();
        // Top-row keys are collected before middle-row keys, so buttons from the top row come
        // first and receive the lower port numbers.
        string = configStore.getString("topRowView");
        String middleRow = configStore.getString("middleRowView");
        if (string != null) {
            String[] valueArray = splitValues(string);

            for (int index = 0; index < valueArray.length; index++) {
                // contains is used rather than equals, so any key whose text includes null
                // anywhere is skipped. This also removes the padding slots written above.
                if (!valueArray[index].contains("null")) {
                    buttonName.add(valueArray[index]);
                }
            }
        }
        if (middleRow != null) {
            String[] strings = splitValues(middleRow);

            for (int index = 0; index < strings.length; index++) {
                if (!strings[index].contains("null")) {
                    buttonName.add(strings[index]);
                }
            }
        }
        //map button keys to image indices
        ArrayList<Integer> buttonRawSort = new ArrayList<>();
        for (String s : buttonName) {
            // Only the first 37 device keys are searched. A key found at index k is stored as k -
            // 1. For example, index 5 is stored as 4, then used as image index 4 and, after adding
            // one back, as name index 5. Keys that are not found are dropped.
            int dataNumber = Arrays.asList(Arrays.copyOf(Setting.deviceKeys, 37)).indexOf(s);
            if (dataNumber != -1) {
                buttonRawSort.add(dataNumber - 1);
            }
        }
        ArrayList<String> rtButton = new ArrayList<>();

        //load button real name
        string = configStore.getString(keyNameFile);
        // A missing name string leaves rtButton empty, and the button loop below then reads names
        // from an empty list.
        if (string != null) {
            String[] strings = splitValues(string);

            for (int index = 0; index < strings.length; index++) {
                if (!strings[index].contains("null")) {
                    rtButton.add(strings[index]);
                } else {
                    // A stored null entry is replaced by the default name at the same position in
                    // language row langNumber. This keeps rtButton aligned by index with the
                    // device key list.
                    rtButton.add(Setting.deviceNames[langNumber][index]);
                }
            }
        }
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //images and port
        String[] dataButtonName = new String[buttonRawSort.size()];
        int[] dataButtonImage = new int[buttonRawSort.size()];
        for (i = 0; i < buttonRawSort.size(); i++) {
            j++;
            // rtButton must hold at least k + 1 entries for key index k. The name comes from
            // position k, the image is k - 1 and the port is the running count j. For example,
            // keys at indices 5 and 9 give (name 5, image 4, port 1) and (name 9, image 8, port
            // 2).
            dataButtonName[i] = rtButton.get(buttonRawSort.get(i) + 1);
            dataButtonImage[i] = buttonRawSort.get(i);
            Log.e("Button", "name:" + dataButtonName[i] + "   image:" + dataButtonImage[i] + "   port:" + j);
            left.add(new ButtonItem(dataButtonName[i], dataButtonImage[i], j));
        }
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //load dimmer name for RGB and dimmer
        ArrayList<String> dimmerName = new ArrayList<>();
        string = configStore.getString(dimmerNameFile);
        if (string != null) {
            String[] dimmerNameArray = splitValues(string);

            // Dimmer names are kept exactly as stored, including entries with the text null,
            // unlike the button names.
            for (int index = 0; index < dimmerNameArray.length; index++) {
                dimmerName.add(dimmerNameArray[index]);
            }
        }
        //load dimmer state for RGB and dimmer
        ArrayList<Boolean> dimmerState = new ArrayList<>();
        string = configStore.getString("dimerState");
        if (string != null) {
            String[] dimmerStateArray = splitValues(string);

            for (int index = 0; index < dimmerStateArray.length; index++) {
                // An entry containing true marks the dimmer as on. Anything else, including the
                // null padding, counts as off.
                if (dimmerStateArray[index].contains("true")) {
                    dimmerState.add(true);
                } else {
                    dimmerState.add(false);
                }
            }
        }
        // The first name, the first state and also the last name are dropped, so index i in both
        // lists refers to stored position i + 1. The state list must be at least as long as the
        // trimmed name list, since the loops index it by name position. Kotlin's removeFirst and
        // removeLast throw NoSuchElementException on an empty list, so both strings must be
        // present and non-empty.
        CollectionsKt.removeFirst(dimmerName);
        CollectionsKt.removeLast(dimmerName);
        CollectionsKt.removeFirst(dimmerState);
        //enable on or not
        ArrayList<String> realDimmerName = new ArrayList<>();
        for (int index = 0; index < dimmerName.size(); index++) {
            if (dimmerState.get(index)) {
                realDimmerName.add(dimmerName.get(index));
            }
        }
        // Positions 0 to 6 become dimmers on ports 1 to 7. Position 7 and later become RGB items,
        // which take no port argument. For example, nine trimmed names, all enabled, give seven
        // dimmers and two RGB items.
        for (int index = 0; index < dimmerName.size(); index++) {
            if (index < 7) {
                if (dimmerState.get(index)) {
                    Log.e("dimmers", "name:" + dimmerName.get(index) + "  port:" + (index + 1));
                    dimmers.add(new DimmerItem(dimmerName.get(index), (index + 1)));
                }
            } else {
                if (dimmerState.get(index)) {
                    Log.e("dimmers", "name:" + dimmerName.get(index) + "  R:5 G:6  B:7");
                    rgb.add(new RgbItem(dimmerName.get(index)));
                }
            }
        }

        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //load instrument name
        ArrayList<String> instrumentName = new ArrayList<>();
        string = configStore.getString(preferenceKey3);
        if (string != null) {
            String[] instrumentNameArray = splitValues(string);

            for (int index = 0; index < instrumentNameArray.length; index++) {
                instrumentName.add(instrumentNameArray[index]);
            }
        }
        //load instrument state
        ArrayList<Boolean> instrumentState = new ArrayList<>();
        string = configStore.getString("instrumentState");
        if (string != null) {
            String[] instrumentStateArray = splitValues(string);

            for (int index = 0; index < instrumentStateArray.length; index++) {
                // Here equals is used, so only the exact text true enables an instrument.
                if (instrumentStateArray[index].equals("true")) {
                    instrumentState.add(true);
                } else {
                    instrumentState.add(false);
                }
            }
        }
        // After the first entry of each list is dropped, the stored names are followed by eight
        // fixed instrument names, and the stored states by the showInstruments flags. The loop
        // below indexes states by name position, so the state list must be at least as long as the
        // name list.
        CollectionsKt.removeFirst(instrumentState);
        CollectionsKt.removeFirst(instrumentName);

        //add instrument
        instrumentName.add("Ampere0");
        instrumentName.add("Ampere1");
        instrumentName.add("Ampere2");
        instrumentName.add("BatteryTimer");
        instrumentName.add("Voltage");
        instrumentName.add("Power");
        instrumentName.add("Compass");
        instrumentName.add("BatteryVisibility");

        //load instrument display state
        string = configStore.getString("showInstruments");
        if (string != null) {
            String[] stateShow = splitValues(string);

            for (int index = 0; index < stateShow.length; index++) {
                if (stateShow[index].equals("true")) {
                    instrumentState.add(true);
                } else {
                    instrumentState.add(false);
                }
            }
        }

        //enable on or not
        for (int index = 0; index < instrumentName.size(); index++) {
            if (instrumentState.get(index)) {
                Log.e("instruments", "name:" + instrumentName.get(index) + "  id:" + (index + 1));
                instruments.add(new InstrumentItem(instrumentName.get(index), (index + 1)));
            }
        }
        ////////////////////////////////////////////////////////////////////////////////////////////
        //load motor name
        ArrayList<String> motorName = new ArrayList<>();
        string = configStore.getString(preferenceKey4);
        if (string != null) {
            String[] motorNameArray = splitValues(string);

            for (int index = 0; index < motorNameArray.length; index++) {
                motorName.add(motorNameArray[index]);
            }
        }

        //load motor state
        ArrayList<Boolean> motorState = new ArrayList<>();
        string = configStore.getString("motorControlState");
        if (string != null) {
            String[] motorStateArray = splitValues(string);

            for (int index = 0; index < motorStateArray.length; index++) {
                if (motorStateArray[index].contains("true")) {
                    motorState.add(true);
                } else {
                    motorState.add(false);
                }
            }
        }

        // As with the dimmers, the first name and first state are dropped, so index i maps to
        // stored position i + 1 and port i + 1. The last name is kept here.
        CollectionsKt.removeFirst(motorName);
        CollectionsKt.removeFirst(motorState);
        //enable on or not
        for (int index = 0; index < motorName.size(); index++) {
            if (motorState.get(index)) {
                Log.e("motor", "name:" + motorName.get(index) + "   port:" + (index + 1));
                motors.add(new MotorItem(motorName.get(index), index + 1));
            }
        }
        ////////////////////////////////////////////////////////////////////////////////////////////////////////////
        deviceConfig = new DeviceConfig(left, dimmers);
        gson = new Gson();
        writer = new StringWriter();
        // The object is written into a StringWriter, and the checked IOException from the
        // JsonWriter path is rethrown as Gson's unchecked JsonIOException.
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            gson.toJson(deviceConfig, DeviceConfig.class, jsonWriter);
        } catch (IOException exception) {
            throw new JsonIOException(exception);
        }
        jsonStr = writer.toString();
        byte[] jsonByte = jsonStr.getBytes(StandardCharsets.UTF_8);
        // The size header counts the UTF-8 bytes that are sent, not the characters of jsonStr.
        final String jsonSize = String.valueOf(jsonByte.length);

        BluetoothManager controller = BluetoothManager.getInstance();
        // The static cancel flag is cleared before any new transfer is started.
        BluetoothManager.sendCancelled = false;

        // Sending needs both linkReady and a socket. When linkReady is false, nothing is sent and
        // nothing is logged, but the dialog below still appears.
        if (controller.linkReady) {
            if (controller.socket != null) {
                // The transfer runs on its own maximum-priority thread, so the click handler
                // returns at once. The size string and the UTF-8 bytes are handed over exactly as
                // built here.
                final Thread send = new Thread(new DataSender(controller, jsonSize, jsonByte, 1));
                send.setPriority(Thread.MAX_PRIORITY);
                send.start();
            } else {
                controller.logger.log("systemMsg:Bluetooth not connected");
                Log.e("sendfile", "error1");

            }

        }

        // The size and the JSON are logged back to back with no separator, for example "42{...}".
        Log.e("json", jsonSize + jsonStr);

        // The warning dialog is shown on every click, whether or not a transfer was started. Its
        // positive button gets a DialogButtonListener built with 4.
        final AlertDialog.Builder sendWarning = new AlertDialog.Builder(view.getContext());
        sendWarning.setTitle(R.string.info);
        sendWarning.setMessage(R.string.sendFileWarning);
        sendWarning.setPositiveButton(android.R.string.yes, new DialogButtonListener(4));
        sendWarning.show();
    }
}
