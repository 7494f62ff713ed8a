/*
 * Hosts MessageCommentFragment in the R.id.fragment container and passes back navigation to it.
 * initData creates the fragment and commits a replace before wiring the back arrow, so the field
 * is set whenever either back path runs. The back arrow returns early when
 * CheckUtils.isFastClick() is false; otherwise it only notifies the fragment and does not finish
 * the activity. The system back key notifies the fragment and then finishes through
 * super.onBackPressed().
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.mvp.ui.fragment.MessageCommentFragment;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

public class MessageCommentActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Kept so both back paths can reach the fragment; it is null only before initData runs.
     */
    private MessageCommentFragment mMessageCommentFragment;

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_messages_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mMessageCommentFragment = new MessageCommentFragment();
        transaction.replace(R.id.fragment, mMessageCommentFragment).commit();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick())
                    return;
                if (mMessageCommentFragment != null) {
                    mMessageCommentFragment.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mMessageCommentFragment != null) {
            mMessageCommentFragment.onBackPressed();
        }
        super.onBackPressed();
    }
}
