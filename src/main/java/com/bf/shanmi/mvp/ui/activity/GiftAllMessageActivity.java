/*
 * Hosts three message pages in a ViewPager tied to a sliding tab strip. initData builds the three
 * fragments once into mFragments, and MyPagerAdapter serves them by position. getPageTitle indexes
 * mTitles by that same position, so the two must stay in the same order and length. Each page
 * selection posts a MessageTypeEvent carrying the new position on the default EventBus.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.event.MessageTypeEvent;
import com.bf.shanmi.mvp.ui.fragment.MessageCommentFragment;
import com.bf.shanmi.mvp.ui.fragment.MessageLikeFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.EventBus;

/**
 * 互动消息：通知、赞、评论三个标签页
 */
public class GiftAllMessageActivity extends BaseActivity {

    @BindView(R.id.viewPager_message)
    ViewPager viewPager;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.sl_message)
    SlidingTabLayout sl;

    /**
     * Filled once in initData. The adapter reads this list directly, so its size is the page
     * count.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * One title per fragment, in the same order.
     */
    private final String[] mTitles = {"通知", "赞", "评论"};

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_gift_all_message;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("互动消息");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Position 0 is titled 通知; positions 1 and 2 are 赞 and 评论, matching mTitles.
        mFragments.add(new SystemInformatianActivity());
        mFragments.add(MessageLikeFragment.newInstance());
        mFragments.add(MessageCommentFragment.newInstance());
        // The adapter must be set before sl.setViewPager, which builds one tab per page from the
        // adapter's getPageTitle.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Every page stays alive, so switching tabs does not reload the lists.
        viewPager.setOffscreenPageLimit(mFragments.size());
        sl.setViewPager(viewPager);
        // Only selection changes post an event. The first page shown at start posts nothing,
        // because ViewPager does not call onPageSelected for the initial item.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //切到赞(1)、评论(2)时通知对应页加载
                EventBus.getDefault().post(new MessageTypeEvent(position));
            }
        });
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    /**
     * FragmentPagerAdapter asks getItem for a position only when the FragmentManager holds no
     * fragment for it yet, so getItem just returns the prebuilt instances.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs from 0 to getCount()-1, which is 0 to 2 here. A fourth fragment
            // without a fourth title would throw ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
