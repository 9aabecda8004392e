package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bluetooth.BluetoothManager;
import config.ConfigStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The manual calibration page, reached from Home's settings button and the finder card's code. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationPageTest {
    private AppRun run;
    private ActivityController<CalibrationPage> pageRun;

    /** Home -> settings button -> MainSettingK, then the code dialog and the selector's first card. */
    private CalibrationPage open() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).settingsButton.performClick();
        return fromSettings(run.opened(MainSettingK.class));
    }

    private CalibrationPage fromSettings(MainSettingK settings) throws Exception {
        enterCode(settings, "3825");
        run.opened(WizardCalibrationSelect.class).firstCard.performClick();
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(CalibrationPage.class.getName(), next.getComponent().getClassName());
        pageRun = Robolectric.buildActivity(CalibrationPage.class, next).setup();
        run.screen = pageRun.get();
        run.idle(300);
        return pageRun.get();
    }

    private static void enterCode(MainSettingK settings, String code) {
        settings.findViewById(R.id.finder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.initialNumber)).setText(code);
        dialog.findViewById(R.id.ini_t).performClick();
    }

    private static void tap(CalibrationPage page, int... ids) {
        for (int id : ids) {
            page.findViewById(id).performClick();
        }
    }

    private static String text(CalibrationPage page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A finger on the middle of the slider. */
    private static void touch(SeekBar bar, int action) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void calibrationButtonsSendTheirCommands() throws Exception {
        CalibrationPage page = open();
        tap(page, R.id.calib_btn_gyro_orientation);
        assertTrue(ShadowToast.showedToast("please set all item"));
        tap(page, R.id.calib_btn_default_all_cal);
        AlertDialog defaultAll = alert();
        tap(page, R.id.calib_btn_clean_min, R.id.calib_btn_a1_inc, R.id.calib_btn_batfull_cal, R.id.calib_btn_pt_dec,
                R.id.calib_btn_accel_zero);
        for (String c : new String[] {"CleanWaterMin", "AmperCalibrate++", "BattfullVoltageCalibrate", "PTmvCalibrate--",
                "AccelZeroOffset"}) {
            assertTrue(c, run.sent(c));
        }
        assertFalse(run.controller.commands().stream()
                .anyMatch(c -> c.startsWith("GyroOrientation") || c.equals("DefaultAllCalibrations")));
        defaultAll.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(run.sent("DefaultAllCalibrations"));

        tap(page, R.id.calib_rb_axis1_x, R.id.calib_rb_axis2_z, R.id.calib_sw_flag1, R.id.calib_btn_gyro_orientation);
        assertTrue(run.sent("GyroOrientation=XZ10"));

        tap(page, R.id.calib_btn_save_dim_limits);
        assertTrue(run.sent("SaveDimerLimits"));
        assertEquals("Your Settings Have Been Saved", message(alert()));
    }

    @Test
    public void theNineDefaultButtonsSendTheirDefCommands() throws Exception {
        CalibrationPage page = open();
        tap(page, R.id.calib_btn_def_a0, R.id.calib_btn_def_a1, R.id.calib_btn_def_a2, R.id.calib_btn_def_cw,
                R.id.calib_btn_def_dw, R.id.calib_btn_def_gw, R.id.calib_btn_def_pt, R.id.calib_btn_def_alt,
                R.id.calib_btn_def_volt);
        assertTrue(run.sent("DEF=VOLTAGE"));
        assertEquals(Arrays.asList("DEF=A0", "DEF=A", "DEF=A2", "DEF=CW_MIN", "DEF=CW_MAX", "DEF=DW_MIN", "DEF=DW_MAX",
                "DEF=GW_MIN", "DEF=GW_MAX", "DEF=PT", "DEF=ALTITUDE", "DEF=VOLTAGE"),
                run.controller.commands().stream().filter(c -> c.startsWith("DEF=")).collect(Collectors.toList()));
    }

    @Test
    public void deviceLinesFillTheReadouts() throws Exception {
        CalibrationPage page = open();
        assertTrue(run.sent("LoadDimLimits"));
        int labotab = Collections.frequency(run.controller.commands(), "Labotab");
        run.deviceSays("M.V1=125");
        run.deviceSays("M.V1=12345");
        assertEquals("12.5 V", text(page, R.id.calib_tv_v1));
        assertEquals("M.V1=12345", text(page, R.id.calib_tv_raw_line));
        run.deviceSays("Vcal.val=130");
        assertEquals("13.0 V", text(page, R.id.calib_tv_v_cal));
        run.deviceSays("M.A0=-12");
        assertEquals("-1.2 A", text(page, R.id.calib_tv_a0));
        run.deviceSays("BattCapTxt=40");
        assertEquals("40", text(page, R.id.calib_tv_batcap_txt));
        run.deviceSays("M.G2=555");
        assertEquals("55.5 %", text(page, R.id.calib_tv_g2));
        run.deviceSays("show.txt=Tank sensors");
        assertEquals("Tank sensors", text(page, R.id.calib_tv_info));
        run.deviceSays("Accx.val=-5");
        assertEquals("X=-5\nY=0", text(page, R.id.calib_tv_axis));
        run.deviceSays("Orientation=YZ01");
        assertTrue(page.axis1YRadio.isChecked() && page.axis2ZRadio.isChecked());
        assertTrue(!page.flag1Switch.isChecked() && page.flag2Switch.isChecked());
        run.deviceSays("dimMax3=100");
        assertEquals(100, page.dimBar3.getProgress());
        run.deviceSays("Who are you");
        assertTrue(run.waitFor(() -> Collections.frequency(run.controller.commands(), "Labotab") == labotab + 1, 3000));
        run.deviceSays("MitebexAlarm=Low battery");
        assertEquals("Low battery", message(alert()));
    }

    @Test
    public void dimmerLimitSlidersSendTheLevelWhileMovedAndTheLimitOnRelease() throws Exception {
        CalibrationPage page = open();
        SeekBar bar = page.dimBar2;
        touch(bar, MotionEvent.ACTION_DOWN);
        touch(bar, MotionEvent.ACTION_UP);
        char level = (char) bar.getProgress();
        assertTrue(level > 1);
        assertEquals("dimer 2  val =" + (int) level, text(page, R.id.calib_tv_dim2));
        assertTrue(run.sent("LimitDim2=" + level));
        List<String> sent = run.controller.commands();
        assertTrue(sent.indexOf("DIMER2.val=" + level) >= 0);
        assertTrue(sent.indexOf("DIMER2.val=" + level) < sent.indexOf("LimitDim2=" + level));
        page.dimBar7.setProgress(5);
        page.dimBar7.setProgress(0);
        assertTrue(run.sent("DIMER7.val=\u0001"));
    }

    @Test
    public void sensitivitySliderShowsItsValueAndIsStoredWhenThePageCloses() throws Exception {
        CalibrationPage page = open();
        assertEquals("0.1", text(page, R.id.calib_tv_sensitivity));
        page.sensitivityBar.setProgress(15);
        assertEquals("0.5", text(page, R.id.calib_tv_sensitivity));
        page.onBackPressed();
        assertEquals(MainSettingK.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        pageRun.pause().stop().destroy();
        assertEquals("15", run.app.getSharedPreferences("SensitivityCompass", 0).getString("SensitivityCompass", null));
    }

    @Test
    public void invertSwitchStoresCompassStatus() throws Exception {
        CalibrationPage page = open();
        tap(page, R.id.calib_sw_compass);
        assertEquals("true", new ConfigStore().getString("compassStatus"));
        tap(page, R.id.calib_sw_compass);
        assertEquals("false", new ConfigStore().getString("compassStatus"));
    }

    @Test
    public void vcalTapSendsPtCalAndConnectedSwitchShowsTheLink() throws Exception {
        CalibrationPage page = open();
        assertTrue(page.binding.connectedSwitch.isChecked());
        tap(page, R.id.calib_tv_v_cal);
        assertTrue(run.sent("PTCalTo=287"));
        tap(page, R.id.calib_sw_connected, R.id.calib_sw_connected);
        assertTrue(BluetoothManager.showToasts);
        tap(page, R.id.calib_sw_connected);
        assertFalse(BluetoothManager.showToasts);
    }

    @Test
    public void resetAsksAndClearsTheAppDataOnlyOnYes() throws Exception {
        CalibrationPage page = open();
        ActivityManager am = (ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE);
        tap(page, R.id.calib_btn_reset_app);
        assertEquals(page.getString(R.string.confirmReset), message(alert()));
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.idle(100);
        assertFalse(shadowOf(am).isApplicationUserDataCleared());
        tap(page, R.id.calib_btn_reset_app);
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(100);
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }

    @Test
    public void oneSecondAfterOpeningThePageAsksTheDeviceForItsLimits() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).settingsButton.performClick();
        MainSettingK settings = run.opened(MainSettingK.class);
        run.controller.replies.put("LoadDimLimits", "dimMax2=64");
        CalibrationPage page = fromSettings(settings);
        assertFalse(run.controller.commands().contains("LoadDimLimits"));
        assertTrue(run.sent("LoadDimLimits"));
        assertTrue(run.waitFor(() -> page.dimBar2.getProgress() == 64, 3000));
        assertTrue(run.sent("DIMER2.val=" + (char) 64));
    }

    @Test
    public void wrongCodeOpensNothingAndThePageLinksGoWhereTheyShould() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).settingsButton.performClick();
        MainSettingK settings = run.opened(MainSettingK.class);
        enterCode(settings, "1234");
        assertTrue(ShadowToast.showedToast("Please set correct password"));
        assertNull(shadowOf(run.app).getNextStartedActivity());

        CalibrationPage page = fromSettings(settings);
        tap(page, R.id.calib_tv_info);
        assertEquals(WizardCalibration.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isFinishing());
        tap(page, R.id.calib_iv_logo);
        assertTrue(page.isFinishing());
        page = fromSettings(run.opened(MainSettingK.class));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        run.opened(MainSettingK.class);
    }
}
