package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavik.mitebex.IntroPasswordActivity;

/**
 * The app's settings: each key is a SharedPreferences file of the same name holding that one key,
 * opened on IntroPasswordActivity.appContext.
 */
public final class ConfigStore {

    private static SharedPreferences file(String key) {
        return IntroPasswordActivity.appContext.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public final void put(String key, String value) {
        file(key).edit().putString(key, value).apply();
    }

    /** The stored value, or null when the key has none. */
    public final String getString(String key) {
        return file(key).getString(key, null);
    }
}
