package com.bf.shanmi.mvp.ui.service;

import android.support.v4.content.FileProvider;

/**
 * 更新的内容提供器
 *
 */
public class UpdataFileProvider extends FileProvider {

}
