/*
 * Gates entry to the app. It inflates the password layout, requires two buttons and a password
 * field, and publishes the application context through the static appContext, which Intro and
 * LockApp read. The "passwordState" preference then picks the path: "true" jumps straight to
 * Intro; if it is absent (first run), per-language name tables and default layout strings are
 * seeded, and savePasswordStateAndContinue records the state and moves on. The buttons get
 * PasswordClickListener instances with indexes 0 and 1.
 */
package com.jalsavik.mitebex;

import config.ConfigStore;

import layouts.IntroPasswordBinding;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listeners.PasswordClickListener;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;

public final class IntroPasswordActivity extends AppCompatActivity {
    /**
     * Set in onCreate; other activities call checkNotNull on it, so they require this activity to
     * have run earlier in the process.
     */
    public static Context appContext;

    public EditText passwordInput;
    public final String password = "38250180";
    public IntroPasswordBinding viewBinding;

    /**
     * Cleared by savePasswordStateAndContinue; isForeground is set again on every onCreate.
     */
    public static boolean isPasswordLocked;
    public static boolean isForeground = true;
    public static boolean alternateLogo;

    /**
     * Checks the "firstTime" preference file and, when the key is absent, writes "tr" as the
     * language and the firstTime flag through ConfigStore.
     */
    public final void initFirstTimeSettings() {
        SharedPreferences preferences = this.getSharedPreferences("firstTime", Context.MODE_PRIVATE);
        if (preferences.getString("firstTime", null) == null) {
            ConfigStore config = new ConfigStore();
            config.put("language", "tr");
            config.put("firstTime", "true");
        }

    }

    /**
     * clear() wipes every other key in the "passwordState" file before writing "true", and apply()
     * saves in the background. finish() removes this screen, so back does not return to it.
     */
    public final void savePasswordStateAndContinue() {
        SharedPreferences preferences = this.getSharedPreferences("passwordState", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.putString("passwordState", "true");
        edit.apply();
        isPasswordLocked = false;
        this.startActivity(new Intent(this, Intro.class));
        this.finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so the layout can be checked before it becomes the content
        // view.
        View view = getLayoutInflater().inflate(R.layout.activity_intropassword, null, false);
        // id always holds the view currently being checked, so the exception at the end names the
        // missing one; for example, a missing second_button leaves id equal to R.id.second_button.
        int id = R.id.first_button;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, R.id.first_button);
        if (firstButton != null) {
            id = R.id.second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, R.id.second_button);
            if (secondButton != null) {
                EditText passwordEditText = (EditText) ViewBindings.findChildViewById(view, R.id.password_editText);
                if (passwordEditText != null) {
                    // The binding holds only the root and the two buttons; the password field is
                    // kept separately in passwordInput.
                    IntroPasswordBinding binding = new IntroPasswordBinding((ConstraintLayout) view, firstButton, secondButton);
                    this.viewBinding = binding;
                    // Assigned before any branch can start Intro, which reads it.
                    appContext = getApplicationContext();
                    this.initFirstTimeSettings();
                    this.passwordInput = passwordEditText;
                    Button secondButtonView = this.findViewById(R.id.second_button);

                    // The root view has been checked above, so the cast to ConstraintLayout
                    // matches the inflated layout.
                    this.setContentView((ConstraintLayout) this.viewBinding.root);
                    isForeground = true;
                    SharedPreferences preferences = this.getSharedPreferences("passwordState", Context.MODE_PRIVATE);
                    String passwordState = preferences.getString("passwordState", null);
                    // A stored value other than "true" keeps this screen open for input. In the
                    // "true" case finish() does not return, so the listeners below are still
                    // attached.
                    if (passwordState != null) {
                        if (passwordState.equals("true")) {
                            this.startActivity(new Intent(this, Intro.class));
                            this.finish();
                        }
                    } else {
                        // Repeats the first-time check already made above; the absent-key test
                        // keeps the defaults from being written twice.
                        this.initFirstTimeSettings();

                        // Setting's name tables are read one index ahead of the preference keys
                        String[] instrumentHolders = {"instrumentNameHolder", "instrumentNameHolderTR", "instrumentNameHolderDE", "instrumentNameHolderDU", "instrumentNameHolderIT", "instrumentNameHolderFR"};
                        // Index 0 writes "instrumentNameHolder" from Setting.instrumentNames[1],
                        // and index 5 writes the FR holder from row 6, so each Setting table needs
                        // at least seven rows.
                        for (int index = 0; index < 6; index++) {
                            String lang = instrumentHolders[index];
                            SharedPreferences sharedPreferences = this.getSharedPreferences(lang, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            String values = String.join(",", Setting.instrumentNames[index + 1]);
                            // The first apply commits the clear. The same editor then writes the
                            // comma-joined list, so each holder file ends with one key named after
                            // the file.
                            editor.clear().apply();
                            editor.putString(lang, values);
                            editor.apply();
                        }

                        String[] dimmerHolders = {"dimerNameHolder", "dimerNameHolderTR", "dimerNameHolderDE", "dimerNameHolderDU", "dimerNameHolderIT", "dimerNameHolderFR"};
                        // Same seeding as the instrument loop, for dimmer names.
                        for (int index = 0; index < 6; index++) {
                            String lang = dimmerHolders[index];
                            SharedPreferences sharedPreferences = this.getSharedPreferences(lang, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            String values = String.join(",", Setting.dimmerNames[index + 1]);
                            editor.clear().apply();
                            editor.putString(lang, values);
                            editor.apply();

                        }

                        String[] motorControlHolders = {"motorControlNameHolder", "motorControlNameHolderTR", "motorControlNameHolderDE", "motorControlNameHolderDU", "motorControlNameHolderIT", "motorControlNameHolderFR"};
                        // Same seeding again, for motor control names.
                        for (int index = 0; index < 6; index++) {
                            String lang = motorControlHolders[index];
                            SharedPreferences sharedPreferences = this.getSharedPreferences(lang, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            String values = String.join(",", Setting.motorControlNames[index + 1]);
                            editor.clear().apply();
                            editor.putString(lang, values);
                            editor.apply();
                        }

                        // Each state string holds nine comma-separated flags. Each row string has
                        // twelve slots, with five items followed by "null" placeholders, and each
                        // image list matches its row slot for slot.
                        ConfigStore config = new ConfigStore();
                        config.put("dimerState", "false,true,true,true,true,true,true,true,false");
                        config.put("instrumentState", "false,true,true,true,true,true,true,true,true");
                        config.put("motorControlState", "false,true,true,false,false,false,false,false,false");
                        config.put("topRowView", "refrigerator,tv,satellite,usb,priz,null,null,null,null,null,null,null");
                        config.put("resIdImgTop", "2131165401,2131165401,2131165401,2131165401,2131165401,null,null,null,null,null,null,null");
                        config.put("resIdImgTopDisable", "101,101,101,101,101,null,null,null,null,null,null,null");
                        config.put("middleRowView", "waterpump,waterheater,light,stove,valve,null,null,null,null,null,null,null");
                        config.put("resIdImgMiddle", "2131165401,2131165401,2131165401,2131165401,2131165401,null,null,null,null,null,null,null");
                        config.put("resIdImgMiddleDisable", "101,101,101,101,101,null,null,null,null,null,null,null");
                        // Leaves for Intro once the defaults are queued; the listener setup below
                        // still runs.
                        this.savePasswordStateAndContinue();

                    }

                    // Both buttons share one listener class and are told apart by the index passed
                    // in.
                    PasswordClickListener firstClickListener = new PasswordClickListener(this, 0);
                    ((Button) this.viewBinding.firstButton).setOnClickListener(firstClickListener);

                    PasswordClickListener secondClickListener = new PasswordClickListener(this, 1);
                    ((Button) this.viewBinding.secondButton).setOnClickListener(secondClickListener);

                    return;
                }
                id = R.id.password_editText;
            }
        }
        // Reached only when a view check above failed; the resource name makes the error readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
