package com.lorrolin.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * A named SharedPreferences file that stores whole objects as their Gson JSON text. Writes are
 * collected in one editor and saved by commit().
 */
public class ComplexPreferences {

    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getSharedPreferences(namePreferences, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String namePreferences, int mode) {
        return new ComplexPreferences(context, namePreferences, mode);
    }

    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    /** Stores the text as it is; getObject(key, String.class) reads it back. */
    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
    }

    /** Null when nothing is stored under the key. */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** Removes every value of this file. */
    public void clearObject() {
        editor.clear();
    }

    public void commit() {
        editor.commit();
    }
}
