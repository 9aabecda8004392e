package com.jalsavik.mitebex;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens fit a phone in portrait, and a screen longer than its window scrolls. */
@RunWith(RobolectricTestRunner.class)
public class ScreenFitTest {
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real widths
    public void onAPhoneHomeShowsItsWholeHeaderAndBothKeyRows() throws Exception {
        Home home = new AppRun().startTo(Home.class);
        for (int id : new int[] {R.id.panelToggle, R.id.ttsButton, R.id.sleepButton, R.id.powerButton, R.id.settingsButton}) {
            assertTrue(home.getResources().getResourceEntryName(id), whole(home.findViewById(id), true));
        }
        assertTrue(whole(home.findViewById(R.id.topRow), false));
        assertTrue(whole(home.findViewById(R.id.middleRow), false));
    }

    @Test
    public void onAShortScreenTheSettingsMenuScrollsToItsLastCard() throws Exception {
        AppRun run = new AppRun();
        run.startTo(Home.class).findViewById(R.id.settingsButton).performClick();
        View last = run.opened(MainSettingK.class).findViewById(R.id.user_info);
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        run.idle(100);
        assertTrue(whole(last, true));
    }

    /** The view is on the screen at its whole height, and its whole width when across is true. */
    private static boolean whole(View view, boolean across) {
        Rect shown = new Rect();
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()
                && (!across || shown.width() == view.getWidth());
    }
}
