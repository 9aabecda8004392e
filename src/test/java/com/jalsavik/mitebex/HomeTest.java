package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.bluetooth.BluetoothManager;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home's keys, dimmers, motors, readouts and device messages, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String SIX_NULLS = ",null,null,null,null,null,null";
    /** A later launch: settings as the app stores them (file = key), 12 keys, dimmers 1-7, motors 1 and 2. */
    static final String[] BASE = {"passwordState", "true", "firstTime", "true", "language", "en",
            "topRowView", "refrigerator,tv,satellite,usb,priz,Toilet" + SIX_NULLS, "resIdImgTop", "1,1,1,1,1,1" + SIX_NULLS,
            "middleRowView", "waterpump,waterheater,light,stove,valve,washer" + SIX_NULLS,
            "resIdImgMiddle", "1,1,1,1,1,1" + SIX_NULLS,
            "dimerState", "false,true,true,true,true,true,true,true,false",
            "motorControlState", "false,true,true,false,false,false,false,false,false",
            "motorControlNameHolder", "en,Bed,Table,c,d,e,f,g,h",
            "instrumentState", "false,true,true,true,true,true,true,true,true",
            "instrumentNameHolder", "en,Fresh&%,Grey&%,Black&%,Hum&%,In&C,Out&C,Alt&m,Gas&%"};
    AppRun run;
    Home home;
    int marks;

    Home open(String... settings) throws Exception {
        run = new AppRun();
        for (String[] list : new String[][]{BASE, settings}) {
            for (int i = 0; i < list.length; i += 2) {
                run.app.getSharedPreferences(list[i], 0).edit().putString(list[i], list[i + 1]).commit();
            }
        }
        // The link opens during the intro's 5 s (a background task): let it, without the app's clock moving.
        run.startTo(Intro.class);
        for (long end = System.currentTimeMillis() + 5000; !BluetoothManager.connected && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        home = run.followTo(Home.class);
        assertTrue(run.waitFor(() -> run.controller != null, 5000));
        assertTrue(run.sent("InitNextion"));
        return home;
    }

    /** Commands sent after the first before ones, up to a mark line written after them. */
    List<String> sentSince(int before) throws Exception {
        String mark = "#mark" + marks++;
        home.deviceLink.sendCommand(mark);
        assertTrue(run.controller.awaitCommand(mark, 3000));
        List<String> all = run.controller.commands();
        return all.subList(before, all.indexOf(mark));
    }

    /** The number of commands so far, once all the app has written has come in. */
    int mark() throws Exception {
        return sentSince(0).size() + 1;
    }

    /** A device message, then the app's time runs until its effect shows. */
    void says(String message, BooleanSupplier seen) throws Exception {
        run.controller.send(message);
        assertTrue(message, run.waitFor(seen, 5000));
    }

    /** The count commands that a device message makes the app send. */
    List<String> answers(String message, int count) throws Exception {
        int before = mark();
        run.controller.send(message);
        assertTrue(message, run.waitFor(() -> run.controller.commands().size() >= before + count, 5000));
        return sentSince(before);
    }

    PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    int offColour() {
        return ContextCompat.getColor(home, 0x7f05005b);
    }

    static int drawableOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** A finger put on the bar near its start, moved to fraction of its track and lifted. */
    static void drag(SeekBar bar, float fraction) {
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + fraction * track, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void press(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void startBuildsTheScreenFromStoredSettingsAndAsksTheDevice() throws Exception {
        int colour = 0xFF123456;
        open("topRowView", "tv,usb" + SIX_NULLS + ",null,null,null,null", "resIdImgTop", "1,1" + SIX_NULLS + ",null,null,null,null",
                "middleRowView", "light" + SIX_NULLS + ",null,null,null,null,null", "resIdImgMiddle", "1" + SIX_NULLS + ",null,null,null,null,null",
                "keyNameHolder", "en,a,b,c,d,e,f,g,h,Telly", "dimerNameHolder", "en,Porch,b,c,d,e,f,g,RGB,x",
                "dimerState", "false,true,false,true,false,false,false,false,false", "instrumentState", "false,true,false,false,false,false,false,false,false",
                "motorControlState", "false,false,true,false,false,false,false,false,false",
                "showInstruments", "false,true,true,true,true,true,true,true", "fontSizeHome", "15,12,25",
                "keyState", "false,true,false,", "dimerVal", "10,20,30,40,50,60,70,80", "themeColor", String.valueOf(colour));
        // Keys: top row first, the stored name and font size, the stored states in the stored colour.
        assertEquals(List.of(home.tvIcon, home.usbIcon, home.lightIcon), home.keyImageViews);
        assertEquals("Telly", home.tvLabel.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, home.getResources().getDisplayMetrics()),
                home.tvLabel.getTextSize(), 0.01f);
        assertEquals(colour, Home.themeColor);
        assertEquals(List.of(false, true, false), home.keyStates);
        assertEquals(tint(colour), home.usbIcon.getColorFilter());
        assertEquals(tint(offColour()), home.tvIcon.getColorFilter());
        // Rows trimmed at their first empty slot, sized for 2 columns, and the group panel shown.
        assertEquals(2, home.topRowLayout.getChildCount());
        assertEquals(1, home.middleRowLayout.getChildCount());
        assertTrue(home.groupsScroll.getWidth() > 0);
        assertEquals(home.groupsScroll.getWidth() / 2 - 3, home.topCell1.getLayoutParams().width);
        assertEquals(View.VISIBLE, home.groupsPanel.getVisibility());
        // Dimmers 1 and 3 only, with their stored names and levels.
        assertEquals(1, home.dimmer0SliderBox.getChildCount());
        assertEquals(0, home.dimmer1SliderBox.getChildCount());
        assertEquals(1, home.dimmer2SliderBox.getChildCount());
        assertEquals("Porch", home.dimerTitle0.getText().toString());
        assertEquals(30, home.dimerSeekBars.get(2).getProgress());
        // Readouts, instruments and motors.
        assertEquals(home.readoutsLeft, home.valueLabels[0].getParent());
        assertNull(home.valueLabels[1].getParent());
        assertNull(home.current0Text.getParent());
        assertEquals(home.meterPanel, home.voltageText.getParent());
        assertEquals("Table", home.motorNameLabel.getText().toString());
        // Connected at start: GiveMeSysInfo then InitNextion; the stand-in's Version answer shows.
        List<String> sent = run.controller.commands();
        assertEquals("GiveMeSysInfo", sent.get(sent.indexOf("InitNextion") - 1));
        assertTrue(run.waitFor(() -> home.versionLabel.getText().toString().endsWith("FW1.2.3"), 3000));
        assertEquals("1.2.3", run.app.getSharedPreferences("deviceVersion", 0).getString("deviceVersion", null));
    }

    @Test
    public void aKeyTapSendsItsNumberAndTintsItAndTheDeviceSwitchesKeys() throws Exception {
        open();
        ImageView second = home.keyImageViews.get(1);
        int before = mark();
        second.performClick();
        assertEquals(List.of("sw2"), sentSince(before));
        assertTrue(home.keyStates.get(1));
        assertEquals(tint(Home.themeColor), second.getColorFilter());
        before = mark();
        second.performClick();
        assertEquals(List.of("sw2"), sentSince(before));
        assertFalse(home.keyStates.get(1));
        assertEquals(tint(offColour()), second.getColorFilter());

        // Key 12 is the last of the middle row.
        says("sw12=1", () -> home.keyStates.get(11));
        assertEquals(tint(Home.themeColor), home.keyImageViews.get(11).getColorFilter());
        // Without user option 12 a cable restart replays nothing: InitNextion only.
        assertEquals(List.of("InitNextion"), answers("CableRes=1", 1));
        says("sw12=0", () -> !home.keyStates.get(11));

        // The link drops: the power icon shows it and a tap sends nothing and changes nothing.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppRun.DEVICE);
        run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertTrue(run.waitFor(() -> drawableOf(home.powerButton) == 0x7f0700a7, 3000));
        before = run.controller.commands().size();
        second.performClick();
        Thread.sleep(300);
        assertFalse(home.keyStates.get(1));
        assertEquals(tint(offColour()), second.getColorFilter());
        assertEquals(before, run.controller.commands().size());
    }

    @Test
    public void dimmerIconsAndSlidersDriveTheDimmersAndTheDeviceMovesThem() throws Exception {
        open();
        says("DIMER1.val=77", () -> home.dimerSeekBars.get(0).getProgress() == 77);
        assertTrue(home.dimerEnabled[0]);
        int before = mark();
        home.dimerIcons[0].performClick();
        assertFalse(home.dimerEnabled[0]);
        assertFalse(home.dimerSeekBars.get(0).isEnabled());
        assertEquals(0x7f0700b3, drawableOf(home.dimerIcons[0]));
        home.dimerIcons[0].performClick();
        assertEquals(0x7f0700b2, drawableOf(home.dimerIcons[0]));
        assertEquals(List.of("DIMER1.val=\u0000", "DIMER1.val=" + (char) 77), sentSince(before));

        SeekBar third = home.dimerSeekBars.get(2);
        before = mark();
        drag(third, 0.6f);
        int level = third.getProgress();
        assertTrue(level > 100 && level < 200);
        List<String> sent = sentSince(before);
        assertEquals("DIMER3.val=" + (char) level, sent.get(sent.size() - 1));
        assertTrue(sent.stream().allMatch(c -> c.startsWith("DIMER3.val=")));
        // After the drag the device's level moves the slider again.
        says("DIMER3.val=40", () -> third.getProgress() == 40);
    }

    @Test
    public void withGroupedLightsTheRgbSliderDrivesDimmers5To7() throws Exception {
        open("dimerState", "false,true,true,true,true,true,true,true,true");
        assertTrue(home.groupedLights);
        SeekBar rgb = home.dimerSlider7;
        int before = mark();
        drag(rgb, 0.5f);
        int p = rgb.getProgress();
        assertTrue(p > 50 && p < 200);
        List<String> rgbSent = List.of("DIMER5.val=" + (char) (254 * p / 255), "DIMER6.val=" + (char) (254 * p / 255), "DIMER7.val=" + (char) p);
        List<String> sent = sentSince(before);
        // The release repeats the colour five times.
        assertEquals(rgbSent, sent.subList(sent.size() - 3, sent.size()));
        assertEquals(5, Collections.frequency(sent, rgbSent.get(2)));
        // The single slider of dimmer 5 sends nothing while grouped.
        before = mark();
        drag(home.dimerSeekBars.get(4), 0.5f);
        assertTrue(home.dimerSeekBars.get(4).getProgress() > 50);
        assertEquals(List.of(), sentSince(before));
    }

    @Test
    public void theMotorIconSelectsTheNextMotorAndTheArrowsDriveIt() throws Exception {
        open();
        assertEquals("Bed", home.motorNameLabel.getText().toString());
        home.motorIcon.performClick();
        assertEquals("Table", home.motorNameLabel.getText().toString());
        int before = mark();
        press(home.motorUpIcon, MotionEvent.ACTION_DOWN);
        press(home.motorUpIcon, MotionEvent.ACTION_UP);
        press(home.motorDownIcon, MotionEvent.ACTION_DOWN);
        press(home.motorDownIcon, MotionEvent.ACTION_CANCEL);
        assertEquals(List.of("MOTOR2=UP", "MOTOR2=STOP", "MOTOR2=Down", "MOTOR2=STOP"), sentSince(before));
        assertTrue(run.controller.commands().contains("MOTOR1=STOP"));
        // Past the last motor the selection wraps to the first.
        before = mark();
        home.motorIcon.performClick();
        assertEquals(List.of("MOTOR2=STOP"), sentSince(before));
        assertEquals("Bed", home.motorNameLabel.getText().toString());

        says("M1UP=1", () -> drawableOf(home.motorUpIcon) == 0x7f0700eb);
        says("M1Down=1", () -> drawableOf(home.motorDownIcon) == 0x7f0700b7);
        assertEquals(0x7f0700ea, drawableOf(home.motorUpIcon));
        says("M1=0", () -> drawableOf(home.motorDownIcon) == 0x7f0700b6);
    }

    @Test
    public void theArrowsDriveTheMotorShownWhenTheEnabledMotorsAreNotTheFirst() throws Exception {
        open("motorControlState", "false,false,true,false,false,true,false,false,false",
                "motorControlNameHolder", "en,a,Table,c,d,Awning,f,g,h");
        assertEquals("Table", home.motorNameLabel.getText().toString());
        int before = mark();
        press(home.motorUpIcon, MotionEvent.ACTION_DOWN);
        press(home.motorUpIcon, MotionEvent.ACTION_UP);
        home.motorIcon.performClick();
        assertEquals("Awning", home.motorNameLabel.getText().toString());
        press(home.motorDownIcon, MotionEvent.ACTION_DOWN);
        press(home.motorDownIcon, MotionEvent.ACTION_UP);
        assertEquals(List.of("MOTOR2=UP", "MOTOR2=STOP", "MOTOR2=STOP", "MOTOR5=Down", "MOTOR5=STOP"), sentSince(before));
    }

    @Test
    public void aNegativeCurrentAboveFiveAmpsTintsTheCurrentIconAndHomeRecreatedKeepsOneNetworkCallback() throws Exception {
        open();
        says("M.A1=120", () -> tint(Home.themeColor).equals(home.currentIcon.getColorFilter()));
        says("M.A1=-120", () -> "-12.0 A".equals(home.current1Text.getText().toString()));
        assertEquals(tint(offColour()), home.currentIcon.getColorFilter());

        android.net.ConnectivityManager connectivity = run.app.getSystemService(android.net.ConnectivityManager.class);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        home.recreate();
        run.idle(500);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
    }

    @Test
    public void deviceMessagesUpdateTheReadoutsAndGetAnswers() throws Exception {
        open("floaterData", "true,false,false,200,150,150", "keyState", "false,false,true,false,false,false,false,false,false,false,false,false,",
                "userOption", "null,null,null,null,null,null,null,60,null,null,null,null,enable");
        for (String m : new String[]{"M.BatPr=85", "M.V1=125", "M.A0=-23", "M.W1=300", "M.G1=500", "M.G2=400"}) {
            run.controller.send(m);
        }
        // Lines are handled in order: once the last shows, all have.
        says("M.Hum=45", () -> home.valueLabels[3].getText().toString().equals("Hum\n45%"));
        assertEquals("%85", home.batteryText.getText().toString());
        assertEquals(8500, home.batteryGaugeClip.getLevel());
        assertEquals("12.5 V", home.voltageText.getText().toString());
        assertEquals("-2.3 A", home.current0Text.getText().toString());
        assertEquals("30.0 W", home.powerText.getText().toString());
        // Tank 1 is a 200 l floater tank: 50 % shows as litres.
        assertEquals("Fresh\n100L", home.valueLabels[0].getText().toString());
        assertEquals("Grey\n40%", home.valueLabels[1].getText().toString());

        says("showMsg hello", () -> "showMsg hello".equals(ShadowToast.getTextOfLatestToast()));
        run.controller.send("Who are you");
        assertTrue(run.sent("Labotab"));
        // Option 12 "enable": a cable restart replays the keys that are on and the dimmers; 0 asks InitNextion.
        List<String> replay = answers("CableRes=1", 8);
        assertEquals("sw3", replay.get(0));
        assertEquals(8, replay.size());
        assertEquals("DIMER7.val=" + (char) home.dimerSeekBars.get(6).getProgress(), replay.get(7));
        assertEquals(List.of("InitNextion"), answers("CableRes=0", 1));

        says("MitebexAlarm=Low battery", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alarm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alarm.isShowing());
        assertEquals("Low battery", ((TextView) alarm.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void thePanelToggleSwitchesPanelsAndBackYesDisconnectsAndCloses() throws Exception {
        open("showInstruments", "true,true,true,true,true,true,true,true");
        assertEquals(View.VISIBLE, home.instrumentToggle.getVisibility());
        home.instrumentToggle.performClick();
        run.idle(300);
        assertEquals(View.VISIBLE, home.levelPanel.getVisibility());
        assertEquals(View.INVISIBLE, home.groupsPanel.getVisibility());
        assertEquals(0x7f07008a, drawableOf(home.instrumentToggle));
        home.instrumentToggle.performClick();
        assertEquals(View.INVISIBLE, home.levelPanel.getVisibility());
        assertEquals(View.VISIBLE, home.groupsPanel.getVisibility());
        assertEquals(0x7f070089, drawableOf(home.instrumentToggle));

        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.idle(100);
        assertFalse(home.isFinishing());
        assertTrue(BluetoothManager.connected);
        home.onBackPressed();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(100);
        assertTrue(home.isFinishing());
        assertFalse(BluetoothManager.connected);
        assertFalse(home.deviceLink.socket.isConnected());
    }

    @Test
    public void theSettingsButtonAndALongPressOnThePowerIconOpenTheirScreens() throws Exception {
        open();
        home.settingsButton.performClick();
        assertTrue(home.isFinishing());
        MainSettingK settings = run.opened(MainSettingK.class);
        settings.onBackPressed();
        Home again = run.opened(Home.class);
        again.powerButton.performLongClick();
        assertTrue(again.isFinishing());
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(DeviceList.class.getName(), next.getComponent().getClassName());
        assertEquals("Home", next.getStringExtra("oldPage"));
    }
}
