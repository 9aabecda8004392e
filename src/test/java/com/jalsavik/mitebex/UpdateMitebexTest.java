/*
 * Tests the firmware update screen against a Python update server process and the AppRun's
 * controller. open writes the random firmware to a new temp folder, starts the server on that
 * folder, reads the server's URL from its first output line, stores it as updatePageUrl and walks
 * Home, menu and update card. online fakes the system's network callbacks, and stopServer runs
 * after every test and can also be called mid-test to take the page away. The firmware, its file
 * and the server process are fields shared by open, the tests and stopServer.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.bluetooth.BluetoothManager;

import config.ConfigStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

/** The update flow with the controller stand-in and the update-server stand-in (stubs/update-server). */
@RunWith(RobolectricTestRunner.class)
public class UpdateMitebexTest {
    /**
     * 1300 bytes, the count the expected StartUpdate header carries.
     */
    private final byte[] firmware = new byte[1300];
    /**
     * The served file; a test deletes it to make the download fail and rewrites it afterwards.
     */
    private File firmwareFile;
    /**
     * The server process; it stays null until open has run.
     */
    private Process server;

    @Test
    public void aNewerFirmwareIsDownloadedAndSentInAckedChunksWhileTheShownBarMoves() throws Exception {
        AppRun run = new AppRun();
        // A fixed seed of 7 gives the same firmware bytes on every run.
        new Random(7).nextBytes(firmware);
        UpdateMitebex update = open(run, true, "controllerV1.2.4.bin");
        assertTrue(run.waitFor(() -> "New Version 1.2.4 is Available".contentEquals(update.binding.titleText.getText()), 15000));
        assertEquals(View.INVISIBLE, update.binding.loadingProgress.getVisibility());
        update.binding.updateButton.performClick();
        assertTrue(run.waitFor(() -> "Finish Update".contentEquals(update.binding.updateButtonText.getText()), 10000));
        // Exactly one header is sent and the received bytes match the firmware.
        assertEquals(Collections.singletonList("StartUpdate=1300Bytes"), run.controller.transferHeaders());
        assertArrayEquals(firmware, run.controller.transferPayload());
        assertEquals(100, update.binding.downloadProgress.getProgress());
        assertEquals(View.INVISIBLE, update.binding.downloadProgress.getVisibility());
        assertEquals(View.INVISIBLE, update.binding.progressBar.getVisibility());
        assertEquals("Your Device Updated to 1.2.4 ", update.binding.statusLabel.getText().toString());
    }

    @Test
    public void theCheckSaysWhenOfflineUpToDateOrNoLongerConnected() throws Exception {
        AppRun run = new AppRun();
        // Offline, the device's version is still read, but the check shows the no-internet toast.
        UpdateMitebex offline = open(run, false, "controllerV1.2.3.bin");
        assertTrue(run.waitFor(() -> "1.2.3".equals(offline.versionText), 15000));
        assertEquals("Internet Not Connected!", ShadowToast.getTextOfLatestToast());
        // The network comes back, so reopening the screen runs the check online.
        online(offline, true);
        offline.onBackPressed();
        run.opened(MainSettingK.class).findViewById(R.id.update).performClick();
        UpdateMitebex update = run.opened(UpdateMitebex.class);
        assertTrue(run.waitFor(() -> "Your device is update".contentEquals(update.binding.titleText.getText()), 15000));
        // AppRun.DEVICE is the address of the device the run is linked to.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppRun.DEVICE);
        // An ACL disconnect broadcast for that device tells the app the link has dropped.
        run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        run.idle(200);
        // A version answer logged after the drop gives "Device Not Connected" instead of a result.
        BluetoothManager.getInstance().logger.log("Version:1.2.3"); // an answer read before the link dropped
        assertEquals("Device Not Connected", ShadowToast.getTextOfLatestToast());
    }

    /** 1.3 is newer than the device's 1.2.3; downloaded after the link dropped, it is not sent and may be asked for again. */
    @Test
    public void versionsCompareByPartsAndAnUpdateWithoutALinkCanBeTappedAgain() throws Exception {
        AppRun run = new AppRun();
        UpdateMitebex update = open(run, true, "controllerV1.3.bin");
        assertTrue(run.waitFor(() -> "New Version 1.3 is Available".contentEquals(update.binding.titleText.getText()), 15000));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppRun.DEVICE);
        run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        run.idle(200);
        // Tapping update with the link down downloads the firmware but sends nothing, and the
        // button stays clickable.
        update.binding.updateButton.performClick();
        assertTrue(run.waitFor(() -> "Device Not Connected".contentEquals(update.binding.statusLabel.getText()), 15000));
        run.idle(200);
        assertTrue(update.binding.updateButton.isClickable());
        assertTrue(run.controller.transferHeaders().isEmpty());
    }

    @Test
    public void aCheckWithoutAnUpdatePageEndsWithItsMessage() throws Exception {
        AppRun run = new AppRun();
        UpdateMitebex first = open(run, true, "controllerV1.2.3.bin");
        assertTrue(run.waitFor(() -> "Your device is update".contentEquals(first.binding.titleText.getText()), 15000));
        // Stops the server so the next check finds no update page.
        stopServer();
        first.onBackPressed();
        run.opened(MainSettingK.class).findViewById(R.id.update).performClick();
        UpdateMitebex update = run.opened(UpdateMitebex.class);
        assertTrue(run.waitFor(() -> "Update check failed".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(View.INVISIBLE, update.binding.loadingProgress.getVisibility());
    }

    @Test
    public void aFailedDownloadAsksAgainAndBackStopsARunningSend() throws Exception {
        AppRun run = new AppRun();
        UpdateMitebex update = open(run, true, "controllerV1.2.4.bin");
        assertTrue(run.waitFor(() -> update.isUpdateAvailable, 15000));
        // Counts the version requests so far; a failed download makes the app ask the device
        // again, which raises the count.
        int asked = Collections.frequency(run.controller.commands(), "GiveMeSysInfo");
        // With the file gone, the server answers 404.
        assertTrue(firmwareFile.delete());
        update.binding.updateButton.performClick();
        assertTrue(run.waitFor(() -> Collections.frequency(run.controller.commands(), "GiveMeSysInfo") > asked, 15000));
        assertEquals("Failed to download the file: HTTP request failed with code: 404", ShadowToast.getTextOfLatestToast());
        Files.write(firmwareFile.toPath(), firmware);
        run.controller.ackFormat = ""; // the stand-in's acks become bare end marks: the send waits
        update.binding.updateButton.performClick();
        assertTrue(run.waitFor(() -> !run.controller.transferHeaders().isEmpty(), 15000));
        // While it waits for the ack, the send sleeps rather than spins.
        Thread sender = Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals("app.bluetooth.DataSender"))).findFirst().get();
        // Thread CPU time is in nanoseconds; over 2 s the waiting sender must use less than 200
        // ms.
        long used = ManagementFactory.getThreadMXBean().getThreadCpuTime(sender.getId());
        Thread.sleep(2000);
        used = ManagementFactory.getThreadMXBean().getThreadCpuTime(sender.getId()) - used;
        assertTrue(used / 1000000 + " ms of CPU in 2 s", used < 200000000L);
        // Back leaves the screen, and the acks that follow do not finish the transfer, so the
        // device has fewer bytes than the firmware.
        update.onBackPressed();
        run.opened(MainSettingK.class);
        run.deviceSays("PRGU=0");
        run.deviceSays("PRGU=0");
        assertTrue(run.controller.transferPayload().length < firmware.length);
    }

    /** Serves firmwareName from a new folder, points the setting at it and opens the update screen from Home. */
    private UpdateMitebex open(AppRun run, boolean online, String firmwareName) throws Exception {
        // A new temp folder per call, so each server sees only this firmware file.
        firmwareFile = new File(Files.createTempDirectory("firmware").toFile(), firmwareName);
        Files.write(firmwareFile.toPath(), firmware);
        // Needs python3 on the path and the script relative to the working directory; the server's
        // stderr is thrown away.
        server = new ProcessBuilder("python3", "../stubs/update-server/update_server.py", firmwareFile.getParent())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // readLine blocks until the server prints its first line; the text from "http" on is the
        // page URL.
        String started = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        Home home = run.startTo(Home.class);
        // Requires that run.sent reports a CableRes- command from Home.
        assertTrue(run.sent("CableRes-"));
        // The update screen checks the page stored under updatePageUrl.
        new ConfigStore().put("updatePageUrl", started.substring(started.indexOf("http")));
        online(home, online);
        home.settingsButton.performClick();
        run.opened(MainSettingK.class).findViewById(R.id.update).performClick();
        return run.opened(UpdateMitebex.class);
    }

    /** The network comes or goes as the system tells the app's network callback. */
    private static void online(android.content.Context context, boolean up) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Every network callback registered with the shadow gets onAvailable or onLost for a
        // network with id 1.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (up) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            } else {
                callback.onLost(ShadowNetwork.newInstance(1));
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // Null when open never ran; otherwise the process is destroyed and given up to 5 s to
        // exit.
        if (server != null) {
            server.destroy();
            server.waitFor(5, TimeUnit.SECONDS);
        }
    }
}
