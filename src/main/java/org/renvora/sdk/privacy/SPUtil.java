/*
 * Reads and writes single values in one private preferences file. put chooses the typed setter
 * from the value's runtime type and commits before it returns. get chooses the getter from the
 * default's type, so a key must be read with a default of the same type it was written with.
 */
package org.renvora.sdk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores simple values in the app's shared preferences. The default's type picks the value's type.
 */
public class SPUtil {

    private static final String FILE_NAME = "sp_xfxsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their string form; a null value is stored as the text
            // "null".
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously, so a get that follows sees the value.
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default lands here and gives null for a missing key; a default of any other type
        // fails this cast.
        return sp.getString(key, (String) defaultValue);
    }
}
