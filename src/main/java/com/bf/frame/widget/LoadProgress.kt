/*
 * A Dialog bound to an Activity, styled with AppTheme unless another style is passed.
 */
package com.bf.frame.widget

import android.app.Activity
import android.app.Dialog

import com.bf.shanmi.R

class LoadProgress( context: Activity,team:Int = R.style.AppTheme):Dialog(context,team)
