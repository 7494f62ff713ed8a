/*
 * Fragment that asks NotifyMessagePresenter for the notification list as soon as it starts, and
 * shows or hides a no-network panel. initView must run before initData and showNoHTTP, because it
 * is what fills flNoNetwork. Each request passes this fragment as the Message target, so the
 * presenter's replies return through handleMessage. showNoHTTP rebuilds the panel on every call,
 * and the panel's retry button sends the same request again.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.NotifyMessagePresenter;
import com.bf.shanmi.view.widget.NoNetworkView;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 系统通知（页签版）：加载系统通知列表（what 1）；无网络时由 NotifyMessagePresenter 调用 showNoHTTP，
 * 显示无网络视图，点击重试再次加载。
 */
public class NotifyMessageFragment extends BaseFragment<NotifyMessagePresenter> implements IView {
    private View mRootView;
    private FrameLayout flNoNetwork;

    public static NotifyMessageFragment newInstance() {
        return new NotifyMessageFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_notify_message, container, false);
        flNoNetwork = mRootView.findViewById(R.id.fl_no_network);
        return mRootView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The "msg" string is only a tag on the Message; the result is expected back through
        // handleMessage rather than as a return value.
        mPresenter.NotifyMessageList(Message.obtain(this, "msg"));
    }

    /**
     * 无网络时显示，点击重试重新加载
     */
    public void showNoHTTP() {
        // Clearing first keeps repeated failures from stacking several NoNetworkView instances
        // inside the frame.
        flNoNetwork.removeAllViews();
        flNoNetwork.addView(new NoNetworkView(getAttachActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                // The panel is hidden before retrying, so another failure can show it again
                // through showNoHTTP.
                flNoNetwork.setVisibility(View.GONE);
                mPresenter.NotifyMessageList(Message.obtain(NotifyMessageFragment.this, "msg"));
                return false;
            }
        }));
        flNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public NotifyMessagePresenter obtainPresenter() {
        // The presenter is built from the app component found through the attached activity, so
        // this needs the fragment to be attached.
        return new NotifyMessagePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    /**
     * Loading callbacks are left empty, so no progress indicator is shown for these requests.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 1 hides the panel; any other code arriving here is ignored.
        if (message.what == 1) {
            flNoNetwork.setVisibility(View.GONE);
        }
    }
}
