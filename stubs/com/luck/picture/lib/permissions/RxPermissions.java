// Stand-in for PictureSelector 2.x (not served): plain stand-in — the picker's permission helper; only constructed by the app.
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions {

    public RxPermissions(Activity activity) {
    }
}
