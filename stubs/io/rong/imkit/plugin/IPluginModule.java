// Stand-in for RongCloud IM 2.x io.rong.imkit.plugin.IPluginModule (not served): working replacement, a button of the conversation input's plugin panel.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /**
     * Result of an activity started through RongExtension.startActivityForPluginResult, with the
     * plugin's own request code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
