package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import config.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 18-step wizard, opened from settings' finder card with code 3825 and the selector's second card. */
@RunWith(RobolectricTestRunner.class)
public class WizardCalibrationTest {
    private AppRun run;
    private WizardCalibration w;

    private void open() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).settingsButton.performClick();
        assertTrue(run.waitFor(() -> run.controller != null, 5000));
        fromSettings(run.opened(MainSettingK.class));
    }

    private void fromSettings(MainSettingK settings) throws Exception {
        settings.findViewById(R.id.finder).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.initialNumber)).setText("3825");
        code.findViewById(R.id.ini_t).performClick();
        run.opened(WizardCalibrationSelect.class).secondCard.performClick();
        w = run.opened(WizardCalibration.class);
    }

    private void forward(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            w.startButton.performClick();
        }
        run.idle(100);
    }

    private void click(int id) {
        w.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) w.findViewById(id)).setText(value);
    }

    /** The app writes command to the controller. */
    private void sent(String command) throws Exception {
        assertTrue(command + " not in " + run.controller.commands(), run.sent(command));
    }

    private long count(String prefix) {
        return run.controller.commands().stream().filter(c -> c.startsWith(prefix)).count();
    }

    /** A finger put down and lifted at fraction of the bar's track. */
    private static void touch(SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
    }

    @Test
    public void forwardAndBackWalkAllStepsAndEveryExitLeadsToSettings() throws Exception {
        open();
        int[] titles = {R.string.voltage_title, R.string.ampere_title, R.string.ampere_title, R.string.ampere_title,
                R.string.temp_title, R.string.battery_title, R.string.cleanwatermin_title, R.string.cleanwatermax_title,
                R.string.dirtywatermin_title, R.string.dirtiwatermax_title, R.string.graywatermin_title,
                R.string.graywatermax_title, R.string.dimmer_title, R.string.gyro_title, R.string.gyro_title,
                R.string.Altitude_title, R.string.gasmin_title, R.string.gasmax_title};
        assertFalse(w.nextButton.isEnabled());
        for (int step = 0; step <= 17; step++) {
            assertEquals("Step : " + step, text(R.id.steps_header));
            assertEquals(w.getString(titles[step]), text(R.id.step_title));
            assertEquals(step == 13 || step == 14 ? 2 : 1, ((ViewGroup) w.findViewById(R.id.in_motion_container)).getChildCount());
            if (step < 17) {
                forward(1);
            }
        }
        assertTrue(w.nextButton.isEnabled());
        assertEquals(w.getString(R.string.lang_text_close_bt), w.startButton.getText().toString());
        w.nextButton.performClick();
        assertEquals("Step : 16", text(R.id.steps_header));
        assertEquals(w.getString(R.string.start), w.startButton.getText().toString());
        for (int step = 16; step > 0; step--) {
            w.nextButton.performClick();
        }
        assertEquals("Step : 0", text(R.id.steps_header));
        assertFalse(w.nextButton.isEnabled());
        forward(17);
        assertFalse(w.isFinishing());
        forward(1);
        assertTrue(w.isFinishing());
        fromSettings(run.opened(MainSettingK.class));
        click(R.id.gauzy_help_button);
        assertTrue(w.isFinishing());
        fromSettings(run.opened(MainSettingK.class));
        w.onBackPressed();
        assertTrue(w.isFinishing());
        run.opened(MainSettingK.class);
    }

    @Test
    public void typedValuesAreSentInTenthsOrAsTypedAndCancelRestoresTheDefault() throws Exception {
        open();
        click(R.id.edit_dialog_ok);
        type(R.id.seekbar1_progress, "-"); // no number yet: nothing is sent
        click(R.id.edit_dialog_ok);
        type(R.id.seekbar1_progress, "12.5");
        click(R.id.edit_dialog_ok);
        click(R.id.edit_dialog_cancel);
        sent("VCalTo=125");
        sent("DEF=VOLTAGE");
        assertEquals(1, count("VCalTo"));
        forward(1);
        type(R.id.seekbar1_progress, "5");
        click(R.id.edit_dialog_ok);
        click(R.id.edit_dialog_cancel);
        sent("A0CalTo=50");
        sent("DEF=A0");
        forward(1);
        type(R.id.seekbar2_progress, ".");
        click(R.id.active_step_b1);
        click(R.id.active_step_b2);
        type(R.id.seekbar2_progress, "2.5");
        for (int id : new int[] {R.id.active_step_b1, R.id.active_step_b2, R.id.active_step_b3}) {
            click(id);
        }
        sent("ACalTo=25");
        sent("ACalTo=-25");
        assertEquals(2, count("ACalTo"));
        sent("DEF=A");
        forward(1);
        type(R.id.seekbar2_progress, "1.5");
        for (int id : new int[] {R.id.active_step_b1, R.id.active_step_b2, R.id.active_step_b3}) {
            click(id);
        }
        sent("A2CalTo=15");
        sent("A2CalTo=-15");
        sent("DEF=A2");
        forward(1);
        type(R.id.seekbar1_progress, "20.5");
        click(R.id.edit_dialog_ok);
        click(R.id.edit_dialog_cancel);
        sent("PTCalTo=205");
        sent("DEF=PT");
        forward(11);
        assertEquals("Step : 15", text(R.id.steps_header));
        type(R.id.seekbar1_progress, "1013.2");
        click(R.id.edit_dialog_ok);
        click(R.id.edit_dialog_cancel);
        sent("PreCalTo=1013.2");
        sent("DEF=ALTITUDE");
    }

    @Test
    public void batteryMenuSendsTheTypeAndTankAndGasStepsSendDoneOrSkip() throws Exception {
        open();
        forward(5);
        // commands of the earlier steps may still be on their way: wait until none arrives for a second
        int before;
        do {
            before = run.controller.commands().size();
            run.idle(200);
            Thread.sleep(800);
        } while (before != run.controller.commands().size());
        w.voltageSwitch.performClick();
        assertEquals("24V", w.voltageSwitch.getText().toString());
        w.voltageSwitch.performClick();
        assertEquals("12V", w.voltageSwitch.getText().toString());
        click(R.id.battery_volt_apply);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(2);
        sent("BatteryType=3");
        assertEquals(before + 1, run.controller.commands().size());
        assertEquals("Battery type 3", ShadowToast.getTextOfLatestToast());
        String[][] doneSkip = {{"CleanWaterMin", "DEF=CW_MIN"}, {"CleanWaterMax", "DEF=CW_MAX"},
                {"DirtyWaterMin", "DEF=DW_MIN"}, {"DirtyWaterMax", "DEF=DW_MAX"}, {"GrayWaterMin", "DEF=GW_MIN"},
                {"GrayWaterMax", "DEF=GW_MAX"}, {"Amper2Calibrate", "DEF=GAS_MIN"},
                {"Amper2CalibratePlus", "DEF=GAS_MAX"}};
        for (int i = 0; i < doneSkip.length; i++) {
            forward(i == 6 ? 5 : 1);
            click(R.id.done_step_b);
            click(R.id.skip_step);
            sent(doneSkip[i][0]);
            sent(doneSkip[i][1]);
        }
        assertEquals("Step : 17", text(R.id.steps_header));
    }

    @Test
    public void dimmerStepLoadsLimitsAndSlidersSendLevelByteAndLimitOnRelease() throws Exception {
        open();
        forward(12);
        sent("LoadDimLimits");
        SeekBar first = w.findViewById(R.id.x_size_sb);
        SeekBar second = w.findViewById(R.id.y_size_sb);
        run.controller.send("dimMax2=100");
        assertTrue(run.waitFor(() -> second.getProgress() == 100, 5000));
        touch(first, 0.5f);
        int level = first.getProgress();
        assertTrue(level > 1 && level < 128);
        assertEquals("dimer 1  val=" + level, text(R.id.x_size_id));
        sent("DIMER1.val=" + (char) level);
        sent("LimitDim1=" + (char) level);
        touch(second, 0f);
        sent("DIMER2.val=\u0001");
        click(R.id.goto_step_b1);
        click(R.id.dim_done_step_b);
        sent("DEF=DIMMER");
        sent("SaveDimerLimits");
        assertEquals(2, count("LoadDimLimits"));
    }

    @Test
    public void gyroStepSendsOrientationOfChosenModelAndTurnsAndSensitivityIsStored() throws Exception {
        open();
        forward(13);
        sent("GiveMeAcc");
        click(R.id.option_4);
        assertEquals(2, w.modelIndex);
        assertTrue(run.waitFor(() -> !w.isCalibrating, 3000));
        Button start = w.findViewById(R.id.compass_make_step_button);
        start.performClick();
        assertEquals(w.getString(R.string.gyroStartSentence), w.stepDescriptionView.getText().toString());
        assertEquals(w.getString(R.string.moveOnNext), start.getText().toString());
        assertEquals(View.VISIBLE, w.helpButton.getVisibility());
        assertEquals(View.VISIBLE, w.gyroStartButton.getVisibility());
        View model = w.optionRow5.getChildAt(0);
        click(R.id.option_1);
        w.helpButton.performClick();
        w.helpButton.performClick();
        assertEquals(180f, model.getRotation(), 0f);
        start.performClick();
        sent("GyroOrientation=XZ11");
        w.gyroStartButton.performClick();
        assertEquals(0, w.optionRow5.getChildCount());
        assertEquals(View.INVISIBLE, w.helpButton.getVisibility());
        assertEquals(w.getString(R.string.start), start.getText().toString());
        assertTrue(run.waitFor(() -> !w.isCalibrating, 3000));
        start.performClick();
        start.performClick();
        sent("GyroOrientation=YX10");

        forward(1);
        SeekBar sensitivity = w.findViewById(R.id.sb_sensivity);
        touch(sensitivity, 0.75f);
        int p = sensitivity.getProgress();
        assertEquals("" + (p - 10) / 10.0f, text(R.id.sensivity_value_tv));
        assertEquals(String.valueOf(p), new ConfigStore().getString("SensitivityCompass"));
        click(R.id.next_compass_step_b);
        sent("AccelZeroOffset");
        forward(1);
        click(R.id.edit_dialog_cancel);
        sent("DEF=ALTITUDE");
        long polls = count("GiveMeAcc");
        run.idle(300);
        type(R.id.seekbar1_progress, "1");
        click(R.id.edit_dialog_ok);
        sent("PreCalTo=1");
        assertEquals(polls, count("GiveMeAcc"));
        w.nextButton.performClick();
        assertEquals(p, ((SeekBar) w.findViewById(R.id.sb_sensivity)).getProgress());
        assertEquals("" + (p - 10) / 10.0f, text(R.id.sensivity_value_tv));
    }

    /** The device sends message and the view id comes to show expected. */
    private void shows(String message, int id, String expected) throws Exception {
        run.controller.send(message);
        assertTrue(message, run.waitFor(() -> expected.equals(text(id)), 5000));
    }

    /** The device sends an alarm and its dialog shows the text. */
    private void alarm(String text) throws Exception {
        run.controller.send("MitebexAlarm=" + text);
        assertTrue(run.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
                .toString()), 5000));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void eachStepShowsItsOwnDeviceReadingAndAlarmsShowOnAnyStep() throws Exception {
        open();
        shows("M.V1=125", R.id.sub_steps_text, "12.5 V");
        run.controller.send("M.A0=50");
        run.controller.send("M.V1=12000");
        alarm("Low battery");
        assertEquals("12.5 V", text(R.id.sub_steps_text));
        forward(1);
        shows("M.A0=-35", R.id.sub_steps_text, "-3.5 A");
        forward(1);
        shows("M.A1=20", R.id.seekbar1_text, "2.0 A");
        forward(1);
        shows("M.A2=-15", R.id.seekbar1_text, "-1.5 A");
        forward(1);
        run.controller.send("S.PTmv=1234");
        shows("M.T1=205", R.id.sub_steps_text, "123.4mV   20.5C");
        forward(1);
        shows("M.BatPr=875", R.id.seekbar1_status, "87.5 %");
        for (String tank : new String[] {"M.G1", "M.G1", "M.G2", "M.G2", "M.G3", "M.G3"}) {
            forward(1);
            shows(tank + "=505", R.id.seekbar2_status, "50.5 %");
        }
        forward(1);
        shows("M.A0=-25", R.id.sensivity_pb_id, "-2.5 A");
        forward(1);
        View bubble = w.findViewById(R.id.stick1);
        run.controller.send("Accx.val=-50");
        run.controller.send("Accy.val=-50");
        assertTrue(run.waitFor(() -> w.accelRaw[1] == -50, 5000));
        float x = bubble.getX();
        float y = bubble.getY();
        run.controller.send("Accx.val=50");
        run.controller.send("Accy.val=50");
        assertTrue(run.waitFor(() -> w.accelRaw[1] == 50, 5000));
        assertTrue(bubble.getX() > x);
        assertTrue(bubble.getY() < y);
        forward(2);
        shows("M.Pre=25", R.id.sub_steps_text, "25.0 m");
        forward(1);
        shows("M.A2=55", R.id.seekbar2_status, "55.0 %");
        alarm("Tank full");
    }
}
