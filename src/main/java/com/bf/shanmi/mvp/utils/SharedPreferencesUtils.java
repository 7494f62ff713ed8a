package com.bf.shanmi.mvp.utils;

/**
 * 与 {@link com.bf.shanmi.app.utils.SharedPreferencesUtils} 相同,读写同一个文件
 */
public class SharedPreferencesUtils extends com.bf.shanmi.app.utils.SharedPreferencesUtils {
}
