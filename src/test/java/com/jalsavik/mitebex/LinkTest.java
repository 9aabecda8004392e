/*
 * Drives the whole app under Robolectric to check its Bluetooth link end to end: connecting at
 * start, the outgoing command formats, demo mode, alarms, the chunked layout transfer, link and
 * adapter broadcasts, picking devices from DeviceList, reconnecting and splitting incoming
 * messages. Each test builds a fresh AppRun, starts or follows activities with it, then watches
 * traffic through run.controller alongside BluetoothManager's static instance, connected flag and
 * handler. Before any new connection a test clears run.controller, so that later checks read the
 * traffic of the new link rather than the old one. The private helpers open DeviceList and
 * Setting, feed raw bytes as device reads, and gather a view tree's texts.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bluetooth.BluetoothManager;

import device.ControllerStandIn;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    @Test
    public void aSavedDeviceConnectsAtStartAndTheAppAsksForItsState() throws Exception {
        AppRun run = new AppRun();
        run.startTo(Home.class);
        // Polls up to 5000 ms for a controller to attach, which only happens once a socket comes
        // up with no user action.
        assertTrue(run.waitFor(() -> run.controller != null, 5000));
        // The live socket must point at the saved address, not at some other paired device.
        assertEquals(AppRun.DEVICE, BluetoothManager.instance.socket.getRemoteDevice().getAddress());
        // Both state requests must have gone out by themselves right after the connection.
        assertTrue(run.sent("GiveMeSysInfo"));
        assertTrue(run.sent("CableRes-"));
        assertTrue(BluetoothManager.connected);
    }

    @Test
    public void commandsGoOutAsTextAndNewlineOrPrefixOneByteAndNewline() throws Exception {
        AppRun run = new AppRun();
        run.startTo(Home.class);
        // Waiting for the last startup request first keeps the test's own commands from racing the
        // app's.
        assertTrue(run.sent("CableRes-"));
        BluetoothManager.getInstance().sendCommand("MOTOR1=STOP");
        // The value 200 goes out as the single byte 0xC8 after the prefix, not as the digits
        // "200".
        BluetoothManager.getInstance().sendCommandWithByte("DIMER1.val=", 200);
        assertTrue(run.sent("MOTOR1=STOP"));
        // The char with code 200 stands for that one byte.
        assertTrue(run.sent("DIMER1.val=\u00c8"));
    }

    @Test
    public void demoModeDropsCommandsWithItsToast() throws Exception {
        AppRun run = new AppRun();
        IntroPasswordActivity password = run.startTo(IntroPasswordActivity.class);
        // The second button on the password screen leads into demo mode, with no device linked.
        password.findViewById(R.id.second_button).performClick();
        run.followTo(Home.class);
        BluetoothManager.getInstance().sendCommand("MOTOR1=STOP");
        // In demo mode sendCommand shows this toast instead of writing.
        assertEquals("this is demo mode", ShadowToast.getTextOfLatestToast());
        run.idle(500);
        // No controller may attach at all in demo mode, so either null or an empty command list
        // passes.
        assertTrue(run.controller == null || run.controller.commands().isEmpty());
    }

    @Test
    public void anAlarmOpensTheMiteBexMessageDialog() throws Exception {
        AppRun run = new AppRun();
        run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        // The text after "MitebexAlarm=" becomes the dialog's body.
        run.deviceSays("MitebexAlarm=Low battery");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Walks the dialog's whole window so the title and message are found wherever the layout
        // puts them.
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // The list of found texts is the failure message, so a failing run shows what the dialog
        // held.
        assertTrue(texts.toString(), texts.contains("MiteBex Message") && texts.contains("Low battery"));
    }

    @Test
    public void savingTheLayoutSendsTakeUiConfigAndThePayloadInAckedChunks() throws Exception {
        AppRun run = new AppRun();
        Setting setting = openSetting(run);
        setting.saveButton.performClick();
        // The header arrives before the payload, so waiting on it first tells us the transfer has
        // begun.
        assertTrue(run.waitFor(() -> !run.controller.transferHeaders().isEmpty(), 5000));
        String header = run.controller.transferHeaders().get(0);
        // A header such as "TakeUiConfig=1234Bytes" loses its prefix and suffix to the regex,
        // leaving 1234.
        int size = Integer.parseInt(header.replaceAll("^TakeUiConfig=|Bytes$", ""));
        // Any size above 512 passes, so a near-empty layout would fail here.
        assertTrue(header, size > 512);
        assertTrue(run.waitFor(() -> run.controller.transferPayload().length >= size, 5000));
        // The payload must match the announced size exactly, with no extra bytes.
        assertEquals(size, run.controller.transferPayload().length);
        // The layout is sent as UTF-8 text opening with a brace.
        assertTrue(new String(run.controller.transferPayload(), StandardCharsets.UTF_8).startsWith("{"));
    }

    @Test
    public void adapterOffAndADroppedLinkReachTheScreen() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        assertTrue(run.waitFor(() -> BluetoothManager.connected, 5000));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AppRun.DEVICE);
        // A dropped link reaches the app only as this broadcast naming the saved device.
        run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        run.idle(200);
        // The drawable is checked by the resource id it was created from, since the icon has no
        // other readable state.
        assertEquals(2131165351, shadowOf(home.powerButton.getDrawable()).getCreatedFromResId());
        // The dropped link must also clear the shared connected flag, not just change the icon.
        assertFalse(BluetoothManager.connected);
        run.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        run.idle(200);
        // Adapter off shows a different icon from a dropped link.
        assertEquals(2131165352, shadowOf(home.powerButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDevicePickedInTheListGetsConnected() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        String picked = "66:77:88:99:AA:BB";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Only the picked address is bonded, so row 0 of the list is that device.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(picked)));
        // The replaced manager is kept so the last check can show it holds no live link.
        BluetoothManager old = BluetoothManager.instance;
        pickInDeviceList(run, home);
        // The choice is stored in the "macBT" preferences under the key "macBT".
        assertEquals(picked, run.app.getSharedPreferences("macBT", 0).getString("macBT", null));
        // Polls the new instance until its socket points at the picked address.
        assertTrue(run.waitFor(() -> BluetoothManager.instance.socket != null
                && picked.equals(BluetoothManager.instance.socket.getRemoteDevice().getAddress()), 5000));
        run.controller = null; // the stand-in of the new device attaches to the new socket
        assertTrue(run.sent("GiveMeSysInfo"));
        // One link only: the old manager's socket must be gone or closed.
        assertTrue("one link: the released manager connects nothing", old.socket == null || !old.socket.isConnected());
    }

    /** The saved device picked again in the list connects again, whether the link was up or dropped by itself. */
    @Test
    public void theSavedDevicePickedAgainReconnectsWhetherTheLinkWasUpOrDropped() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(AppRun.DEVICE);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // Cleared before the pick so the requests checked next come from the reconnection.
        run.controller = null;
        home = pickInDeviceList(run, home);
        assertTrue(run.sent("GiveMeSysInfo"));
        assertTrue(run.sent("CableRes-"));
        // The link drops by itself here, before the same device is picked a second time.
        run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        run.idle(200);
        run.controller = null;
        home = pickInDeviceList(run, home);
        assertTrue(run.sent("CableRes-"));
        // The value is in tenths of a volt: 125 becomes "12.5 V".
        run.deviceSays("M.V1=125");
        assertEquals("12.5 V", home.voltageText.getText().toString());
    }

    @Test
    public void aStartAfterHomesExitConnectsAgain() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        // Back on Home opens a confirm dialog, and its positive button exits.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(100);
        assertTrue(home.isFinishing());
        run.controller = null;
        // A second start of Home must connect and send the state requests again.
        run.startTo(Home.class);
        assertTrue(run.sent("GiveMeSysInfo"));
        assertTrue(run.sent("CableRes-"));
    }

    /** With the calibration page's switch showing each command as a toast, a link opened from the list comes up. */
    @Test
    public void withCommandToastsOnALinkOpenedFromTheListComesUp() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        home.settingsButton.performClick();
        MainSettingK settings = run.opened(MainSettingK.class);
        settings.findViewById(R.id.finder).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.initialNumber)).setText("3825");
        code.findViewById(R.id.ini_t).performClick();
        // The first card of the wizard opens CalibrationPage.
        run.opened(WizardCalibrationSelect.class).firstCard.performClick();
        CalibrationPage page = run.opened(CalibrationPage.class);
        page.binding.connectedSwitch.performClick(); // on while connected: off, then on
        page.binding.connectedSwitch.performClick();
        // Back twice returns to Home, leaving the switch set to show commands as toasts.
        page.onBackPressed();
        run.opened(MainSettingK.class).onBackPressed();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(AppRun.DEVICE)));
        home = run.opened(Home.class);
        run.controller = null;
        pickInDeviceList(run, home);
        assertTrue(run.sent("CableRes-"));
        run.idle(100);
        // The toast of the startup request proves the switch stayed on and the new link sent
        // commands.
        assertTrue(ShadowToast.showedToast("CableRes-"));
    }

    /** When the device is gone, the write that fails closes the app's socket. */
    @Test
    public void aWriteThatFailsClosesTheSocket() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        BluetoothSocket socket = BluetoothManager.instance.socket;
        // Stopping the controller takes away the device side while the app's socket still looks
        // open.
        run.controller.stop();
        // Each click writes a command, and clicking repeats for up to 10 s until a failing write
        // sets the field to null.
        assertTrue(run.waitFor(() -> {
            home.dimerIcons[0].performClick();
            return BluetoothManager.instance.socket == null;
        }, 10000));
        // The socket captured before the failure must itself be closed, not merely dropped from
        // the field.
        assertFalse(socket.isConnected());
    }

    /** Home's power button held: DeviceList, its paired devices listed and the first one tapped. */
    private static Home pickInDeviceList(AppRun run, Home home) throws Exception {
        // A long press, not a tap, on the power button opens the device list.
        home.powerButton.performLongClick();
        DeviceList list = run.opened(DeviceList.class);
        list.findViewById(R.id.btn_ShowPairedDevices).performClick();
        ListView rows = list.findViewById(R.id.listView);
        // Clicks row 0 using the adapter's own view, just as a tap on the first paired device
        // would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Returns the Home that comes back, which callers keep using in place of their earlier
        // reference.
        return run.opened(Home.class);
    }

    /** The device's messages are split at FF FF FF wherever the reads cut them. */
    @Test
    public void messagesAreSplitAtTheEndMarkAcrossPartialReads() throws Exception {
        AppRun run = new AppRun();
        Home home = run.startTo(Home.class);
        // Raw bytes are handled only once the static handler exists, so the test waits for it.
        assertTrue(run.waitFor(() -> BluetoothManager.handler != null, 5000));
        // The first read holds half a message and no end mark.
        raw(run, "M.V1=1", 0);
        // Together the first three reads give "M.V1=125" followed by FF FF FF, split as zero, one
        // and two marks.
        raw(run, "25", 1); // the end mark itself cut after its first byte
        raw(run, "", 2);
        // Only the third read completes the end mark, and only then does the voltage show.
        assertEquals("12.5 V", home.voltageText.getText().toString());
        // A whole message with all three marks in one read.
        raw(run, "M.V1=200", 3);
        assertEquals("20.0 V", home.voltageText.getText().toString());
        raw(run, "showMsg hi\u00ff\u00ff\u00ffM.V1=13", 0); // one read: a message and the start of the next
        // "5" and the marks finish "M.V1=135", shown as 13.5 V once the earlier message was split
        // off.
        raw(run, "5", 3);
        assertEquals("13.5 V", home.voltageText.getText().toString());
    }

    private static Setting openSetting(AppRun run) throws Exception {
        Home home = run.startTo(Home.class);
        assertTrue(run.sent("CableRes-"));
        home.settingsButton.performClick();
        MainSettingK settings = run.opened(MainSettingK.class);
        // The calibration entry of the settings screen opens Setting.
        settings.findViewById(R.id.calibration).performClick();
        return run.opened(Setting.class);
    }

    /** Sends text (chars 0-255 as bytes) and marks end-mark bytes as one read, and lets the app handle it. */
    private static void raw(AppRun run, String text, int marks) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(text.getBytes(StandardCharsets.ISO_8859_1));
        for (int i = 0; i < marks; i++) {
            bytes.write(0xFF);
        }
        // One sendRaw call delivers everything as a single read.
        run.controller.sendRaw(bytes.toByteArray());
        // flush waits up to 1000 ms for the bytes to leave, and idle then lets the main thread
        // handle them.
        run.controller.flush(1000);
        run.idle(300);
    }

    /**
     * Collects, depth first, the text of every TextView under the given view, including subclasses
     * such as buttons.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
