package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bluetooth.BluetoothManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    @Test
    public void aSavedDeviceConnectsAtStartAndTheAppAsksForItsState() throws Exception {
        AppRun run = new AppRun();
        run.startTo(Home.class);
        assertTrue(run.waitFor(() -> run.controller != null, 5000));
        assertEquals(AppRun.DEVICE, BluetoothManager.instance.socket.getRemoteDevice().getAddress());
        assertTrue(run.sent("GiveMeSysInfo"));
        assertTrue(run.sent("CableRes-"));
        assertTrue(BluetoothManager.connected);
    }
}
