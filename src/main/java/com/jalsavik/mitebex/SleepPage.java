/*
 * Shows a sleep screen. The window's brightness is set to zero and a sleep image is displayed
 * until any touch finishes the activity and sets brightness back to full. onCreate records the
 * page in the static instance and sleepPageVisible fields. It then loads the image from a file on
 * external storage when that file can be read, or from a bundled drawable otherwise, and posts a
 * DelayedStepTask with code 12 to run after 2000 ms. onDestroy clears those statics, resets
 * Home.initialLaunch and Home.touchCounter, and drops anything still pending on the handler. A
 * result with request code 1 replaces the image with one picked elsewhere, located through the
 * content resolver.
 */
package com.jalsavik.mitebex;

import kotlin.jvm.internal.Intrinsics;

import tasks.DelayedStepTask;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public final class SleepPage extends AppCompatActivity {

    /**
     * Static, so it holds whichever page ran onCreate last, and any page's onDestroy sets it back
     * to null.
     */
    public static SleepPage instance;
    /**
     * True from onCreate until onDestroy. instance is assigned in onCreate and cleared in
     * onDestroy.
     */
    public static boolean sleepPageVisible = false;
    public ImageView logoView;
    /**
     * Brightness applied to the window on touch, in the 0 to 1 range; onCreate sets 0 directly
     * rather than through this field.
     */
    public float brightness = 1f;
    /**
     * Holds the window attributes last read in onTouchEvent.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Carries the delayed step task posted in onCreate.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other request code, a failed or cancelled result, or a missing intent skips straight
        // to the superclass call at the end.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            Uri data = intent.getData();
            Cursor cursor = null;
            String path;
            try {
                // Only the first row of the "_data" column is read, and it is used as a file path.
                // An empty cursor or a null path leaves the logo as it is.
                String[] projection = new String[]{"_data"};
                ContentResolver contentResolver = getContentResolver();
                Intrinsics.checkNotNull(data);
                cursor = contentResolver.query(data, projection, null, null, null);
                // A null cursor throws here, and the catch then rethrows with nothing to close.
                Intrinsics.checkNotNull(cursor);
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            } catch (Throwable th) {
                // The cursor is closed before any failure is rethrown; on success it is closed
                // after the try.
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            cursor.close();
            if (path != null) {
                File file = new File(path);
                ImageView imageView = this.logoView;
                Intrinsics.checkNotNull(imageView);
                // decodeFile returns null for a file it cannot read or decode, which leaves the
                // view with no image.
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("alikianistart","start sleeppage");
        super.onCreate(savedInstanceState);
        instance = this;
        sleepPageVisible=true;
        setContentView(R.layout.activity_sleep_page);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A value of 0.0 asks for the lowest brightness for this window.
        attributes.screenBrightness = 0.0F;
        getWindow().setAttributes(attributes);
        this.logoView = findViewById(R.id.sleepImage);
        // When this file can be read it is shown; otherwise the bundled sleep drawable is used.
        File file = new File("storage/emulated/0/logo/sleep.png");
        if (file.canRead()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ImageView imageView = this.logoView;
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            ImageView imageView = this.logoView;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.sleep);
            }
        }
        // Execute the code after 2 seconds
        DelayedStepTask task = new DelayedStepTask(12, this);
        Handler handler = this.handler;
        Intrinsics.checkNotNull(handler);
        handler.postDelayed(task, 2000);
    }

    @Override
    public final void onDestroy() {
        Log.i("alikianistart","stop sleeppage");
        super.onDestroy();
        sleepPageVisible = false;
        instance = null;
        // Leaving the sleep page sets Home.initialLaunch to true and Home.touchCounter to 0.
        Home.initialLaunch = true;
        Home.touchCounter = 0;
        if (this.handler != null) {
            Handler handler = this.handler;
            Intrinsics.checkNotNull(handler);
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Any touch event, whether down, move or up, ends the page. finish() only schedules
        // closing, so the lines below still run and restore full brightness first.
        finish();
        this.brightness = 1f;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        this.windowParams = attributes;
        if (attributes != null) {
            attributes.screenBrightness = this.brightness;
        }
        getWindow().setAttributes(this.windowParams);
        return super.onTouchEvent(event);
    }

}
