/*
 * Shows a two-column grid of a user's unlocked videos, loaded from LockFragmentPresenter 20 at a
 * time with the stored longitude and latitude. The first load, pull-to-refresh and load-more all
 * send the same request. isRefresh tells the reply handler whether to replace the list or append
 * to it. Replies arrive in handleMessage: what 1 passes the list to ShanCommonUtil.setListData,
 * whose callbacks move page, and what 3 removes one row. EventBus subscribers keep rows in step
 * with the detail screen by updating like fields, replacing whole beans and appending lists of
 * type 10.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.DetailLikeEvent;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.event.VideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.IndexVideoBean;
import com.bf.shanmi.mvp.presenter.LockFragmentPresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.rv.SpaceGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 描述：解锁的视频列表
 */
public class LockFragment extends BaseFragment<LockFragmentPresenter> implements IView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    private BaseQuickAdapter<BaseVideoBean, BaseViewHolder> mAdapter;
    /**
     * Page number sent with each request. It starts at 1 and changes only in the setListData
     * callbacks inside handleMessage.
     */
    private int page = 1;
    private String personalId;
    private int opType;
    /**
     * Set before each request; a true value makes the reply replace the list, and false appends
     * it.
     */
    private boolean isRefresh=true;

    public static LockFragment newInstance(String userId, int opType) {
        LockFragment fragment = new LockFragment();
        Bundle args = new Bundle();
        args.putString("personalId", userId);
        args.putInt("opType", opType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_normal_video_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        personalId = getArguments().getString("personalId");
        opType = getArguments().getInt("opType",0);

        initRecyclerView();
        KasumiUtils.setLocation();

        // isRefresh is still true from its initial value, so this first reply replaces the empty
        // list.
        mPresenter.queryMydeblockedVideos(Message.obtain(this,"msg"),""+page, "20", "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "" + LoginUserInfoUtil.getLonLatbean().getLatitude());

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                mPresenter.queryMydeblockedVideos(Message.obtain(LockFragment.this,"msg"), "" + page, "20", "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "" + LoginUserInfoUtil.getLonLatbean().getLatitude());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                mPresenter.queryMydeblockedVideos(Message.obtain(LockFragment.this,"msg"), "" + page, "20", "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "" + LoginUserInfoUtil.getLonLatbean().getLatitude());
            }
        });
    }

    private void initRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getAttachActivity(), 2);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceGridItemDecoration(getAttachActivity(), 2, ShanCommonUtil.dip2px(3)));
        
        mAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.item_personl_unlock, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, BaseVideoBean item) {
                //解锁数
                helper.setText(R.id.item_like_count_tv, "" + item.getUnlockNum());
                //封面
                ImageLoader.bgWith(mContext, item.getCover(), (ImageView) helper.getView(R.id.item_bg_iv));
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the loaded list, the current page, the position and personalId to the
                // detail screen with type 10; getVideolisy appends lists posted back with that
                // same type.
                VideoUtil.goTwoDetail(10,getAttachActivity(), adapter.getData(), page, position, personalId);
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The view fields are null once the binding is cleared, and this guard covers calls that
        // arrive after that. Both finish calls run, so whichever gesture is active is ended.
        if(refresh_layout!=null){
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 1:
                IndexVideoBean decoratedVideoBean = (IndexVideoBean) message.obj;
                // The page size of 20 matches the count sent with every request.
                ShanCommonUtil.setListData(isRefresh, 20 ,mAdapter, decoratedVideoBean.getList(), refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        if(getAttachActivity() instanceof PersonalPageActivity){
                            ((PersonalPageActivity)getAttachActivity()).setCanScroll(true);
                        }
                        // After a refresh the first page is on screen, so the next load-more asks
                        // for page 2.
                        page=2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        if(getAttachActivity() instanceof PersonalPageActivity){
                            ((PersonalPageActivity)getAttachActivity()).setCanScroll(false);
                        }
                        mAdapter.setEmptyView(new EmptyView(getContext(), R.drawable.empty_normal_videolist, R.string.empty_normal_videolist));
                    }
                });
                break;
            case 3:
                // arg1 holds the row index. The bounds check drops a stale index; for example,
                // index 5 on a five-row list removes nothing.
                int position = message.arg1;
                if (position >= 0 && position < mAdapter.getData().size()) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyItemRemoved(position);
                    // Rebinds the row that has moved into the removed slot.
                    mAdapter.notifyItemRangeChanged(position, 1);
                }
                break;
        }
    }

    @Nullable
    @Override
    public LockFragmentPresenter obtainPresenter() {
        return new LockFragmentPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Subscriber
    public void likeCount(DetailLikeEvent event) {
        // Matches rows by video id and updates every matching row, duplicates included.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (event.getVideoId().equals(mAdapter.getData().get(i).getId())) {
                mAdapter.getData().get(i).setPraiseNum(""+event.getLikeCount());
                mAdapter.getData().get(i).setIsPraise(""+event.getLikeStatus());
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent event) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (event.getBaseVideoBean().getId().equals(mAdapter.getData().get(i).getId())) {
                // The stored bean is replaced by the event's object, so later reads see the new
                // instance.
                mAdapter.getData().set(i, event.getBaseVideoBean());
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Subscriber
    public void getVideolisy(VideoListEvent event) {
        if(event.getType()==10){
            mAdapter.addData(event.getBeanList());

        }
    }
}
