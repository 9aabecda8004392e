package com.jalsavik.mitebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.bluetooth.BluetoothManager;
import app.bluetooth.ReaderThread;
import app.mitebex.util.ViewFinder;

import device.ControllerStandIn;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as a user would under Robolectric: from the launcher, with every permission granted, a
 * saved controller and the controller stand-in on the link. Tests reach each screen the way the app
 * opens it, through the Intent that the current screen starts.
 */
public final class AppRun {
    public static final String DEVICE = "00:11:22:33:44:55";

    public final Application app = RuntimeEnvironment.getApplication();
    public ControllerStandIn controller;
    public Activity screen;

    /** A fresh run: the app's static state as at process start, permissions granted, a saved device. */
    public AppRun() throws Exception {
        BluetoothManager.instance = null;
        BluetoothManager.connected = false;
        BluetoothManager.sending = false;
        BluetoothManager.sendCancelled = false;
        BluetoothManager.ackReceived = false;
        BluetoothManager.showToasts = false;
        BluetoothManager.handler = null;
        IntroPasswordActivity.isPasswordLocked = false;
        IntroPasswordActivity.isForeground = true;
        SleepPage.sleepPageVisible = false;
        SleepPage.instance = null;
        Home.initialLaunch = true;
        Home.touchCounter = 0;
        ViewFinder.networkAvailable = false;
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.getSharedPreferences("macBT", 0).edit().putString("macBT", DEVICE).commit();
    }

    /** Starts the launcher activity and follows the screens the app opens until one of class target. */
    public <T extends Activity> T startTo(Class<T> target) throws Exception {
        screen = Robolectric.buildActivity(IntroPasswordActivity.class).setup().get();
        return followTo(target);
    }

    /** Follows the screens the app opens from the current one until one of class target. */
    public <T extends Activity> T followTo(Class<T> target) throws Exception {
        while (!target.isInstance(screen)) {
            settleLink();
            Intent next = null;
            for (int i = 0; i < 150 && next == null; i++) {
                idle(100);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                throw new AssertionError("no screen opened after " + screen.getClass().getSimpleName());
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        idle(300);
        return target.cast(screen);
    }

    /** Opens the screen that the current one has just started (after a tap), checking its class. */
    public <T extends Activity> T opened(Class<T> target) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !next.getComponent().getClassName().equals(target.getName())) {
            throw new AssertionError("expected " + target.getSimpleName() + " to open, got " + next);
        }
        screen = Robolectric.buildActivity(target, next).setup().get();
        idle(300);
        return target.cast(screen);
    }

    /** Lets ms of the app's time pass on the main looper, attaching the stand-in once the link opens. */
    public void idle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(2);
            attachController();
        }
    }

    /**
     * While a link is being opened, gives its thread up to 5 s of real time to connect before the app's
     * clock moves on, as on a device where connecting takes less than Intro's 5 s (demo mode opens none).
     */
    private void settleLink() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (BluetoothManager.instance != null && !BluetoothManager.connected
                && !IntroPasswordActivity.isPasswordLocked && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            attachController();
        }
    }

    /** Plugs the stand-in in once the app reads the link (its reader and message handler are up). */
    private void attachController() {
        BluetoothManager link = BluetoothManager.instance;
        if (controller == null && link != null && link.socket != null && BluetoothManager.handler != null) {
            controller = ControllerStandIn.attach(link.socket).start();
        }
    }

    /** Runs the main looper until condition holds or timeoutMs of real time pass. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the app to write command (a whole line, without "\n") to the controller. */
    public boolean sent(String command) throws InterruptedException {
        return waitFor(() -> controller != null && controller.commands().contains(command), 10000);
    }

    /** Waits (at most 10 s) until a second passes with no command to the controller and no message from it. */
    public void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            int now = controller.commands().size() + controller.sentMessages().size();
            if (now == seen) {
                return;
            }
            seen = now;
            idle(100);
            Thread.sleep(900);
        }
    }

    /** Sends a device message and lets the app handle it: written, read by the app's reader, handled. */
    public void deviceSays(String message) throws InterruptedException {
        controller.send(message);
        controller.flush(2000);
        waitFor(() -> {
            try {
                return ReaderThread.input == null || ReaderThread.input.available() == 0;
            } catch (java.io.IOException e) {
                return true;
            }
        }, 2000);
        Thread.sleep(20);
        idle(300);
    }
}
