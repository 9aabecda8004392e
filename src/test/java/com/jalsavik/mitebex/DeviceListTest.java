/*
 * Tests the two device pickers under Robolectric: the list of paired devices and the BLE scan
 * screen. In the first test the app is entered through the intro's second button. The one bonded
 * device is listed and tapped, but the pick is refused: the stored MAC stays as it was and no
 * screen starts. Back then asks before closing. In the second test a scan starts discovery, and a
 * broadcast for a found device adds a row. Tapping the row opens one GATT connection; the device
 * serves the serial characteristic without its descriptor, and after connecting nothing is
 * written.
 */
package com.jalsavik.mitebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A paired device picked in the list is saved and connected: LinkTest.aDevicePickedInTheListGetsConnected. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    @Test
    public void inDemoModeAPickIsRefusedAndBackAsksBeforeClosing() throws Exception {
        AppRun run = new AppRun();
        // The second intro button enters the mode that the later toast calls demo mode.
        run.startTo(IntroPasswordActivity.class).findViewById(R.id.second_button).performClick();
        Home home = run.followTo(Home.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paired = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(paired).setName("Van");
        // With a single bonded device, row 0 of the list is that device.
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        home.powerButton.performLongClick();
        DeviceList list = run.opened(DeviceList.class);
        list.findViewById(R.id.btn_ShowPairedDevices).performClick();
        ListView rows = list.findViewById(R.id.listView);
        // The row view is built straight from the adapter; it is a TextView holding the name, a
        // newline, then the MAC.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Van\n66:77:88:99:AA:BB", ((TextView) row).getText().toString());
        rows.performItemClick(row, 0, 0);
        assertEquals("this is demo mode", ShadowToast.getTextOfLatestToast());
        // The stored MAC is still AppRun.DEVICE, so the refused pick was never saved.
        assertEquals(AppRun.DEVICE, run.app.getSharedPreferences("macBT", 0).getString("macBT", null));
        assertNull(shadowOf(run.app).getNextStartedActivity());
        list.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's close run before isFinishing is checked.
        run.idle(100);
        assertTrue(list.isFinishing());
    }

    @Test
    public void theBleScanListsAFoundDeviceAndATapOpensItsGattConnection() throws Exception {
        AppRun run = new AppRun();
        run.startTo(IntroPasswordActivity.class);
        // The intro start prepares run's app; the BLE screen is then built and set up on its own,
        // not reached by navigation.
        DeviceListBLEActivity screen = Robolectric.buildActivity(DeviceListBLEActivity.class).setup().get();
        screen.findViewById(R.id.bleScanButton).performClick();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertTrue(adapter.isDiscovering());
        BluetoothDevice found = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(found).setName("Ctrl");
        // The device class is made through ReflectionHelpers from BluetoothClass's int
        // constructor, with major class UNCATEGORIZED.
        shadowOf(found).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.UNCATEGORIZED)));
        run.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        run.idle(100);
        RecyclerView list = screen.findViewById(R.id.bleDeviceList);
        // RecyclerView creates child rows only after measure and layout; without them
        // getChildAt(0) would be null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals(1, list.getChildCount());
        // The leading spaces are part of the shown texts.
        assertEquals(" Ctrl", ((TextView) row.findViewById(R.id.deviceNameTextView)).getText().toString());
        assertEquals("   MAC: 00:11:22:33:44:77", ((TextView) row.findViewById(R.id.deviceMacTextView)).getText().toString());
        row.performClick();
        assertEquals(1, shadowOf(found).getBluetoothGatts().size());
        // The device serves the serial characteristic without its configuration descriptor.
        BluetoothGattService serial = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), 0);
        // Property 0x10 is PROPERTY_NOTIFY. The characteristic has no descriptor added, so there
        // is no configuration descriptor for the app to write to.
        serial.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), 0x10, 0));
        BluetoothGatt gatt = shadowOf(found).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(serial);
        // Reporting the connection drives the app's GATT callbacks against the service set up
        // above.
        shadowOf(gatt).notifyConnection(found.getAddress());
        assertNull(shadowOf(gatt).getLatestWrittenBytes());
    }
}
