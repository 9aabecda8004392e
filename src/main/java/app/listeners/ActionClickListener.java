/*
 * Routes taps from several screens through one click listener, picking the branch from the action
 * number given with the owning activity. Each branch casts owner to the activity that action
 * belongs to, so the pair must match or the cast fails at click time. The branches start Bluetooth
 * discovery, check an unlock password and step through the password list, return to Home, start a
 * firmware download on a background coroutine, or open the system picker for an image. The
 * listener keeps no state beyond its two final fields.
 */
package app.listeners;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.mitebex.DeviceListBLEActivity;
import com.jalsavik.mitebex.Home;
import com.jalsavik.mitebex.LockApp;
import com.jalsavik.mitebex.MainSettingK;
import com.jalsavik.mitebex.R;
import com.jalsavik.mitebex.UpdateMitebex;
import com.jalsavik.mitebex.test.ActivityPermissionTest;
import com.jalsavik.mitebex.test.TestMainActivity;

import app.mitebex.util.ViewFinder;

import androidx.appcompat.app.AppCompatActivity;

import config.ConfigStore;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 to 4 each have their own case, and every other value falls
     * through to the image picker.
     */
    public final int action;
    public final AppCompatActivity owner;

    public ActionClickListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity act = owner;
        switch (action) {
            case 0:
                // The receiver is registered before discovery starts so it gets ACTION_FOUND
                // broadcasts from the start of the scan. A null adapter skips the scan, but the
                // receiver stays registered.
                DeviceListBLEActivity activity = (DeviceListBLEActivity) act;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                activity.registerReceiver(activity.discoveryReceiver, filter);
                BluetoothAdapter adapter = activity.bluetoothAdapter;
                if (adapter != null) {
                    adapter.startDiscovery();
                }
                return;
            case 1:
                LockApp activity2 = (LockApp) act;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                EditText editText = activity2.passwordField;
                // When the field is null, String.valueOf yields the text "null", and that text is
                // what gets compared.
                CharSequence text = editText != null ? editText.getText() : null;
                // Only the password at the current counter position is accepted, so the entries
                // must be typed in list order across successive unlocks.
                if (String.valueOf(text).equals(
                        activity2.unlockPasswords[activity2.unlockCounter])) {
                    int counter = activity2.unlockCounter + 1;
                    activity2.unlockCounter = counter;
                    // Wraps the counter past the last entry. With three passwords, a counter of 2
                    // becomes 3, which exceeds 2, so it is reset to 0.
                    if (counter > activity2.unlockPasswords.length -
                            1) {
                        activity2.unlockCounter = 0;
                    }
                    // Stores today's date as year, month and day separated by spaces, plus the new
                    // counter, so the next unlock expects the following password.
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy MM dd");
                    ConfigStore configStore = new ConfigStore();
                    String str = simpleDate.format(new Date());
                    configStore.put("dateLock", str);
                    configStore.put("PASS_UNLOCK_COUNTER",
                            String.valueOf(activity2.unlockCounter));
                    View unlockButton = activity2.unlockButton;
                    if (unlockButton != null) {
                        // Detaches the long-click listener from the unlock button before the
                        // activity finishes.
                        unlockButton.setOnLongClickListener(null);
                    }
                    activity2.startActivity(new Intent(activity2, Home.class));
                    activity2.finish();
                } else {
                    TextView textView = activity2.passwordField;
                    if (textView != null) {
                        // On a mismatch, the typed text is replaced by the current counter value.
                        textView.setText("" + activity2.unlockCounter);
                    }
                }
                return;
            case 2:
                MainSettingK setting = (MainSettingK) act;
                Intrinsics.checkNotNullParameter(setting, "this$0");
                // Removing its own listener makes further taps do nothing while the activity
                // finishes, so Home is not started twice.
                view.setOnClickListener(null);
                setting.startActivity(new Intent(setting, Home.class));
                setting.finish();
                return;
            case 3:
                UpdateMitebex mitebex = (UpdateMitebex) act;
                Intrinsics.checkNotNullParameter(mitebex, "this$0");
                // If the network is up but no update is flagged, nothing happens. The toast
                // appears only when the network is down.
                if (ViewFinder.networkAvailable) {
                    if (mitebex.isUpdateAvailable) {
                        TextView tv = mitebex.getBinding().statusText;
                        tv.setText("Downloading ...");
                        tv.setTextColor(mitebex.getResources().getColor(R.color.c32));
                        String url = mitebex.firmwareUrl;
                        // The download runs on the IO dispatcher in GlobalScope, so it is not
                        // bound to this activity's lifetime. The progress bar is shown right after
                        // launch.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadFirmwareCoroutine(mitebex, url, null));
                        ProgressBar progress = mitebex.getBinding().progressBar;
                        progress.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(mitebex, "Internet Not Connected!",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            case 4:
                ActivityPermissionTest permissionTest = (ActivityPermissionTest) act;
                Intrinsics.checkNotNullParameter(permissionTest, "this$0");
                permissionTest.startActivity(new Intent(permissionTest, Home.class));
                permissionTest.finish();
                return;
            default:
                TestMainActivity testActivity = (TestMainActivity) act;
                testActivity.getClass();
                // Asks for any image type with read and persistable URI grants. The chosen
                // document comes back through the activity's imagePickerLauncher.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                testActivity.imagePickerLauncher.launch(intent);
                return;
        }
    }
}
