/*
 * Reads, writes and removes SharedPreferences values by key, either in the default share_data file
 * or in a named one; the share_data helpers pass SHARE_DATA_NAME to the general methods. Reads and
 * writes pick a typed accessor from the runtime type of the default or value. Every write and
 * removal is saved through EditorCompat, which prefers the asynchronous apply and falls back to
 * the blocking commit.
 */
package com.oblebex.rider.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SharedPrefUtils {

    public static final String SHARE_DATA_NAME = "share_data";

    @Nullable
    public static Object getSharedData(@NotNull Context context, @NotNull String key, @NotNull Object defValue) {
        return getPrefValue(context, SHARE_DATA_NAME, key, defValue);
    }

    @Nullable
    public static Object getPrefValue(@NotNull Context context, @NotNull String prefName, @NotNull String key, @NotNull Object defValue) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences pref = context.getSharedPreferences(prefName, 0);
        // The default's type picks the getter, so it must match what was stored: reading an int
        // key with a String default makes SharedPreferences throw ClassCastException.
        if (defValue instanceof String) {
            return pref.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return pref.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return pref.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return pref.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return pref.getLong(key, (Long) defValue);
        }
        // Any other default type, such as Double, reads nothing and yields null.
        return null;
    }

    @NotNull
    public static Map getAllPrefs(@NotNull Context context, @NotNull String prefName) {
        SharedPreferences pref = context.getSharedPreferences(prefName, 0);
        // Returns every entry of the named file, each value in its stored type.
        return pref.getAll();
    }

    public static void putSharedData(@NotNull Context context, @NotNull String key, @NotNull Object value) {
        putPrefValue(context, SHARE_DATA_NAME, key, value);
    }

    public static void putPrefValue(@NotNull Context context, @NotNull String prefName, @NotNull String key, @NotNull Object value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, 0);
        Editor editor = pref.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 becomes the String
            // "1.5" and must be read back with a String default.
            editor.putString(key, value.toString());
        }

        // Until this runs, the edits stay in the editor and the file does not change.
        EditorCompat.applyEditor(editor);
    }

    public static void removeSharedData(@NotNull Context context, @NotNull String key) {
        removePrefValue(context, SHARE_DATA_NAME, key);
    }

    public static void removePrefValue(@NotNull Context context, @NotNull String prefName, @NotNull String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, 0);
        Editor editor = pref.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    // Uses Editor.apply() when it can be found via reflection, otherwise falls back to commit().
    public abstract static class EditorCompat {
        /**
         * Looked up once when EditorCompat is first loaded; null means apply is unavailable, so
         * every save commits.
         */
        @Nullable
        public static final Method applyMethod = findApplyMethod();

        public static void applyEditor(@NotNull Editor editor) {

            try {
                // After a successful apply the method returns, so commit never also runs for the
                // same editor.
                if (EditorCompat.applyMethod != null) {
                    EditorCompat.applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignore) {
                ignore.printStackTrace();
            }

            // Reached when apply is missing or its invocation threw; commit writes synchronously
            // on the calling thread.
            editor.commit();
        }

        @Nullable
        public static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignore) {
                ignore.printStackTrace();
                return null;
            }
        }
    }
}
