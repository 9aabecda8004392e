package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.color.ColorPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** Home's colour wheel, voice commands and sleep page, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeExtrasTest.ShadowClip.class)
public class HomeExtrasTest {
    static final String NAMES = "default,Kitchen,Hall,Porch,Bath,Desk,Bed,Sofa,RGB,default2";
    static final List<Integer> clips = new ArrayList<>();
    AppRun run;
    Home home;

    /** A later launch: stores settings as the app does (file = key) over a finished first run, then opens Home. */
    Home open(String... settings) throws Exception {
        run = new AppRun();
        String[] keyValues = Arrays.copyOf(settings, settings.length + 4);
        System.arraycopy(new String[]{"passwordState", "true", "firstTime", "true"}, 0, keyValues, settings.length, 4);
        for (int i = 0; i < keyValues.length; i += 2) {
            run.app.getSharedPreferences(keyValues[i], 0).edit().putString(keyValues[i], keyValues[i + 1]).commit();
        }
        home = run.startTo(Home.class);
        assertTrue(run.waitFor(() -> run.controller != null, 5000));
        assertTrue(run.sent("CableRes-"));
        sentSince(0);
        return home;
    }

    /** A recognition service on the device, and clips that end at once (Home waits for each on the main thread). */
    void voiceDevice() {
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = "speech.service";
        service.serviceInfo.name = "speech.service.Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), service);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1, 0));
        clips.clear();
    }

    /** Clips end as soon as they start: Home waits for each one on the main thread. */
    @Implements(MediaPlayer.class)
    public static class ShadowClip extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void start() {
            super.start();
            clips.add(getSourceResId());
            setState(State.PLAYBACK_COMPLETED);
        }
    }

    /** Hands Home a recognition result as the recogniser does, and returns the commands it sent. */
    List<String> say(String phrase) throws Exception {
        int before = run.controller.commands().size();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        run.idle(300);
        return sentSince(before);
    }

    /** The commands the app wrote after the first before ones, up to a mark line written after them on the link. */
    List<String> sentSince(int before) throws Exception {
        String mark = "#mark" + before;
        home.deviceLink.sendCommand(mark);
        assertTrue(run.controller.awaitCommand(mark, 5000));
        List<String> all = run.controller.commands();
        return all.subList(before, all.indexOf(mark));
    }

    boolean shows(ImageView icon, int drawable) {
        return icon.getDrawable().getConstantState() == ContextCompat.getDrawable(home, drawable).getConstantState();
    }

    static ColorPicker wheelIn(View v) {
        if (v instanceof ColorPicker) {
            return (ColorPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPicker found = wheelIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    ColorPicker openWheel() throws Exception {
        // Dimmer 8 on in the saved settings (the app stores 9 flags; the last one also groups the RGB lights).
        open("dimerState", "false,true,true,true,true,true,true,true,true");
        home.dimerIcon7.performClick();
        assertFalse(home.dimerEnabled[7]);
        home.dimerIcon7.performLongClick();
        run.idle(100);
        assertTrue(home.dimerEnabled[7]);
        assertTrue(run.sent("page ColorBox"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPicker wheel = wheelIn(dialog.getWindow().getDecorView());
        assertTrue(wheel.getWidth() > 0);
        return wheel;
    }

    @Test
    public void aLongPressOnTheRgbDimmerOpensTheWheelAndEveryColourGoesToTheDevice() throws Exception {
        ColorPicker wheel = openWheel();
        // The right edge of the wheel is pure red: 255 goes out as 254, 0 as 1.
        touch(wheel, wheel.getWidth(), wheel.getHeight() / 2f);
        assertTrue(run.sent("DIMER5.val=\u00fe"));
        assertTrue(run.sent("DIMER6.val=\u0001"));
        assertTrue(run.sent("DIMER7.val=\u0001"));
        assertTrue(ShadowLog.getLogsForTag("ColorPicker").stream().anyMatch(l -> l.msg.equals("onColorChanged: 0xffff0000")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourValuesThatTheLinkCannotCarryAreMoved() throws Exception {
        ColorPicker wheel = openWheel();
        int[][] cases = {{0xFF0A00FF, 11, 1, 254}, {0xFF00FF0A, 1, 254, 11}, {0xFFFF0A00, 254, 11, 1}, {0xFF090B80, 9, 11, 128}};
        for (int[] c : cases) {
            int before = run.controller.commands().size();
            for (ColorPicker.OnColorChangedListener listener : wheel.colorChangedListeners) {
                listener.onColorChanged(c[0]);
            }
            List<String> sent = sentSince(before);
            assertEquals(15, sent.size());
            assertEquals(List.of("DIMER5.val=" + (char) c[1], "DIMER6.val=" + (char) c[2], "DIMER7.val=" + (char) c[3]),
                    sent.subList(12, 15));
        }
    }

    @Test
    public void voiceCommandsAfterAWakeWordDriveKeysAndDimmersByName() throws Exception {
        voiceDevice();
        String top = "tv,null,null,null,null,null,null,null,null,null,null,null";
        open("voiceControlStatus", "true", "dimerNameHolder", NAMES, "topRowView", top,
                "resIdImgTop", "2131165401,null,null,null,null,null,null,null,null,null,null,null");
        String tv = home.getItemKeyNames().get(0).toLowerCase();

        assertTrue(say("turn on kitchen light").isEmpty());
        assertEquals("ok smart again", ShadowToast.getTextOfLatestToast());

        say("ok google");
        assertTrue(home.voiceActive);
        assertTrue(clips.contains(0x7f100018));
        // The stored language tag "default" is not a dimmer name.
        assertEquals(List.of("sw1", "DIMER1.val=x"), say("turn on the default kitchen light and " + tv));
        // A handled command ends the session after its "done" clip.
        assertTrue(clips.contains(0x7f100016));
        assertFalse(home.voiceActive);

        assertEquals(List.of("DIMER8.val=\u0000"), say("ok google turn off rgb light"));
        assertTrue(shows(home.dimerIcons[7], 0x7f0700dc));
        assertEquals(List.of("DIMER8.val=x"), say("ok google turn on rgb light"));
        assertTrue(shows(home.dimerIcons[7], 0x7f0700dd));
        assertFalse(shows(home.dimerIcons[6], 0x7f0700dd));

        assertEquals(List.of("DIMER2.val=\u007f"), say("ok google hall brightness 50%"));
        assertEquals(127, home.dimerSeekBars.get(1).getProgress());
        assertTrue(say("ok google hall brightness 150%").isEmpty());
        run.controller.send("sw1=1");
        assertTrue(run.waitFor(() -> home.keyStates.get(0), 5000));
        assertEquals(List.of("sw1"), say("ok google turn off " + tv));

        assertEquals(List.of("DIMER1.val=\u0000", "DIMER2.val=\u0000", "DIMER3.val=\u0000", "DIMER5.val=\u0000",
                "DIMER7.val=\u0000", "DIMER8.val=\u0000"), say("good night google"));
    }

    @Test
    public void withFewerStoredDimmerNamesTheNamedOnesAnswerAndEachClipReleasesThePlayerBefore() throws Exception {
        voiceDevice();
        open("voiceControlStatus", "true", "dimerNameHolder", "en,Kitchen");
        say("ok google");
        MediaPlayer wakeClip = home.mediaPlayer;
        assertEquals(List.of("DIMER1.val=x"), say("turn on kitchen light"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(wakeClip).getState());
        assertEquals(List.of("DIMER1.val=\u007f"), say("ok google kitchen light 50%"));
    }

    @Test
    public void withGroupedLightsVoiceDrivesDimmers1To4AloneAnd5To8AsTheGroup() throws Exception {
        voiceDevice();
        open("voiceControlStatus", "true", "dimerNameHolder", NAMES, "dimerState", "false,true,true,true,true,true,true,true,true");
        assertEquals(List.of("DIMER3.val=\u0000"), say("ok google turn off porch light"));
        assertEquals(List.of("DIMER5.val=x", "DIMER6.val=x", "DIMER7.val=x"), say("ok google turn on desk light"));
    }

    @Test
    public void anIdleHomeFallsAsleepAndATouchOrAWakeWordWakesIt() throws Exception {
        voiceDevice();
        // Idle limit 10 s (user option slot 7).
        open("voiceControlStatus", "true", "userOption", "null,null,null,null,null,null,null,10,null,null,null,null,null");
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        touch(home.getWindow().getDecorView(), 10, 10);
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(run.app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        SleepPage page = sleepPage();
        assertEquals(0f, page.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(shows(page.logoView, 0x7f0700f2));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(run.app).getNextStartedActivity());
        touch(page.getWindow().getDecorView(), 10, 10);
        assertTrue(page.isFinishing());
        assertEquals(1f, page.getWindow().getAttributes().screenBrightness, 0f);
        closed.destroy();
        assertEquals(0, Home.touchCounter);
        assertTrue(Home.initialLaunch);

        // The sleep button, then a wake word.
        home.sleepButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        page = sleepPage();
        say("alexa");
        assertTrue(page.isFinishing());
    }

    ActivityController<SleepPage> closed;

    SleepPage sleepPage() throws Exception {
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SleepPage.class.getName(), next.getComponent().getClassName());
        closed = Robolectric.buildActivity(SleepPage.class, next).setup();
        assertTrue(SleepPage.sleepPageVisible);
        return closed.get();
    }
}
