/*
 * Subclasses the support library FileProvider without adding any behaviour of its own.
 */
package com.bf.shanmi.provider

import android.support.v4.content.FileProvider

class  RyFileProvider:FileProvider()
