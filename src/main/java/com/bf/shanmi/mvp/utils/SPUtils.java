package com.bf.shanmi.mvp.utils;

/**
 * 与 {@link com.bf.shanmi.app.utils.SPUtils} 相同,读写同一个 "config" 文件
 */
public class SPUtils extends com.bf.shanmi.app.utils.SPUtils {
}
