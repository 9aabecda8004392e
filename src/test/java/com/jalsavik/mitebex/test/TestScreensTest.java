/*
 * Two Robolectric tests of test screens. One feeds an image through the document picker and
 * expects it to be shown, kept, and shown again by a fresh instance. The other answers the
 * permission request and checks the toasts and the button that opens Home.
 */
package com.jalsavik.mitebex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.jalsavik.mitebex.AppRun;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    @Test
    public void thePickedImageIsShownKeptAndShownAgainOnTheNextStart() throws Exception {
        AppRun run = new AppRun();
        TestMainActivity screen = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        screen.findViewById(R.id.loadImageButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // An android.resource URI to a drawable stands for the picked file, so the shown drawable
        // can be traced back to R.drawable.check.
        Uri image = Uri.parse("android.resource://" + run.app.getPackageName() + "/" + R.drawable.check);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(R.drawable.check, shownResId(screen));
        // The screen must take a persisted permission for the URI. The next instance, built from
        // scratch, still shows the same image, so the choice is restored from what was stored.
        assertEquals(image, screen.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        TestMainActivity next = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        assertEquals(R.drawable.check, shownResId(next));
    }

    @Test
    public void thePermissionScreenToastsEachAnswerAndItsButtonOpensHome() throws Exception {
        AppRun run = new AppRun();
        shadowOf(run.app).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
        ActivityPermissionTest screen = Robolectric.buildActivity(ActivityPermissionTest.class).setup().get();
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(screen.PERMISSION_REQUEST_CODE, asked.requestCode);
        int last = asked.requestedPermissions.length - 1;
        // A new int array is all zeros, and zero equals PERMISSION_GRANTED, so every request
        // except the last is granted. With three permissions, answers is {0, 0, -1} and last is 2.
        int[] answers = new int[last + 1];
        answers[last] = PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // Toast texts are compared exactly, spacing included.
        assertTrue(ShadowToast.showedToast(" permission accepted   : 0"));
        assertTrue(ShadowToast.showedToast("permission ignored:   " + last));
        screen.findViewById(R.id.button_1).performClick();
        assertEquals(Home.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads which drawable resource the image view's drawable was created from, through its
     * Robolectric shadow.
     */
    private static int shownResId(TestMainActivity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }
}
