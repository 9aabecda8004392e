/*
 * Checks LockApp's unlock flow. With 10 stored as PASS_UNLOCK_COUNTER, the field shows the counter
 * with a prompt, and a wrong code changes nothing and opens nothing. The code at
 * unlockPasswords[10] resets the counter, stores today's date as dateLock and starts Home.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import config.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockAppTest {
    @Test
    public void theCodeOfTheShownCounterStoresDateAndNextCounterAndOpensHome() throws Exception {
        AppRun run = new AppRun();
        run.startTo(IntroPasswordActivity.class);
        // Clears activities started by earlier screens, so the null check below sees only what
        // LockApp starts.
        shadowOf(run.app).clearNextStartedActivities();
        ConfigStore store = new ConfigStore();
        // The counter is stored before LockApp is built, so its setup reads 10.
        store.put("PASS_UNLOCK_COUNTER", "10");
        LockApp lock = Robolectric.buildActivity(LockApp.class).setup().get();
        assertEquals("10 Enter pass", lock.passwordField.getText().toString());
        lock.passwordField.setText("12345");
        lock.unlockButton.performClick();
        // After a wrong code the field keeps only the counter, with the prompt text gone.
        assertEquals("10", lock.passwordField.getText().toString());
        assertNull(store.getString("dateLock"));
        // Nothing was started, so a wrong code keeps the app locked.
        assertNull(shadowOf(run.app).getNextStartedActivity());
        lock.passwordField.setText(lock.unlockPasswords[10]);
        lock.unlockButton.performClick();
        assertEquals("0", store.getString("PASS_UNLOCK_COUNTER")); // after the last code the first comes again
        // The date is written as "yyyy MM dd" with the default locale and time zone.
        assertEquals(new SimpleDateFormat("yyyy MM dd").format(new Date()), store.getString("dateLock"));
        assertEquals(Home.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
    }
}
