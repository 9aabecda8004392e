/*
 * Drives the settings menu MainSettingK and the device-layout screen Setting in Robolectric and
 * checks their view state, Setting's static name tables, SharedPreferences, ConfigStore and the
 * JSON that goes out over the Bluetooth link. Each test makes a fresh AppRun through openMenu, or
 * through openSetting, which calls openMenu first and then taps the calibration card. The run and
 * toMenu fields carry that state to the helpers and to the menu test, which rebuilds MainSettingK
 * from the captured intent after each card finishes it. expectStarted takes one started intent off
 * the queue and needs run.screen to be the screen that was tapped, while drag fakes the long-press
 * drag and drop that the layout tests rely on.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.bluetooth.BluetoothManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import config.ConfigStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

/** The settings menu MainSettingK and the device-layout screen Setting, reached from Home. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The current test's AppRun, set by openMenu; expectStarted reads its screen, so a test that
     * builds a screen itself must assign run.screen before calling it.
     */
    private AppRun run;
    /**
     * The intent Home sent to open the menu, kept so the menu test can build a new MainSettingK
     * with that same intent after each tap finishes the old one.
     */
    private Intent toMenu;

    /** Home -> settings button -> MainSettingK. */
    private MainSettingK openMenu() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).findViewById(R.id.settingsButton).performClick();
        // peek leaves the intent in the started-activity queue, so it is still there for
        // run.opened on the next line while a copy is kept here.
        toMenu = shadowOf(run.app).peekNextStartedActivity();
        return run.opened(MainSettingK.class);
    }

    /** ... -> MainSettingK's calibration card -> Setting. */
    private Setting openSetting() throws Exception {
        // Goes through openMenu, so run and toMenu are set for this test as well.
        openMenu().findViewById(R.id.calibration).performClick();
        return run.opened(Setting.class);
    }

    /**
     * Reads, through Robolectric's drawable shadow, the resource id the view's drawable was made
     * from; the tests use it to tell the on and off check-box images apart.
     */
    private static int shownRes(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private void expectStarted(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks a single start
        // and a following assertNull proves no further start was queued.
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Every card and button checked here leaves by finishing the screen it was tapped on,
        // which is why run.screen has to be that screen.
        assertTrue(run.screen.isFinishing());
    }

    /** Long-press an icon (drag start) and drop it on a slot. */
    private static void drag(ImageView icon, View slot) {
        // Clearing first makes the non-null check below prove that this long click started a drag,
        // not an earlier one.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        assertTrue(icon.performLongClick());
        assertTrue(ShadowWindowManagerGlobal.getLastDragClipData() != null);
        // Only STARTED and DROP are sent to the slot; the icon rides along as local state, so the
        // slot can tell which view was dropped on it.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            slot.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(icon).build());
        }
    }

    @Test
    public void menuCardsOpenTheirScreensOneTapAtATime() throws Exception {
        MainSettingK menu = openMenu();
        // Two taps before any screen opens: the calibration tap starts Setting, and the assertNull
        // after expectStarted shows the language tap queued no second start.
        menu.findViewById(R.id.calibration).performClick();
        menu.findViewById(R.id.language).performClick();
        expectStarted(Setting.class);
        assertNull(shadowOf(run.app).getNextStartedActivity());

        // Each row pairs a card id with the activity class it must start; Config is the screen
        // class of this package, and the imageView card goes back to Home.
        Object[][] cards = {{R.id.language, Language.class}, {R.id.lock, Config.class},
                {R.id.update, UpdateMitebex.class}, {R.id.user_info, UserOption.class}, {R.id.imageView, Home.class}};
        for (Object[] card : cards) {
            // A new menu for each card, because the tap finishes the menu it was made on.
            run.screen = Robolectric.buildActivity(MainSettingK.class, toMenu).setup().get();
            run.screen.findViewById((Integer) card[0]).performClick();
            expectStarted((Class<? extends Activity>) card[1]);
        }
        run.screen = menu = Robolectric.buildActivity(MainSettingK.class, toMenu).setup().get();
        // Back from the menu starts Home rather than only finishing.
        menu.onBackPressed();
        expectStarted(Home.class);

        // finder: the code dialog; a wrong code toasts and frees the menu, "3825" opens the wizard
        run.screen = menu = Robolectric.buildActivity(MainSettingK.class, toMenu).setup().get();
        // "1234" is refused with a toast and the dialog closes; "3825" opens the wizard. The toast
        // checked after the loop is still the first code's, so the right code shows no toast.
        for (String code : new String[] {"1234", "3825"}) {
            menu.findViewById(R.id.finder).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((EditText) dialog.findViewById(R.id.initialNumber)).setText(code);
            dialog.findViewById(R.id.ini_t).performClick();
            // Idling lets the main looper run the dialog's dismissal before isShowing is read.
            run.idle(100);
            assertFalse(dialog.isShowing());
        }
        assertEquals("Please set correct password", ShadowToast.getTextOfLatestToast());
        expectStarted(WizardCalibrationSelect.class);
    }

    @Test
    public void dimmerInstrumentAndMotorNamesStatesAndReadouts() throws Exception {
        Setting s = openSetting();
        // Row 2 of the name tables belongs to "tr", the language a first run stores.
        assertEquals(2, s.languageIndex); // first run: language "tr"
        s.dimmer1Edit.setText("Salon");
        s.dimmer2Edit.setText("Mutfak");
        assertEquals("Salon", s.dimmer1Label.getText().toString());
        assertEquals("Mutfak", s.dimmer2Label.getText().toString());
        // A typed name goes to row 0 and to the current language's row 2, while row 1 keeps its
        // default "Dimer2".
        assertEquals("Salon", Setting.dimmerNames[0][1]);
        assertEquals("Mutfak", Setting.dimmerNames[0][2]);
        assertEquals("Mutfak", Setting.dimmerNames[2][2]);
        assertEquals("Dimer2", Setting.dimmerNames[1][2]); // the English row stays
        // Characters such as '&', '%' and 'ş' are stored as typed.
        s.instrument3Edit.setText("Gri Tank&%");
        s.motor2Edit.setText("Yatak Başı");
        assertEquals("Gri Tank&%", Setting.instrumentNames[0][3]);
        assertEquals("Yatak Başı", Setting.motorControlNames[0][2]);

        // dimmer 8 (RGB) excludes 5-7, and each of 5-7 excludes 8
        s.findViewById(R.id.btn_dimmer_state_8).performClick();
        // Dimmer 8 turned on switches dimmers 5 to 7 off, disables dimmer 5's field and shows
        // dimmer 7's toggle as the off box.
        assertTrue(s.dimmerEnabled[8] && s.dimmer8Edit.isEnabled());
        for (int d = 5; d <= 7; d++) assertFalse(s.dimmerEnabled[d]);
        assertFalse(s.dimmer5Edit.isEnabled());
        assertEquals(R.drawable.ic_check_box_off, shownRes(s.dimmer7Toggle));
        // Turning dimmer 6 back on switches dimmer 8 off again and disables its field, so the
        // exclusion works both ways.
        s.findViewById(R.id.btn_dimmer_state_6).performClick();
        assertTrue(s.dimmerEnabled[6]);
        assertFalse(s.dimmerEnabled[8] || s.dimmer8Edit.isEnabled());
        // Dimmer 2 is on at first run (dimerState index 2 is true), so one tap turns it off and
        // disables its name field; instrument 4 and motor 2 behave the same way.
        s.findViewById(R.id.btn_dimmer_state_2).performClick();
        assertFalse(s.dimmerEnabled[2] || s.dimmer2Edit.isEnabled());
        s.findViewById(R.id.btn_instrument_state_4).performClick();
        s.findViewById(R.id.btn_motor_state_2).performClick();
        assertFalse(s.instrumentEnabled[4] || s.instrument4Edit.isEnabled() || s.motorEnabled[2] || s.motor2Edit.isEnabled());
        s.findViewById(R.id.btn_motor_state_3).performClick(); // off at first run
        // One tap on a disabled motor turns it on, enables its name field and shows the on box.
        assertTrue(s.motorEnabled[3] && s.motor3Edit.isEnabled());
        assertEquals(R.drawable.ic_check_box_on, shownRes(s.motor3Toggle));

        // the eight fixed readouts
        ImageView readout = s.findViewById(R.id.instrumentIcon7);
        // instrumentIcon7 is readout index 6 in instrumentVisible; each tap flips that flag and
        // the icon's own check-box image, so two taps restore it.
        readout.performClick();
        assertFalse(s.instrumentVisible.get(6));
        assertEquals(R.drawable.ic_check_box_off, shownRes(readout));
        readout.performClick();
        assertTrue(s.instrumentVisible.get(6));
        assertEquals(R.drawable.ic_check_box_on, shownRes(readout));
    }

    @Test
    public void tappingAnIconShowsItAndTheNameButtonStoresItsName() throws Exception {
        Setting s = openSetting();
        s.nameEdit.setText("Dolap");
        // With no icon selected the name button stores nothing and leaves the typed text in the
        // field.
        s.findViewById(R.id.btn_clear_name).performClick(); // nothing selected yet: nothing stored
        assertEquals("Dolap", s.nameEdit.getText().toString());

        // Selecting the water heater sets selectedKey, shows its _set drawable in the preview and
        // its current Turkish name in the label.
        s.findViewById(R.id.waterHeaterIcon).performClick();
        assertEquals("waterheater", s.selectedKey);
        assertEquals(R.drawable.img_heat_boiler_set, shownRes(s.previewIcon));
        assertEquals("Su Isıtıcı", s.selectedNameText.getText().toString());
        s.nameEdit.setText("Şofben");
        // With an icon selected, the button writes the typed name to the label and to deviceNames
        // row 0 at the water heater's index 5, then empties the field.
        s.findViewById(R.id.btn_clear_name).performClick();
        assertEquals("Şofben", s.selectedNameText.getText().toString());
        assertEquals("Şofben", Setting.deviceNames[0][5]);
        assertEquals("", s.nameEdit.getText().toString());
        // Selecting another icon and coming back shows the stored name again.
        s.findViewById(R.id.toiletIcon).performClick();
        s.findViewById(R.id.waterHeaterIcon).performClick();
        assertEquals("Şofben", s.selectedNameText.getText().toString());
    }

    @Test
    public void longPressOnThePreviewPicksAnImageAndClearRestoresTheIcon() throws Exception {
        Setting s = openSetting();
        ShadowActivity screen = shadowOf(s);
        // Index 9 is the stove in iconViews, imageUris and Home.defaultIconResIds alike.
        ImageView stove = s.iconViews.get(9);
        File image = new File(run.app.getCacheDir(), "picked.png");
        // Copies a drawable resource into the cache, so there is a real image file for the picked
        // URI to point at.
        Files.copy(run.app.getResources().openRawResource(R.drawable.img_sound_set), image.toPath());
        Uri picked = Uri.parse(image.getPath()); // a path ImageView can decode here (no content provider)
        s.findViewById(R.id.stoveIcon).performClick();
        // The same result data comes back first with RESULT_CANCELED and then with RESULT_OK; the
        // end state is checked after the OK pass.
        for (int result : new int[] {Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            s.previewIcon.performLongClick();
            Intent pick = screen.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            screen.receiveResult(pick, result, new Intent().setData(picked));
            run.idle(100);
        }
        assertEquals(picked, s.imageUris[9]);
        // ImageView keeps a set URI in its private mUri field with no getter, so reflection reads
        // it; the grid icon and the preview both hold the picked URI.
        assertEquals(picked, ReflectionHelpers.getField(stove, "mUri"));
        assertEquals(picked, ReflectionHelpers.getField(s.previewIcon, "mUri"));

        // Clear drops imageUris[9] and puts the default drawable for index 9 back on both views.
        s.clearImageButton.performClick();
        assertNull(s.imageUris[9]);
        assertEquals(Home.defaultIconResIds[9], shownRes(stove));
        assertEquals(Home.defaultIconResIds[9], shownRes(s.previewIcon));
    }

    @Test
    public void draggingAnIconIntoAnEmptySlotMovesItAndChangesTheRows() throws Exception {
        // Gives every media source a default MediaInfo, so any MediaPlayer the screen prepares
        // works under Robolectric's shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Setting s = openSetting();
        // first-run rows: top refrigerator,tv,satellite,usb,priz; middle waterpump,waterheater,light,stove,valve
        drag(s.lampIcon, s.topSlotRow6);
        // Dropping on the empty top slot 6 moves the lamp into it and fills index 5 of topRowNames
        // and of resIds rows 0 and 2; row 0 holds top-row drawables and row 1 middle-row ones.
        assertSame(s.topSlotRow6, s.lampIcon.getParent());
        assertEquals("lamp", s.topRowNames[5]);
        assertEquals(R.drawable.img_lamp_set, s.resIds[0][5]);
        assertEquals(101, s.resIds[2][5]);
        // The dropped icon also becomes the selected one.
        assertEquals("lamp", s.selectedKey);

        // Middle slot 1 holds the water pump at first run, so the tv stays in top slot 2.
        drag(s.tvIcon, s.middleSlot1); // occupied: nothing moves
        assertSame(s.topSlotRow2, s.tvIcon.getParent());
        assertEquals("tv", s.topRowNames[1]);

        // Moving from the top row to an empty middle slot sets the old top entry to null and fills
        // index 5 of resIds rows 1 and 3.
        drag(s.tvIcon, s.middleSlot6);
        assertSame(s.middleSlot6, s.tvIcon.getParent());
        assertNull(s.topRowNames[1]);
        assertEquals("tv", s.middleRowNames[5]);
        assertEquals(R.drawable.img_tv_set, s.resIds[1][5]);
        assertEquals(106, s.resIds[3][5]);

        // deviceSlot9 is the tv's own place in the icon grid; dropping it there takes the tv out
        // of both rows.
        drag(s.tvIcon, s.deviceSlot9); // back to its home slot: out of the rows
        assertSame(s.deviceSlot9, s.tvIcon.getParent());
        for (String key : s.middleRowNames) assertFalse("tv".equals(key));
    }

    @Test
    public void saveStoresTheSettingsSendsTheLayoutAndHomeShowsIt() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Setting s = openSetting();
        // Waits up to 5 s for the AppRun's controller to exist before anything is sent to it.
        assertTrue(run.waitFor(() -> run.controller != null, 5000));
        drag(s.lampIcon, s.topSlotRow6);
        s.nameEdit.setText("Okuma Işığı");
        s.findViewById(R.id.btn_clear_name).performClick();
        // Motor 8 goes on and readout 8 goes off; both show up in the stored strings below.
        s.findViewById(R.id.btn_motor_state_8).performClick();
        s.findViewById(R.id.instrumentIcon8).performClick();
        // Robolectric runs the main looper, which takes the controller's acks, only between test steps,
        // and the click (dialog included) can outlast DataSender's 1 s ack wait on a loaded machine: the
        // link's pipe is held until the click returns, so the send starts while the test idles.
        ShadowBluetoothSocket link = Shadow.extract(BluetoothManager.instance.socket);
        synchronized (link.getOutputStreamSink()) {
            s.saveButton.performClick();
        }

        // TakeUiConfig=<UTF-8 byte count>Bytes, then the JSON in acked 512-byte chunks. The app writes the
        // header without a flush, and a piped stream's waiting reader only looks again each second, which
        // can outlast that ack wait too: the stand-in's read is woken until it has the header.
        assertTrue(run.waitFor(() -> {
            synchronized (link.getOutputStreamSink()) {
                link.getOutputStreamSink().notifyAll();
            }
            return !run.controller.transferHeaders().isEmpty();
        }, 5000));
        String header = run.controller.transferHeaders().get(0);
        // Stripping every non-digit from the header leaves the byte count, e.g.
        // "TakeUiConfig=1400Bytes" gives 1400.
        int size = Integer.parseInt(header.replaceAll("\\D", ""));
        // More than 512 bytes means the JSON needs at least two acked chunks.
        assertTrue(size > 512);
        // Waits until the whole count has arrived; the equality below also catches extra bytes.
        assertTrue(run.waitFor(() -> run.controller.transferPayload().length >= size, 8000));
        byte[] payload = run.controller.transferPayload();
        assertEquals(size, payload.length);
        String json = new String(payload, StandardCharsets.UTF_8);
        JsonObject layout = new Gson().fromJson(json, JsonObject.class);
        // "left" index 5 is the top slot the lamp was dropped into, carrying the name set before
        // saving.
        JsonObject lamp = layout.getAsJsonArray("left").get(5).getAsJsonObject();
        assertEquals("Okuma Işığı", lamp.get("name").getAsString());
        assertEquals(10, lamp.get("image").getAsInt());
        assertEquals(6, lamp.get("port").getAsInt());
        assertEquals(11, layout.getAsJsonArray("left").size());
        assertEquals(7, layout.getAsJsonArray("dimmers").size()); // first run: dimmers 1-7 on ports 1-7
        assertEquals(7, layout.getAsJsonArray("dimmers").get(6).getAsJsonObject().get("port").getAsInt());

        // topRowView is twelve comma-joined keys with "null" for empty slots; the lamp sits at
        // index 5.
        assertEquals("refrigerator,tv,satellite,usb,priz,lamp,null,null,null,null,null,null",
                run.app.getSharedPreferences("topRowView", 0).getString("topRowView", null));
        // The Turkish name list keeps the lamp's new name at index 11.
        assertEquals("Okuma Işığı", run.app.getSharedPreferences("keyNameHolderTR", 0)
                .getString("keyNameHolderTR", "").split(",")[11]);
        // Index 8 of the first-run motor states is now true from the motor 8 tap.
        assertEquals("false,true,true,false,false,false,false,false,true",
                run.app.getSharedPreferences("motorControlState", 0).getString("motorControlState", null));
        assertEquals(R.drawable.img_lamp_set + "", run.app.getSharedPreferences("resIdImgTop", 0)
                .getString("resIdImgTop", "").split(",")[5]);
        ConfigStore store = new ConfigStore();
        // The last of the eight readout flags is false from the instrumentIcon8 tap.
        assertEquals("true,true,true,true,true,true,true,false", store.getString("showInstruments"));
        assertEquals(36, store.getString("imageUri").split(",").length);

        // After saving, the screen shows a dialog whose message is the sendFileWarning string.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(run.app.getString(R.string.sendFileWarning),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());

        // Home reads the saved layout: its lamp icon is the first child of topSlot5 and shows the
        // new name.
        s.homeButton.performClick();
        Home home = run.opened(Home.class);
        assertSame(home.lampIcon, home.topSlot5.getChildAt(0));
        assertEquals("Okuma Işığı", home.lampLabel.getText().toString());
    }

    @Test
    public void homeMainAndBackButtonsLeaveAndTouchesHideTheKeyboard() throws Exception {
        Setting s = openSetting();
        InputMethodManager imm = (InputMethodManager) s.getSystemService(Activity.INPUT_METHOD_SERVICE);
        s.nameEdit.requestFocus();
        imm.showSoftInput(s.nameEdit, 0);
        // Moving focus from the name field to another field hides the keyboard.
        s.dimmer1Edit.requestFocus(); // the name field loses focus
        assertFalse(shadowOf(imm).isSoftInputVisible());
        imm.showSoftInput(s.dimmer1Edit, 0);
        long t = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (2, 2) on the root layout, outside any field, hides the keyboard
        // again.
        s.rootLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // The main button and back both return to the menu, and the home button goes to Home.
        s.mainButton.performClick();
        run.opened(MainSettingK.class).findViewById(R.id.calibration).performClick();
        run.opened(Setting.class).onBackPressed();
        run.opened(MainSettingK.class).findViewById(R.id.calibration).performClick();
        s = run.opened(Setting.class);
        s.homeButton.performClick();
        run.opened(Home.class);
    }
}
