/*
 * Inherits all behaviour from FileProvider, giving a separately registrable provider class.
 */
package com.bf.shanmi.mvp.ui.service;

import android.support.v4.content.FileProvider;

public class UMFileProvider extends FileProvider {

}
