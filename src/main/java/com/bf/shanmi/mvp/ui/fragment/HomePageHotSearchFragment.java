/*
 * Shows a fixed list of seven hot-search strings in a vertical RecyclerView. initView inflates the
 * layout and finds the list. initData then builds the adapter over the shared list field, attaches
 * the item click listener and fills the list, in that order. Taps pass a fast-click check and a
 * bounds check but start nothing further.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.index.home_video.IndexHomeVideoPresenter;
import com.bf.shanmi.mvp.ui.adapter.HomePageHotSearchAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class HomePageHotSearchFragment extends BaseFragment<IndexHomeVideoPresenter> implements View.OnClickListener, IView {
    private View mRootView;
    private RecyclerView recyclerView;
    private HomePageHotSearchAdapter mHomePageHotSearchAdapter;
    /**
     * The adapter is built over this same list object, so getData refills it in place and the
     * adapter sees the new rows.
     */
    private List<String> list = new ArrayList<>();

    public static HomePageHotSearchFragment newInstance() {
        return new HomePageHotSearchFragment();
    }


    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_hot_search, container, false);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        return mRootView;
    }

    /**
     * Order matters: addListener and getData both use mHomePageHotSearchAdapter, which
     * initRecyclerSearchView creates. All three need the recyclerView found by initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerSearchView();
        addListener();
        getData();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Closes whichever loading dialog either utility has open; showLoading itself opens none.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 1000:
                break;
            case 1001:
                break;
            case 1002:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Turns off change animations, lays items out in one vertical column and wires the adapter to
     * the shared list; it must run before addListener.
     */
    private void initRecyclerSearchView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mHomePageHotSearchAdapter = new HomePageHotSearchAdapter(getAttachActivity(), list);
        recyclerView.setAdapter(mHomePageHotSearchAdapter);
    }

    @Override
    public IndexHomeVideoPresenter obtainPresenter() {
        return new IndexHomeVideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }


    private void addListener() {
        mHomePageHotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click goes on only when isFastClick returns true; otherwise it is dropped.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (list.size() > position) {
                }
            }
        });

    }

    private void getData() {
        // Clearing first keeps a repeated call from appending a second copy of the seven entries.
        list.clear();

        list.add("夏日玩了攻略");
        list.add("顾佳林有有");
        list.add("韩国吃播");
        list.add("爸爸去哪儿？");
        list.add("做家务的男人");
        list.add("大胃王");
        list.add("乘风破浪的姐姐");

        // setNewData receives the same list object the adapter was built with.
        mHomePageHotSearchAdapter.setNewData(list);
    }

}
