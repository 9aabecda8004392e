/*
 * Covers the app's start path and the Language screen under Robolectric: IntroPasswordActivity
 * seeds the default settings on a first run and passes on to Intro, gates entry behind a code or a
 * second button, and Intro checks permissions, fades in the logo, connects the link and hands over
 * to Home after five seconds. Each test makes a new AppRun; expectStarted takes one started intent
 * off the queue and needs run.screen to be the screen that acted. Stored values are read back
 * through ConfigStore and the applied locale through LocaleManager.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocaleManager;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import app.bluetooth.BluetoothManager;
import app.mitebex.callback.CallbackHandler;

import config.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start (IntroPasswordActivity, Intro) and the Language screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The current test's AppRun; run.screen must be set to the acting screen before expectStarted.
     */
    private AppRun run;

    /**
     * Removes the next started intent, so each call checks exactly one start.
     */
    private void expectStarted(Class<?> screen) {
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(run.screen.isFinishing());
    }

    /**
     * Application locales as language tags, e.g. "tr" or "de".
     */
    private String appLocales() {
        return run.app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags();
    }

    @Test
    public void theFirstRunSeedsTheDefaultsAndLaterRunsGoStraightToIntro() throws Exception {
        run = new AppRun();
        run.startTo(IntroPasswordActivity.class);
        assertTrue(run.app instanceof MyApp);
        assertSame(run.app, IntroPasswordActivity.appContext);
        // ConfigStore reads the values the first run stored: language "tr" and passwordState
        // "true".
        ConfigStore store = new ConfigStore();
        assertEquals("tr", store.getString("language"));
        assertEquals("true", store.getString("passwordState"));
        // Each name holder is a joined row of Setting's static tables: Turkish dimmers are row 2,
        // French instruments row 6 and the default motor names row 1.
        assertEquals(String.join(",", Setting.dimmerNames[2]), store.getString("dimerNameHolderTR"));
        assertEquals(String.join(",", Setting.instrumentNames[6]), store.getString("instrumentNameHolderFR"));
        assertEquals(String.join(",", Setting.motorControlNames[1]), store.getString("motorControlNameHolder"));
        // Default states: dimmers 1 to 7 on, motors 1 and 2 on, and index 0 off in both.
        assertEquals("false,true,true,true,true,true,true,true,false", store.getString("dimerState"));
        assertEquals("false,true,true,false,false,false,false,false,false", store.getString("motorControlState"));
        String[] middle = store.getString("resIdImgMiddle").split(",");
        // Resource ids are stored as decimal strings; middle-row entry 4 must name a drawable
        // resource.
        assertEquals("drawable", run.app.getResources().getResourceTypeName(Integer.parseInt(middle[4])));
        assertEquals("2131165401", store.getString("resIdImgTop").split(",")[0]);
        expectStarted(Intro.class);

        // With language changed and a second start, "de" survives, showing the defaults are seeded
        // only once.
        store.put("language", "de");
        run.startTo(IntroPasswordActivity.class);
        expectStarted(Intro.class);
        assertEquals("de", store.getString("language")); // not seeded again
    }

    @Test
    public void thePasswordScreenTakesOnlyItsCodeOrEntersDemoMode() throws Exception {
        run = new AppRun();
        // passwordState "false" makes the gate ask for its code.
        run.app.getSharedPreferences("passwordState", 0).edit().putString("passwordState", "false").commit();
        IntroPasswordActivity gate = run.startTo(IntroPasswordActivity.class);
        EditText code = gate.findViewById(R.id.password_editText);
        View first = gate.findViewById(R.id.first_button);
        // "3825" alone is refused with a toast, starts nothing and leaves passwordState "false".
        code.setText("3825");
        first.performClick();
        assertEquals("Password is Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(run.app).getNextStartedActivity());
        assertEquals("false", new ConfigStore().getString("passwordState"));
        // "38250180" is taken: passwordState becomes "true", isPasswordLocked is cleared and Intro
        // starts.
        code.setText("38250180");
        first.performClick();
        assertEquals("true", new ConfigStore().getString("passwordState"));
        assertFalse(IntroPasswordActivity.isPasswordLocked);
        expectStarted(Intro.class);

        run.app.getSharedPreferences("passwordState", 0).edit().putString("passwordState", "false").commit();
        // The second button skips the code, sets isPasswordLocked and still starts Intro.
        run.startTo(IntroPasswordActivity.class).findViewById(R.id.second_button).performClick();
        assertTrue(IntroPasswordActivity.isPasswordLocked);
        expectStarted(Intro.class);
    }

    @Test
    public void introWithAllPermissionsShowsTheLogoConnectsAndOpensHomeAfterFiveSeconds() throws Exception {
        run = new AppRun();
        run.startTo(IntroPasswordActivity.class);
        long start = SystemClock.uptimeMillis(); // setup() below runs the logo's 4 s fade-in
        Intro intro = Robolectric.buildActivity(Intro.class, shadowOf(run.app).getNextStartedActivity()).setup().get();
        run.screen = intro;
        assertEquals("tr", appLocales());
        assertEquals(View.VISIBLE, intro.logoImage.getVisibility());
        assertEquals(R.drawable.intromoto, shadowOf(intro.logoImage.getDrawable()).getCreatedFromResId());
        // Intro installs CallbackHandler as the Bluetooth manager's logger.
        assertTrue(BluetoothManager.getInstance().logger instanceof CallbackHandler);
        // Idles in 50 ms steps until a start is queued or 6 s pass; the 5000 to 5100 ms window
        // below allows at most two steps past the five-second delay.
        while (shadowOf(run.app).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - start < 6000) {
            run.idle(50);
        }
        long waited = SystemClock.uptimeMillis() - start;
        assertTrue("Home after " + waited + " ms", waited >= 5000 && waited <= 5100);
        expectStarted(Home.class);
        // The link connects off the main thread, so this polls for up to 3 s.
        assertTrue(run.waitFor(() -> BluetoothManager.connected, 3000));
    }

    @Test
    public void introAfterADenialOpensTheAppSettingsAndAsksAgainOnReturn() throws Exception {
        run = new AppRun();
        // Only BLUETOOTH_SCAN is denied; every other requested permission is granted.
        shadowOf(run.app).denyPermissions("android.permission.BLUETOOTH_SCAN");
        run.startTo(IntroPasswordActivity.class);
        ActivityController<Intro> c = Robolectric.buildActivity(Intro.class, shadowOf(run.app).getNextStartedActivity()).setup();
        Intro intro = c.get();
        // Taking the permission dialog's intent off the queue lets the later assertNull test only
        // the settings start.
        shadowOf(run.app).getNextStartedActivity(); // the system's permission dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED, so only
            // BLUETOOTH_SCAN comes back denied.
            results[i] = asked.requestedPermissions[i].endsWith("BLUETOOTH_SCAN") ? -1 : 0;
        }
        intro.onRequestPermissionsResult(100, asked.requestedPermissions, results);
        assertEquals("permission denied pleas accept all permission ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, intro.logoImage.getVisibility());
        // Nothing starts within 1.9 s, but the app-details settings page has started by 2.1 s
        // after the denial.
        run.idle(1900);
        assertNull(shadowOf(run.app).getNextStartedActivity());
        run.idle(200);
        Intent settings = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + run.app.getPackageName(), settings.getDataString());
        // No Bluetooth manager exists while a permission is missing.
        assertNull(BluetoothManager.instance);

        // Coming back from settings gives a new Intro instance, which asks for the permissions
        // again with code 100.
        c.pause().stop().restart();
        run.idle(100);
        assertNotSame(intro, c.get());
        assertEquals(100, shadowOf(c.get()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void languageCardsApplyAndStoreTheLocaleAndItsIconsNavigate() throws Exception {
        run = new AppRun();
        run.startTo(Home.class).findViewById(R.id.settingsButton).performClick();
        run.opened(MainSettingK.class).findViewById(R.id.language).performClick();
        // A language card applies the locale, stores it as "language" and finishes back to the
        // menu.
        run.opened(Language.class).findViewById(R.id.de).performClick();
        assertEquals("de", appLocales());
        assertEquals("de", new ConfigStore().getString("language"));
        assertTrue(run.screen.isFinishing());
        run.opened(MainSettingK.class).findViewById(R.id.language).performClick();
        // The settings icon only finishes, while the back icon starts Home.
        run.opened(Language.class).findViewById(R.id.settings).performClick();
        assertTrue(run.screen.isFinishing());
        run.opened(MainSettingK.class).findViewById(R.id.language).performClick();
        run.opened(Language.class).findViewById(R.id.back).performClick();
        expectStarted(Home.class);
    }
}
