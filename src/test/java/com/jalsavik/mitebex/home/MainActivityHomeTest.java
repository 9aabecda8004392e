/*
 * Runs the home screen under Robolectric with three configuration values written through
 * ConfigStore, then checks the instrument list, how one device message is shown, and bottom-bar
 * navigation. The values are put after run.startTo and before the activity is built, so the screen
 * reads them when it is created. After returning Home, the same list checks are run again.
 */
package com.jalsavik.mitebex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.mitebex.AppRun;
import com.jalsavik.mitebex.IntroPasswordActivity;
import com.jalsavik.mitebex.R;

import config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {
    @Test
    public void homeListsTheEnabledInstrumentsShowsG1AndTheBarSwitchesFragments() throws Exception {
        AppRun run = new AppRun();
        run.startTo(IntroPasswordActivity.class);
        ConfigStore store = new ConfigStore();
        store.put("language", "de");
        store.put("instrumentNameHolderDE", "label,Tank&L,Wasser,Gas");
        // Names and states pair by position. With states false,true,false,true, only entries 1 and
        // 3 are enabled, so the list should hold Tank&L and Gas and skip label and Wasser.
        store.put("instrumentState", "false,true,false,true");
        MainActivityHome screen = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.instrumentList);
        // Robolectric does not lay the view out by itself, so without this measure and layout the
        // list has no children to count.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getChildCount());
        assertEquals("Tank&L", ((TextView) list.getChildAt(0).findViewById(R.id.instrumentName)).getText().toString());
        assertEquals("Gas", ((TextView) list.getChildAt(1).findViewById(R.id.instrumentName)).getText().toString());
        ImageView gasIcon = list.getChildAt(1).findViewById(R.id.instrumentIcon);
        assertEquals(2131165364, shadowOf(gasIcon.getDrawable()).getCreatedFromResId());
        assertTrue(run.sent("GiveMeSysInfo"));
        // The device message M.G1=123 is expected on the home fragment as 12.3, with one decimal
        // place.
        run.deviceSays("M.G1=123");
        HomeFragment home = (HomeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentView)
                .getChildFragmentManager().getFragments().get(0);
        assertEquals("12.3", home.binding.valueText.getText().toString());
        screen.findViewById(R.id.gyroHomeFragment).performClick();
        // Lets the posted navigation work run before the current destination is read.
        run.idle(100);
        assertEquals(R.id.gyroHomeFragment, screen.navController.getCurrentDestination().getId());
        screen.findViewById(R.id.mainSettingFragment).performClick();
        run.idle(100);
        assertEquals(R.id.mainSettingFragment, screen.navController.getCurrentDestination().getId());

        // Back to Home: its list is built again, each item announced where it lands.
        List<Integer> inserted = new ArrayList<>();
        // The observer is registered before leaving so that the rebuild is seen. Only the start of
        // each insert is kept, so List.of(0, 1) means two one-item inserts at 0 and then 1, not
        // one range of two.
        home.binding.firstChild.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start);
            }
        });
        screen.onBackPressed();
        run.idle(100);
        RecyclerView again = screen.findViewById(R.id.instrumentList);
        // A different view instance shows that Home was recreated rather than kept.
        assertNotSame(list, again);
        again.measure(1000, 1000);
        again.layout(0, 0, 1000, 1000);
        assertEquals(List.of(0, 1), inserted);
        assertEquals(2, again.getChildCount());
        assertEquals("Gas", ((TextView) again.getChildAt(1).findViewById(R.id.instrumentName)).getText().toString());
    }
}
