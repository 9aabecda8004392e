/*
 * Runs a settings screen where device icons are placed into a twelve-slot top row and middle row,
 * devices get custom names, and eight dimmer, instrument and motor channels are named and switched
 * on or off. onCreate first reads the stored values, then binds views, fills fields, loads the
 * enabled flags, moves icons from their palette cells into row slots, and attaches listeners last.
 * click flips enabled flags together with their check-box images and, for a tapped device icon,
 * sets selectedKey and the preview through showSelectedName. Row 0 of each static name table is a
 * working row that outlives the activity. Saving, dragging and slot taps go to listener objects
 * built with this activity.
 */
package com.jalsavik.mitebex;

import app.util.CommandBuilder;

import config.ConfigStore;

import app.mitebex.callback.CallbackHandler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import focus.FocusHandler;

import java.util.ArrayList;

import app.listeners.SettingRefreshClickListener;
import app.listeners.SettingReloadClickListener;
import app.listeners.SettingUpdateClickListener;
import app.listeners.FieldTextWatcher;
import app.listeners.SettingTextWatcher;
import app.listeners.SettingsSaveListener;
import app.listeners.SettingHomeClickListener;
import app.listeners.SettingTouchListener;
import app.listeners.SettingMainClickListener;
import app.listeners.SettingToggleClickListener;
import app.listeners.SettingClearImageClickListener;
import app.listeners.SettingLongClickListener;
import app.listeners.SettingDefaultClickListener;
import app.listeners.SettingDragListener;

/**
 * One device index links several parallel structures: deviceKeys[k], deviceNames[row][k],
 * iconViews.get(k - 1), imageUris[k - 1], deviceSlot k and showSelectedName(k), for k from 1 to
 * 36. Index 0 of deviceKeys and of every name table is a header entry. Language codes map to rows
 * 1 to 6 of every name table in the order en, tr, de, nl, it, fr, and languageIndex holds the row
 * for the current code. The listener classes are constructed with this activity, and all the state
 * they can reach is public.
 */
public class Setting extends AppCompatActivity {
    // gives the language index
    public int languageIndex = 1;
    // shows the name of the selected device
    public TextView selectedNameText;
    /**
     * Name fields for instruments 1 to 8. Field n pairs with instrumentEnabled[n], instrument n's
     * toggle and instrumentNames[row][n]. onCreate fills them from row 0, or from the language row
     * when row 0 holds the text "null". It does this before attaching their FieldTextWatcher
     * listeners.
     */
    public EditText instrument1Edit, instrument2Edit, instrument3Edit, instrument4Edit, instrument5Edit, instrument6Edit, instrument7Edit, instrument8Edit;
    /**
     * Dimmer fields 1 to 8. Each is enabled or disabled together with dimmerEnabled[n].
     * setupDimmerEdits gives each one a FocusHandler and a SettingTextWatcher. The watcher index
     * is n minus 1, so dimmer1Edit gets watcher index 0.
     */
    public EditText dimmer1Edit, dimmer2Edit, dimmer3Edit, dimmer4Edit, dimmer5Edit, dimmer6Edit, dimmer7Edit, dimmer8Edit;
    /**
     * Labels for the dimmer channels. onCreate sets label n from dimmerNames[0][n], or from the
     * language row when that entry is the text "null". These labels are display only; no listener
     * in this class changes them after onCreate.
     */
    public TextView dimmer1Label, dimmer2Label, dimmer3Label, dimmer4Label, dimmer5Label, dimmer6Label, dimmer7Label, dimmer8Label;
    /**
     * Check-box images bound in bindViews to the btn_*_state_N ids, so the view click receives for
     * such an id is the toggle itself. Each shows ic_check_box_on or ic_check_box_off to match its
     * enabled flag at the same number.
     */
    public ImageView instrument1Toggle, instrument2Toggle, instrument3Toggle, instrument4Toggle, instrument5Toggle, instrument6Toggle, instrument7Toggle, instrument8Toggle, motor1Toggle, motor2Toggle, motor3Toggle, motor4Toggle, motor5Toggle, motor6Toggle, motor7Toggle, motor8Toggle, dimmer1Toggle, dimmer2Toggle, dimmer3Toggle, dimmer4Toggle, dimmer5Toggle, dimmer6Toggle, dimmer7Toggle, dimmer8Toggle;
    /**
     * Eight instrument icons, instrumentIcon1 to instrumentIcon8, added in onCreate. Index i pairs
     * with instrumentVisible.get(i) and with the SettingToggleClickListener built with index i.
     */
    public final ArrayList<ImageView> instrumentIconViews = new ArrayList<>();
    /**
     * Visibility flag per instrument icon, in the same order as instrumentIconViews. onCreate adds
     * one true per icon and then overwrites entries from the showInstruments value, where any text
     * other than "true" reads as false.
     */
    public final ArrayList<Boolean> instrumentVisible = new ArrayList<>();
    /**
     * Twelve top-row slots, twelve middle-row slots and thirty-six palette cells. deviceSlot k is
     * the palette cell for deviceKeys[k]; placeTopRow and placeMiddleRow empty it when that
     * device's icon moves into a row.
     */
    public LinearLayoutCompat topSlotRow1, middleSlot1, deviceSlot1, topSlotRow2, middleSlot2, deviceSlot2, topSlotRow3, middleSlot3, deviceSlot3, topSlotRow4, middleSlot4, deviceSlot4, topSlotRow5, middleSlot5, deviceSlot5, topSlotRow6, middleSlot6, deviceSlot6, topSlotRow7, middleSlot7, deviceSlot7, topSlotRow8, middleSlot8, deviceSlot8, topSlotRow9, middleSlot9, deviceSlot9, topSlotRow10, middleSlot10, deviceSlot10, topSlotRow11, middleSlot11, deviceSlot11, topSlotRow12, middleSlot12, deviceSlot12, deviceSlot13, deviceSlot14, deviceSlot15, deviceSlot16, deviceSlot17, deviceSlot18, deviceSlot19, deviceSlot20, deviceSlot21, deviceSlot22, deviceSlot23, deviceSlot24, deviceSlot25, deviceSlot26, deviceSlot27, deviceSlot28, deviceSlot29, deviceSlot30, deviceSlot31, deviceSlot32, deviceSlot33, deviceSlot34, deviceSlot35, deviceSlot36;
    /**
     * previewIcon shows the last tapped device, either its drawable or its stored image URI; it
     * also receives click and long-click listeners. The other three are buttons whose listeners
     * are set near the end of onCreate.
     */
    public ImageView previewIcon, mainButton, homeButton, saveButton;
    /**
     * Device icons in deviceKeys order, from toiletIcon at 1 to emptyIcon at 36. socketIcon goes
     * with the key "priz".
     */
    public ImageView toiletIcon, refrigeratorIcon, waterPumpIcon, airHeaterIcon, waterHeaterIcon, usbIcon, inverterIcon, socketIcon, tvIcon, stoveIcon, lampIcon, ovenIcon, hoodIcon, lightIcon, stairIcon, dishwasherIcon, fanIcon, washerIcon, outsideLampIcon, valveIcon, satelliteIcon, soundIcon, waterPump2Icon, usb2Icon, lamp2Icon, lamp3Icon, lamp4Icon, lamp5Icon, lamp6Icon, lamp7Icon, outsideLamp2Icon, outsideLamp3Icon, outsideLamp4Icon, valve2Icon, fan2Icon, emptyIcon;
    /**
     * The 36 device icons in deviceKeys order starting at index 1, so iconViews.get(i) belongs to
     * deviceKeys[i + 1] and to imageUris[i]. loadImageUris walks this list by index, so its order
     * must not change independently of deviceKeys.
     */
    public final ArrayList<ImageView> iconViews = new ArrayList<>();
    /**
     * nameEdit holds the new name for the selected device and is read when btn_clear_name is
     * clicked. currentEdits is a scratch array that onCreate, updateInstrumentViews and
     * updateMotorViews each reassign; after onCreate it holds the motor fields.
     */
    public EditText motor1Edit, motor2Edit, motor3Edit, motor4Edit, motor5Edit, motor6Edit, motor7Edit, motor8Edit, nameEdit, currentEdits[];
    /**
     * Scratch array filled alongside currentEdits by updateInstrumentViews and updateMotorViews.
     * After onCreate it holds the motor toggles, because updateMotorViews runs last of the update
     * methods.
     */
    public ImageView currentToggles[];
    /**
     * selectedKey is the tag text of the last tapped device icon and stays null until one is
     * tapped. language holds a code such as "en" or "tr" once onCreate has read it; a missing or
     * empty stored value becomes "en".
     */
    public String selectedKey, language = "default";
    /**
     * Root container. click passes it to hideKeyboard for its window token, and setupRowListeners
     * gives it a SettingTouchListener in mode 1.
     */
    public LinearLayoutCompat rootLayout;
    /**
     * Obtained from the system service in onCreate; no method in this class uses it directly.
     */
    public Vibrator vibrator;
    /**
     * Bound in onCreate, not in bindViews. Clicks on it go to SettingClearImageClickListener.
     */
    public Button clearImageButton;
    public SharedPreferences.Editor topRowEditor, middleRowEditor, keyNameEditor, dimmerNameEditor, dimmerStateEditor, instrumentNameEditor, instrumentStateEditor, motorNameEditor, motorStateEditor, topImageEditor, topDisabledImageEditor, middleImageEditor, middleDisabledImageEditor;
    /**
     * Raw lists of the slot layouts, built by setupRowListeners in slot order 1 to 12 and 1 to 36,
     * so list index n is slot n + 1. They stay null until that method runs at the end of onCreate.
     */
    public ArrayList middleRowSlots, topRowSlots, deviceSlots;
    /**
     * Device keys for each position of the top and middle rows, read from the topRowView and
     * middleRowView values. The text "null" marks an empty position, while a Java null entry means
     * nothing was loaded for that position.
     */
    public final String topRowNames[] = new String[12], middleRowNames[] = new String[12];
    /**
     * Device keys by index. Index 0 is a header, and keys 1 to 36 follow the order of iconViews
     * and the icon fields. The trailing comma adds no element, so the length is 37. "Toilet" is
     * the only capitalised key, and the case labels in placeTopRow and placeMiddleRow must match
     * each key exactly.
     */
    public static final String[] deviceKeys = {"default", "Toilet", "refrigerator", "waterpump", "airheater", "waterheater", "usb", "inverter", "priz", "tv", "stove", "lamp", "oven", "hood", "light", "stair", "dishwasher", "fan", "washer", "outsidelamp", "valve", "satellite", "sound", "waterpump2", "usb2", "lamp2", "lamp3", "lamp4", "lamp5", "lamp6", "lamp7", "outsidelamp2", "outsidelamp3", "outsidelamp4", "valve2", "fan2", "empty",};
    /**
     * Row 0 is the working row for custom names and starts as a header followed by 36 nulls. Rows
     * 1 to 6 hold the built-in names in languageIndex order. The header row and the default row
     * each have 37 entries, so column k matches deviceKeys[k]. onCreate and btn_clear_name write
     * into row 0; a null entry there makes showSelectedName fall back to the language row. The
     * array is static, so row 0 keeps its contents across activity instances in one process.
     */
    public static final String[][] deviceNames = {{"holder",
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null}, {"default", "Toilet", "Fridge", "Water Pump", "Air Heater", "Boiler", "Usb", "Inverter", "Rectifier", "Tv", "Stove", "Lamp", "Oven", "Aspirator", "Reading Lamp", "Stair", "Dishwasher", "Fan", "Washing Machine", "Lamp Outside", "Valve", "Satellite", "Sound", "Water Pump 2", "USB 2", "Lamp 2", "Lamp 3", "Lamp 4", "Lamp 5", "Lamp 6", "Lamp 7", "Lamp Outside 2", "Lamp Outside 3", "Lamp Outside 4", "Valve 2", "Fan 2", "Empty",},

            {"turkish", "Tuvalet", "Buzdolabı", "Hidrofor", "Ortam Isıtıcı", "Su Isıtıcı", "Usb", "İnverter", "Redresör", "Tv", "Fırın", "Lamba", "Ocak", "Aspiratör", "Okuma Lambası", "Basamak", "Bulaşık Makinesi", "Fan", "Çamaşır Makinesi", "Dış Aydınlatma", "Tahliye", "Uydu", "Ses Sistemi", "Hidrofor 2", "Usb 2", "Lamba 2", "Lamba 3", "Lamba 4", "Lamba 5", "Lamba 6", "Lamba 7", "Dış Aydınlatma 2", "Dış Aydınlatma 3", "Dış Aydınlatma 4", "Tahliye 2", "Fan 2", "Boş"}, {"deutsch", "Toilette", "Kühlschrank", "Wasserpumpe", "Heizlüfter", "Kessel", "Usb", "Wandler", "Resor", "Tv", "Herd", "Lampe", "Ofen", "Aspirator", "Leseleuchte", "Treppe", "Geschirrspülmaschine", "Fan", "Waschmaschine", "Lampe draußen", "Ventil", "Satellit", "Soundsystem", "Wasserpumpe 2", "USB 2", "Lampe 2", "Lampe 3", "Lampe 4", "Lampe 5", "Lampe 6", "Lampe 7", "Lampe draußen 2", "Lampe draußen 3", "Lampe draußen 4", "Ventil 2", "Fan 2", "Leer",}, {"dutch", "Toilet", "Koelkast", "Waterpomp", "Webasto", "Boiler", "Usb", "Omvormer", "Gelijkrichter", "Tv", "Bakkerij", "Lamp", "Haard", "Aspirator", "Leeslamp", "Trap", "Afwasmachine", "Fan", "Wasmachine", "Buitenlamp", "Ventiel", "Satelliet", "Geluidssysteem", "Waterpomp 2", "USB 2", "Lamp 2", "Lamp 3", "Lamp 4", "Lamp 5", "Lamp 6", "Lamp 7", "Buitenlamp 2", "Buitenlamp 3", "Buitenlamp 4", "Ventiel 2", "Fan 2", "Leeg",}, {"italian", "Gabinetto", "Frigo", "Pompa dell'acqua", "Riscaldatore d'aria", "Caldaia", "Usb", "Invertitore", "Redresor", "Tv", "Fornello", "Lampada", "Forno", "Aspiratore", "Lampada da lettura", "Scala", "Lavastoviglie", "Fan", "Lavatrice", "Lampada all'esterno", "Valvola", "Satellitare", "Sistema sonoro", "Pompa dell'acqua 2", "USB 2", "Lampada 2", "Lampada 3", "Lampada 4", "Lampada 5", "Lampada 6", "Lampada 7", "Lampada all'esterno 2", "Lampada all'esterno 3", "Lampada all'esterno 4", "Valvola 2", "Fan 2", "Vuota",}, {"french", "Toilette", "Frigo", "Pompe à eau", "Réchauffeur d'air", "Chaudière", "Usb", "Onduleur", "Réparateur", "Tv", "Le fourneau", "Lampe", "Four", "Aspirateur", "Lampe de lecture", "Escalier", "Lave-vaisselle", "Fan", "Machine à laver", "Lampe à l'extérieur", "Soupape", "Satellite", "Systeme audio", "Pompe à eau 2", "USB 2", "Lamp 2", "Lamp 3", "Lamp 4", "Lamp 5", "Lamp 6", "Lamp 7", "Lampe à l'extérieur 2", "Lampe à l'extérieur 3", "Lampe à l'extérieur 4", "Soupape 2", "Fan 2", "Vide",},};
    /**
     * Ten entries per row: the header, dimmers 1 to 8 at indexes 1 to 8, then one trailing entry.
     * The holder row starts with the same texts as the language rows. onCreate overwrites or
     * replaces row 0, and because the table is static, that change outlives this activity
     * instance.
     */
    public static final String[][] dimmerNames = {{"holder", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",}, {"default", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",}, {"turkish", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",}, {"deutsch", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",}, {"dutch", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",}, {"italian", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",}, {"french", "Dimer1", "Dimer2", "Dimer3", "Dimer4", "Dimer5", "Dimer6", "Dimer7", "RGB", "default2",},};
    /**
     * Each name joins a label and a unit with '&', such as "Humidity&%" or "Altitude&m", and the
     * whole text, marker included, is put into the instrument field. The holder row uses the text
     * "null" at indexes 1 to 8, which the field setup in onCreate treats as "no custom name".
     */
    public static final String[][] instrumentNames = {{"holder", "null", "null", "null", "null", "null", "null", "null", "null",}, {"default", "Clean Water&%", "Dirty Water&%", "Gray Water&%", "Humidity&%", "Outside Temperature&C", "İnside Temperature&C", "Altitude&m", "Gas&%",},

            {"turkish", "Temiz su&%", "Kirli su&%", "Gri su&%", "Nem&%", "Dış sıcaklık&C", "İç Sıcaklık&C", "Rakım&m", "Gas&%",}, {"deutsch", "Sauberes Wasser&%", "Schmutziges Wasser&%", "Graues Wasser&%", "Feuchtigkeit&%", "Außentemperatur&C", "Innentemperatur&C", "Höhe&m", "Gas&%",}, {"dutch", "Schoon Water&%", "Vuil Water&%", "Grijs Water&%", "Vochtigheid&%", "Buitentemperatuur&C", "İbinnentemperatuur&C", "Hoogte&m", "Gas&%",}, {"italian", "Acqua pulita&%", "Acqua sporca&%", "Acqua Grigia&%", "Umidità&%", "Temperatura esterna&C", "Temperatura interna&C", "Altitudine&m", "Gas&%",}, {"french", "Eau propre&%", "Eau sale&%", "Eau grise&%", "Humidité&%", "Température extérieure&C", "Température intérieure&C", "Altitude&m", "Gas&%",},};
    /**
     * Eight motor names per row. Every language row has "-" for channels 6 to 8. The holder row
     * starts as the text "null", so onCreate shows the language row until custom names are stored.
     */
    public static final String[][] motorControlNames = {{"holder", "null", "null", "null", "null", "null", "null", "null", "null",}, {"default", "Table", "Bed", "Tent", "Pop-up", "Tv", "-", "-", "-",}, {"turkish", "Masa", "Yatak", "Tente", "Pop-Up", "Tv", "-", "-", "-",}, {"deutsch", "Tisch", "Bett", "Zelt", "Pop-up", "Tv", "-", "-", "-",}, {"dutch", "Tafel", "Bed", "Tent", "Pop-up", "Tv", "-", "-", "-",}, {"italian", "Tavolo", "Letta", "Tenda", "Pop-up", "Tv", "-", "-", "-",}, {"french", "Table", "Lit", "Tente", "Pop-up", "Tv", "-", "-", "-",},};
    /**
     * Custom image per device, at index k - 1 for deviceKeys[k], with 36 entries. An entry is null
     * when the device keeps its drawable. onCreate fills it from the comma-separated imageUri
     * value, and loadImageUris and showSelectedName read it.
     */
    public final Uri imageUris[] = {
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null};
    /**
     * Index 0 is not shown by any view; indexes 1 to 8 are dimmers 1 to 8. Dimmer 8 starts off and
     * dimmers 1 to 7 start on, which agrees with the rule in click that dimmer 8 and dimmers 5 to
     * 7 are not on together.
     */
    public final boolean[] dimmerEnabled = {false, true, true, true, true, true, true, true, false};
    /**
     * Indexes 1 to 8 are instruments 1 to 8, and all start on. loadInstrumentState may overwrite
     * any index, 0 included, and updateInstrumentViews reads only 1 to 8.
     */
    public final boolean[] instrumentEnabled = {false, true, true, true, true, true, true, true, true};
    /**
     * Indexes 1 to 8 are motors 1 to 8, and all start on. loadMotorState may overwrite any index,
     * 0 included, and updateMotorViews reads only 1 to 8.
     */
    public final boolean[] motorEnabled = {false, true, true, true, true, true, true, true, true};
    /**
     * Four rows of twelve resource ids, filled by loadIconResIds. Row 0 comes from resIdImgTop,
     * row 1 from resIdImgMiddle, row 2 from resIdImgTopDisable and row 3 from
     * resIdImgMiddleDisable. A value of 0 means the stored entry was "null" or nothing was stored.
     */
    public final int resIds[][] = new int[4][12];
    /**
     * Twenty-three drawables in an order of their own, not deviceKeys order. img_light_set appears
     * at both index 8 and index 18.
     */
    public final int[] iconResIds = {R.drawable.img_lamp_set, R.drawable.img_usb_set, R.drawable.img_socket_set, R.drawable.img_fan_set, R.drawable.img_inverter_set, R.drawable.img_tv_set, R.drawable.img_dishwasher_set, R.drawable.img_water_pump_set, R.drawable.img_light_set, R.drawable.img_oven_set, R.drawable.img_stove_set, R.drawable.img_toilet_set, R.drawable.img_refrigerator_set, R.drawable.img_air_heater_set, R.drawable.img_heat_boiler_set, R.drawable.img_hood_set, R.drawable.img_stairs_set, R.drawable.img_washer_set, R.drawable.img_light_set, R.drawable.img_valve_set, R.drawable.img_empty_set, R.drawable.img_satelitte_set, R.drawable.img_sound_set};
    /**
     * Twenty-three codes, the same length as iconResIds.
     */
    public final int[] slotCodes = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123};
    /**
     * Source of the language, imageUri and showInstruments values. The other stored values in this
     * class are read directly from named SharedPreferences files, each using a key equal to its
     * file name.
     */
    public final ConfigStore prefStore = new ConfigStore();

    /**
     * Builds a list of up to twelve id strings with unused positions removed. Each ids[i] becomes
     * text, a position whose name is null or "null" becomes "0", and compactArray then drops every
     * "0". ids needs at least twelve entries and names at most twelve. Example: ids 21 to 32 with
     * names {"tv", "null", "lamp"} give {"21", "23", "24", ..., "32", null}. An id that is already
     * 0 is dropped as well.
     */
    public static String[] compactIds(int[] ids, String[] names) {
        String[] filled = new String[12];
        // Reads exactly twelve ids whatever the array length, so a shorter ids array throws here.
        for (int i = 0; i < 12; i++) filled[i] = String.valueOf(ids[i]);
        for (int i = 0; i < names.length; i++) {
            // names may be shorter than twelve; positions past its end keep their id text.
            if (names[i] == null || names[i].equals("null")) filled[i] = "0";
        }
        // drop the "0" entries and move the rest to the front
        return compactArray(filled);
    }
    /**
     * Copies the entries that are not "0" to the front, keeping their order. The unused tail stays
     * null rather than "0", so callers must stop at the first null. Every entry of arr must be
     * non-null, and arr may hold at most twelve values that are not "0" or the copy runs past the
     * result.
     */
    private static String[] compactArray(String[] arr) {
        String[] compacted = new String[12];
        int idx = 0;
        for (String val : arr) if (!val.equals("0")) compacted[idx++] = val;
        return compacted;
    }

    // When back button pressed, changes screen to main setting
    @Override
    public final void onBackPressed() {
        // After the default back handling, this opens MainSettingK and finishes this screen, so
        // back from here leads to MainSettingK rather than to whatever was below it in the task.
        super.onBackPressed();
        startActivity(new Intent(this, MainSettingK.class));
        finish();
    }

    // Metod to set dimmer edit text behaviour via listener
    public final void setupDimmerEdits() {
        // Gives the eight dimmer fields the same focus handling and gives each its own text
        // watcher. The watcher index runs 0 to 7, while dimmerEnabled and the labels use 1 to 8,
        // so watcher index n belongs to dimmer n + 1. nameEdit gets a FocusHandler in mode 4 that
        // receives the activity rather than a single field. Call this only after bindViews, since
        // before that the fields are null.
        ArrayList<EditText> dimmerEdits = new ArrayList<>();
        dimmerEdits.add(dimmer1Edit);
        dimmerEdits.add(dimmer2Edit);
        dimmerEdits.add(dimmer3Edit);
        dimmerEdits.add(dimmer4Edit);
        dimmerEdits.add(dimmer5Edit);
        dimmerEdits.add(dimmer6Edit);
        dimmerEdits.add(dimmer7Edit);
        dimmerEdits.add(dimmer8Edit);

        for (EditText edit : dimmerEdits) {
            edit.setOnFocusChangeListener(new FocusHandler(3, edit));
        }
        nameEdit.setOnFocusChangeListener(new FocusHandler(4, this));
        dimmer1Edit.addTextChangedListener(new SettingTextWatcher(this, 0));
        dimmer2Edit.addTextChangedListener(new SettingTextWatcher(this, 1));
        dimmer3Edit.addTextChangedListener(new SettingTextWatcher(this, 2));
        dimmer4Edit.addTextChangedListener(new SettingTextWatcher(this, 3));
        dimmer5Edit.addTextChangedListener(new SettingTextWatcher(this, 4));
        dimmer6Edit.addTextChangedListener(new SettingTextWatcher(this, 5));
        dimmer7Edit.addTextChangedListener(new SettingTextWatcher(this, 6));
        dimmer8Edit.addTextChangedListener(new SettingTextWatcher(this, 7));
    }

    // hides the soft keyboard
    public final void hideKeyboard(View view) {
        // Closes the soft keyboard for the window that holds the given view; nothing happens when
        // the input method service is unavailable. Any view attached to the window supplies the
        // token, which is why click can pass rootLayout whatever was tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // activity result launcher
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackHandler(6, this));

    // load dimmer states from preferences
    public final void loadDimmerState() {
        // Reads comma-separated flags from the dimerState file and writes part i into
        // dimmerEnabled[i], so the first part is index 0, which no view shows. A part that is
        // neither "true" nor "false" keeps the current value, and more than nine parts run past
        // the array and throw. Example: "false,true,false" turns dimmer 1 on and dimmer 2 off and
        // leaves dimmers 3 to 8 as they were. The dimmer 8 rule from click is not applied here.
        SharedPreferences prefsDimerState = getSharedPreferences("dimerState", MODE_PRIVATE);
        String inputDimerState = prefsDimerState.getString("dimerState", null);
        // When nothing is stored, the field defaults stay: dimmers 1 to 7 on and dimmer 8 off.
        if (inputDimerState != null) {
            // String.split drops trailing empty strings, so "true,true,," yields two parts and
            // sets only indexes 0 and 1.
            String parts[] = inputDimerState.split(",");
            int i = 0;
            for (String part : parts) {
                if (part.equals("true")) dimmerEnabled[i] = true;
                if (part.equals("false")) dimmerEnabled[i] = false;
                i++;
            }
        }
    }

    // update dimmer views according to enabled and disabled situation
    public final void updateDimmerViews() {
        // Makes each dimmer's check box and field match dimmerEnabled[1] to dimmerEnabled[8]. On
        // shows ic_check_box_on and enables the field; off shows ic_check_box_off and disables it.
        // It only reads the flags, so onCreate calls it after loadDimmerState and after bindViews;
        // earlier, the views are null.
        if (dimmerEnabled[1]) {
            dimmer1Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer1Edit.setEnabled(true);
        } else {
            dimmer1Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer1Edit.setEnabled(false);
        }
        if (dimmerEnabled[2]) {
            dimmer2Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer2Edit.setEnabled(true);
        } else {
            dimmer2Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer2Edit.setEnabled(false);
        }
        if (dimmerEnabled[3]) {
            dimmer3Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer3Edit.setEnabled(true);
        } else {
            dimmer3Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer3Edit.setEnabled(false);
        }
        if (dimmerEnabled[4]) {
            dimmer4Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer4Edit.setEnabled(true);
        } else {
            dimmer4Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer4Edit.setEnabled(false);
        }
        if (dimmerEnabled[5]) {
            dimmer5Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer5Edit.setEnabled(true);
        } else {
            dimmer5Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer5Edit.setEnabled(false);
        }
        if (dimmerEnabled[6]) {
            dimmer6Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer6Edit.setEnabled(true);
        } else {
            dimmer6Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer6Edit.setEnabled(false);
        }
        if (dimmerEnabled[7]) {
            dimmer7Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer7Edit.setEnabled(true);
        } else {
            dimmer7Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer7Edit.setEnabled(false);
        }
        if (dimmerEnabled[8]) {
            dimmer8Toggle.setImageResource(R.drawable.ic_check_box_on);
            dimmer8Edit.setEnabled(true);
        } else {
            dimmer8Toggle.setImageResource(R.drawable.ic_check_box_off);
            dimmer8Edit.setEnabled(false);
        }
    }

    // click script
    public void click(View view) {
        // hides keyboard
        hideKeyboard(rootLayout);

        // Each toggle id flips its own flag and sets the check-box image and field state to match,
        // exactly as the update methods would. A field is disabled whenever its channel is off.
        // The two switches look at the same id but share no case label, so one click runs at most
        // one case in total.
        switch (view.getId()) {
            case R.id.btn_dimmer_state_1:
                // The number in the id is the dimmerEnabled index, so btn_dimmer_state_1 flips
                // index 1 and index 0 is never touched from here.
                if (dimmerEnabled[1]) {
                    dimmer1Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer1Edit.setEnabled(false);
                    dimmerEnabled[1] = false;
                } else {
                    dimmer1Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer1Edit.setEnabled(true);
                    dimmerEnabled[1] = true;
                }
                break;
            case R.id.btn_instrument_state_1:
                // Instrument and motor toggles have no cross rules; each case flips only its own
                // flag and views.
                if (instrumentEnabled[1]) {
                    instrument1Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument1Edit.setEnabled(false);
                    instrumentEnabled[1] = false;
                } else {
                    instrument1Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument1Edit.setEnabled(true);
                    instrumentEnabled[1] = true;
                }
                break;
            case R.id.btn_motor_state_1:
                if (motorEnabled[1]) {
                    motor1Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor1Edit.setEnabled(false);
                    motorEnabled[1] = false;
                } else {
                    motor1Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor1Edit.setEnabled(true);
                    motorEnabled[1] = true;
                }
                break;
            case R.id.btn_dimmer_state_2:
                if (dimmerEnabled[2]) {
                    dimmer2Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer2Edit.setEnabled(false);
                    dimmerEnabled[2] = false;
                } else {
                    dimmer2Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer2Edit.setEnabled(true);
                    dimmerEnabled[2] = true;
                }
                break;
            case R.id.btn_instrument_state_2:
                if (instrumentEnabled[2]) {
                    instrument2Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument2Edit.setEnabled(false);
                    instrumentEnabled[2] = false;
                } else {
                    instrument2Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument2Edit.setEnabled(true);
                    instrumentEnabled[2] = true;
                }
                break;
            case R.id.btn_motor_state_2:
                if (motorEnabled[2]) {
                    motor2Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor2Edit.setEnabled(false);
                    motorEnabled[2] = false;
                } else {
                    motor2Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor2Edit.setEnabled(true);
                    motorEnabled[2] = true;
                }
                break;

            case R.id.btn_dimmer_state_3:
                if (dimmerEnabled[3]) {
                    dimmer3Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer3Edit.setEnabled(false);
                    dimmerEnabled[3] = false;
                } else {
                    dimmer3Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer3Edit.setEnabled(true);
                    dimmerEnabled[3] = true;
                }
                break;

            case R.id.btn_instrument_state_3:
                if (instrumentEnabled[3]) {
                    instrument3Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument3Edit.setEnabled(false);
                    instrumentEnabled[3] = false;
                } else {
                    instrument3Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument3Edit.setEnabled(true);
                    instrumentEnabled[3] = true;
                }
                break;

            case R.id.btn_motor_state_3:
                if (motorEnabled[3]) {
                    motor3Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor3Edit.setEnabled(false);
                    motorEnabled[3] = false;
                } else {
                    motor3Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor3Edit.setEnabled(true);
                    motorEnabled[3] = true;
                }
                break;
            case R.id.btn_dimmer_state_4:
                if (dimmerEnabled[4]) {
                    dimmer4Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer4Edit.setEnabled(false);
                    dimmerEnabled[4] = false;
                } else {
                    dimmer4Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer4Edit.setEnabled(true);
                    dimmerEnabled[4] = true;
                }
                break;
            case R.id.btn_instrument_state_4:
                if (instrumentEnabled[4]) {
                    instrument4Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument4Edit.setEnabled(false);
                    instrumentEnabled[4] = false;
                } else {
                    instrument4Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument4Edit.setEnabled(true);
                    instrumentEnabled[4] = true;
                }
                break;

            case R.id.btn_motor_state_4:
                if (motorEnabled[4]) {
                    motor4Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor4Edit.setEnabled(false);
                    motorEnabled[4] = false;
                } else {
                    motor4Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor4Edit.setEnabled(true);
                    motorEnabled[4] = true;
                }
                break;
            case R.id.btn_dimmer_state_5:
                if (dimmerEnabled[5]) {
                    dimmer5Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer5Edit.setEnabled(false);
                    dimmerEnabled[5] = false;
                } else {
                    dimmer5Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer5Edit.setEnabled(true);
                    dimmerEnabled[5] = true;
                    // Turning dimmer 5 on forces dimmer 8 off, and dimmers 6 and 7 do the same.
                    // Turning dimmer 8 on forces 5, 6 and 7 off, so through this handler dimmer 8
                    // and dimmers 5 to 7 are never on together. Turning a dimmer off touches no
                    // other dimmer. Example: with dimmers 5 and 6 on, a tap on 8 leaves 8 on and
                    // 5, 6 and 7 off.
                    dimmer8Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer8Edit.setEnabled(false);
                    dimmerEnabled[8] = false;
                }
                break;

            case R.id.btn_instrument_state_5:
                if (instrumentEnabled[5]) {
                    instrument5Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument5Edit.setEnabled(false);
                    instrumentEnabled[5] = false;
                } else {
                    instrument5Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument5Edit.setEnabled(true);
                    instrumentEnabled[5] = true;
                }
                break;
            case R.id.btn_motor_state_5:
                if (motorEnabled[5]) {
                    motor5Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor5Edit.setEnabled(false);
                    motorEnabled[5] = false;
                } else {
                    motor5Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor5Edit.setEnabled(true);
                    motorEnabled[5] = true;
                }
                break;

            case R.id.btn_dimmer_state_6:

                if (dimmerEnabled[6]) {
                    dimmer6Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer6Edit.setEnabled(false);
                    dimmerEnabled[6] = false;
                } else {
                    dimmer6Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer6Edit.setEnabled(true);
                    dimmerEnabled[6] = true;
                    // Same rule as for dimmer 5: enabling dimmer 6 clears dimmer 8, image and
                    // field included.
                    dimmer8Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer8Edit.setEnabled(false);
                    dimmerEnabled[8] = false;
                }
                break;
            case R.id.btn_instrument_state_6:
                if (instrumentEnabled[6]) {
                    instrument6Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument6Edit.setEnabled(false);
                    instrumentEnabled[6] = false;
                } else {
                    instrument6Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument6Edit.setEnabled(true);
                    instrumentEnabled[6] = true;
                }
                break;
            case R.id.btn_motor_state_6:
                if (motorEnabled[6]) {
                    motor6Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor6Edit.setEnabled(false);
                    motorEnabled[6] = false;
                } else {
                    motor6Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor6Edit.setEnabled(true);
                    motorEnabled[6] = true;
                }
                break;
            case R.id.btn_dimmer_state_7:
                if (dimmerEnabled[7]) {
                    dimmer7Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer7Edit.setEnabled(false);
                    dimmerEnabled[7] = false;
                } else {
                    dimmer7Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer7Edit.setEnabled(true);
                    dimmerEnabled[7] = true;
                    // Same rule again: enabling dimmer 7 clears dimmer 8.
                    dimmer8Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer8Edit.setEnabled(false);
                    dimmerEnabled[8] = false;
                }
                break;
            case R.id.btn_instrument_state_7:
                if (instrumentEnabled[7]) {
                    instrument7Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument7Edit.setEnabled(false);
                    instrumentEnabled[7] = false;
                } else {
                    instrument7Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument7Edit.setEnabled(true);
                    instrumentEnabled[7] = true;
                }
                break;
            case R.id.btn_motor_state_7:
                if (motorEnabled[7]) {
                    motor7Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor7Edit.setEnabled(false);
                    motorEnabled[7] = false;
                } else {
                    motor7Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor7Edit.setEnabled(true);
                    motorEnabled[7] = true;
                }
                break;
            case R.id.btn_dimmer_state_8:
                if (dimmerEnabled[8]) {
                    dimmer8Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer8Edit.setEnabled(false);
                    dimmerEnabled[8] = false;
                } else {
                    dimmer8Toggle.setImageResource(R.drawable.ic_check_box_on);
                    dimmer8Edit.setEnabled(true);
                    dimmerEnabled[8] = true;
                    // Enabling dimmer 8 clears dimmers 7, 6 and 5 even when they are already off;
                    // dimmers 1 to 4 are left as they are.
                    dimmer7Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer7Edit.setEnabled(false);
                    dimmerEnabled[7] = false;
                    dimmer6Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer6Edit.setEnabled(false);
                    dimmerEnabled[6] = false;
                    dimmer5Toggle.setImageResource(R.drawable.ic_check_box_off);
                    dimmer5Edit.setEnabled(false);
                    dimmerEnabled[5] = false;
                }
                break;
            case R.id.btn_instrument_state_8:
                if (instrumentEnabled[8]) {
                    instrument8Toggle.setImageResource(R.drawable.ic_check_box_off);
                    instrument8Edit.setEnabled(false);
                    instrumentEnabled[8] = false;
                } else {
                    instrument8Toggle.setImageResource(R.drawable.ic_check_box_on);
                    instrument8Edit.setEnabled(true);
                    instrumentEnabled[8] = true;
                }
                break;
            case R.id.btn_motor_state_8:
                if (motorEnabled[8]) {
                    motor8Toggle.setImageResource(R.drawable.ic_check_box_off);
                    motor8Edit.setEnabled(false);
                    motorEnabled[8] = false;
                } else {
                    motor8Toggle.setImageResource(R.drawable.ic_check_box_on);
                    motor8Edit.setEnabled(true);
                    motorEnabled[8] = true;
                }
        }

        // An icon tap sets the preview drawable, takes selectedKey from the tapped icon's tag and
        // shows the name. showSelectedName then replaces that drawable with the stored image when
        // imageUris holds one. The number passed is the key's index in deviceKeys, which also
        // selects imageUris[n - 1] and the name column.
        switch (view.getId()) {
            case R.id.toiletIcon:
                previewIcon.setImageResource(R.drawable.img_toilet_set);
                // Each device icon needs a tag, because toString on a null tag throws. The tag
                // text is what btn_clear_name later looks up in deviceKeys.
                selectedKey = toiletIcon.getTag().toString();
                showSelectedName(1);
                break;
            case R.id.refrigeratorIcon:
                previewIcon.setImageResource(R.drawable.img_refrigerator_set);
                selectedKey = refrigeratorIcon.getTag().toString();
                showSelectedName(2);
                break;
            case R.id.waterPumpIcon:
                previewIcon.setImageResource(R.drawable.img_water_pump_set);
                selectedKey = waterPumpIcon.getTag().toString();
                showSelectedName(3);
                break;
            case R.id.airHeaterIcon:
                previewIcon.setImageResource(R.drawable.img_air_heater_set);
                selectedKey = airHeaterIcon.getTag().toString();
                showSelectedName(4);
                break;
            case R.id.waterHeaterIcon:
                previewIcon.setImageResource(R.drawable.img_heat_boiler_set);
                selectedKey = waterHeaterIcon.getTag().toString();
                showSelectedName(5);
                break;
            case R.id.usbIcon:
                previewIcon.setImageResource(R.drawable.img_usb_set);
                selectedKey = usbIcon.getTag().toString();
                showSelectedName(6);
                break;
            case R.id.inverterIcon:
                previewIcon.setImageResource(R.drawable.img_inverter_set);
                selectedKey = inverterIcon.getTag().toString();
                showSelectedName(7);
                break;
            case R.id.socketIcon:
                previewIcon.setImageResource(R.drawable.img_socket_set);
                selectedKey = socketIcon.getTag().toString();
                showSelectedName(8);
                break;
            case R.id.tvIcon:
                previewIcon.setImageResource(R.drawable.img_tv_set);
                selectedKey = tvIcon.getTag().toString();
                showSelectedName(9);
                break;
            case R.id.stoveIcon:
                previewIcon.setImageResource(R.drawable.img_stove_set);
                selectedKey = stoveIcon.getTag().toString();
                showSelectedName(10);
                break;
            case R.id.lampIcon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lampIcon.getTag().toString();
                showSelectedName(11);
                break;
            case R.id.ovenIcon:
                previewIcon.setImageResource(R.drawable.img_oven_set);
                selectedKey = ovenIcon.getTag().toString();
                showSelectedName(12);
                break;
            case R.id.hoodIcon:
                previewIcon.setImageResource(R.drawable.img_hood_set);
                selectedKey = hoodIcon.getTag().toString();
                showSelectedName(13);
                break;
            case R.id.lightIcon:
                previewIcon.setImageResource(R.drawable.img_light_set);
                selectedKey = lightIcon.getTag().toString();
                showSelectedName(14);
                break;
            case R.id.stairIcon:
                previewIcon.setImageResource(R.drawable.img_stairs_set);
                selectedKey = stairIcon.getTag().toString();
                showSelectedName(15);
                break;
            case R.id.dishwasherIcon:
                previewIcon.setImageResource(R.drawable.img_dishwasher_set);
                selectedKey = dishwasherIcon.getTag().toString();
                showSelectedName(16);
                break;
            case R.id.fanIcon:
                previewIcon.setImageResource(R.drawable.img_fan_set);
                selectedKey = fanIcon.getTag().toString();
                showSelectedName(17);
                break;
            case R.id.washerIcon:
                previewIcon.setImageResource(R.drawable.img_washer_set);
                selectedKey = washerIcon.getTag().toString();
                showSelectedName(18);
                break;
            case R.id.outsideLampIcon:
                // The outside lamps share img_lamp_outside_set. The numbered copies of pumps, USB
                // ports, lamps, valves and fans reuse the drawable of the first device of their
                // kind.
                previewIcon.setImageResource(R.drawable.img_lamp_outside_set);
                selectedKey = outsideLampIcon.getTag().toString();
                showSelectedName(19);
                break;
            case R.id.valveIcon:
                previewIcon.setImageResource(R.drawable.img_valve_set);
                selectedKey = valveIcon.getTag().toString();
                showSelectedName(20);
                break;
            case R.id.satelliteIcon:
                previewIcon.setImageResource(R.drawable.img_satelitte_set);
                selectedKey = satelliteIcon.getTag().toString();
                showSelectedName(21);
                break;
            // The layout id is SoundIcon with a capital S, unlike the other icon ids, while the
            // field is soundIcon.
            case R.id.SoundIcon:
                previewIcon.setImageResource(R.drawable.img_sound_set);
                selectedKey = soundIcon.getTag().toString();
                showSelectedName(22);
                break;
            case R.id.waterPump2Icon:
                // Index 23 belongs to waterpump2, so a custom image for this copy is kept apart
                // from the first pump's image at index 3.
                previewIcon.setImageResource(R.drawable.img_water_pump_set);
                selectedKey = waterPump2Icon.getTag().toString();
                showSelectedName(23);
                break;
            case R.id.usb2Icon:
                previewIcon.setImageResource(R.drawable.img_usb_set);
                selectedKey = usb2Icon.getTag().toString();
                showSelectedName(24);
                break;
            case R.id.lamp2Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lamp2Icon.getTag().toString();
                showSelectedName(25);
                break;
            case R.id.lamp3Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lamp3Icon.getTag().toString();
                showSelectedName(26);
                break;
            case R.id.lamp4Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lamp4Icon.getTag().toString();
                showSelectedName(27);
                break;
            case R.id.lamp5Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lamp5Icon.getTag().toString();
                showSelectedName(28);
                break;
            case R.id.lamp6Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lamp6Icon.getTag().toString();
                showSelectedName(29);
                break;
            case R.id.lamp7Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_set);
                selectedKey = lamp7Icon.getTag().toString();
                showSelectedName(30);
                break;
            case R.id.outsideLamp2Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_outside_set);
                selectedKey = outsideLamp2Icon.getTag().toString();
                showSelectedName(31);
                break;
            case R.id.outsideLamp3Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_outside_set);
                selectedKey = outsideLamp3Icon.getTag().toString();
                showSelectedName(32);
                break;
            case R.id.outsideLamp4Icon:
                previewIcon.setImageResource(R.drawable.img_lamp_outside_set);
                selectedKey = outsideLamp4Icon.getTag().toString();
                showSelectedName(33);
                break;
            case R.id.valve2Icon:
                previewIcon.setImageResource(R.drawable.img_valve_set);
                selectedKey = valve2Icon.getTag().toString();
                showSelectedName(34);
                break;
            case R.id.fan2Icon:
                previewIcon.setImageResource(R.drawable.img_fan_set);
                selectedKey = fan2Icon.getTag().toString();
                showSelectedName(35);
                break;
            case R.id.emptyIcon:
                previewIcon.setImageResource(R.drawable.img_empty_set);
                selectedKey = emptyIcon.getTag().toString();
                showSelectedName(36);
                break;
            // Stores the text of nameEdit as the selected device's custom name and clears the
            // field. The loop finds selectedKey's index in deviceKeys and writes row 0 of
            // deviceNames at that index. If no icon has been tapped yet, selectedKey is null, no
            // key equals it and nothing changes. An empty field stores the empty string, which is
            // not null, so showSelectedName then shows empty text rather than the language name.
            case R.id.btn_clear_name:
                for (int i = 0; i <= deviceKeys.length - 1; i++) {
                    if (deviceKeys[i].equals(selectedKey)) {
                        // Row 0 is static, so the new name is kept for the rest of the process,
                        // and every later showSelectedName for this index uses it.
                        deviceNames[0][i] = nameEdit.getText().toString();
                        selectedNameText.setText(deviceNames[0][i]);
                        nameEdit.setText("");
                    }
                }
        }
    }

    /**
     * Shows the picture and name for the device at deviceKeys index idx, from 1 to 36. A stored
     * image replaces the drawable that click has just set; if setImageURI throws, that drawable
     * stays. The label comes from deviceNames row 0 when a custom name exists, otherwise from the
     * row for the current language code. Example: idx 8 with language "de" and no custom name
     * shows deviceNames[3][8]. An idx of 0 would read imageUris[-1] and throw.
     */
    public final void showSelectedName(int idx) {
        Uri uri = imageUris[idx - 1];
        if (uri != null) {
            try {
                previewIcon.setImageURI(uri);
            } catch (Exception ignored) {
            }
        }

        if (deviceNames[0][idx] == null) {
            // The cases are listed in a different order from languageIndex, but each code picks
            // the same row: en 1, tr 2, de 3, nl 4, it 5, fr 6. There is no default branch, so a
            // code outside these six leaves the previous label in place.
            switch (language) {
                case "tr" ->
                        selectedNameText.setText(deviceNames[2][idx]);
                case "en" ->
                        selectedNameText.setText(deviceNames[1][idx]);
                case "fr" ->
                        selectedNameText.setText(deviceNames[6][idx]);
                case "it" ->
                        selectedNameText.setText(deviceNames[5][idx]);
                case "nl" ->
                        selectedNameText.setText(deviceNames[4][idx]);
                case "de" ->
                        selectedNameText.setText(deviceNames[3][idx]);
            }
        } else {
            selectedNameText.setText(deviceNames[0][idx]);
        }
    }

    // load instrument states from shared preferences
    public final void loadInstrumentState() {
        // Same format as the dimmer flags, read from the instrumentState file: part i sets
        // instrumentEnabled[i], an unknown part keeps its value, and more than nine parts throw.
        SharedPreferences prefsInstrumentState = getSharedPreferences("instrumentState", MODE_PRIVATE);
        String inputInstrumentState = prefsInstrumentState.getString("instrumentState", null);
        if (inputInstrumentState != null) {
            int i = 0;
            String parts[] = inputInstrumentState.split(",");
            for (String part : parts) {
                if (part.equals("true")) instrumentEnabled[i] = true;
                if (part.equals("false")) instrumentEnabled[i] = false;
                i++;
            }
        }
    }

    // update instrument views according to enabled and disabled situation
    public final void updateInstrumentViews() {

        // Refills the shared scratch arrays with the instrument fields and toggles and sets each
        // pair from instrumentEnabled[i + 1], because the arrays are 0-based and the flags
        // 1-based. It overwrites whatever currentEdits held, so code that needs another group
        // there must reassign it afterwards.
        currentEdits = new EditText[]{instrument1Edit, instrument2Edit, instrument3Edit, instrument4Edit, instrument5Edit, instrument6Edit, instrument7Edit, instrument8Edit};
        currentToggles = new ImageView[]{instrument1Toggle, instrument2Toggle, instrument3Toggle, instrument4Toggle, instrument5Toggle, instrument6Toggle, instrument7Toggle, instrument8Toggle};
        for (int i = 0; i < currentEdits.length; i++) {
            if (instrumentEnabled[i + 1]) {
                currentToggles[i].setImageResource(R.drawable.ic_check_box_on);
                currentEdits[i].setEnabled(true);
            } else {
                currentToggles[i].setImageResource(R.drawable.ic_check_box_off);
                currentEdits[i].setEnabled(false);
            }
        }
    }

    // load motor control states from shared preferences
    public final void loadMotorState() {
        // Reads the motorControlState value in the same comma-separated form into motorEnabled.
        // The first part is index 0, a part other than "true" or "false" keeps its value, and more
        // than nine parts throw.
        SharedPreferences prefsMotorControlState = getSharedPreferences("motorControlState", MODE_PRIVATE);
        String inputmotorControlState = prefsMotorControlState.getString("motorControlState", null);
        if (inputmotorControlState != null) {
            int i = 0;
            String parts[] = inputmotorControlState.split(",");
            for (String part : parts) {
                if (part.equals("true")) motorEnabled[i] = true;
                if (part.equals("false")) motorEnabled[i] = false;
                i++;
            }
        }
    }

    // update motor views according to enabled and disabled situation
    public final void updateMotorViews() {
        // Same as updateInstrumentViews for the motor group. onCreate calls it last of the three
        // update methods, so the scratch arrays end up holding the motor views.
        currentEdits = new EditText[]{motor1Edit, motor2Edit, motor3Edit, motor4Edit, motor5Edit, motor6Edit, motor7Edit, motor8Edit};
        currentToggles = new ImageView[]{motor1Toggle, motor2Toggle, motor3Toggle, motor4Toggle, motor5Toggle, motor6Toggle, motor7Toggle, motor8Toggle};
        for (int i = 0; i < currentEdits.length; i++) {
            if (motorEnabled[i + 1]) {
                currentToggles[i].setImageResource(R.drawable.ic_check_box_on);
                currentEdits[i].setEnabled(true);
            } else {
                currentToggles[i].setImageResource(R.drawable.ic_check_box_off);
                currentEdits[i].setEnabled(false);
            }
        }
    }

    // set instruments to new display
    public final void updateInstrumentIcons() {
        // Shows a check-box image on each instrument icon for its visibility flag; the view itself
        // stays visible. The loop runs over instrumentVisible and indexes instrumentIconViews, so
        // the two lists must have the same size. onCreate keeps them equal by adding one flag per
        // icon.
        for (int i = 0; i < instrumentVisible.size(); i++) {

            boolean visible = (boolean) instrumentVisible.get(i);

            if (visible) {
                instrumentIconViews.get(i).setImageResource(R.drawable.ic_check_box_on);
            } else {
                instrumentIconViews.get(i).setImageResource(R.drawable.ic_check_box_off);
            }
        }
    }

    // load slot image resource ids from shared preferences
    public final void loadIconResIds() {

        // Loads four comma-separated id lists into the rows of resIds, each from a file and key of
        // the same name. The load order is top, top disabled, middle, middle disabled, which fills
        // rows 0, 2, 1 and 3. The text "null" stores 0, and any other non-numeric part makes
        // parseInt throw. A list may hold at most twelve values. When a value is missing, that row
        // keeps its previous contents.
        SharedPreferences prefs = getSharedPreferences("resIdImgTop", MODE_PRIVATE);
        String joined = prefs.getString("resIdImgTop", null);
        if (joined != null) {
            String parts[] = joined.split(",");
            int i = 0;
            for (String p : parts) {

                if (p != null && !p.equals("null")) {
                    resIds[0][i] = Integer.parseInt(p);
                } else {
                    resIds[0][i] = 0;
                }
                i++;
            }
        }

        // Disabled images of the top row go into row 2, not row 1.
        prefs = getSharedPreferences("resIdImgTopDisable", MODE_PRIVATE);
        joined = prefs.getString("resIdImgTopDisable", null);
        if (joined != null) {
            String parts[] = joined.split(",");
            int i = 0;
            for (String p : parts) {

                if (p != null && !p.equals("null")) {
                    resIds[2][i] = Integer.parseInt(p);
                } else {
                    resIds[2][i] = 0;
                }
                i++;
            }
        }
        // Middle row images go into row 1.
        prefs = getSharedPreferences("resIdImgMiddle", MODE_PRIVATE);
        joined = prefs.getString("resIdImgMiddle", null);
        if (joined != null) {
            String parts[] = joined.split(",");
            int i = 0;
            for (String p : parts) {

                if (p != null && !p.equals("null")) {
                    resIds[1][i] = Integer.parseInt(p);
                } else {
                    resIds[1][i] = 0;
                }
                i++;
            }
        }
        // Disabled images of the middle row go into row 3.
        prefs = getSharedPreferences("resIdImgMiddleDisable", MODE_PRIVATE);
        joined = prefs.getString("resIdImgMiddleDisable", null);
        if (joined != null) {
            String parts[] = joined.split(",");
            int i = 0;
            for (String p : parts) {

                if (p != null && !p.equals("null")) {
                    resIds[3][i] = Integer.parseInt(p);
                } else {
                    resIds[3][i] = 0;
                }
                i++;
            }
        }
    }

    // apply the stored image uris to the device icons
    public final void loadImageUris() {
        // Puts each stored image onto its icon. iconViews.get(i) and imageUris[i] both follow
        // deviceKeys from index 1, so index 7 is socketIcon for key "priz". When setImageURI
        // throws, the error is logged under a tag built from "apperror" and the index, and the
        // icon gets Home.defaultIconResIds[i] instead. Icons with no stored URI keep their layout
        // drawable. This must run after onCreate has filled iconViews.
        for (int i = 0; i < iconViews.size(); i++) {
            if (imageUris[i] != null) {
                try {
                    iconViews.get(i).setImageURI(imageUris[i]);
                } catch (Exception e) {
                    Log.e(CommandBuilder.appendIndex("apperror", i), e.toString());
                    iconViews.get(i).setImageResource(Home.defaultIconResIds[i]);
                }
            }
        }
    }

    // Bind all element to variables
    public final void bindViews() {
        // Binds the name, dimmer, instrument and motor views that the other methods read. onCreate
        // must call it before setting labels and field text and before any update method, since
        // those views are null until then. Slots, icons and rootLayout are bound in onCreate, not
        // here.
        mainButton = findViewById(R.id.mainButton);
        selectedNameText = findViewById(R.id.selectedNameText);
        previewIcon = findViewById(R.id.previewIcon);
        saveButton = findViewById(R.id.saveButton);
        homeButton = findViewById(R.id.homeButton);
        Button nameButton = findViewById(R.id.btn_clear_name);
        nameEdit = findViewById(R.id.nameEdit);
        dimmer1Edit = findViewById(R.id.dimmer1Edit);
        dimmer2Edit = findViewById(R.id.dimmer2Edit);
        dimmer3Edit = findViewById(R.id.dimmer3Edit);
        dimmer4Edit = findViewById(R.id.dimmer4Edit);
        dimmer5Edit = findViewById(R.id.dimmer5Edit);
        dimmer6Edit = findViewById(R.id.dimmer6Edit);
        dimmer7Edit = findViewById(R.id.dimmer7Edit);
        dimmer8Edit = findViewById(R.id.dimmer8Edit);
        dimmer1Label = findViewById(R.id.dimmer1Label);
        dimmer2Label = findViewById(R.id.dimmer2Label);
        dimmer3Label = findViewById(R.id.dimmer3Label);
        dimmer4Label = findViewById(R.id.dimmer4Label);
        dimmer5Label = findViewById(R.id.dimmer5Label);
        dimmer6Label = findViewById(R.id.dimmer6Label);
        dimmer7Label = findViewById(R.id.dimmer7Label);
        dimmer8Label = findViewById(R.id.dimmer8Label);

        // Toggle fields use the button ids, so the view click receives for btn_dimmer_state_1 is
        // dimmer1Toggle itself.
        dimmer1Toggle = findViewById(R.id.btn_dimmer_state_1);
        dimmer2Toggle = findViewById(R.id.btn_dimmer_state_2);
        dimmer3Toggle = findViewById(R.id.btn_dimmer_state_3);
        dimmer4Toggle = findViewById(R.id.btn_dimmer_state_4);
        dimmer5Toggle = findViewById(R.id.btn_dimmer_state_5);
        dimmer6Toggle = findViewById(R.id.btn_dimmer_state_6);
        dimmer7Toggle = findViewById(R.id.btn_dimmer_state_7);
        dimmer8Toggle = findViewById(R.id.btn_dimmer_state_8);

        instrument1Toggle = findViewById(R.id.btn_instrument_state_1);
        instrument2Toggle = findViewById(R.id.btn_instrument_state_2);
        instrument3Toggle = findViewById(R.id.btn_instrument_state_3);
        instrument4Toggle = findViewById(R.id.btn_instrument_state_4);
        instrument5Toggle = findViewById(R.id.btn_instrument_state_5);
        instrument6Toggle = findViewById(R.id.btn_instrument_state_6);
        instrument7Toggle = findViewById(R.id.btn_instrument_state_7);
        instrument8Toggle = findViewById(R.id.btn_instrument_state_8);

        ImageView instrumentIcon1 = findViewById(R.id.instrumentIcon1);
        ImageView instrumentIcon2 = findViewById(R.id.instrumentIcon2);
        ImageView instrumentIcon3 = findViewById(R.id.instrumentIcon3);
        ImageView instrumentIcon4 = findViewById(R.id.instrumentIcon4);
        ImageView instrumentIcon5 = findViewById(R.id.instrumentIcon5);
        // The instrument fields bound here are what updateInstrumentViews and the field setup in
        // onCreate collect into currentEdits.
        instrument1Edit = findViewById(R.id.instrument1Edit);
        instrument2Edit = findViewById(R.id.instrument2Edit);
        instrument3Edit = findViewById(R.id.instrument3Edit);
        instrument4Edit = findViewById(R.id.instrument4Edit);
        instrument5Edit = findViewById(R.id.instrument5Edit);
        instrument6Edit = findViewById(R.id.instrument6Edit);
        instrument7Edit = findViewById(R.id.instrument7Edit);
        instrument8Edit = findViewById(R.id.instrument8Edit);
        motor1Toggle = findViewById(R.id.btn_motor_state_1);
        motor2Toggle = findViewById(R.id.btn_motor_state_2);
        motor3Toggle = findViewById(R.id.btn_motor_state_3);
        motor4Toggle = findViewById(R.id.btn_motor_state_4);
        motor5Toggle = findViewById(R.id.btn_motor_state_5);
        motor6Toggle = findViewById(R.id.btn_motor_state_6);
        motor7Toggle = findViewById(R.id.btn_motor_state_7);
        motor8Toggle = findViewById(R.id.btn_motor_state_8);
        // The motor fields bound here are what updateMotorViews and the field setup in onCreate
        // collect into currentEdits.
        motor1Edit = findViewById(R.id.motor1Edit);
        motor2Edit = findViewById(R.id.motor2Edit);
        motor3Edit = findViewById(R.id.motor3Edit);
        motor4Edit = findViewById(R.id.motor4Edit);
        motor5Edit = findViewById(R.id.motor5Edit);
        motor6Edit = findViewById(R.id.motor6Edit);
        motor7Edit = findViewById(R.id.motor7Edit);
        motor8Edit = findViewById(R.id.motor8Edit);

    }

    // slot placement
    // place image view (top row in main screen) to slot areas according to top row setting unit above
    public final void placeTopRow() {
        // Moves each device listed in topRowNames from its palette cell into the next top-row
        // slot. It returns early when every entry is still Java null, meaning no layout was
        // loaded. Otherwise every entry must be non-null, since each is compared with equals and
        // switched on. The counter i counts only entries that are not the text "null", so the
        // listed devices are packed from slot 1 in their stored order.
        boolean allNull = true;
        for (String o : topRowNames) {
            if (o != null) allNull = false;
        }
        if (allNull) return;
        int i = 0;

        for (String o : topRowNames) {
            // "null" entries do not take a position
            if (!o.equals("null")) i++;

            // Example: {"null", "tv", "null", "lamp", "null", ...} puts tvIcon in topSlotRow1 and
            // lampIcon in topSlotRow2. A key with no case here, such as "default", still advances
            // i and leaves that slot empty.
            switch (o) {
                case "Toilet":
                    // Clears deviceSlot1, the palette cell with the same number as the key's index
                    // in deviceKeys, so the icon is detached if it sits there. ViewGroup.addView
                    // throws IllegalStateException for a child that still has a parent. For that
                    // reason a key may appear only once across both rows: a second listing reaches
                    // addView with the icon already in a row slot.
                    deviceSlot1.removeAllViews();
                    switch (i) {
                        case 1:
                            // i is at least 1 here because this entry is not "null". A row has
                            // twelve entries, so i never exceeds 12, and every value it can take
                            // has a case.
                            topSlotRow1.addView(toiletIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(toiletIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(toiletIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(toiletIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(toiletIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(toiletIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(toiletIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(toiletIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(toiletIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(toiletIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(toiletIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(toiletIcon);
                            break;
                    }
                    break;
                case "refrigerator":
                    deviceSlot2.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(refrigeratorIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(refrigeratorIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(refrigeratorIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(refrigeratorIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(refrigeratorIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(refrigeratorIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(refrigeratorIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(refrigeratorIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(refrigeratorIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(refrigeratorIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(refrigeratorIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(refrigeratorIcon);
                            break;
                    }
                    break;
                case "waterpump":
                    deviceSlot3.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(waterPumpIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(waterPumpIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(waterPumpIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(waterPumpIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(waterPumpIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(waterPumpIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(waterPumpIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(waterPumpIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(waterPumpIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(waterPumpIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(waterPumpIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(waterPumpIcon);
                            break;
                    }
                    break;
                case "airheater":
                    deviceSlot4.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(airHeaterIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(airHeaterIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(airHeaterIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(airHeaterIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(airHeaterIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(airHeaterIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(airHeaterIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(airHeaterIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(airHeaterIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(airHeaterIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(airHeaterIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(airHeaterIcon);
                            break;
                    }
                    break;
                case "waterheater":
                    deviceSlot5.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(waterHeaterIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(waterHeaterIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(waterHeaterIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(waterHeaterIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(waterHeaterIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(waterHeaterIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(waterHeaterIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(waterHeaterIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(waterHeaterIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(waterHeaterIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(waterHeaterIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(waterHeaterIcon);
                            break;
                    }
                    break;
                case "usb":
                    deviceSlot6.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(usbIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(usbIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(usbIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(usbIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(usbIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(usbIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(usbIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(usbIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(usbIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(usbIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(usbIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(usbIcon);
                            break;
                    }
                    break;
                case "inverter":
                    deviceSlot7.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(inverterIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(inverterIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(inverterIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(inverterIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(inverterIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(inverterIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(inverterIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(inverterIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(inverterIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(inverterIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(inverterIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(inverterIcon);
                            break;
                    }
                    break;
                case "priz":
                    // Key "priz" moves socketIcon, and its palette cell is deviceSlot8 because
                    // "priz" is deviceKeys[8].
                    deviceSlot8.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(socketIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(socketIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(socketIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(socketIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(socketIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(socketIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(socketIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(socketIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(socketIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(socketIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(socketIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(socketIcon);
                            break;
                    }
                    break;
                case "tv":
                    deviceSlot9.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(tvIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(tvIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(tvIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(tvIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(tvIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(tvIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(tvIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(tvIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(tvIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(tvIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(tvIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(tvIcon);
                            break;
                    }
                    break;
                case "stove":
                    deviceSlot10.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(stoveIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(stoveIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(stoveIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(stoveIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(stoveIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(stoveIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(stoveIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(stoveIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(stoveIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(stoveIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(stoveIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(stoveIcon);
                            break;
                    }
                    break;
                case "lamp":
                    deviceSlot11.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lampIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(lampIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(lampIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(lampIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(lampIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(lampIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(lampIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(lampIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(lampIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(lampIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(lampIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(lampIcon);
                            break;
                    }
                    break;
                case "oven":
                    deviceSlot12.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(ovenIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(ovenIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(ovenIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(ovenIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(ovenIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(ovenIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(ovenIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(ovenIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(ovenIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(ovenIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(ovenIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(ovenIcon);
                            break;
                    }
                    break;
                case "hood":
                    // From here on, the palette cell numbers go past twelve. The key's index picks
                    // the deviceSlot, while i alone picks the row slot, so a key with a high index
                    // can still land in slot 1.
                    deviceSlot13.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(hoodIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(hoodIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(hoodIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(hoodIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(hoodIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(hoodIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(hoodIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(hoodIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(hoodIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(hoodIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(hoodIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(hoodIcon);
                            break;
                    }
                    break;
                case "light":
                    deviceSlot14.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lightIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(lightIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(lightIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(lightIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(lightIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(lightIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(lightIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(lightIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(lightIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(lightIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(lightIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(lightIcon);
                            break;
                    }
                    break;
                case "stair":
                    deviceSlot15.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(stairIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(stairIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(stairIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(stairIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(stairIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(stairIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(stairIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(stairIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(stairIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(stairIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(stairIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(stairIcon);
                            break;
                    }
                    break;
                case "dishwasher":
                    deviceSlot16.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(dishwasherIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(dishwasherIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(dishwasherIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(dishwasherIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(dishwasherIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(dishwasherIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(dishwasherIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(dishwasherIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(dishwasherIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(dishwasherIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(dishwasherIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(dishwasherIcon);
                            break;
                    }
                    break;
                case "fan":
                    deviceSlot17.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(fanIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(fanIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(fanIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(fanIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(fanIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(fanIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(fanIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(fanIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(fanIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(fanIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(fanIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(fanIcon);
                            break;
                    }
                    break;
                case "washer":
                    deviceSlot18.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(washerIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(washerIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(washerIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(washerIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(washerIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(washerIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(washerIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(washerIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(washerIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(washerIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(washerIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(washerIcon);
                            break;
                    }
                    break;
                case "outsidelamp":
                    deviceSlot19.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(outsideLampIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(outsideLampIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(outsideLampIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(outsideLampIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(outsideLampIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(outsideLampIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(outsideLampIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(outsideLampIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(outsideLampIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(outsideLampIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(outsideLampIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(outsideLampIcon);
                            break;
                    }
                    break;
                case "valve":
                    deviceSlot20.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(valveIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(valveIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(valveIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(valveIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(valveIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(valveIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(valveIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(valveIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(valveIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(valveIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(valveIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(valveIcon);
                            break;
                    }
                    break;
                case "satellite":
                    deviceSlot21.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(satelliteIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(satelliteIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(satelliteIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(satelliteIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(satelliteIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(satelliteIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(satelliteIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(satelliteIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(satelliteIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(satelliteIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(satelliteIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(satelliteIcon);
                            break;
                    }
                    break;
                case "sound":
                    // The sound key moves soundIcon, the field bound from R.id.SoundIcon, and
                    // empties deviceSlot22.
                    deviceSlot22.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(soundIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(soundIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(soundIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(soundIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(soundIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(soundIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(soundIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(soundIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(soundIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(soundIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(soundIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(soundIcon);
                            break;
                    }
                    break;
                case "waterpump2":
                    deviceSlot23.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(waterPump2Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(waterPump2Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(waterPump2Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(waterPump2Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(waterPump2Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(waterPump2Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(waterPump2Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(waterPump2Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(waterPump2Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(waterPump2Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(waterPump2Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(waterPump2Icon);
                            break;
                    }
                    break;
                case "usb2":
                    deviceSlot24.removeAllViews();
                    switch (i) {
                        case 1:
                            topSlotRow1.addView(usb2Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(usb2Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(usb2Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(usb2Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(usb2Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(usb2Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(usb2Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(usb2Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(usb2Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(usb2Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(usb2Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(usb2Icon);
                            break;
                    }
                    break;
                case "lamp2":
                    // Each numbered lamp copy has its own palette cell, 25 to 30 for lamp2 to
                    // lamp7, and its own icon field, so copies can sit in different slots.
                    deviceSlot25.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lamp2Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(lamp2Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(lamp2Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(lamp2Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(lamp2Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(lamp2Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(lamp2Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(lamp2Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(lamp2Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(lamp2Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(lamp2Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(lamp2Icon);
                            break;
                    }
                    break;
                case "lamp3":

                    deviceSlot26.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lamp3Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(lamp3Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(lamp3Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(lamp3Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(lamp3Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(lamp3Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(lamp3Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(lamp3Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(lamp3Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(lamp3Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(lamp3Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(lamp3Icon);
                            break;
                    }
                    break;
                case "lamp4":
                    deviceSlot27.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lamp4Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(lamp4Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(lamp4Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(lamp4Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(lamp4Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(lamp4Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(lamp4Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(lamp4Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(lamp4Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(lamp4Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(lamp4Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(lamp4Icon);
                            break;
                    }
                    break;
                case "lamp5":
                    deviceSlot28.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lamp5Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(lamp5Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(lamp5Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(lamp5Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(lamp5Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(lamp5Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(lamp5Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(lamp5Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(lamp5Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(lamp5Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(lamp5Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(lamp5Icon);
                            break;
                    }
                    break;
                case "lamp6":

                    deviceSlot29.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lamp6Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(lamp6Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(lamp6Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(lamp6Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(lamp6Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(lamp6Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(lamp6Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(lamp6Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(lamp6Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(lamp6Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(lamp6Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(lamp6Icon);
                            break;
                    }
                    break;
                case "lamp7":

                    deviceSlot30.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(lamp7Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(lamp7Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(lamp7Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(lamp7Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(lamp7Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(lamp7Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(lamp7Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(lamp7Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(lamp7Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(lamp7Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(lamp7Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(lamp7Icon);
                            break;
                    }
                    break;
                case "outsidelamp2":

                    // The outside lamp copies use cells 31 to 33, after the indoor lamp copies.
                    deviceSlot31.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(outsideLamp2Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(outsideLamp2Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(outsideLamp2Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(outsideLamp2Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(outsideLamp2Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(outsideLamp2Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(outsideLamp2Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(outsideLamp2Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(outsideLamp2Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(outsideLamp2Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(outsideLamp2Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(outsideLamp2Icon);
                            break;
                    }
                    break;
                case "outsidelamp3":
                    deviceSlot32.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(outsideLamp3Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(outsideLamp3Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(outsideLamp3Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(outsideLamp3Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(outsideLamp3Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(outsideLamp3Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(outsideLamp3Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(outsideLamp3Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(outsideLamp3Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(outsideLamp3Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(outsideLamp3Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(outsideLamp3Icon);
                            break;
                    }
                    break;
                case "outsidelamp4":

                    deviceSlot33.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(outsideLamp4Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(outsideLamp4Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(outsideLamp4Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(outsideLamp4Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(outsideLamp4Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(outsideLamp4Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(outsideLamp4Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(outsideLamp4Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(outsideLamp4Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(outsideLamp4Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(outsideLamp4Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(outsideLamp4Icon);
                            break;
                    }
                    break;
                case "valve2":
                    deviceSlot34.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(valve2Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(valve2Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(valve2Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(valve2Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(valve2Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(valve2Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(valve2Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(valve2Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(valve2Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(valve2Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(valve2Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(valve2Icon);
                            break;
                    }
                    break;
                case "fan2":

                    deviceSlot35.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(fan2Icon);
                            break;
                        case 2:
                            topSlotRow2.addView(fan2Icon);
                            break;
                        case 3:
                            topSlotRow3.addView(fan2Icon);
                            break;
                        case 4:
                            topSlotRow4.addView(fan2Icon);
                            break;
                        case 5:
                            topSlotRow5.addView(fan2Icon);
                            break;
                        case 6:
                            topSlotRow6.addView(fan2Icon);
                            break;
                        case 7:
                            topSlotRow7.addView(fan2Icon);
                            break;
                        case 8:
                            topSlotRow8.addView(fan2Icon);
                            break;
                        case 9:
                            topSlotRow9.addView(fan2Icon);
                            break;
                        case 10:
                            topSlotRow10.addView(fan2Icon);
                            break;
                        case 11:
                            topSlotRow11.addView(fan2Icon);
                            break;
                        case 12:
                            topSlotRow12.addView(fan2Icon);
                            break;
                    }
                    break;
                case "empty":

                    // deviceSlot36 is the palette cell for key "empty". In onCreate it gets a
                    // SettingDragListener instead of setupSlot.
                    deviceSlot36.removeAllViews();

                    switch (i) {
                        case 1:
                            topSlotRow1.addView(emptyIcon);
                            break;
                        case 2:
                            topSlotRow2.addView(emptyIcon);
                            break;
                        case 3:
                            topSlotRow3.addView(emptyIcon);
                            break;
                        case 4:
                            topSlotRow4.addView(emptyIcon);
                            break;
                        case 5:
                            topSlotRow5.addView(emptyIcon);
                            break;
                        case 6:
                            topSlotRow6.addView(emptyIcon);
                            break;
                        case 7:
                            topSlotRow7.addView(emptyIcon);
                            break;
                        case 8:
                            topSlotRow8.addView(emptyIcon);
                            break;
                        case 9:
                            topSlotRow9.addView(emptyIcon);
                            break;
                        case 10:
                            topSlotRow10.addView(emptyIcon);
                            break;
                        case 11:
                            topSlotRow11.addView(emptyIcon);
                            break;
                        case 12:
                            topSlotRow12.addView(emptyIcon);
                            break;
                    }
                    break;
            }
        }
    }

    // place image view (bottom row in main screen) to slot areas according to middle row setting unit above
    public final void placeMiddleRow() {

        // Same placement as placeTopRow, but for middleRowNames into middleSlot1 to middleSlot12,
        // with the same all-null early return and the same non-null rule. onCreate runs it after
        // placeTopRow, so a key already placed in the top row would reach addView here with its
        // icon attached to a top slot.
        boolean allNull = true;
        for (String o : middleRowNames) {
            if (o != null) allNull = false;
        }
        if (allNull) return;
        int i = 0;

        for (String o : middleRowNames) {
            // "null" entries do not take a position
            if (!o.equals("null")) i++;
            // Example: {"fan", "null", "usb2", ...} empties deviceSlot17 and deviceSlot24, then
            // puts fanIcon in middleSlot1 and usb2Icon in middleSlot2.
            switch (o) {
                case "Toilet":
                    // As in the top row, the palette cell is emptied before the add so that the
                    // icon has no parent when addView runs.
                    deviceSlot1.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(toiletIcon);
                            break;
                        case 2:
                            middleSlot2.addView(toiletIcon);
                            break;
                        case 3:
                            middleSlot3.addView(toiletIcon);
                            break;
                        case 4:
                            middleSlot4.addView(toiletIcon);
                            break;
                        case 5:
                            middleSlot5.addView(toiletIcon);
                            break;
                        case 6:
                            middleSlot6.addView(toiletIcon);
                            break;
                        case 7:
                            middleSlot7.addView(toiletIcon);
                            break;
                        case 8:
                            middleSlot8.addView(toiletIcon);
                            break;
                        case 9:
                            middleSlot9.addView(toiletIcon);
                            break;
                        case 10:
                            middleSlot10.addView(toiletIcon);
                            break;
                        case 11:
                            middleSlot11.addView(toiletIcon);
                            break;
                        case 12:
                            middleSlot12.addView(toiletIcon);
                            break;
                    }
                    break;
                case "refrigerator":
                    deviceSlot2.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(refrigeratorIcon);
                            break;
                        case 2:
                            middleSlot2.addView(refrigeratorIcon);
                            break;
                        case 3:
                            middleSlot3.addView(refrigeratorIcon);
                            break;
                        case 4:
                            middleSlot4.addView(refrigeratorIcon);
                            break;
                        case 5:
                            middleSlot5.addView(refrigeratorIcon);
                            break;
                        case 6:
                            middleSlot6.addView(refrigeratorIcon);
                            break;
                        case 7:
                            middleSlot7.addView(refrigeratorIcon);
                            break;
                        case 8:
                            middleSlot8.addView(refrigeratorIcon);
                            break;
                        case 9:
                            middleSlot9.addView(refrigeratorIcon);
                            break;
                        case 10:
                            middleSlot10.addView(refrigeratorIcon);
                            break;
                        case 11:
                            middleSlot11.addView(refrigeratorIcon);
                            break;
                        case 12:
                            middleSlot12.addView(refrigeratorIcon);
                            break;
                    }
                    break;
                case "waterpump":
                    deviceSlot3.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(waterPumpIcon);
                            break;
                        case 2:
                            middleSlot2.addView(waterPumpIcon);
                            break;
                        case 3:
                            middleSlot3.addView(waterPumpIcon);
                            break;
                        case 4:
                            middleSlot4.addView(waterPumpIcon);
                            break;
                        case 5:
                            middleSlot5.addView(waterPumpIcon);
                            break;
                        case 6:
                            middleSlot6.addView(waterPumpIcon);
                            break;
                        case 7:
                            middleSlot7.addView(waterPumpIcon);
                            break;
                        case 8:
                            middleSlot8.addView(waterPumpIcon);
                            break;
                        case 9:
                            middleSlot9.addView(waterPumpIcon);
                            break;
                        case 10:
                            middleSlot10.addView(waterPumpIcon);
                            break;
                        case 11:
                            middleSlot11.addView(waterPumpIcon);
                            break;
                        case 12:
                            middleSlot12.addView(waterPumpIcon);
                            break;
                    }
                    break;
                case "airheater":
                    deviceSlot4.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(airHeaterIcon);
                            break;
                        case 2:
                            middleSlot2.addView(airHeaterIcon);
                            break;
                        case 3:
                            middleSlot3.addView(airHeaterIcon);
                            break;
                        case 4:
                            middleSlot4.addView(airHeaterIcon);
                            break;
                        case 5:
                            middleSlot5.addView(airHeaterIcon);
                            break;
                        case 6:
                            middleSlot6.addView(airHeaterIcon);
                            break;
                        case 7:
                            middleSlot7.addView(airHeaterIcon);
                            break;
                        case 8:
                            middleSlot8.addView(airHeaterIcon);
                            break;
                        case 9:
                            middleSlot9.addView(airHeaterIcon);
                            break;
                        case 10:
                            middleSlot10.addView(airHeaterIcon);
                            break;
                        case 11:
                            middleSlot11.addView(airHeaterIcon);
                            break;
                        case 12:
                            middleSlot12.addView(airHeaterIcon);
                            break;
                    }
                    break;
                case "waterheater":
                    deviceSlot5.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(waterHeaterIcon);
                            break;
                        case 2:
                            middleSlot2.addView(waterHeaterIcon);
                            break;
                        case 3:
                            middleSlot3.addView(waterHeaterIcon);
                            break;
                        case 4:
                            middleSlot4.addView(waterHeaterIcon);
                            break;
                        case 5:
                            middleSlot5.addView(waterHeaterIcon);
                            break;
                        case 6:
                            middleSlot6.addView(waterHeaterIcon);
                            break;
                        case 7:
                            middleSlot7.addView(waterHeaterIcon);
                            break;
                        case 8:
                            middleSlot8.addView(waterHeaterIcon);
                            break;
                        case 9:
                            middleSlot9.addView(waterHeaterIcon);
                            break;
                        case 10:
                            middleSlot10.addView(waterHeaterIcon);
                            break;
                        case 11:
                            middleSlot11.addView(waterHeaterIcon);
                            break;
                        case 12:
                            middleSlot12.addView(waterHeaterIcon);
                            break;
                    }
                    break;
                case "usb":
                    deviceSlot6.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(usbIcon);
                            break;
                        case 2:
                            middleSlot2.addView(usbIcon);
                            break;
                        case 3:
                            middleSlot3.addView(usbIcon);
                            break;
                        case 4:
                            middleSlot4.addView(usbIcon);
                            break;
                        case 5:
                            middleSlot5.addView(usbIcon);
                            break;
                        case 6:
                            middleSlot6.addView(usbIcon);
                            break;
                        case 7:
                            middleSlot7.addView(usbIcon);
                            break;
                        case 8:
                            middleSlot8.addView(usbIcon);
                            break;
                        case 9:
                            middleSlot9.addView(usbIcon);
                            break;
                        case 10:
                            middleSlot10.addView(usbIcon);
                            break;
                        case 11:
                            middleSlot11.addView(usbIcon);
                            break;
                        case 12:
                            middleSlot12.addView(usbIcon);
                            break;
                    }
                    break;
                case "inverter":
                    deviceSlot7.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(inverterIcon);
                            break;
                        case 2:
                            middleSlot2.addView(inverterIcon);
                            break;
                        case 3:
                            middleSlot3.addView(inverterIcon);
                            break;
                        case 4:
                            middleSlot4.addView(inverterIcon);
                            break;
                        case 5:
                            middleSlot5.addView(inverterIcon);
                            break;
                        case 6:
                            middleSlot6.addView(inverterIcon);
                            break;
                        case 7:
                            middleSlot7.addView(inverterIcon);
                            break;
                        case 8:
                            middleSlot8.addView(inverterIcon);
                            break;
                        case 9:
                            middleSlot9.addView(inverterIcon);
                            break;
                        case 10:
                            middleSlot10.addView(inverterIcon);
                            break;
                        case 11:
                            middleSlot11.addView(inverterIcon);
                            break;
                        case 12:
                            middleSlot12.addView(inverterIcon);
                            break;
                    }
                    break;
                case "priz":
                    // socketIcon again goes with key "priz" and palette cell 8.
                    deviceSlot8.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(socketIcon);
                            break;
                        case 2:
                            middleSlot2.addView(socketIcon);
                            break;
                        case 3:
                            middleSlot3.addView(socketIcon);
                            break;
                        case 4:
                            middleSlot4.addView(socketIcon);
                            break;
                        case 5:
                            middleSlot5.addView(socketIcon);
                            break;
                        case 6:
                            middleSlot6.addView(socketIcon);
                            break;
                        case 7:
                            middleSlot7.addView(socketIcon);
                            break;
                        case 8:
                            middleSlot8.addView(socketIcon);
                            break;
                        case 9:
                            middleSlot9.addView(socketIcon);
                            break;
                        case 10:
                            middleSlot10.addView(socketIcon);
                            break;
                        case 11:
                            middleSlot11.addView(socketIcon);
                            break;
                        case 12:
                            middleSlot12.addView(socketIcon);
                            break;
                    }
                    break;
                case "tv":
                    deviceSlot9.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(tvIcon);
                            break;
                        case 2:
                            middleSlot2.addView(tvIcon);
                            break;
                        case 3:
                            middleSlot3.addView(tvIcon);
                            break;
                        case 4:
                            middleSlot4.addView(tvIcon);
                            break;
                        case 5:
                            middleSlot5.addView(tvIcon);
                            break;
                        case 6:
                            middleSlot6.addView(tvIcon);
                            break;
                        case 7:
                            middleSlot7.addView(tvIcon);
                            break;
                        case 8:
                            middleSlot8.addView(tvIcon);
                            break;
                        case 9:
                            middleSlot9.addView(tvIcon);
                            break;
                        case 10:
                            middleSlot10.addView(tvIcon);
                            break;
                        case 11:
                            middleSlot11.addView(tvIcon);
                            break;
                        case 12:
                            middleSlot12.addView(tvIcon);
                            break;
                    }
                    break;
                case "stove":
                    deviceSlot10.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(stoveIcon);
                            break;
                        case 2:
                            middleSlot2.addView(stoveIcon);
                            break;
                        case 3:
                            middleSlot3.addView(stoveIcon);
                            break;
                        case 4:
                            middleSlot4.addView(stoveIcon);
                            break;
                        case 5:
                            middleSlot5.addView(stoveIcon);
                            break;
                        case 6:
                            middleSlot6.addView(stoveIcon);
                            break;
                        case 7:
                            middleSlot7.addView(stoveIcon);
                            break;
                        case 8:
                            middleSlot8.addView(stoveIcon);
                            break;
                        case 9:
                            middleSlot9.addView(stoveIcon);
                            break;
                        case 10:
                            middleSlot10.addView(stoveIcon);
                            break;
                        case 11:
                            middleSlot11.addView(stoveIcon);
                            break;
                        case 12:
                            middleSlot12.addView(stoveIcon);
                            break;
                    }
                    break;
                case "lamp":
                    deviceSlot11.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(lampIcon);
                            break;
                        case 2:
                            middleSlot2.addView(lampIcon);
                            break;
                        case 3:
                            middleSlot3.addView(lampIcon);
                            break;
                        case 4:
                            middleSlot4.addView(lampIcon);
                            break;
                        case 5:
                            middleSlot5.addView(lampIcon);
                            break;
                        case 6:
                            middleSlot6.addView(lampIcon);
                            break;
                        case 7:
                            middleSlot7.addView(lampIcon);
                            break;
                        case 8:
                            middleSlot8.addView(lampIcon);
                            break;
                        case 9:
                            middleSlot9.addView(lampIcon);
                            break;
                        case 10:
                            middleSlot10.addView(lampIcon);
                            break;
                        case 11:
                            middleSlot11.addView(lampIcon);
                            break;
                        case 12:
                            middleSlot12.addView(lampIcon);
                            break;
                    }
                    break;
                case "oven":
                    deviceSlot12.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(ovenIcon);
                            break;
                        case 2:
                            middleSlot2.addView(ovenIcon);
                            break;
                        case 3:
                            middleSlot3.addView(ovenIcon);
                            break;
                        case 4:
                            middleSlot4.addView(ovenIcon);
                            break;
                        case 5:
                            middleSlot5.addView(ovenIcon);
                            break;
                        case 6:
                            middleSlot6.addView(ovenIcon);
                            break;
                        case 7:
                            middleSlot7.addView(ovenIcon);
                            break;
                        case 8:
                            middleSlot8.addView(ovenIcon);
                            break;
                        case 9:
                            middleSlot9.addView(ovenIcon);
                            break;
                        case 10:
                            middleSlot10.addView(ovenIcon);
                            break;
                        case 11:
                            middleSlot11.addView(ovenIcon);
                            break;
                        case 12:
                            middleSlot12.addView(ovenIcon);
                            break;
                    }
                    break;
                case "hood":
                    // Keys from index 13 upward still fill middle slots by position only; the
                    // palette cell number has no bearing on the slot chosen.
                    deviceSlot13.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(hoodIcon);
                            break;
                        case 2:
                            middleSlot2.addView(hoodIcon);
                            break;
                        case 3:
                            middleSlot3.addView(hoodIcon);
                            break;
                        case 4:
                            middleSlot4.addView(hoodIcon);
                            break;
                        case 5:
                            middleSlot5.addView(hoodIcon);
                            break;
                        case 6:
                            middleSlot6.addView(hoodIcon);
                            break;
                        case 7:
                            middleSlot7.addView(hoodIcon);
                            break;
                        case 8:
                            middleSlot8.addView(hoodIcon);
                            break;
                        case 9:
                            middleSlot9.addView(hoodIcon);
                            break;
                        case 10:
                            middleSlot10.addView(hoodIcon);
                            break;
                        case 11:
                            middleSlot11.addView(hoodIcon);
                            break;
                        case 12:
                            middleSlot12.addView(hoodIcon);
                            break;
                    }
                    break;
                case "light":
                    deviceSlot14.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(lightIcon);
                            break;
                        case 2:
                            middleSlot2.addView(lightIcon);
                            break;
                        case 3:
                            middleSlot3.addView(lightIcon);
                            break;
                        case 4:
                            middleSlot4.addView(lightIcon);
                            break;
                        case 5:
                            middleSlot5.addView(lightIcon);
                            break;
                        case 6:
                            middleSlot6.addView(lightIcon);
                            break;
                        case 7:
                            middleSlot7.addView(lightIcon);
                            break;
                        case 8:
                            middleSlot8.addView(lightIcon);
                            break;
                        case 9:
                            middleSlot9.addView(lightIcon);
                            break;
                        case 10:
                            middleSlot10.addView(lightIcon);
                            break;
                        case 11:
                            middleSlot11.addView(lightIcon);
                            break;
                        case 12:
                            middleSlot12.addView(lightIcon);
                            break;
                    }
                    break;
                case "stair":
                    deviceSlot15.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(stairIcon);
                            break;
                        case 2:
                            middleSlot2.addView(stairIcon);
                            break;
                        case 3:
                            middleSlot3.addView(stairIcon);
                            break;
                        case 4:
                            middleSlot4.addView(stairIcon);
                            break;
                        case 5:
                            middleSlot5.addView(stairIcon);
                            break;
                        case 6:
                            middleSlot6.addView(stairIcon);
                            break;
                        case 7:
                            middleSlot7.addView(stairIcon);
                            break;
                        case 8:
                            middleSlot8.addView(stairIcon);
                            break;
                        case 9:
                            middleSlot9.addView(stairIcon);
                            break;
                        case 10:
                            middleSlot10.addView(stairIcon);
                            break;
                        case 11:
                            middleSlot11.addView(stairIcon);
                            break;
                        case 12:
                            middleSlot12.addView(stairIcon);
                            break;
                    }
                    break;
                case "dishwasher":
                    deviceSlot16.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(dishwasherIcon);
                            break;
                        case 2:
                            middleSlot2.addView(dishwasherIcon);
                            break;
                        case 3:
                            middleSlot3.addView(dishwasherIcon);
                            break;
                        case 4:
                            middleSlot4.addView(dishwasherIcon);
                            break;
                        case 5:
                            middleSlot5.addView(dishwasherIcon);
                            break;
                        case 6:
                            middleSlot6.addView(dishwasherIcon);
                            break;
                        case 7:
                            middleSlot7.addView(dishwasherIcon);
                            break;
                        case 8:
                            middleSlot8.addView(dishwasherIcon);
                            break;
                        case 9:
                            middleSlot9.addView(dishwasherIcon);
                            break;
                        case 10:
                            middleSlot10.addView(dishwasherIcon);
                            break;
                        case 11:
                            middleSlot11.addView(dishwasherIcon);
                            break;
                        case 12:
                            middleSlot12.addView(dishwasherIcon);
                            break;
                    }
                    break;
                case "fan":
                    deviceSlot17.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(fanIcon);
                            break;
                        case 2:
                            middleSlot2.addView(fanIcon);
                            break;
                        case 3:
                            middleSlot3.addView(fanIcon);
                            break;
                        case 4:
                            middleSlot4.addView(fanIcon);
                            break;
                        case 5:
                            middleSlot5.addView(fanIcon);
                            break;
                        case 6:
                            middleSlot6.addView(fanIcon);
                            break;
                        case 7:
                            middleSlot7.addView(fanIcon);
                            break;
                        case 8:
                            middleSlot8.addView(fanIcon);
                            break;
                        case 9:
                            middleSlot9.addView(fanIcon);
                            break;
                        case 10:
                            middleSlot10.addView(fanIcon);
                            break;
                        case 11:
                            middleSlot11.addView(fanIcon);
                            break;
                        case 12:
                            middleSlot12.addView(fanIcon);
                            break;
                    }
                    break;
                case "washer":
                    deviceSlot18.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(washerIcon);
                            break;
                        case 2:
                            middleSlot2.addView(washerIcon);
                            break;
                        case 3:
                            middleSlot3.addView(washerIcon);
                            break;
                        case 4:
                            middleSlot4.addView(washerIcon);
                            break;
                        case 5:
                            middleSlot5.addView(washerIcon);
                            break;
                        case 6:
                            middleSlot6.addView(washerIcon);
                            break;
                        case 7:
                            middleSlot7.addView(washerIcon);
                            break;
                        case 8:
                            middleSlot8.addView(washerIcon);
                            break;
                        case 9:
                            middleSlot9.addView(washerIcon);
                            break;
                        case 10:
                            middleSlot10.addView(washerIcon);
                            break;
                        case 11:
                            middleSlot11.addView(washerIcon);
                            break;
                        case 12:
                            middleSlot12.addView(washerIcon);
                            break;
                    }
                    break;
                case "outsidelamp":
                    deviceSlot19.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(outsideLampIcon);
                            break;
                        case 2:
                            middleSlot2.addView(outsideLampIcon);
                            break;
                        case 3:
                            middleSlot3.addView(outsideLampIcon);
                            break;
                        case 4:
                            middleSlot4.addView(outsideLampIcon);
                            break;
                        case 5:
                            middleSlot5.addView(outsideLampIcon);
                            break;
                        case 6:
                            middleSlot6.addView(outsideLampIcon);
                            break;
                        case 7:
                            middleSlot7.addView(outsideLampIcon);
                            break;
                        case 8:
                            middleSlot8.addView(outsideLampIcon);
                            break;
                        case 9:
                            middleSlot9.addView(outsideLampIcon);
                            break;
                        case 10:
                            middleSlot10.addView(outsideLampIcon);
                            break;
                        case 11:
                            middleSlot11.addView(outsideLampIcon);
                            break;
                        case 12:
                            middleSlot12.addView(outsideLampIcon);
                            break;
                    }
                    break;
                case "valve":
                    deviceSlot20.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(valveIcon);
                            break;
                        case 2:
                            middleSlot2.addView(valveIcon);
                            break;
                        case 3:
                            middleSlot3.addView(valveIcon);
                            break;
                        case 4:
                            middleSlot4.addView(valveIcon);
                            break;
                        case 5:
                            middleSlot5.addView(valveIcon);
                            break;
                        case 6:
                            middleSlot6.addView(valveIcon);
                            break;
                        case 7:
                            middleSlot7.addView(valveIcon);
                            break;
                        case 8:
                            middleSlot8.addView(valveIcon);
                            break;
                        case 9:
                            middleSlot9.addView(valveIcon);
                            break;
                        case 10:
                            middleSlot10.addView(valveIcon);
                            break;
                        case 11:
                            middleSlot11.addView(valveIcon);
                            break;
                        case 12:
                            middleSlot12.addView(valveIcon);
                            break;
                    }
                    break;
                case "satellite":
                    deviceSlot21.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(satelliteIcon);
                            break;
                        case 2:
                            middleSlot2.addView(satelliteIcon);
                            break;
                        case 3:
                            middleSlot3.addView(satelliteIcon);
                            break;
                        case 4:
                            middleSlot4.addView(satelliteIcon);
                            break;
                        case 5:
                            middleSlot5.addView(satelliteIcon);
                            break;
                        case 6:
                            middleSlot6.addView(satelliteIcon);
                            break;
                        case 7:
                            middleSlot7.addView(satelliteIcon);
                            break;
                        case 8:
                            middleSlot8.addView(satelliteIcon);
                            break;
                        case 9:
                            middleSlot9.addView(satelliteIcon);
                            break;
                        case 10:
                            middleSlot10.addView(satelliteIcon);
                            break;
                        case 11:
                            middleSlot11.addView(satelliteIcon);
                            break;
                        case 12:
                            middleSlot12.addView(satelliteIcon);
                            break;
                    }
                    break;
                case "sound":
                    deviceSlot22.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(soundIcon);
                            break;
                        case 2:
                            middleSlot2.addView(soundIcon);
                            break;
                        case 3:
                            middleSlot3.addView(soundIcon);
                            break;
                        case 4:
                            middleSlot4.addView(soundIcon);
                            break;
                        case 5:
                            middleSlot5.addView(soundIcon);
                            break;
                        case 6:
                            middleSlot6.addView(soundIcon);
                            break;
                        case 7:
                            middleSlot7.addView(soundIcon);
                            break;
                        case 8:
                            middleSlot8.addView(soundIcon);
                            break;
                        case 9:
                            middleSlot9.addView(soundIcon);
                            break;
                        case 10:
                            middleSlot10.addView(soundIcon);
                            break;
                        case 11:
                            middleSlot11.addView(soundIcon);
                            break;
                        case 12:
                            middleSlot12.addView(soundIcon);
                            break;
                    }
                    break;
                case "waterpump2":
                    deviceSlot23.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(waterPump2Icon);
                            break;
                        case 2:
                            middleSlot2.addView(waterPump2Icon);
                            break;
                        case 3:
                            middleSlot3.addView(waterPump2Icon);
                            break;
                        case 4:
                            middleSlot4.addView(waterPump2Icon);
                            break;
                        case 5:
                            middleSlot5.addView(waterPump2Icon);
                            break;
                        case 6:
                            middleSlot6.addView(waterPump2Icon);
                            break;
                        case 7:
                            middleSlot7.addView(waterPump2Icon);
                            break;
                        case 8:
                            middleSlot8.addView(waterPump2Icon);
                            break;
                        case 9:
                            middleSlot9.addView(waterPump2Icon);
                            break;
                        case 10:
                            middleSlot10.addView(waterPump2Icon);
                            break;
                        case 11:
                            middleSlot11.addView(waterPump2Icon);
                            break;
                        case 12:
                            middleSlot12.addView(waterPump2Icon);
                            break;
                    }
                    break;
                case "usb2":
                    deviceSlot24.removeAllViews();
                    switch (i) {
                        case 1:
                            middleSlot1.addView(usb2Icon);
                            break;
                        case 2:
                            middleSlot2.addView(usb2Icon);
                            break;
                        case 3:
                            middleSlot3.addView(usb2Icon);
                            break;
                        case 4:
                            middleSlot4.addView(usb2Icon);
                            break;
                        case 5:
                            middleSlot5.addView(usb2Icon);
                            break;
                        case 6:
                            middleSlot6.addView(usb2Icon);
                            break;
                        case 7:
                            middleSlot7.addView(usb2Icon);
                            break;
                        case 8:
                            middleSlot8.addView(usb2Icon);
                            break;
                        case 9:
                            middleSlot9.addView(usb2Icon);
                            break;
                        case 10:
                            middleSlot10.addView(usb2Icon);
                            break;
                        case 11:
                            middleSlot11.addView(usb2Icon);
                            break;
                        case 12:
                            middleSlot12.addView(usb2Icon);
                            break;
                    }
                    break;
                case "lamp2":
                    // lamp2 empties cell 25 and moves lamp2Icon, independently of the first lamp
                    // at cell 11.
                    deviceSlot25.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(lamp2Icon);
                            break;
                        case 2:
                            middleSlot2.addView(lamp2Icon);
                            break;
                        case 3:
                            middleSlot3.addView(lamp2Icon);
                            break;
                        case 4:
                            middleSlot4.addView(lamp2Icon);
                            break;
                        case 5:
                            middleSlot5.addView(lamp2Icon);
                            break;
                        case 6:
                            middleSlot6.addView(lamp2Icon);
                            break;
                        case 7:
                            middleSlot7.addView(lamp2Icon);
                            break;
                        case 8:
                            middleSlot8.addView(lamp2Icon);
                            break;
                        case 9:
                            middleSlot9.addView(lamp2Icon);
                            break;
                        case 10:
                            middleSlot10.addView(lamp2Icon);
                            break;
                        case 11:
                            middleSlot11.addView(lamp2Icon);
                            break;
                        case 12:
                            middleSlot12.addView(lamp2Icon);
                            break;
                    }
                    break;
                case "lamp3":

                    deviceSlot26.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(lamp3Icon);
                            break;
                        case 2:
                            middleSlot2.addView(lamp3Icon);
                            break;
                        case 3:
                            middleSlot3.addView(lamp3Icon);
                            break;
                        case 4:
                            middleSlot4.addView(lamp3Icon);
                            break;
                        case 5:
                            middleSlot5.addView(lamp3Icon);
                            break;
                        case 6:
                            middleSlot6.addView(lamp3Icon);
                            break;
                        case 7:
                            middleSlot7.addView(lamp3Icon);
                            break;
                        case 8:
                            middleSlot8.addView(lamp3Icon);
                            break;
                        case 9:
                            middleSlot9.addView(lamp3Icon);
                            break;
                        case 10:
                            middleSlot10.addView(lamp3Icon);
                            break;
                        case 11:
                            middleSlot11.addView(lamp3Icon);
                            break;
                        case 12:
                            middleSlot12.addView(lamp3Icon);
                            break;
                    }
                    break;
                case "lamp4":
                    deviceSlot27.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(lamp4Icon);
                            break;
                        case 2:
                            middleSlot2.addView(lamp4Icon);
                            break;
                        case 3:
                            middleSlot3.addView(lamp4Icon);
                            break;
                        case 4:
                            middleSlot4.addView(lamp4Icon);
                            break;
                        case 5:
                            middleSlot5.addView(lamp4Icon);
                            break;
                        case 6:
                            middleSlot6.addView(lamp4Icon);
                            break;
                        case 7:
                            middleSlot7.addView(lamp4Icon);
                            break;
                        case 8:
                            middleSlot8.addView(lamp4Icon);
                            break;
                        case 9:
                            middleSlot9.addView(lamp4Icon);
                            break;
                        case 10:
                            middleSlot10.addView(lamp4Icon);
                            break;
                        case 11:
                            middleSlot11.addView(lamp4Icon);
                            break;
                        case 12:
                            middleSlot12.addView(lamp4Icon);
                            break;
                    }
                    break;
                case "lamp5":
                    deviceSlot28.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(lamp5Icon);
                            break;
                        case 2:
                            middleSlot2.addView(lamp5Icon);
                            break;
                        case 3:
                            middleSlot3.addView(lamp5Icon);
                            break;
                        case 4:
                            middleSlot4.addView(lamp5Icon);
                            break;
                        case 5:
                            middleSlot5.addView(lamp5Icon);
                            break;
                        case 6:
                            middleSlot6.addView(lamp5Icon);
                            break;
                        case 7:
                            middleSlot7.addView(lamp5Icon);
                            break;
                        case 8:
                            middleSlot8.addView(lamp5Icon);
                            break;
                        case 9:
                            middleSlot9.addView(lamp5Icon);
                            break;
                        case 10:
                            middleSlot10.addView(lamp5Icon);
                            break;
                        case 11:
                            middleSlot11.addView(lamp5Icon);
                            break;
                        case 12:
                            middleSlot12.addView(lamp5Icon);
                            break;
                    }
                    break;
                case "lamp6":

                    deviceSlot29.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(lamp6Icon);
                            break;
                        case 2:
                            middleSlot2.addView(lamp6Icon);
                            break;
                        case 3:
                            middleSlot3.addView(lamp6Icon);
                            break;
                        case 4:
                            middleSlot4.addView(lamp6Icon);
                            break;
                        case 5:
                            middleSlot5.addView(lamp6Icon);
                            break;
                        case 6:
                            middleSlot6.addView(lamp6Icon);
                            break;
                        case 7:
                            middleSlot7.addView(lamp6Icon);
                            break;
                        case 8:
                            middleSlot8.addView(lamp6Icon);
                            break;
                        case 9:
                            middleSlot9.addView(lamp6Icon);
                            break;
                        case 10:
                            middleSlot10.addView(lamp6Icon);
                            break;
                        case 11:
                            middleSlot11.addView(lamp6Icon);
                            break;
                        case 12:
                            middleSlot12.addView(lamp6Icon);
                            break;
                    }
                    break;
                case "lamp7":

                    deviceSlot30.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(lamp7Icon);
                            break;
                        case 2:
                            middleSlot2.addView(lamp7Icon);
                            break;
                        case 3:
                            middleSlot3.addView(lamp7Icon);
                            break;
                        case 4:
                            middleSlot4.addView(lamp7Icon);
                            break;
                        case 5:
                            middleSlot5.addView(lamp7Icon);
                            break;
                        case 6:
                            middleSlot6.addView(lamp7Icon);
                            break;
                        case 7:
                            middleSlot7.addView(lamp7Icon);
                            break;
                        case 8:
                            middleSlot8.addView(lamp7Icon);
                            break;
                        case 9:
                            middleSlot9.addView(lamp7Icon);
                            break;
                        case 10:
                            middleSlot10.addView(lamp7Icon);
                            break;
                        case 11:
                            middleSlot11.addView(lamp7Icon);
                            break;
                        case 12:
                            middleSlot12.addView(lamp7Icon);
                            break;
                    }
                    break;
                case "outsidelamp2":

                    deviceSlot31.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(outsideLamp2Icon);
                            break;
                        case 2:
                            middleSlot2.addView(outsideLamp2Icon);
                            break;
                        case 3:
                            middleSlot3.addView(outsideLamp2Icon);
                            break;
                        case 4:
                            middleSlot4.addView(outsideLamp2Icon);
                            break;
                        case 5:
                            middleSlot5.addView(outsideLamp2Icon);
                            break;
                        case 6:
                            middleSlot6.addView(outsideLamp2Icon);
                            break;
                        case 7:
                            middleSlot7.addView(outsideLamp2Icon);
                            break;
                        case 8:
                            middleSlot8.addView(outsideLamp2Icon);
                            break;
                        case 9:
                            middleSlot9.addView(outsideLamp2Icon);
                            break;
                        case 10:
                            middleSlot10.addView(outsideLamp2Icon);
                            break;
                        case 11:
                            middleSlot11.addView(outsideLamp2Icon);
                            break;
                        case 12:
                            middleSlot12.addView(outsideLamp2Icon);
                            break;
                    }
                    break;
                case "outsidelamp3":
                    deviceSlot32.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(outsideLamp3Icon);
                            break;
                        case 2:
                            middleSlot2.addView(outsideLamp3Icon);
                            break;
                        case 3:
                            middleSlot3.addView(outsideLamp3Icon);
                            break;
                        case 4:
                            middleSlot4.addView(outsideLamp3Icon);
                            break;
                        case 5:
                            middleSlot5.addView(outsideLamp3Icon);
                            break;
                        case 6:
                            middleSlot6.addView(outsideLamp3Icon);
                            break;
                        case 7:
                            middleSlot7.addView(outsideLamp3Icon);
                            break;
                        case 8:
                            middleSlot8.addView(outsideLamp3Icon);
                            break;
                        case 9:
                            middleSlot9.addView(outsideLamp3Icon);
                            break;
                        case 10:
                            middleSlot10.addView(outsideLamp3Icon);
                            break;
                        case 11:
                            middleSlot11.addView(outsideLamp3Icon);
                            break;
                        case 12:
                            middleSlot12.addView(outsideLamp3Icon);
                            break;
                    }
                    break;
                case "outsidelamp4":

                    deviceSlot33.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(outsideLamp4Icon);
                            break;
                        case 2:
                            middleSlot2.addView(outsideLamp4Icon);
                            break;
                        case 3:
                            middleSlot3.addView(outsideLamp4Icon);
                            break;
                        case 4:
                            middleSlot4.addView(outsideLamp4Icon);
                            break;
                        case 5:
                            middleSlot5.addView(outsideLamp4Icon);
                            break;
                        case 6:
                            middleSlot6.addView(outsideLamp4Icon);
                            break;
                        case 7:
                            middleSlot7.addView(outsideLamp4Icon);
                            break;
                        case 8:
                            middleSlot8.addView(outsideLamp4Icon);
                            break;
                        case 9:
                            middleSlot9.addView(outsideLamp4Icon);
                            break;
                        case 10:
                            middleSlot10.addView(outsideLamp4Icon);
                            break;
                        case 11:
                            middleSlot11.addView(outsideLamp4Icon);
                            break;
                        case 12:
                            middleSlot12.addView(outsideLamp4Icon);
                            break;
                    }
                    break;
                case "valve2":
                    deviceSlot34.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(valve2Icon);
                            break;
                        case 2:
                            middleSlot2.addView(valve2Icon);
                            break;
                        case 3:
                            middleSlot3.addView(valve2Icon);
                            break;
                        case 4:
                            middleSlot4.addView(valve2Icon);
                            break;
                        case 5:
                            middleSlot5.addView(valve2Icon);
                            break;
                        case 6:
                            middleSlot6.addView(valve2Icon);
                            break;
                        case 7:
                            middleSlot7.addView(valve2Icon);
                            break;
                        case 8:
                            middleSlot8.addView(valve2Icon);
                            break;
                        case 9:
                            middleSlot9.addView(valve2Icon);
                            break;
                        case 10:
                            middleSlot10.addView(valve2Icon);
                            break;
                        case 11:
                            middleSlot11.addView(valve2Icon);
                            break;
                        case 12:
                            middleSlot12.addView(valve2Icon);
                            break;
                    }
                    break;
                case "fan2":

                    deviceSlot35.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(fan2Icon);
                            break;
                        case 2:
                            middleSlot2.addView(fan2Icon);
                            break;
                        case 3:
                            middleSlot3.addView(fan2Icon);
                            break;
                        case 4:
                            middleSlot4.addView(fan2Icon);
                            break;
                        case 5:
                            middleSlot5.addView(fan2Icon);
                            break;
                        case 6:
                            middleSlot6.addView(fan2Icon);
                            break;
                        case 7:
                            middleSlot7.addView(fan2Icon);
                            break;
                        case 8:
                            middleSlot8.addView(fan2Icon);
                            break;
                        case 9:
                            middleSlot9.addView(fan2Icon);
                            break;
                        case 10:
                            middleSlot10.addView(fan2Icon);
                            break;
                        case 11:
                            middleSlot11.addView(fan2Icon);
                            break;
                        case 12:
                            middleSlot12.addView(fan2Icon);
                            break;
                    }
                    break;
                case "empty":

                    // The "empty" device can fill a middle slot like any other key, and its
                    // palette cell is deviceSlot36.
                    deviceSlot36.removeAllViews();

                    switch (i) {
                        case 1:
                            middleSlot1.addView(emptyIcon);
                            break;
                        case 2:
                            middleSlot2.addView(emptyIcon);
                            break;
                        case 3:
                            middleSlot3.addView(emptyIcon);
                            break;
                        case 4:
                            middleSlot4.addView(emptyIcon);
                            break;
                        case 5:
                            middleSlot5.addView(emptyIcon);
                            break;
                        case 6:
                            middleSlot6.addView(emptyIcon);
                            break;
                        case 7:
                            middleSlot7.addView(emptyIcon);
                            break;
                        case 8:
                            middleSlot8.addView(emptyIcon);
                            break;
                        case 9:
                            middleSlot9.addView(emptyIcon);
                            break;
                        case 10:
                            middleSlot10.addView(emptyIcon);
                            break;
                        case 11:
                            middleSlot11.addView(emptyIcon);
                            break;
                        case 12:
                            middleSlot12.addView(emptyIcon);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Collects the slot layouts into topRowSlots, middleRowSlots and deviceSlots and gives each
     * group its own click listener class. The lists keep slot order, so list index n is slot n +
     * 1. Every slot field, rootLayout and previewIcon must already be bound, which is why onCreate
     * calls this last.
     */
    public final void setupRowListeners() {
        // rootLayout's touch listener uses mode 1; the save button's touch listener, set in
        // onCreate, uses mode 0.
        rootLayout.setOnTouchListener(new SettingTouchListener(this, 1));
        // top row slots
        topRowSlots = new ArrayList<>();
        topRowSlots.add(topSlotRow1);
        topRowSlots.add(topSlotRow2);
        topRowSlots.add(topSlotRow3);
        topRowSlots.add(topSlotRow4);
        topRowSlots.add(topSlotRow5);
        topRowSlots.add(topSlotRow6);
        topRowSlots.add(topSlotRow7);
        topRowSlots.add(topSlotRow8);
        topRowSlots.add(topSlotRow9);
        topRowSlots.add(topSlotRow10);
        topRowSlots.add(topSlotRow11);
        topRowSlots.add(topSlotRow12);

        // middle row slots
        middleRowSlots = new ArrayList<>();
        middleRowSlots.add(middleSlot1);
        middleRowSlots.add(middleSlot2);
        middleRowSlots.add(middleSlot3);
        middleRowSlots.add(middleSlot4);
        middleRowSlots.add(middleSlot5);
        middleRowSlots.add(middleSlot6);
        middleRowSlots.add(middleSlot7);
        middleRowSlots.add(middleSlot8);
        middleRowSlots.add(middleSlot9);
        middleRowSlots.add(middleSlot10);
        middleRowSlots.add(middleSlot11);
        middleRowSlots.add(middleSlot12);

        // device slots
        deviceSlots = new ArrayList<>();
        deviceSlots.add(deviceSlot1);
        deviceSlots.add(deviceSlot2);
        deviceSlots.add(deviceSlot3);
        deviceSlots.add(deviceSlot4);
        deviceSlots.add(deviceSlot5);
        deviceSlots.add(deviceSlot6);
        deviceSlots.add(deviceSlot7);
        deviceSlots.add(deviceSlot8);
        deviceSlots.add(deviceSlot9);
        deviceSlots.add(deviceSlot10);
        deviceSlots.add(deviceSlot11);
        deviceSlots.add(deviceSlot12);
        deviceSlots.add(deviceSlot13);
        deviceSlots.add(deviceSlot14);
        deviceSlots.add(deviceSlot15);
        deviceSlots.add(deviceSlot16);
        deviceSlots.add(deviceSlot17);
        deviceSlots.add(deviceSlot18);
        deviceSlots.add(deviceSlot19);
        deviceSlots.add(deviceSlot20);
        deviceSlots.add(deviceSlot21);
        deviceSlots.add(deviceSlot22);
        deviceSlots.add(deviceSlot23);
        deviceSlots.add(deviceSlot24);
        deviceSlots.add(deviceSlot25);
        deviceSlots.add(deviceSlot26);
        deviceSlots.add(deviceSlot27);
        deviceSlots.add(deviceSlot28);
        deviceSlots.add(deviceSlot29);
        deviceSlots.add(deviceSlot30);
        deviceSlots.add(deviceSlot31);
        deviceSlots.add(deviceSlot32);
        deviceSlots.add(deviceSlot33);
        deviceSlots.add(deviceSlot34);
        deviceSlots.add(deviceSlot35);
        deviceSlots.add(deviceSlot36);

        // Listeners
        for (LinearLayoutCompat row : (ArrayList<LinearLayoutCompat>) topRowSlots) {
            // Top-row slots get SettingDefaultClickListener, middle slots
            // SettingRefreshClickListener and palette cells SettingReloadClickListener. A slot's
            // class therefore depends on which list it is in.
            row.setOnClickListener(new SettingDefaultClickListener(this));
        }
        for (LinearLayoutCompat row : (ArrayList<LinearLayoutCompat>) middleRowSlots) {
            row.setOnClickListener(new SettingRefreshClickListener(this));
        }
        for (LinearLayoutCompat row : (ArrayList<LinearLayoutCompat>) deviceSlots) {
            row.setOnClickListener(new SettingReloadClickListener(this));
        }
        // A plain click on the preview goes to SettingUpdateClickListener, and a long click to
        // SettingLongClickListener in mode 0, set in onCreate.
        previewIcon.setOnClickListener(new SettingUpdateClickListener(this));
    }

    // when activity open
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters throughout: stored values are read into arrays first, then views are
        // bound, then the update and placement methods that read both run, and listeners are
        // attached last so that none of them sees half-built state.
        Log.i("appstart", "start setting");
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_setting);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // load language preferences
        language = prefStore.getString("language");
        // A null or empty value falls back to "en". The switch has no default, so an unknown code
        // keeps languageIndex at its initial 1 while language keeps the unknown text. The
        // preference file names below then also take their default branch.
        if (language == null || language.equals("")) language = "en";
        switch (language) {
            case "en" -> languageIndex = 1;
            case "tr" -> languageIndex = 2;
            case "de" -> languageIndex = 3;
            case "nl" -> languageIndex = 4;
            case "it" -> languageIndex = 5;
            case "fr" -> languageIndex = 6;
        }
        // load image uri from shared preferences
        String imageUri = prefStore.getString("imageUri");
        // The imageUri value is a comma-separated list in which part i goes to imageUris[i], and
        // "null" parts leave the entry null. More than 36 parts run past the array and throw.
        // Example: parts {"null", "null", u} set only imageUris[2], the picture for waterPumpIcon.
        if (imageUri != null) {
            String[] parts = imageUri.split(",");
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("null")) {
                    Uri uri = Uri.parse(parts[i]);
                    imageUris[i] = uri;
                }
            }
        }


        // get dimmer names from shared preferences
        String prefsDimerName;
        // Dimmer names are kept per language in separate files named dimerNameHolder plus a
        // suffix, with nl using DU. Each file stores its list under a key equal to the file name.
        switch (language) {
            case "tr" -> prefsDimerName = "dimerNameHolderTR";
            case "de" -> prefsDimerName = "dimerNameHolderDE";
            case "nl" -> prefsDimerName = "dimerNameHolderDU";
            case "it" -> prefsDimerName = "dimerNameHolderIT";
            case "fr" -> prefsDimerName = "dimerNameHolderFR";
            default -> prefsDimerName = "dimerNameHolder";
        }

        SharedPreferences prefsDimerNameHolder = getSharedPreferences(prefsDimerName, MODE_PRIVATE);
        // With a stored list, row 0 of dimmerNames is overwritten in place entry by entry, and
        // "null" parts are replaced by the language default at the same index. The first part
        // lands on the header index 0, and more than ten parts throw. Because the table is static,
        // an earlier visit may already have made row 0 the language row itself, in which case
        // these writes also change that row.
        if (prefsDimerNameHolder.getString(prefsDimerName, null) != null) {
            String inputDimerNameHolder = prefsDimerNameHolder.getString(prefsDimerName, null);
            int i = 0;
            String parts[] = inputDimerNameHolder.split(",");
            for (String part : parts) {
                if (part.equals("null")) {
                    dimmerNames[0][i] = dimmerNames[languageIndex][i];
                } else {
                    dimmerNames[0][i] = part;
                }
                i++;
            }
        } else {
            // This assigns the row rather than copying it, so dimmerNames[0] and
            // dimmerNames[languageIndex] become the same array for the rest of the process, and
            // any later in-place write to row 0 also changes the language row.
            dimmerNames[0] = dimmerNames[languageIndex];
        }
        // get instrument names from shared preferences
        String prefsInstrumentName;
        switch (language) {
            case "tr" ->
                    prefsInstrumentName = "instrumentNameHolderTR";
            case "de" ->
                    prefsInstrumentName = "instrumentNameHolderDE";
            case "nl" ->
                    prefsInstrumentName = "instrumentNameHolderDU";
            case "it" ->
                    prefsInstrumentName = "instrumentNameHolderIT";
            case "fr" ->
                    prefsInstrumentName = "instrumentNameHolderFR";
            default ->
                    prefsInstrumentName = "instrumentNameHolder";
        }
        SharedPreferences prefsInstrumentNameHolder = getSharedPreferences(prefsInstrumentName, MODE_PRIVATE);
        // Instrument lists replace row 0 part by part with no "null" substitution here. The text
        // "null" is kept and is resolved when the fields are filled further down. More than nine
        // parts throw.
        if (prefsInstrumentNameHolder.getString(prefsInstrumentName, null) != null) {
            String inputInstrumentNameHolder = prefsInstrumentNameHolder.getString(prefsInstrumentName, null);

            int i = 0;
            String parts[] = inputInstrumentNameHolder.split(",");
            for (String part : parts) {
                instrumentNames[0][i] = part;
                i++;
            }
        } else {
            // Same aliasing as for the dimmer names: row 0 becomes the language row itself, not a
            // copy.
            instrumentNames[0] = instrumentNames[languageIndex];
        }
        // get motor control names from shared preferences
        String prefsMotorControlName;
        switch (language) {
            case "tr" ->
                    prefsMotorControlName = "motorControlNameHolderTR";
            case "de" ->
                    prefsMotorControlName = "motorControlNameHolderDE";
            case "nl" ->
                    prefsMotorControlName = "motorControlNameHolderDU";
            case "it" ->
                    prefsMotorControlName = "motorControlNameHolderIT";
            case "fr" ->
                    prefsMotorControlName = "motorControlNameHolderFR";
            default ->
                    prefsMotorControlName = "motorControlNameHolder";
        }
        SharedPreferences prefsMotorControlNameHolder = getSharedPreferences(prefsMotorControlName, MODE_PRIVATE);
        // Motor lists are read like the instrument lists: part i goes to row 0 index i, "null"
        // stays as text, and more than nine parts throw. Without a stored list, row 0 becomes the
        // language row itself.
        if (prefsMotorControlNameHolder.getString(prefsMotorControlName, null) != null) {
            String inputMotorControlNameHolder = prefsMotorControlNameHolder.getString(prefsMotorControlName, null);

            int i = 0;
            String parts[] = inputMotorControlNameHolder.split(",");
            for (String part : parts) {
                motorControlNames[0][i] = part;
                i++;
            }
        } else {
            motorControlNames[0] = motorControlNames[languageIndex];
        }
        // get key names from shared preferences
        String prefsKeyName;
        switch (language) {
            case "tr" ->
                    prefsKeyName = "keyNameHolderTR";
            case "de" ->
                    prefsKeyName = "keyNameHolderDE";
            case "nl" ->
                    prefsKeyName = "keyNameHolderDU";
            case "it" ->
                    prefsKeyName = "keyNameHolderIT";
            case "fr" ->
                    prefsKeyName = "keyNameHolderFR";
            default ->
                    prefsKeyName = "keyNameHolder";
        }
        // Custom device names use the same file-per-language scheme as the other name lists, with
        // keyNameHolder as the base name.
        SharedPreferences prefsKeyNameHolder = getSharedPreferences(prefsKeyName, MODE_PRIVATE);
        String inputKeyNameHolder = prefsKeyNameHolder.getString(prefsKeyName, null);
        // Custom device names are stored with "null" for devices without one, and those become
        // Java null so that showSelectedName falls back to the language name. Part i goes to
        // deviceNames[0][i], so the first part lands on the header index, and more than 37 parts
        // throw. Without a stored list, row 0 keeps what it held, which is the initial nulls on a
        // first visit.
        if (inputKeyNameHolder != null) {
            int i = 0;
            String parts[] = inputKeyNameHolder.split(",");
            for (String part : parts) {
                if (part.equals("null")) {
                    deviceNames[0][i] = null;
                } else {
                    deviceNames[0][i] = part;
                }
                i++;
            }
        }

        // get top row setting from shared preferences
        SharedPreferences prefsTopRowView = getSharedPreferences("topRowView", MODE_PRIVATE);
        String topRowView = prefsTopRowView.getString("topRowView", null);
        // A row layout is stored as comma-separated keys, one per position, and part i fills
        // topRowNames[i]; more than twelve parts throw. placeTopRow calls equals on every entry
        // once any is set, so a stored list needs all twelve parts. Trailing empty parts count
        // here, because split drops them.
        if (topRowView != null) {
            int i = 0;
            String parts[] = topRowView.split(",");
            for (String part : parts) {
                topRowNames[i] = part;
                i++;
            }
        }

        // get middle row setting from shared preferences
        SharedPreferences prefsMiddleRowView = getSharedPreferences("middleRowView", MODE_PRIVATE);
        String middleRowView = prefsMiddleRowView.getString("middleRowView", null);
        // Same rules for the middle row: at most twelve parts, and all twelve are needed once any
        // is stored.
        if (middleRowView != null) {
            int i = 0;
            String parts[] = middleRowView.split(",");
            for (String part : parts) {
                middleRowNames[i] = part;
                i++;
            }
        }
        // The instrument icons are looked up here, not in bindViews, so that instrumentIconViews
        // is complete before instrumentVisible is sized from it.
        instrumentIconViews.add(findViewById(R.id.instrumentIcon1));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon2));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon3));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon4));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon5));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon6));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon7));
        instrumentIconViews.add(findViewById(R.id.instrumentIcon8));

        // One true per icon, giving eight entries. The stored list below can only overwrite these,
        // because ArrayList.set does not grow the list, so a ninth part throws.
        for (int i = 0; i < instrumentIconViews.size(); i++) instrumentVisible.add(true);

        String instrumentVisibleView = prefStore.getString("showInstruments");
        // The showInstruments value comes from prefStore, not from a SharedPreferences file. Any
        // part other than exactly "true", "True" included, marks that instrument as hidden, and
        // updateInstrumentIcons shows it with the off image.
        if (instrumentVisibleView != null) {
            int i = 0;
            String parts[] = instrumentVisibleView.split(",");
            for (String o : parts) {
                if (o.equals("true")) {
                    instrumentVisible.set(i, true);
                } else {
                    instrumentVisible.set(i, false);
                }
                i++;
            }
        }


        // Slot layouts, rootLayout and clearImageButton are bound here rather than in bindViews.
        // placeTopRow, placeMiddleRow, setupRowListeners and click all need them, and all of them
        // run after this point.
        rootLayout = findViewById(R.id.rootLayout);
        clearImageButton = findViewById(R.id.clearImageButton);
        topSlotRow1 = findViewById(R.id.topSlotRow1);
        middleSlot1 = findViewById(R.id.middleSlot1);
        deviceSlot1 = findViewById(R.id.deviceSlot1);
        topSlotRow2 = findViewById(R.id.topSlotRow2);
        middleSlot2 = findViewById(R.id.middleSlot2);
        deviceSlot2 = findViewById(R.id.deviceSlot2);
        topSlotRow3 = findViewById(R.id.topSlotRow3);
        middleSlot3 = findViewById(R.id.middleSlot3);
        deviceSlot3 = findViewById(R.id.deviceSlot3);
        topSlotRow4 = findViewById(R.id.topSlotRow4);
        middleSlot4 = findViewById(R.id.middleSlot4);
        deviceSlot4 = findViewById(R.id.deviceSlot4);
        topSlotRow5 = findViewById(R.id.topSlotRow5);
        middleSlot5 = findViewById(R.id.middleSlot5);
        deviceSlot5 = findViewById(R.id.deviceSlot5);
        topSlotRow6 = findViewById(R.id.topSlotRow6);
        middleSlot6 = findViewById(R.id.middleSlot6);
        deviceSlot6 = findViewById(R.id.deviceSlot6);
        topSlotRow7 = findViewById(R.id.topSlotRow7);
        middleSlot7 = findViewById(R.id.middleSlot7);
        deviceSlot7 = findViewById(R.id.deviceSlot7);
        topSlotRow8 = findViewById(R.id.topSlotRow8);
        middleSlot8 = findViewById(R.id.middleSlot8);
        deviceSlot8 = findViewById(R.id.deviceSlot8);
        topSlotRow9 = findViewById(R.id.topSlotRow9);
        middleSlot9 = findViewById(R.id.middleSlot9);
        deviceSlot9 = findViewById(R.id.deviceSlot9);
        topSlotRow10 = findViewById(R.id.topSlotRow10);
        middleSlot10 = findViewById(R.id.middleSlot10);
        deviceSlot10 = findViewById(R.id.deviceSlot10);
        topSlotRow11 = findViewById(R.id.topSlotRow11);
        middleSlot11 = findViewById(R.id.middleSlot11);
        deviceSlot11 = findViewById(R.id.deviceSlot11);
        topSlotRow12 = findViewById(R.id.topSlotRow12);
        middleSlot12 = findViewById(R.id.middleSlot12);
        deviceSlot12 = findViewById(R.id.deviceSlot12);
        deviceSlot13 = findViewById(R.id.deviceSlot13);
        deviceSlot14 = findViewById(R.id.deviceSlot14);
        deviceSlot15 = findViewById(R.id.deviceSlot15);
        deviceSlot16 = findViewById(R.id.deviceSlot16);
        deviceSlot17 = findViewById(R.id.deviceSlot17);
        deviceSlot18 = findViewById(R.id.deviceSlot18);
        deviceSlot19 = findViewById(R.id.deviceSlot19);
        deviceSlot20 = findViewById(R.id.deviceSlot20);
        deviceSlot21 = findViewById(R.id.deviceSlot21);
        deviceSlot22 = findViewById(R.id.deviceSlot22);
        deviceSlot23 = findViewById(R.id.deviceSlot23);
        deviceSlot24 = findViewById(R.id.deviceSlot24);
        deviceSlot25 = findViewById(R.id.deviceSlot25);
        deviceSlot26 = findViewById(R.id.deviceSlot26);
        deviceSlot27 = findViewById(R.id.deviceSlot27);
        deviceSlot28 = findViewById(R.id.deviceSlot28);
        deviceSlot29 = findViewById(R.id.deviceSlot29);
        deviceSlot30 = findViewById(R.id.deviceSlot30);
        deviceSlot31 = findViewById(R.id.deviceSlot31);
        deviceSlot32 = findViewById(R.id.deviceSlot32);
        deviceSlot33 = findViewById(R.id.deviceSlot33);
        deviceSlot34 = findViewById(R.id.deviceSlot34);
        deviceSlot35 = findViewById(R.id.deviceSlot35);
        deviceSlot36 = findViewById(R.id.deviceSlot36);

        // each call handles the previous icon and returns the view for the next id
        toiletIcon = findViewById(R.id.toiletIcon);
        refrigeratorIcon = (ImageView) CommandBuilder.findNextView(this, toiletIcon, R.id.refrigeratorIcon);
        waterPumpIcon = (ImageView) CommandBuilder.findNextView(this, refrigeratorIcon, R.id.waterPumpIcon);
        airHeaterIcon = (ImageView) CommandBuilder.findNextView(this, waterPumpIcon, R.id.airHeaterIcon);
        waterHeaterIcon = (ImageView) CommandBuilder.findNextView(this, airHeaterIcon, R.id.waterHeaterIcon);
        usbIcon = (ImageView) CommandBuilder.findNextView(this, waterHeaterIcon, R.id.usbIcon);
        inverterIcon = (ImageView) CommandBuilder.findNextView(this, usbIcon, R.id.inverterIcon);
        socketIcon = (ImageView) CommandBuilder.findNextView(this, inverterIcon, R.id.socketIcon);
        tvIcon = (ImageView) CommandBuilder.findNextView(this, socketIcon, R.id.tvIcon);
        stoveIcon = (ImageView) CommandBuilder.findNextView(this, tvIcon, R.id.stoveIcon);
        lampIcon = (ImageView) CommandBuilder.findNextView(this, stoveIcon, R.id.lampIcon);
        ovenIcon = (ImageView) CommandBuilder.findNextView(this, lampIcon, R.id.ovenIcon);
        hoodIcon = (ImageView) CommandBuilder.findNextView(this, ovenIcon, R.id.hoodIcon);
        lightIcon = (ImageView) CommandBuilder.findNextView(this, hoodIcon, R.id.lightIcon);
        stairIcon = (ImageView) CommandBuilder.findNextView(this, lightIcon, R.id.stairIcon);
        dishwasherIcon = (ImageView) CommandBuilder.findNextView(this, stairIcon, R.id.dishwasherIcon);
        fanIcon = (ImageView) CommandBuilder.findNextView(this, dishwasherIcon, R.id.fanIcon);
        washerIcon = (ImageView) CommandBuilder.findNextView(this, fanIcon, R.id.washerIcon);
        outsideLampIcon = (ImageView) CommandBuilder.findNextView(this, washerIcon, R.id.outsideLampIcon);
        valveIcon = (ImageView) CommandBuilder.findNextView(this, outsideLampIcon, R.id.valveIcon);
        satelliteIcon = (ImageView) CommandBuilder.findNextView(this, valveIcon, R.id.satelliteIcon);
        soundIcon = (ImageView) CommandBuilder.findNextView(this, satelliteIcon, R.id.SoundIcon);
        waterPump2Icon = (ImageView) CommandBuilder.findNextView(this, soundIcon, R.id.waterPump2Icon);
        usb2Icon = (ImageView) CommandBuilder.findNextView(this, waterPump2Icon, R.id.usb2Icon);
        lamp2Icon = (ImageView) CommandBuilder.findNextView(this, usb2Icon, R.id.lamp2Icon);
        lamp3Icon = (ImageView) CommandBuilder.findNextView(this, lamp2Icon, R.id.lamp3Icon);
        lamp4Icon = (ImageView) CommandBuilder.findNextView(this, lamp3Icon, R.id.lamp4Icon);
        lamp5Icon = (ImageView) CommandBuilder.findNextView(this, lamp4Icon, R.id.lamp5Icon);
        lamp6Icon = (ImageView) CommandBuilder.findNextView(this, lamp5Icon, R.id.lamp6Icon);
        lamp7Icon = (ImageView) CommandBuilder.findNextView(this, lamp6Icon, R.id.lamp7Icon);
        outsideLamp2Icon = (ImageView) CommandBuilder.findNextView(this, lamp7Icon, R.id.outsideLamp2Icon);
        outsideLamp3Icon = (ImageView) CommandBuilder.findNextView(this, outsideLamp2Icon, R.id.outsideLamp3Icon);
        outsideLamp4Icon = (ImageView) CommandBuilder.findNextView(this, outsideLamp3Icon, R.id.outsideLamp4Icon);
        valve2Icon = (ImageView) CommandBuilder.findNextView(this, outsideLamp4Icon, R.id.valve2Icon);
        fan2Icon = (ImageView) CommandBuilder.findNextView(this, valve2Icon, R.id.fan2Icon);
        // The lookup chain follows deviceKeys order exactly, ending with emptyIcon for index 36,
        // and the iconViews list below repeats that order.
        emptyIcon = (ImageView) CommandBuilder.findNextView(this, fan2Icon, R.id.emptyIcon);

        // Only emptyIcon gets a long-click listener of its own here, in mode 1. The preview icon
        // gets the same class in mode 0 near the end of onCreate.
        emptyIcon.setOnLongClickListener(new SettingLongClickListener(this, 1));
        // iconViews is filled in deviceKeys order from index 1. loadImageUris and the imageUris
        // indexes depend on this, so a new device must be added at the same position in
        // deviceKeys, in the name tables and here.
        iconViews.add(toiletIcon);
        iconViews.add(refrigeratorIcon);
        iconViews.add(waterPumpIcon);
        iconViews.add(airHeaterIcon);
        iconViews.add(waterHeaterIcon);
        iconViews.add(usbIcon);
        iconViews.add(inverterIcon);
        iconViews.add(socketIcon);
        iconViews.add(tvIcon);
        iconViews.add(stoveIcon);
        iconViews.add(lampIcon);
        iconViews.add(ovenIcon);
        iconViews.add(hoodIcon);
        iconViews.add(lightIcon);
        iconViews.add(stairIcon);
        iconViews.add(dishwasherIcon);
        iconViews.add(fanIcon);
        iconViews.add(washerIcon);
        iconViews.add(outsideLampIcon);
        iconViews.add(valveIcon);
        iconViews.add(satelliteIcon);
        iconViews.add(soundIcon);
        iconViews.add(waterPump2Icon);
        iconViews.add(usb2Icon);
        iconViews.add(lamp2Icon);
        iconViews.add(lamp3Icon);
        iconViews.add(lamp4Icon);
        iconViews.add(lamp5Icon);
        iconViews.add(lamp6Icon);
        iconViews.add(lamp7Icon);
        iconViews.add(outsideLamp2Icon);
        iconViews.add(outsideLamp3Icon);
        iconViews.add(outsideLamp4Icon);
        iconViews.add(valve2Icon);
        iconViews.add(fan2Icon);
        iconViews.add(emptyIcon);

        // setupSlot prepares every row slot and palette cell with this activity, in the order row
        // 1, middle 1, cell 1 and so on. deviceSlot36 is the only slot left out.
        CommandBuilder.setupSlot(this, topSlotRow1);
        CommandBuilder.setupSlot(this, middleSlot1);
        CommandBuilder.setupSlot(this, deviceSlot1);
        CommandBuilder.setupSlot(this, topSlotRow2);
        CommandBuilder.setupSlot(this, middleSlot2);
        CommandBuilder.setupSlot(this, deviceSlot2);
        CommandBuilder.setupSlot(this, topSlotRow3);
        CommandBuilder.setupSlot(this, middleSlot3);
        CommandBuilder.setupSlot(this, deviceSlot3);
        CommandBuilder.setupSlot(this, topSlotRow4);
        CommandBuilder.setupSlot(this, middleSlot4);
        CommandBuilder.setupSlot(this, deviceSlot4);
        CommandBuilder.setupSlot(this, topSlotRow5);
        CommandBuilder.setupSlot(this, middleSlot5);
        CommandBuilder.setupSlot(this, deviceSlot5);
        CommandBuilder.setupSlot(this, topSlotRow6);
        CommandBuilder.setupSlot(this, middleSlot6);
        CommandBuilder.setupSlot(this, deviceSlot6);
        CommandBuilder.setupSlot(this, topSlotRow7);
        CommandBuilder.setupSlot(this, middleSlot7);
        CommandBuilder.setupSlot(this, deviceSlot7);
        CommandBuilder.setupSlot(this, topSlotRow8);
        CommandBuilder.setupSlot(this, middleSlot8);
        CommandBuilder.setupSlot(this, deviceSlot8);
        CommandBuilder.setupSlot(this, topSlotRow9);
        CommandBuilder.setupSlot(this, middleSlot9);
        CommandBuilder.setupSlot(this, deviceSlot9);
        CommandBuilder.setupSlot(this, topSlotRow10);
        CommandBuilder.setupSlot(this, middleSlot10);
        CommandBuilder.setupSlot(this, deviceSlot10);
        CommandBuilder.setupSlot(this, topSlotRow11);
        CommandBuilder.setupSlot(this, middleSlot11);
        CommandBuilder.setupSlot(this, deviceSlot11);
        CommandBuilder.setupSlot(this, topSlotRow12);
        CommandBuilder.setupSlot(this, middleSlot12);
        CommandBuilder.setupSlot(this, deviceSlot12);
        CommandBuilder.setupSlot(this, deviceSlot13);
        CommandBuilder.setupSlot(this, deviceSlot14);
        CommandBuilder.setupSlot(this, deviceSlot15);
        CommandBuilder.setupSlot(this, deviceSlot16);
        CommandBuilder.setupSlot(this, deviceSlot17);
        CommandBuilder.setupSlot(this, deviceSlot18);
        CommandBuilder.setupSlot(this, deviceSlot19);
        CommandBuilder.setupSlot(this, deviceSlot20);
        CommandBuilder.setupSlot(this, deviceSlot21);
        CommandBuilder.setupSlot(this, deviceSlot22);
        CommandBuilder.setupSlot(this, deviceSlot23);
        CommandBuilder.setupSlot(this, deviceSlot24);
        CommandBuilder.setupSlot(this, deviceSlot25);
        CommandBuilder.setupSlot(this, deviceSlot26);
        CommandBuilder.setupSlot(this, deviceSlot27);
        CommandBuilder.setupSlot(this, deviceSlot28);
        CommandBuilder.setupSlot(this, deviceSlot29);
        CommandBuilder.setupSlot(this, deviceSlot30);
        CommandBuilder.setupSlot(this, deviceSlot31);
        CommandBuilder.setupSlot(this, deviceSlot32);
        CommandBuilder.setupSlot(this, deviceSlot33);
        CommandBuilder.setupSlot(this, deviceSlot34);
        CommandBuilder.setupSlot(this, deviceSlot35);
        // deviceSlot36, the cell for key "empty", gets a SettingDragListener directly instead of
        // going through setupSlot.
        deviceSlot36.setOnDragListener(new SettingDragListener(this));

        // bind all elements
        bindViews();
        // update dimmer names
        if (dimmerNames[0][1].equals("null")) dimmer1Label.setText(dimmerNames[languageIndex][1]);
        else dimmer1Label.setText(dimmerNames[0][1]);
        // As for dimmer 1 just above, label n shows row 0 entry n unless it is the text "null", in
        // which case the language row supplies it. Row 0 entries come from a stored list or from
        // the aliased language row, so they are never Java null here, and bindViews has just made
        // the labels available.
        if (dimmerNames[0][2].equals("null")) dimmer2Label.setText(dimmerNames[languageIndex][2]);
        else dimmer2Label.setText(dimmerNames[0][2]);
        if (dimmerNames[0][3].equals("null")) dimmer3Label.setText(dimmerNames[languageIndex][3]);
        else dimmer3Label.setText(dimmerNames[0][3]);
        if (dimmerNames[0][4].equals("null")) dimmer4Label.setText(dimmerNames[languageIndex][4]);
        else dimmer4Label.setText(dimmerNames[0][4]);
        if (dimmerNames[0][5].equals("null")) dimmer5Label.setText(dimmerNames[languageIndex][5]);
        else dimmer5Label.setText(dimmerNames[0][5]);
        if (dimmerNames[0][6].equals("null")) dimmer6Label.setText(dimmerNames[languageIndex][6]);
        else dimmer6Label.setText(dimmerNames[0][6]);
        if (dimmerNames[0][7].equals("null")) dimmer7Label.setText(dimmerNames[languageIndex][7]);
        else dimmer7Label.setText(dimmerNames[0][7]);
        if (dimmerNames[0][8].equals("null")) dimmer8Label.setText(dimmerNames[languageIndex][8]);
        else dimmer8Label.setText(dimmerNames[0][8]);

        // update instrument names from edit text
        currentEdits = new EditText[8];
        currentEdits[0] = instrument1Edit;
        currentEdits[1] = instrument2Edit;
        currentEdits[2] = instrument3Edit;
        currentEdits[3] = instrument4Edit;
        currentEdits[4] = instrument5Edit;
        currentEdits[5] = instrument6Edit;
        currentEdits[6] = instrument7Edit;
        currentEdits[7] = instrument8Edit;

        // Field i - 1 shows name i, because currentEdits is 0-based and the name tables 1-based.
        // The fields are filled before their FieldTextWatcher is attached further down, so this
        // initial text does not reach those watchers. A "null" entry takes the language row; for
        // example, instrument 5 in "en" shows "Outside Temperature&C", unit marker included.
        for (int i = 1; i < 9; i++) {
            if (instrumentNames[0][i].equals("null"))
                currentEdits[i - 1].setText(instrumentNames[languageIndex][i]);
            else currentEdits[i - 1].setText(instrumentNames[0][i]);
        }
        // update motor contorl name
        currentEdits = new EditText[8];
        // currentEdits is now rebuilt for the motor fields. The instrument array built above is
        // dropped, and nothing else holds it.
        currentEdits[0] = motor1Edit;
        currentEdits[1] = motor2Edit;
        currentEdits[2] = motor3Edit;
        currentEdits[3] = motor4Edit;
        currentEdits[4] = motor5Edit;
        currentEdits[5] = motor6Edit;
        currentEdits[6] = motor7Edit;
        currentEdits[7] = motor8Edit;
        for (int i = 1; i < 9; i++) {

            // Motor names fall back on a Java null entry as well as on the text "null"; the
            // instrument names above check only the text.
            if (motorControlNames[0][i] == null || motorControlNames[0][i].equals("null")) {
                currentEdits[i - 1].setText(motorControlNames[languageIndex][i]);
            } else
                currentEdits[i - 1].setText(motorControlNames[0][i]);
        }
        // set dimer edit text behaviour via above method
        setupDimmerEdits();

        // text change listeners for the instrument and motor name fields
        EditText[] editTexts = {instrument1Edit, instrument2Edit, instrument3Edit, instrument4Edit, instrument5Edit, instrument6Edit, instrument7Edit, instrument8Edit,};
        // Each instrument field gets a watcher holding its own index, the whole group array and
        // group code 0; the motor fields get code 1 below. editTexts is then pointed at a new
        // array rather than refilled, so the instrument watchers keep their own array.
        for (int i = 0; i < editTexts.length; i++) {
            final int idx = i;
            editTexts[idx].addTextChangedListener(new FieldTextWatcher(idx, editTexts, 0));
        }
        // A fresh array for the motor group, separate from both the instrument array and
        // currentEdits.
        editTexts = new EditText[]{motor1Edit, motor2Edit, motor3Edit, motor4Edit, motor5Edit, motor6Edit, motor7Edit, motor8Edit,};
        for (int i = 0; i < editTexts.length; i++) {
            final int idx = i;
            editTexts[idx].addTextChangedListener(new FieldTextWatcher(idx, editTexts, 1));
        }

        // The flags are loaded before the update methods that read them, and each update also
        // disables the fields of channels that are off.
        loadDimmerState();  // load dimer state from preferences
        loadInstrumentState(); // load instrument state from preferences
        loadMotorState(); // load motor state from preferences
        updateDimmerViews();    // update dimer views
        updateInstrumentViews();    // update instrument views
        updateMotorViews(); // update motor views
        // Rows are placed only after the slots and icons have been bound above. The top row goes
        // first, so a key listed in both rows ends up failing in placeMiddleRow rather than here.
        placeTopRow();  // place image view (top row in main screen) to slot areas according to top row setting unit above
        placeMiddleRow(); // place image view (bottom row in main screen) to slot areas according to middle row setting unit above
        // resIds is filled here for the code that receives this activity.
        loadIconResIds();   // load slot image resource ids from shared preferences
        updateInstrumentIcons(); // update instrument icons
        // This runs after placement. Moving an ImageView between parents keeps its image, so the
        // stored pictures appear wherever the icons now sit.
        loadImageUris();    // apply stored image uris

        // save button click behaviour
        saveButton.setOnClickListener(new SettingsSaveListener(this));
        // home button click behaviour
        homeButton.setOnClickListener(new SettingHomeClickListener(this));
        // button behaviour when touched
        saveButton.setOnTouchListener(new SettingTouchListener(this, 0));
        // main button click behaviour
        mainButton.setOnClickListener(new SettingMainClickListener(this));
        // click toggles for the instrument icons
        for (int i = 0; i < instrumentIconViews.size(); i++) {
            // idx is a fresh variable on each pass, so each listener gets its own index, 0 to 7,
            // matching instrumentVisible and instrumentIconViews.
            int idx = i;
            instrumentIconViews.get(idx).setOnClickListener(new SettingToggleClickListener(this, idx));
        }
        // Clearing the image goes to its own listener; whatever it clears, showSelectedName and
        // loadImageUris read imageUris to decide which picture to show.
        clearImageButton.setOnClickListener(new SettingClearImageClickListener(this));
        // Long-press on the preview uses SettingLongClickListener in mode 0, while emptyIcon uses
        // mode 1.
        previewIcon.setOnLongClickListener(new SettingLongClickListener(this, 0));
        // click behaviour and variable setup
        setupRowListeners();

    }

    // when activity is closing
    @Override
    public final void onDestroy() {
        // Only logs the stop. The static name tables keep their row 0 contents after this activity
        // is destroyed, so the next instance in the same process starts from them.
        Log.i("appstart", "stop setting");
        super.onDestroy();
    }
}
