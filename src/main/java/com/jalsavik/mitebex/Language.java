/*
 * A language picker whose click handler is wired from the layout. A language button stores the
 * code in selectedLanguage and calls applyLanguage, which switches the locale, saves the code
 * through ConfigStore under "language" and returns to MainSettingK. The back and settings buttons
 * navigate directly. clickAllowed lets only the first click in this activity act, because nothing
 * here sets it back to true.
 */
package com.jalsavik.mitebex;

import config.ConfigStore;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public final class Language extends AppCompatActivity {
    public boolean clickAllowed;
    /**
     * applyLanguage saves this field, not its lang argument, so clickLang assigns it before the
     * call.
     */
    public String selectedLanguage;

    public Language() {
        this.selectedLanguage = "";
        this.clickAllowed = true;
    }

    /**
     * API 33+ hands the tag to LocaleManager for the whole app. Older versions change the JVM
     * default and the given context's resource configuration.
     */
    public final void applyLanguage(Context ctx, String lang) {
        if (Build.VERSION.SDK_INT >= 33) {
            LocaleManager localeManager = ctx.getSystemService(LocaleManager.class);
            if (localeManager != null) {
                localeManager.setApplicationLocales(LocaleList.forLanguageTags(lang));
            }
        } else {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources res = ctx.getResources();
            Configuration configuration = res.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        ConfigStore config = new ConfigStore();
        config.put("language", this.selectedLanguage);

        // ctx starts the next screen, but finish() always closes this activity, whatever context
        // is passed.
        Intent i = new Intent(ctx, MainSettingK.class);
        ctx.startActivity(i);
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    public final void clickLang(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The flag is cleared before the switch, so even an unmatched id uses up the only allowed
        // click.
        if (this.clickAllowed) {
            this.clickAllowed = false;
            String language = "";
            switch (view.getId()) {
                // Returns to Home without changing the language.
                case R.id.back:
                    Intent homeIntent = new Intent(this, Home.class);
                    this.startActivity(homeIntent);
                    this.finish();
                    break;
                case R.id.de:
                    language = "de";
                    this.selectedLanguage = language;
                    this.applyLanguage(this, language);
                    break;
                case R.id.en:
                    language = "en";
                    this.selectedLanguage = language;
                    this.applyLanguage(this, language);
                    break;
                case R.id.fr:
                    language = "fr";
                    this.selectedLanguage = language;
                    this.applyLanguage(this, language);
                    break;
                // Returns to the settings hub without changing the language.
                case R.id.settings:
                    Intent settingsIntent = new Intent(this, MainSettingK.class);
                    this.startActivity(settingsIntent);
                    this.finish();
                    break;
                case R.id.it:
                    language = "it";
                    this.selectedLanguage = language;
                    this.applyLanguage(this, language);
                    break;
                case R.id.nl:
                    language = "nl";
                    this.selectedLanguage = language;
                    this.applyLanguage(this, language);
                    break;
                case R.id.tr:
                    language = "tr";
                    this.selectedLanguage = language;
                    this.applyLanguage(this, language);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The default back handling runs first, then MainSettingK is opened and this screen closed.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainSettingK.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_language);

    }

}
