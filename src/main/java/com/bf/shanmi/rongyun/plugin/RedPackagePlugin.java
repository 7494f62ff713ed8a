/*
 * Plugin in the conversation's extension panel that offers the red envelope action. Its icon and
 * title come from obtainDrawable and obtainTitle. A tap opens CreateRedEnvelopesActivity with the
 * conversation's target id, and no result is read back.
 */
package com.bf.shanmi.rongyun.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.CreateRedEnvelopesActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 会话"+"面板里的阳光红包:打开发红包页,发给当前会话的对方
 */
public class RedPackagePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.new_icon_main_home_dynamic_red_package);
    }

    @Override
    public String obtainTitle(Context context) {
        return "阳光红包";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent(currentFragment.getActivity(), CreateRedEnvelopesActivity.class);
        // The other party's id is passed under the key targetId.
        intent.putExtra("targetId", extension.getTargetId());
        // Started with startActivity rather than for a result, so onActivityResult receives
        // nothing from it.
        currentFragment.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
