/*
 * Hosts two child fragments, a personal world page and a shop page, in one container and shows one
 * of them by tab index. initView adds both children up front and hides the one not selected.
 * updateSlideView and the newmyworld_change event later swap which child is shown, each through a
 * fresh child transaction kept in trx. currentTabIndex is shared by these swaps and by the
 * visibility callbacks, which ask the shown child to load its data.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.event.ChangePageEvent;
import com.bf.shanmi.mvp.model.entity.MyWorldCacheBean;
import com.bf.shanmi.mvp.presenter.MyWorldPresenter;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class ShopAndPersonPagerFragment extends BaseFragment<MyWorldPresenter> implements IView {
    private View mRootView;
    private int currentTabIndex = 0;
    private NewMyWorldFragment newMyWorldFragment;
    private ShopPageFragment shopPageFragment;
    private FragmentTransaction trx;
    private String linkId;
    private boolean isSlide = false;

    /**
     * This form leaves out isSlide, so initView reads it as false.
     */
    public static ShopAndPersonPagerFragment newInstance(int currentTabIndex, String linkId) {
        ShopAndPersonPagerFragment fragment = new ShopAndPersonPagerFragment();
        Bundle args = new Bundle();
        args.putInt("currentTabIndex", currentTabIndex);
        args.putString("linkId", linkId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tab index is stored as a Serializable Integer, and getInt in initView still reads it
     * back as an int.
     */
    public static ShopAndPersonPagerFragment newInstance(String linkId, int currentTabIndex, boolean isSlide) {
        ShopAndPersonPagerFragment fragment = new ShopAndPersonPagerFragment();
        Bundle args = new Bundle();
        args.putString("linkId", linkId);
        args.putSerializable("currentTabIndex", currentTabIndex);
        args.putBoolean("isSlide", isSlide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected boolean userLazy() {
        return true;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragement_shop_and_person_page, container, false);
        // The arguments are read here rather than in initData, since the children built just below
        // need linkId and isSlide.
        currentTabIndex = getArguments().getInt("currentTabIndex", 0);
        linkId = getArguments().getString("linkId");
        isSlide = getArguments().getBoolean("isSlide", false);
        trx = getChildFragmentManager().beginTransaction();
        newMyWorldFragment = NewMyWorldFragment.newInstance(linkId, isSlide);
        shopPageFragment = ShopPageFragment.newInstance(linkId, isSlide);
        // Both children are added so that later swaps only hide and show. Both are hidden first,
        // then the selected one is shown. Index 0 leaves the world page visible and the shop page
        // added but hidden; any other index selects the shop page.
        if (currentTabIndex == 0) {
            trx.add(R.id.fl_my_world_index_show, newMyWorldFragment)
                    .add(R.id.fl_my_world_index_show, shopPageFragment)
                    .hide(newMyWorldFragment)
                    .hide(shopPageFragment)
                    .show(newMyWorldFragment)
                    .commitAllowingStateLoss();
        } else {
            trx.add(R.id.fl_my_world_index_show, shopPageFragment)
                    .add(R.id.fl_my_world_index_show, newMyWorldFragment)
                    .hide(shopPageFragment)
                    .hide(newMyWorldFragment)
                    .show(shopPageFragment)
                    .commitAllowingStateLoss();
        }
        return mRootView;
    }

    /**
     * Returns at once when the link id is unchanged, so a repeated call with the same id causes no
     * transaction and no child update.
     */
    public void updateSlideView(String linkId, MyWorldCacheBean infoBean, int indexTab) {
        if (linkId.equals(this.linkId)) {
            return;
        }
        this.linkId = linkId;
        currentTabIndex = indexTab;
        // A new transaction is begun because a committed transaction cannot be used again.
        trx = getChildFragmentManager().beginTransaction();
        if (currentTabIndex == 0) {
            trx.hide(shopPageFragment);
            if (!newMyWorldFragment.isAdded()) {
                trx.add(R.id.fl_my_world_index_show, newMyWorldFragment);
            }
            trx.show(newMyWorldFragment).commit();
        } else {
            trx.hide(newMyWorldFragment);
            if (!shopPageFragment.isAdded()) {
                trx.add(R.id.fl_my_world_index_show, shopPageFragment);
            }
            trx.show(shopPageFragment).commit();
        }
        // Both children receive the new link id, so the hidden child is told about it as well as
        // the visible one.
        if (newMyWorldFragment != null) {
            newMyWorldFragment.updateSlideView(linkId, infoBean);
        }
        if (shopPageFragment != null) {
            shopPageFragment.updateSlideShop(linkId);
        }
    }

    @Override
    public MyWorldPresenter obtainPresenter() {
        return new MyWorldPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Subscriber(tag = "newmyworld_change")
    public void changePage(ChangePageEvent event) {
        // Events for the other mode are ignored, so a sliding and a non-sliding instance can both
        // listen on this tag without reacting to each other.
        if (isSlide != event.isSlide()) {
            return;
        }
        // This is the same swap as in updateSlideView, without changing the link id or updating
        // the children.
        currentTabIndex = event.getIndex();
        trx = getChildFragmentManager().beginTransaction();
        if (currentTabIndex == 0) {
            trx.hide(shopPageFragment);
            if (!newMyWorldFragment.isAdded()) {
                trx.add(R.id.fl_my_world_index_show, newMyWorldFragment);
            }
            trx.show(newMyWorldFragment).commit();
        } else {
            trx.hide(newMyWorldFragment);
            if (!shopPageFragment.isAdded()) {
                trx.add(R.id.fl_my_world_index_show, shopPageFragment);
            }
            trx.show(shopPageFragment).commit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, the child for the current tab is asked to load. An
        // index other than 0 or 1 loads neither.
        if (isVisibleToUser) { // 进入到当前页
            if (currentTabIndex == 0) {
                if (newMyWorldFragment != null) {
                    newMyWorldFragment.getData();
                }
            }
            if (currentTabIndex == 1) {
                if (shopPageFragment != null) {
                    shopPageFragment.getData();
                }

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does the same as the visible-hint path, for when the fragment is shown again through
        // hide and show.
        if (!hidden) {
            if (currentTabIndex == 0) {
                if (newMyWorldFragment != null) {
                    newMyWorldFragment.getData();
                }
            }
            if (currentTabIndex == 1) {
                if (shopPageFragment != null) {
                    shopPageFragment.getData();
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
