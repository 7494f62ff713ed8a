/*
 * Reads and writes one SharedPreferences file through a type switch. put picks the editor method
 * from the value's runtime type, and getSharedPreference picks the getter from the default value's
 * type.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import me.jessyan.armscomponent.commonsdk.core.BaseApplication;

/**
 * 读写 SharedPreferences 的帮助类。与 login.SharedPreferenceUtil 同用 "share_date" 文件,
 * 所以在那里保存的登录信息(如 "LoginUserInfoBean")在这里以同一个 key 读到。
 * 值按其类型存取:String、Integer、Boolean、Float、Long,其他类型按 toString 存为字符串。
 */
public class ShanSharedPreferencesHelper {

    private static final String FILE_NAME = "share_date";

    private SharedPreferences sharedPreferences;

    public ShanSharedPreferencesHelper() {
        // Each instance opens the file again through the application context, so instances can be
        // created anywhere without an activity.
        sharedPreferences = BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存入数据,类型由 object 的实际类型决定
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Dispatch on the runtime type; a null value removes the key rather than storing anything.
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
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        // apply writes to disk asynchronously; the in-memory value is visible to readers at once.
        editor.apply();
    }

    /**
     * 读取数据,按默认值的类型读取;默认值为 null 时按字符串读取
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        try {
            // The default's type selects the getter. A stored value of another type throws
            // ClassCastException and the default comes back; for example, a stored String read
            // with default 0 returns 0.
            if (defaultObject instanceof Integer) {
                return sharedPreferences.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sharedPreferences.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sharedPreferences.getLong(key, (Long) defaultObject);
            } else {
                // With a null default an absent key returns null.
                return sharedPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
            }
        } catch (ClassCastException e) {
            //已存的值类型与默认值类型不同时返回默认值
            return defaultObject;
        }
    }

    /**
     * 保存服务器时间与本地时间的差(秒)
     */
    public void putServiceTimeLong(String key, long value) {
        // Writes the same long slot that put uses for a Long value, so either method can read the
        // other's value.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * 读取服务器时间与本地时间的差(秒),未保存时为0
     */
    public long getServiceTimeLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }
}
