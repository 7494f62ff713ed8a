/*
 * Hosts the music picker as four tabbed pages in a ViewPager linked to a SlidingTabLayout.
 * initView styles the status bar and returns the layout. initData builds the fragment list and the
 * pager adapter, and the adapter reads mFragments and mTitles by the same index, so the two must
 * keep the same order and length. The search row opens the search screen, the back icon finishes
 * the activity, and a MusicInfoEvent delivered to the @Subscriber method closes the screen.
 * handleMessage acts on no message, so the presenter's replies have no effect here.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ViewFindUtils;
import com.bf.shanmi.mvp.presenter.ChooseMusicPresenter;
import com.bf.shanmi.mvp.ui.fragment.DiscoverMusicFragment;
import com.bf.shanmi.mvp.ui.fragment.LocalSongsFragment;
import com.bf.shanmi.mvp.ui.fragment.MyCollectionFragment;
import com.bf.shanmi.mvp.ui.fragment.RecentlyUsedFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.event.MusicInfoEvent;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * @Describe 选择音乐界面
 */
@Route(path = "/video/activity/ChooseMusicActivity")
public class ChooseMusicActivity extends BaseActivity<ChooseMusicPresenter> implements IView {

    @BindView(R.id.sl)
    SlidingTabLayout sl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Indexed by page position in getPageTitle, so adding a fragment without a title here would
     * throw ArrayIndexOutOfBoundsException when its tab title is read.
     */
    private final String[] mTitles = {
            "发现音乐", "本地音乐",
            "最近使用", "我的收藏"
    };

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_choose_music;
    }


    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        startActivity(new Intent(this, SearchMusicActivity.class));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The order of adds fixes the tab order: position 0 is DiscoverMusicFragment, titled
        // mTitles[0], and so on through position 3.
        mFragments.add(new DiscoverMusicFragment());
        mFragments.add(new LocalSongsFragment());
        mFragments.add(new RecentlyUsedFragment());
        mFragments.add(new MyCollectionFragment());

        // Finds the pager and tab layout from the decor view by the same ids that the bound vp and
        // sl fields use.
        View view = getWindow().getDecorView();
        ViewPager viewPager = ViewFindUtils.find(view, R.id.vp);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 4 with four pages keeps every page's fragment alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        SlidingTabLayout slidingTabLayout = ViewFindUtils.find(view, R.id.sl);
        // Must come after setAdapter, because SlidingTabLayout reads the page count and titles
        // from the pager's adapter and rejects a pager that has none.
        slidingTabLayout.setViewPager(viewPager);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Nullable
    @Override
    public ChooseMusicPresenter obtainPresenter() {
        return new ChooseMusicPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Closes the picker whenever a MusicInfoEvent reaches this subscriber; the event's content is
     * not read.
     */
    @Subscriber
    public void music(MusicInfoEvent musicInfoEvent) {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // The switch has only a default branch, so every message is ignored.
        switch (message.what) {
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Reads the outer activity's lists directly, so getCount follows mFragments.size() and titles
     * come from mTitles at the same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Does not call super, so FragmentPagerAdapter does not detach a page's fragment when the
         * pager removes that page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
