/*
 * Thin wrapper over one private SharedPreferences file. Typed getters and putters forward to it,
 * and the constants name the keys the screens share. Each put applies its own edit, so reads see
 * it at once while the disk write happens in the background.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's persisted preferences, kept in SharedPreferences under the keys below.
 */
public class PreferenceStore {

    /**
     * Each key is read with the type it was written with; SharedPreferences throws
     * ClassCastException when a key is read as another type.
     */
    public static final String REGISTERED = "registered";
    public static final String VAULT_CREATED = "vault_created";
    public static final String CONSENT_CHECKED = "consent_checked";
    public static final String RATE_DONE = "rate_done";
    public static final String OPEN_COUNT = "open_count";
    public static final String PIN = "pin";

    /**
     * Opened under the fixed name torchvault in private mode, so every wrapper reads and writes
     * the same data.
     */
    SharedPreferences sharedPreferences;

    PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences("torchvault", Context.MODE_PRIVATE);
    }

    /**
     * Returns the store over the app's preferences; Android shares the one file behind it.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue when the key was never written, as with the PIN before signup.
     */
    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
