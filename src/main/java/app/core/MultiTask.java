/*
 * Runs one of seven small jobs chosen by id: passing a loaded typeface to a font callback,
 * scheduling a delayed profile write, running a task and then notifying a guard, showing log text,
 * starting a firmware send after a download, reporting a failed download, and stepping through
 * calibration images. The work happens on whichever thread calls run(). Cases 3 to 5 update views
 * and show toasts, which Android requires on the main thread, and the default case sleeps between
 * images, blocking its thread.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstaller;

import app.base.ResourceGuard;
import app.mitebex.databinding.ActivityLogBinding;
import app.bluetooth.BluetoothManager;
import app.bluetooth.DataSender;

import com.jalsavik.mitebex.LogActivity;
import com.jalsavik.mitebex.UpdateMitebex;
import com.jalsavik.mitebex.WizardCalibration;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * One Runnable for several unrelated jobs, chosen by id. target and arg are cast per case, so
 * wrong types fail with ClassCastException only when run() executes.
 */
public final class MultiTask implements Runnable {

    /**
     * The object each job acts on, cast per id to a font callback, resource guard, log screen,
     * update screen or calibration wizard; case 1 ignores it.
     */
    public final Object target;
    /**
     * The job's input, depending on id: typeface, context, runnable, log text, downloaded bytes,
     * exception or image resource ids.
     */
    public final Object arg;
    public final int id;

    public MultiTask(Object target , int id , Object arg  ) {
        this.id = id;
        this.target = target;
        this.arg=arg;
    }

    @Override
    public final void run() {
        switch (id) {

            case 0: {
                ( (ResourcesCompat.FontCallback) target ).onFontRetrieved( (Typeface) arg );
                break;
            }
            case 1: {
                Context context = (Context) arg;
                // On API 28 and later createAsync gives a main-looper handler whose messages are
                // asynchronous, so sync barriers do not hold them back; older versions get a
                // normal main-looper handler.
                Handler handler = Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.P ? Handler.createAsync( Looper.getMainLooper() )
                        : new Handler( Looper.getMainLooper() );
                // Random extra delay on top of the fixed five seconds
                var delay = new Random().nextInt( Math.max( 1000, 1) )
                        + 5000L;
                // nextInt(1000) returns 0 to 999, so the post fires 5000 to 5999 ms later.
                // The profile is written on a background thread.
                handler.postDelayed(
                        () -> new Thread(() -> ProfileInstaller.writeProfile(context)).start(),
                        delay );
                break;
            }
            case 2: {
                Runnable runnable = (Runnable) arg;
                ResourceGuard guard = (ResourceGuard) target;
                // The finally block makes onRunFinished run even when the runnable throws; the
                // exception still propagates to run()'s caller.
                try {
                    runnable.run();
                } finally {
                    guard.onRunFinished();
                }
                break;
            }
            case 3: {
                LogActivity activity = (LogActivity) target;
                String logs = (String) arg;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(logs, "$logs");
                ActivityLogBinding binding = activity.binding;
                // A binding not yet assigned raises Kotlin's uninitialized-property exception
                // instead of a NullPointerException.
                if (binding != null) {
                    binding.logView.setText(logs);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException( "binding" );
                }
                break;
            }
            case 4: {
                UpdateMitebex updateMitebex = (UpdateMitebex) target;
                Toast.makeText(updateMitebex, "File downloaded successfully!", Toast.LENGTH_SHORT).show();
                updateMitebex.getBinding().progressBar.setVisibility( View.INVISIBLE );
                updateMitebex.isDownloading = true;
                updateMitebex.getBinding().downloadProgress.setVisibility( View.VISIBLE );
                // Sending needs both latestVersion and firmwareSize non-empty. Otherwise the card
                // becomes clickable again so the user can retry.
                if (!updateMitebex.latestVersion.equals("") && !updateMitebex.firmwareSize.equals("")) {
                    updateMitebex.getBinding().statusLabel.setText("Updating miteBex Device ...");
                    BluetoothManager bluetoothManager = BluetoothManager.getInstance();
                    String size = updateMitebex.firmwareSize;
                    // sending is cleared before the send thread starts. Without a link nothing is
                    // sent; the label says so and the card can be tapped again.
                    BluetoothManager.sending = false;
                    if (bluetoothManager.linkReady) {
                        if ( bluetoothManager.socket != null) {
                            // arg must be the downloaded bytes. firmwareSize is passed on as the
                            // header.
                            Thread thread = new Thread(new DataSender(
                                    bluetoothManager,
                                    size,
                                    (byte[]) arg,
                                    0));
                            thread.setPriority(Thread.MAX_PRIORITY);
                            thread.start();
                        } else {
                            // With the link ready but no socket, the error is logged here and the
                            // check below also marks the device as not connected.
                            bluetoothManager.logger.log("systemMsg:Bluetooth not connected");
                            Log.e( "sendfile" , "error1"  );
                        }
                    }
                    // Covers both failure paths above, so the label and the clickable card are
                    // restored whenever no sender thread was started.
                    if (!bluetoothManager.linkReady || bluetoothManager.socket == null) {
                        updateMitebex.getBinding().statusLabel.setText("Device Not Connected");
                        updateMitebex.getBinding().cardView.setClickable(true);
                    }
                } else {
                    updateMitebex.getBinding().cardView.setClickable(true);

                    Toast.makeText(
                            updateMitebex,
                            "We Cant Reade Update File",
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
            }
            case 5: {
                UpdateMitebex updateMitebex = (UpdateMitebex) target;
                updateMitebex.getBinding().cardView.setClickable(true);
                // arg must be an Exception; a null message is printed as the text null.
                Toast.makeText( updateMitebex,
                        "Failed to download the file: " + ((Exception) arg).getMessage(),
                        Toast.LENGTH_SHORT  ).show();
                // bluetoothManager must already be assigned; otherwise the uninitialized-property
                // exception is thrown and no command goes out.
                BluetoothManager bluetoothManager = updateMitebex.bluetoothManager;
                if (bluetoothManager != null) {
                    bluetoothManager.sendCommand("GiveMeSysInfo");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bluetoothConnection");
                }
                break;
            }
            default: {
                // Every id other than 0 to 5 lands here, so an unknown id is treated as a
                // calibration job.
                WizardCalibration calibration = (WizardCalibration) target;
                int[] imgCaravanAddress = (int[]) arg;
                Intrinsics.checkNotNullParameter(calibration, "this$0");
                Intrinsics.checkNotNullParameter(imgCaravanAddress, "$imgCaravanAddress");
                // isCalibrating stays true for the whole sequence; exceptions inside the loop are
                // caught, so the reset after it is reached.
                calibration.isCalibrating = true;
                for (int imageRes : imgCaravanAddress) {
                    // A failure while loading or setting one image is swallowed, so the sequence
                    // continues with the next id.
                    try {
                        // stepNumber is read for each image, so if it leaves 13 partway through,
                        // the remaining images are skipped but the delays still run.
                        if (calibration.stepNumber == 13) {
                            View view = calibration.optionRow5;
                            Intrinsics.checkNotNull(view);
                            view.setBackground( ContextCompat.getDrawable(calibration , imageRes ) );
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Each image holds for 200 ms, so five ids keep this thread busy for about
                        // one second; an interrupt is printed and the loop goes on.
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                calibration.isCalibrating = false;
                break;
            }
        }
    }
}
