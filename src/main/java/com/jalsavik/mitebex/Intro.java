/*
 * Applies the saved language and checks the runtime permissions chosen for the device's SDK level.
 * When all are granted, it fades in a logo and starts a coroutine that redirects to the home
 * screen; when any is refused, it shows a toast and redirects to settings instead. The grant check
 * runs straight from onCreate if nothing is missing, otherwise from onRequestPermissionsResult
 * once the request-code-100 answer arrives. Coroutines run in a main-dispatcher scope built in the
 * constructor and cancelled in onDestroy, so redirects stop with the activity. startBluetoothSetup
 * reads IntroPasswordActivity.appContext, so that static must already be set.
 */
package com.jalsavik.mitebex;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import app.listeners.IntroSettingsRedirectKt;
import app.listeners.IntroToHomeRedirectKt;
import app.mitebex.callback.CallbackHandler;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.internal.ContextScope;

import app.bluetooth.BluetoothManager;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.app.LocaleManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Intro extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView logoImage;
    /**
     * Fixed once in the constructor from Build.VERSION.SDK_INT; onCreate requests the whole array
     * whenever any entry is missing.
     */
    public final String[] requiredPermissions;
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; the request in
     * startBluetoothSetup uses 104, so its answer falls outside that branch.
     */
    public final int permissionRequestCode = 100;
    public boolean shouldRecreate;
    /**
     * Owned by this activity: every launch here goes through it, and onDestroy cancels its job.
     */
    public final ContextScope scope;

    public Intro() {
        new SimpleDateFormat("yyyy MM dd");
        new SimpleDateFormat("D");
        new Handler();

        // main-thread scope that gets its own job unless the context already has one
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // onDestroy fetches the Job from this context to cancel it and throws if none is found, so
        // this scope must keep a Job.
        this.scope = new ContextScope(mainDispatcher.get(Job.Key) == null
                ? mainDispatcher.plus(new JobImpl(null)) : mainDispatcher);

        // Four lists by API level: above 33 adds READ_MEDIA_VISUAL_USER_SELECTED, 33 uses
        // READ_MEDIA_IMAGES, 31 and 32 use storage plus BLUETOOTH_SCAN/CONNECT, and below 31 only
        // storage and location. For example, API 32 gets the third array of six entries.
        this.requiredPermissions = Build.VERSION.SDK_INT > 33
                ? new String[]{
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_CONNECT"
        }
                : Build.VERSION.SDK_INT == 33
                ? new String[]{
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_CONNECT"
        }
                : Build.VERSION.SDK_INT >= 31
                ? new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }
                : new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
    }

    /**
     * Needs logoImage already assigned (onCreate does it first); each checkNotNull throws if it is
     * null. An image file at the fixed path takes precedence; otherwise the bundled drawable is
     * shown with 300 px padding, and in both cases the view is made visible and faded in over 4000
     * ms with no repeat.
     */
    public final void showLogo() {
        File file = new File("storage/emulated/0/logo/intro.png");
        if (file.canRead()) {
            // BitmapFactory.decodeFile returns null for a file it cannot decode, in which case the
            // view gets no bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ImageView logo = this.logoImage;
            Intrinsics.checkNotNull(logo);
            logo.setImageBitmap(bitmap);
        } else {
            ImageView logo = this.logoImage;
            Intrinsics.checkNotNull(logo);
            logo.setPadding(300, 300, 300, 300);
            logo = this.logoImage;
            Intrinsics.checkNotNull(logo);
            logo.setImageResource(R.drawable.intromoto);
        }
        ImageView logo = this.logoImage;
        Intrinsics.checkNotNull(logo);
        logo.setVisibility(View.VISIBLE);
        Techniques technique = Techniques.FadeIn;
        YoYo.AnimationComposer composer = YoYo.with(technique).duration(4000L).repeat(0);
        composer.playOn(this.logoImage);
    }

    /**
     * With a Bluetooth address stored under "macBT", it asks for BLUETOOTH_SCAN if missing and
     * installs a CallbackHandler as the BluetoothManager logger. requestPermissions does not
     * block, so the logger and the home redirect go ahead without waiting for that answer.
     */
    public final void startBluetoothSetup() {
        Context context = IntroPasswordActivity.appContext;
        Intrinsics.checkNotNull(context);
        SharedPreferences preferences = context.getSharedPreferences("macBT", Context.MODE_PRIVATE);
        // Only the presence of the stored value matters here; its content is not read.
        if ((preferences != null ? preferences.getString("macBT", null) : null) != null) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN"}, 104);
            }
            BluetoothManager.getInstance().logger = new CallbackHandler(5, this);
        }
        // The redirect is launched whether or not an address was stored.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> IntroToHomeRedirectKt.redirectIntroToHome(this, c));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("appstart", "start intro");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_intro);

        // May be null when no language was ever saved.
        String lang = Intro.this.getSharedPreferences("language",
                Context.MODE_PRIVATE).getString("language", null);
        // On API 33+ the locale call is made even when lang is null, while the older branch only
        // runs for a non-null value.
        if (Build.VERSION.SDK_INT >= 33) {
            LocaleManager localeManager = getSystemService(LocaleManager.class);
            if (localeManager != null) {
                localeManager.setApplicationLocales(LocaleList.forLanguageTags(lang));
            }
        } else
        if (lang != null) {
            // Older devices: sets the JVM default locale and rewrites this activity's resource
            // configuration, including layout direction for right-to-left languages.
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources res = getResources();
            Configuration configuration = res.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        // Must come before the permission check, because showLogo may run straight after it.
        this.logoImage = this.findViewById(R.id.iv_intro);

        // The first missing permission triggers a request for the whole array and returns, so
        // showLogo and startBluetoothSetup run later from onRequestPermissionsResult. For example,
        // if only BLUETOOTH_CONNECT is missing, all entries are requested again.
        for (String s : this.requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, this.requiredPermissions, this.permissionRequestCode);
                return;
            }
        }
        this.showLogo();
        this.startBluetoothSetup();
    }


    @Override
    public final void onDestroy() {
        Log.i("appstart", "stop intro");
        super.onDestroy();
        ContextScope scope = this.scope;
        // The constructor always adds a JobImpl when the main dispatcher has none, so the throw
        // below only fires if that setup changes.
        Job job = scope.getCoroutineContext().get(Job.Key);
        if (job == null) {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
        }
        // Cancelling the scope's job also cancels any redirect coroutine still running.
        job.cancel(null);

    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.e("life", "onPause");

    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array, which Android delivers when a request is interrupted, is
        // ignored, as is any other request code.
        if (requestCode == this.permissionRequestCode && permissions.length != 0) {
            boolean all = true;
            // The arrays are paired by index, and any single denial makes the whole result a
            // refusal.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            if (all) {
                this.showLogo();
                this.startBluetoothSetup();
            } else {
                Toast.makeText(this, "permission denied pleas accept all permission ", Toast.LENGTH_LONG).show();
                // The toast is shown first; the settings redirect then runs in the same
                // cancellable scope.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, c) -> IntroSettingsRedirectKt.redirectIntroToSettings(this, c));
            }
        }
    }

    @Override
     public final void onResume() {
         super.onResume();
         Log.e("life", "onResume");
     }
    @Override
    public final void onStart() {
        super.onStart();
        Log.e("life", "onStart");
        // Nothing in this class sets shouldRecreate; when true, the activity is rebuilt each time
        // it starts.
        if (this.shouldRecreate) {
            this.recreate();
        }

    }
    @Override
     public final void onStop() {
         super.onStop();
         Log.e("life", "onstop");
     }

}
