/*
 * Robolectric tests that drive the UserOption screen through an AppRun harness and check its
 * effects: what a ConfigStore returns, which commands the controller recorded, and which toasts
 * and dialogs appear. open() builds a new harness, starts at Home, taps the settings button, then
 * taps the user_info card on MainSettingK. The helpers read and write the shared fields run and u,
 * so each test calls open() before using them. Device replies are simulated with run.deviceSays,
 * and asynchronous sends are awaited with run.waitFor.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import config.ConfigStore;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** UserOption, reached Home -> settings button -> MainSettingK -> user_info card. */
@RunWith(RobolectricTestRunner.class)
public class UserOptionTest {
    /**
     * Each open() replaces this harness. u always points at the screen most recently reached
     * through reopen().
     */
    private AppRun run;
    private UserOption u;
    /**
     * Read only after the screen has saved. The assertions expect it to return the strings the
     * screen wrote, such as "userOption" and "floaterData".
     */
    private final ConfigStore store = new ConfigStore();

    /**
     * A new AppRun per call means every test starts from Home with its own command log.
     */
    private UserOption open() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).findViewById(R.id.settingsButton).performClick();
        return reopen();
    }

    /** From the MainSettingK that the current screen opened to its user_info card. */
    private UserOption reopen() throws Exception {
        // Needs a MainSettingK already opened, for example after USER_OPTION_PREFERENCE has
        // returned to settings, so the card can be tapped again.
        run.opened(MainSettingK.class).findViewById(R.id.user_info).performClick();
        // Assigning and returning u together lets callers chain calls, as in
        // reopen().findViewById(...).
        return u = run.opened(UserOption.class);
    }

    /** Taps a slot's check icon and picks item of the context menu it opens. */
    private void choose(int icon, int item) {
        u.findViewById(icon).performClick();
        // item is the zero-based row of the context menu. choose(R.id.keyCheck_0, 2) picks the
        // third row, which the first test sees as "Key 3".
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /**
     * Each row is clicked once on the dialog's list. Clicking the same row twice would toggle it
     * back.
     */
    private void tick(AlertDialog d, int... rows) {
        for (int row : rows) {
            d.getListView().performItemClick(null, row, row);
        }
    }

    private AlertDialog dialogOf(int button) {
        u.findViewById(button).performClick();
        // The result is cast to the appcompat AlertDialog so that its list and positive button can
        // be used.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void ok(AlertDialog d) throws Exception {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the positive button run before the commands are checked.
        run.idle(100);
    }

    private void set(int field, String text) {
        ((EditText) u.findViewById(field)).setText(text);
    }

    private int shown(int icon) {
        // Returns the resource id the icon's drawable was created from, so tests can compare it
        // with R.drawable.yes_icon or no_icon.
        return shadowOf(((ImageView) u.findViewById(icon)).getDrawable()).getCreatedFromResId();
    }

    private List<String> tail(int n) {
        List<String> all = run.controller.commands();
        // Math.max keeps the start at zero when fewer than n commands exist, so the whole log is
        // returned instead of an exception.
        return all.subList(Math.max(0, all.size() - n), all.size());
    }

    @Test
    public void slotsFlagsFloatersSlidersAndTheVoiceSwitchSetWhatSaveStores() throws Exception {
        open();
        // Row 2 shows "Key 3" and is stored as the leading "3" in the saved userOption string.
        choose(R.id.keyCheck_0, 2);
        assertEquals("Key 3", ((TextView) u.findViewById(R.id.keyText_0)).getText().toString());
        choose(R.id.keyCheck_7_dimer, 4);
        choose(R.id.keyCheck_6_dimer, 0);
        assertEquals("Dimer1", ((TextView) u.findViewById(R.id.keyText_6_dimer)).getText().toString());
        u.findViewById(R.id.keyCheck_5).performClick();
        // Checking keyCheck_5 enables the keyValue_0 field, so the typed 30 can be saved.
        assertTrue(u.findViewById(R.id.keyValue_0).isEnabled());
        set(R.id.keyValue_0, "30");
        u.findViewById(R.id.keyCheck_8).performClick();
        u.findViewById(R.id.checkFloater1).performClick();
        set(R.id.floaterInputOne, "120");
        SeekBar slider = u.findViewById(R.id.fontSlide1);
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2f;
        // The drag runs from x=1 to 80% of the width over 100 ms. The progress then moves off 15,
        // the default shown in the second test's "15,12,20".
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, slider.getWidth() * 0.8f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, slider.getWidth() * 0.8f, y, 0));
        int size = slider.getProgress();
        assertNotEquals(15, size);
        u.voiceSwitch.performClick();
        u.findViewById(R.id.back).performClick();

        // Slots that were never set, or were unchecked, are saved as "null".
        assertEquals("3,null,null,null,null,30,null,60,enable,null,5,Dimer1,null", store.getString("userOption"));
        // Only the first font value comes from the slider. 12 and 20 stay at their defaults.
        assertEquals(size + ",12,20", store.getString("fontSizeHome"));
        // checkFloater1 turns the first flag to "true", and the typed 120 replaces the first
        // default of 150.
        assertEquals("true,false,false,120,150,150", store.getString("floaterData"));
        assertEquals("true", store.getString("voiceControlStatus"));
    }

    @Test
    public void saveSendsTheGasRelayOfASetSlotAndASixCharacterPasswordThenStoresAndConfirms() throws Exception {
        open();
        // With an empty password, saving still stores every default and shows the saved dialog,
        // but it also raises the password error toast.
        u.findViewById(R.id.back).performClick();
        assertEquals(u.getString(R.string.bluetoothPasswordError), ShadowToast.getTextOfLatestToast());
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals(u.getString(R.string.saveNotificationMessage),
                ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
        assertEquals(String.valueOf(u.getColor(R.color.red)), store.getString("themeColor"));
        assertEquals("false", store.getString("voiceControlStatus"));
        assertEquals("15,12,20", store.getString("fontSizeHome"));
        assertEquals("false,false,false,150,150,150", store.getString("floaterData"));
        assertEquals(R.drawable.no_icon, shown(R.id.keyCheck_7_dimer));

        choose(R.id.keyCheck_7_dimer, 4);
        u.findViewById(R.id.keyCheck_7_dimer).performClick(); // unchecked again: the slot holds "null"
        set(R.id.searchInput, "12345");
        // Five digits are too short. The assertions after the next save show that
        // BLEPASSWORD=12345 is never sent.
        u.findViewById(R.id.back).performClick();
        set(R.id.searchInput, "123456");
        u.findViewById(R.id.back).performClick();
        assertTrue(run.sent("BLEPASSWORD=123456"));
        assertFalse(run.controller.commands().contains("BLEPASSWORD=12345"));
        // Row 3 becomes GasRelay=4, so the relay value is the row index plus one.
        choose(R.id.keyCheck_7_dimer, 3);
        u.findViewById(R.id.back).performClick();
        assertTrue(run.sent("GasRelay=4"));
        assertEquals(R.drawable.yes_icon, shown(R.id.keyCheck_7_dimer));
        // Guards against a GasRelay command sent for the earlier choice of row 4, which was
        // unchecked before saving.
        for (String c : run.controller.commands()) {
            assertFalse(c, c.startsWith("GasRelay=") && !c.equals("GasRelay=4"));
        }
    }

    @Test
    public void theServiceCodeUnlocksThePowerModesWhichSendAfterTheirVoltageChecks() throws Exception {
        open();
        set(R.id.dimerInputOne, "3826");
        assertFalse(u.resetButton.isEnabled() || u.applyButton.isEnabled() || u.cancelButton.isEnabled()
                || u.dimerInputTwo.isEnabled() || u.dimerInputThree.isEnabled());
        // Cancel clears the code field and restores its "Enter Password" hint.
        u.cancelButton.performClick();
        assertEquals("", u.dimerInputOne.getText().toString());
        assertEquals("Enter Password", u.dimerInputOne.getHint().toString());
        set(R.id.dimerInputOne, "3825");
        assertTrue(u.resetButton.isEnabled() && u.applyButton.isEnabled() && u.cancelButton.isEnabled()
                && u.dimerInputTwo.isEnabled() && u.dimerInputThree.isEnabled());

        set(R.id.dimerInputTwo, "34.5");
        Dialog before = ShadowDialog.getLatestDialog();
        // 34.5 lies outside the 8 to 34 range. Reset opens no dialog and shows the range as the
        // hint instead.
        u.resetButton.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("8<Voltage<34", u.dimerInputTwo.getHint().toString());
        set(R.id.dimerInputTwo, ".");
        set(R.id.dimerInputThree, ".");
        // "." is not a number. Both buttons refuse it, clear both fields and open no dialog.
        u.resetButton.performClick();
        u.applyButton.performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("", u.dimerInputTwo.getText().toString() + u.dimerInputThree.getText());
        assertEquals("8<Voltage<34", u.dimerInputThree.getHint().toString());

        Locale locale = Locale.getDefault();
        // Under a locale that formats with a decimal comma, the commands below must still use a
        // point, as in V=11.5.
        Locale.setDefault(new Locale("tr")); // the first run's language: decimal comma
        try {
            set(R.id.dimerInputThree, "12.34");
            set(R.id.dimerInputTwo, "11.5");
            AlertDialog critical = dialogOf(R.id.resetButton);
            // Rows 0, 1, 7 and 9 give "0000011,0000000000000101". Flags 0 to 6 fill the first
            // group and flags 7 to 22 the second, each written right to left.
            tick(critical, 0, 1, 7, 9);
            ok(critical);
            assertTrue(run.waitFor(() -> tail(2).equals(List.of("CPM=0000011,0000000000000101,V=11.5", "GiveMeCPM")), 3000));
            ok(dialogOf(R.id.applyButton));
            // 12.34 is sent with one decimal, as V=12.3. Apply sends LPM, while reset sends CPM.
            assertTrue(run.sent("LPM=0000000,0000000000000000,V=12.3"));
            assertTrue(run.waitFor(() -> tail(1).equals(List.of("GiveMeLPM")), 2000));
        } finally {
            Locale.setDefault(locale);
        }

        // Cancel sends both modes with every flag cleared at V=12.0, then asks the device for both
        // again.
        u.cancelButton.performClick();
        assertTrue(run.waitFor(() -> tail(4).equals(List.of("CPM=0000000,0000000000000000,V=12.0",
                "LPM=0000000,0000000000000000,V=12.0", "GiveMeLPM", "GiveMeCPM")), 3000));
    }

    @Test
    public void theDeviceCodeIsSentAndTheDeviceIdCopied() throws Exception {
        open();
        set(R.id.publicCodeInput, "AB12");
        // The code is sent as GyroPass:AB12, followed by a request for system info.
        u.saveButton.performClick();
        assertTrue(run.waitFor(() -> tail(2).equals(List.of("GyroPass:AB12", "GiveMeSysInfo")), 3000));
        // The copy button puts the reported id on the clipboard under the label "deviceId".
        run.deviceSays("DeviceId:MX-42");
        u.findViewById(R.id.saveOutOn).performClick();
        assertEquals("copy to clipboard", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) u.getSystemService("clipboard");
        assertEquals("deviceId", clip.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("MX-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theScreenAsksTheDeviceAndItsAnswersLoadFlagsVoltagesAndAlarms() throws Exception {
        open();
        // Opening the screen sends these three queries in this order.
        assertTrue(run.waitFor(() -> tail(3).equals(List.of("GiveMeLPM", "GiveMeCPM", "GiveMeSysInfo")), 3000));
        // Decoded as in the power-mode test, the LPM flags 0, 1, 7 and 9 are set. In the CPM
        // reply, the leftmost digit of each group sets flags 6 and 22.
        run.deviceSays("LPM=0000011,0000000000000101,V=11.5");
        run.deviceSays("CPM=1000000,1000000000000000,V=10");
        assertEquals("11.5", u.dimerInputThree.getText().toString());
        assertEquals("10", u.dimerInputTwo.getText().toString());
        for (int f = 0; f < 23; f++) {
            assertEquals("low " + f, f == 0 || f == 1 || f == 7 || f == 9, u.lowFlags[f]);
            assertEquals("critical " + f, f == 6 || f == 22, u.criticalFlags[f]);
        }
        // Any MitebexAlarm message opens a dialog whose message is the text after "=".
        run.deviceSays("MitebexAlarm=Low battery");
        assertEquals("Low battery", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aboveFirmware207TheBannerHidesAndSlot12IsForcedOff() throws Exception {
        open();
        assertEquals(View.VISIBLE, u.findViewById(R.id.versionBanner).getVisibility());
        // Checking this slot makes the saved userOption string end with "enable".
        u.findViewById(R.id.keyCheck_5_dimer).performClick();
        u.findViewById(R.id.back).performClick();
        assertTrue(store.getString("userOption").endsWith(",enable"));
        assertTrue(run.sent("GiveMeSysInfo"));
        run.idle(300);
        // The controller and the device both report 2.08. The screen stores this as deviceVersion.
        run.controller.version = "2.08";
        run.deviceSays("Version:2.08");
        assertEquals("2.08", store.getString("deviceVersion"));
        // Returning to settings and reopening makes the screen read the new version, hide the
        // banner and save the last slot as "null".
        u.findViewById(R.id.USER_OPTION_PREFERENCE).performClick();
        reopen();
        assertEquals(View.GONE, u.findViewById(R.id.versionBanner).getVisibility());
        assertTrue(store.getString("userOption").endsWith(",null"));
    }

    @Test
    public void backSettingsAndHomeNavigateAndABackgroundTouchHidesTheKeyboard() throws Exception {
        // The back key, the settings button and HOME each finish the screen. HOME also starts
        // Home.
        open().onBackPressed();
        assertTrue(u.isFinishing());
        reopen().findViewById(R.id.USER_OPTION_PREFERENCE).performClick();
        assertTrue(u.isFinishing());
        reopen();
        InputMethodManager imm = (InputMethodManager) u.getSystemService("input_method");
        imm.showSoftInput(u.searchInput, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A touch at (2,2) on the background overlay hides the soft keyboard.
        u.overlayLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        u.findViewById(R.id.HOME).performClick();
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(u.isFinishing());
    }
}
