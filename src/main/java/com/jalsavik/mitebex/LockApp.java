/*
 * A lock screen. It reads a stored unlock counter from the "PASS_UNLOCK_COUNTER" preferences
 * through IntroPasswordActivity.appContext and shows it in the password field. The unlock button
 * gets an ActionClickListener built with this activity and mode 1. It requires
 * IntroPasswordActivity to have set appContext first, or checkNotNull throws.
 */
package com.jalsavik.mitebex;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ActionClickListener;

public final class LockApp extends AppCompatActivity {
    public static final int DEFAULT_COUNTER;
    public final String[] unlockPasswords;
    public EditText passwordField;
    public Button unlockButton;
    public int unlockCounter;

    public LockApp() {
        String[] passwords = new String[]{"5678493", "59968794", "0993768", "39956630", "49465994", "0937589", "95763", "9957639", "9876438", "1364759", "93756478"};
        this.unlockPasswords = passwords;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("appstart", "start lockapp");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lock_app);
        this.passwordField = this.findViewById(R.id.password_field);
        this.unlockButton = this.findViewById(R.id.unlock_button);
        Context context = IntroPasswordActivity.appContext;
        Intrinsics.checkNotNull(context);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("PASS_UNLOCK_COUNTER", 0);
        String counter = preferences != null ? preferences.getString("PASS_UNLOCK_COUNTER", null) : null;
        if (counter != null) {
            // Integer.parseInt throws NumberFormatException if the stored string is not a decimal
            // integer.
            this.unlockCounter = Integer.parseInt(counter);
            EditText field = this.passwordField;
            Intrinsics.checkNotNull(field);
            // A stored "3" gives the text "3 Enter pass"; with no stored value the field stays
            // empty and unlockCounter stays 0.
            field.setText((CharSequence) (this.unlockCounter + " " + "Enter pass"));
        }

        Button button = this.unlockButton;
        if (button != null) {
            button.setOnClickListener(new ActionClickListener(this, 1));
        }

    }

    @Override
    public final void onDestroy() {
        Log.i("appstart", "stop lockapp");
        super.onDestroy();
    }

    static {
        DEFAULT_COUNTER = 0;
    }
}
