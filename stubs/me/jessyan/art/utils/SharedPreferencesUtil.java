// Stand-in for MVPArt (not served): working replacement; typed values in the app's shared preferences file.
package me.jessyan.art.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A value is stored with the type of the value (or default) given: String, Integer, Boolean, Float or Long.
 */
public final class SharedPreferencesUtil {
    private static final String FILE_NAME = "art_share_data";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object != null) {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The stored value read with the default's type; the default when absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
        } catch (ClassCastException e) {
            // Stored with another type: return what is there.
            return sp.getAll().get(key);
        }
        return sp.contains(key) ? sp.getAll().get(key) : defaultObject;
    }

    public static void clear(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
