/*
 * Shows a person's works as a three-column grid and loads them page by page through
 * NormalVideoListPresenter. initData reads the id from the arguments, builds the grid and the pull
 * listeners, then requests the first page. Results come back in handleMessage, where
 * ShanCommonUtil.setListData fills the adapter, and its callbacks move page forward or set an
 * empty view. The same handler also gathers up to three cover URLs into list for
 * getListVideoCover. EventBus events, the no-network retry and updateById all reload from page 1,
 * while item clicks go through SingleClickAspect before the video detail opens.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.presenter.NormalVideoListPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.adapter.NewMyWorldVideoAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyWorldWorkFragment extends BaseFragment<NormalVideoListPresenter> implements IView {

    /**
     * Column count of the grid, and also the cap on how many cover URLs list collects.
     */
    private static final int LIST_SIZE = 3;
    private NewMyWorldVideoAdapter mAdapter;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh_layout;
    /**
     * Initial list handed to the adapter in initRecyclerView.
     */
    private List<BaseVideoBean> mData = new ArrayList<>();
    /**
     * Page number sent on the next load-more and passed on item clicks. It is set to 2 after a
     * refresh result and incremented after a load-more result, so after one refresh and one
     * load-more it is 3.
     */
    int page = 1;
    /**
     * Tells setListData whether the next result replaces the list (true) or appends a page
     * (false). Each request site sets it before calling the presenter.
     */
    private boolean isRefresh = true;
    /**
     * 个人主页id
     */
    String personalId;

    /**
     * Page size sent with every request and passed to setListData.
     */
    private int limit = 15;
    /**
     * Adapter position of the last clicked item, or -1 until a click happens; getLikeStatus
     * refreshes only that row.
     */
    int mark = -1;
    NewPersonalDataEntity personalDataEntity;
    /**
     * Holds up to LIST_SIZE cover URLs of works with check status 1 and release status 0. It is
     * cleared when the person changes or the visibility hint changes.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Stores the id under the key linkId, which initData reads back.
     */
    public static MyWorldWorkFragment newInstance(String personalId) {
        MyWorldWorkFragment fragment = new MyWorldWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", personalId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set true by updateById and kept in step with setUserVisibleHint; dissmissDialog clears it.
     */
    private boolean isShow = true;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void dissmissDialog() {
        isShow = false;
    }

    /**
     * Empties the adapter's data in place and redraws. Does nothing if the grid has not been built
     * yet.
     */
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_world_work, container, false);
    }

    /**
     * Shows a toast and swaps the empty view for a no-network view whose button retries page 1
     * only when a network is available, and otherwise toasts again. Needs initRecyclerView to have
     * run first, since mAdapter is used without a null check.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getActivity())) {
                    isRefresh = true;
                    mPresenter.getDynamicList(Message.obtain(MyWorldWorkFragment.this, "msg"), personalId, 1 + "", limit + "");
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on newInstance having set the linkId argument.
        personalId = getArguments().getString("linkId");
        initRecyclerView();
        initListener();
        // page is 1 and isRefresh is still true here, so the first result replaces the empty list.
        mPresenter.getDynamicList(Message.obtain(this, "msg"), personalId, page + "", limit + "");
    }

    /**
     * 条转个人主页id
     */
    public void updateById(String userId) {
        // Resets the covers, page and refresh flag so results for the new person replace the old
        // ones. The request is skipped if no presenter exists yet.
        list.clear();
        isShow = true;
        personalId = userId;
        page = 1;
        isRefresh = true;
        if (mPresenter != null) {
            mPresenter.getDynamicList(Message.obtain(this, "msg"), personalId, page + "", limit + "");
        }

    }

    @Override
    public NormalVideoListPresenter obtainPresenter() {
        return new NormalVideoListPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), LIST_SIZE));
        mRecyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(LIST_SIZE, 5, true));
        mAdapter = new NewMyWorldVideoAdapter(getAttachActivity(), R.layout.me_new_item_works_list, mData);
        mAdapter.setOnItemClickListener(new WorkItemClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        // The pull-to-refresh gesture is turned off, but the refresh listener below is still
        // registered.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // Asks for page 1 rather than page, because a refresh replaces the list.
                mPresenter.getDynamicList(Message.obtain(MyWorldWorkFragment.this, "msg"), personalId, 1 + "", limit + "");
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                // Requests the current page without changing it. page moves forward only in
                // onLoadMoreEvent once a result arrives, so a repeated load-more asks for the same
                // page.
                mPresenter.getDynamicList(Message.obtain(MyWorldWorkFragment.this, "msg"), personalId, page + "", limit + "");
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

        // Ends both the refresh and load-more animations, whichever one started the request. The
        // null check covers calls made after unbind has cleared the view fields.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what == 2 is handled, with the video list in obj; other codes are ignored.
        switch (message.what) {
            case 2:
                List<BaseVideoBean> listBean = (List<BaseVideoBean>) message.obj;
                ShanCommonUtil.setListData(isRefresh, limit, mAdapter, listBean, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // The refresh result held page 1, so the next load-more must ask for page
                        // 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // Uses the wording for one's own profile when checkSelf(personalId) is
                        // true.
                        if (ShanCommonUtil.checkSelf(personalId)) {
                            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_work_empty, R.string.myworld_work_empty_myself, true));
                        } else {
                            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_work_empty, R.string.myworld_work_empty, true));
                        }

                        // 发布向导
                        if (!(getAttachActivity() instanceof MyWorldActivity))
                            EventBus.getDefault().post("", "upload_guide");
                    }
                });
                // Cover collection stops once three URLs are held or the page is empty. For
                // example, with two already held, this page adds at most one more.
                if (list.size() >= LIST_SIZE || listBean == null || listBean.size() <= 0) {
                    return;
                }
                for (BaseVideoBean baseBean : listBean) {
                    // Only items with check status 1 and release status 0 count toward the covers.
                    if (baseBean.getCheckStatus().equals("1") && "0".equals(baseBean.getReleaseStatus())) {
                        if (list.size() < LIST_SIZE) {
                            list.add(baseBean.getCover());
                        }
                        // Returning here ends handleMessage as soon as the third URL is added.
                        if (list.size() >= LIST_SIZE) {
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    //    ===========================EventBus================================================================

    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        // Any VideoEvent reloads from page 1.
        isRefresh = true;
        // Unlike follow, page is left unchanged before this request.
        mPresenter.getDynamicList(Message.obtain(this, "msg"), personalId, 1 + "", limit + "");
    }

    /**
     * 收到PersonalSecretActivity通知后从第一页重新加载作品列表
     *
     * @param personalSecEventBean
     */
    @Subscriber(tag = "PersonalSecretActivity")
    public void follow(String personalSecEventBean) {
        page = 1;
        isRefresh = true;
        mPresenter.getDynamicList(Message.obtain(this, "msg"), personalId, 1 + "", limit + "");
    }

    /**
     * 小视频或者作品界面状态改变
     *
     * @param status
     */
    @Subscriber(tag = "likeStatus")
    public void getLikeStatus(String status) {
        // Redraws only the last clicked row, and only if a click happened and that position still
        // exists in the data. The status string itself is not used.
        if (mark != -1 && mAdapter != null && mAdapter.getData().size() > mark) {
            mAdapter.notifyItemChanged(mark);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each change of the visibility hint drops the covers, so they are gathered again from the
        // next result.
        list.clear();
        if (getUserVisibleHint()) {
            isShow = true;
        } else {
            isShow = false;
        }
    }

    public void setNewPersonalDataEntity(NewPersonalDataEntity newPersonalDataEntity) {
        this.personalDataEntity = newPersonalDataEntity;
    }


    /**
     * Returns the field itself, so later clears and additions are visible to the caller.
     */
    public ArrayList<String> getListVideoCover() {
        return list;
    }

    /**
     * Static listener that keeps an explicit fragment reference. onItemClick hands the click to
     * SingleClickAspect, which can run onItemClickBody through OnItemClickClosure.
     */
    static class WorkItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Static description of onItemClick used to build one join point per click. It is filled
         * once by the static initializer.
         */
        private static JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART = null;
        final MyWorldWorkFragment fragment;

        static {
            initOnItemClickStaticPart();
        }

        private static void initOnItemClickStaticPart() {
            Factory factory = new Factory("MyWorldWorkFragment.java", WorkItemClickListener.class);
            // Describes onItemClick by its name, declaring class, parameter types and names, and
            // return type.
            ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick", "com.bf.shanmi.mvp.ui.fragment.MyWorldWorkFragment$WorkItemClickListener",
                            "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "",
                            "void"), 191);
        }

        WorkItemClickListener(MyWorldWorkFragment fragment) {
            this.fragment = fragment;
        }

        // Body of onItemClick, invoked by the SingleClick aspect through the closure
        static final void onItemClickBody(WorkItemClickListener listener, BaseQuickAdapter baseQuickAdapter, View view, int position,
                JoinPoint point) {
            // Clicks that FastClickUtil reports as too fast are dropped.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // The position is checked against the data size before use. It is stored in mark so
            // getLikeStatus can later refresh that row.
            if (baseQuickAdapter.getData().size() > position) {
                listener.fragment.mark = position;
                // Passes the whole data list, the clicked position, the fragment's current page,
                // personalId and personalDataEntity.
                VideoUtil.goVideoDetailAd(3, listener.fragment.getAttachActivity(), baseQuickAdapter.getData(), listener.fragment.page, position, listener.fragment.personalId, 1, listener.fragment.personalDataEntity);
            }
        }

        @SingleClick
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            try {
                // The join point's arguments are the adapter, the view and the boxed position.
                JoinPoint point = Factory.makeJP(ON_ITEM_CLICK_STATIC_PART, this, this,
                        new Object[]{baseQuickAdapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The order matters: run reads index 0 as the listener, 1 as the adapter, 2 as the
                // view, 3 as the boxed position and 4 as the join point.
                Object[] args = {this, baseQuickAdapter, view, Conversions.intObject(position), point};
                // The aspect decides whether to proceed; proceeding runs onItemClickBody
                // through the closure.
                aspect.aroundJoinPoint(new OnItemClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any Throwable from the aspect is rethrown as it is, without wrapping.
                throw rethrow(throwable);
            }
        }

        /**
         * The unchecked cast to T lets any Throwable escape a method that declares none. The
         * return type only lets callers write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class OnItemClickClosure extends AroundClosure {
            public OnItemClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public java.lang.Object run(Object[] args) {
                Object[] state = this.state;
                // Unpacks the state in the order built in onItemClick and unboxes the position.
                WorkItemClickListener.onItemClickBody(((WorkItemClickListener)state[0]),((BaseQuickAdapter)state[1]),((View)state[2]),Conversions.intValue(state[3]),(JoinPoint)state[4]);
                return null;
            }
        }
    }
}
