/*
 * Shows one person's talk posts in a paged list filled by TalkPresenter, and opens a detail screen
 * when an approved item is tapped. Every load path (initData, onResume, updateById, follow and the
 * refresh and load-more listeners) picks userTalkList or userTalkListOrder by
 * ShanCommonUtil.checkSelf(personalId) and asks for 20 items. Replies come back through
 * handleMessage, where ShanCommonUtil.setListData fills the adapter and moves the shared page
 * counter. isRefresh starts true and is set with each request, and tells setListData whether the
 * reply replaces or extends the list. Item clicks go through SingleClickAspect before
 * TalkItemClickListener checks pass_status and video_type.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.TalkListBean;
import com.bf.shanmi.mvp.presenter.TalkPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.TopicDetailActivity;
import com.bf.shanmi.mvp.ui.activity.TopicDetailQuestionActivity;
import com.bf.shanmi.mvp.ui.adapter.MyWorldTalkAdapter;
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
import org.simple.eventbus.Subscriber;

public class MyWorldTalkFragment extends BaseFragment<TalkPresenter> implements IView {
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh_layout;
    MyWorldTalkAdapter mAdapter;
    /**
     * Starting list given to the adapter at construction.
     */
    private List<TalkListBean> mData = new ArrayList<>();
    /**
     * Page sent by load-more. Full reloads send 1, and the setListData callbacks then move it to 2
     * or advance it.
     */
    private int page = 1;
    private boolean isRefresh = true;
    @Override
    protected boolean userLazy() {
        return false;
    }


    /**
     * Whose talks are listed. Set from the "linkId" argument in initData and replaced by
     * updateById; every request reads this field.
     */
    String personalId;

    /**
     * initData reads "linkId" back with getArguments(), so the fragment needs arguments set this
     * way before initData runs.
     */
    public static MyWorldTalkFragment newInstance(String linkId) {
        MyWorldTalkFragment fragment = new MyWorldTalkFragment();
        Bundle args = new Bundle();
        args.putString("linkId", linkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_world_talk, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personalId = getArguments().getString("linkId");
        // Views and listeners are set up before the first request so the reply has an adapter and
        // refresh layout to fill.
        initRecyclerView();
        initListener();
        if (ShanCommonUtil.checkSelf(personalId)) {
            mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", personalId);
        } else {

            mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", personalId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on resume only when BaseFragment's isFirstLoad is false. The initial load
        // is left to initData.
        if (!isFirstLoad) {
            isRefresh = true;
            page = 1;
            if (mRecyclerView != null) {
                // Jumps to the top so the replaced page 1 is shown from its start.
                mRecyclerView.scrollToPosition(0);
            }
            if (ShanCommonUtil.checkSelf(personalId)) {
                mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", personalId);
            } else {

                mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", personalId);
            }
        }
    }

    public void updateById(String personalId) {
        this.personalId = personalId;
        page = 1;
        isRefresh = true;
        // If the presenter does not exist yet, only the id and paging state change and no request
        // is sent.
        if (mPresenter != null) {
            if (ShanCommonUtil.checkSelf(personalId)) {
                mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", this.personalId);
            } else {

                mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", this.personalId);
            }
        }
    }

    /**
     * Empties the adapter's list in place and redraws. The page counter and isRefresh are left as
     * they are.
     */
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Disables change animations so notifyDataSetChanged redraws rows without a cross-fade.
     * mRecyclerView must already be bound.
     */
    private void initRecyclerView() {

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MyWorldTalkAdapter(R.layout.item_talk_myworld_layout, mData, getAttachActivity());
        // Clicks are filtered by review status in TalkItemClickListener before a detail screen
        // opens.
        mAdapter.setOnItemClickListener(new TalkItemClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Toasts and replaces the empty view with a retry view. Retrying reloads page 1 only while a
     * network is available; otherwise it toasts again.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        // Runs after initRecyclerView, since it uses mAdapter.
        mAdapter.setEmptyView(new NoNetworkView(getActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getActivity())) {
                    follow(personalId);
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }


    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                if (ShanCommonUtil.checkSelf(personalId)) {
                    // Asks for page "1" directly, whatever page holds. page becomes 2 once
                    // setListData reports the refresh.
                    mPresenter.userTalkList(Message.obtain(MyWorldTalkFragment.this, "msg"), 1 + "", "20", personalId);

                } else {

                    mPresenter.userTalkListOrder(Message.obtain(MyWorldTalkFragment.this, "msg"), 1 + "", "20", personalId);
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appending mode: the reply is added after the rows already shown.
                isRefresh = false;
                if (ShanCommonUtil.checkSelf(personalId)) {
                    mPresenter.userTalkList(Message.obtain(MyWorldTalkFragment.this, "msg"), page + "", "20", personalId);
                } else {

                    mPresenter.userTalkListOrder(Message.obtain(MyWorldTalkFragment.this, "msg"), page + "", "20", personalId);
                }
            }
        });
        // Turns off pull-to-refresh but keeps load-more. Full reloads come from onResume,
        // updateById and follow.
        refresh_layout.setEnableRefresh(false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public TalkPresenter obtainPresenter() {
        return new TalkPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        // The views are null after the binding's unbind, so a late reply must not touch them.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    public void dissmissDialog() {

        if (mAdapter != null) {
            mAdapter.dismissDialog();
        }
    }
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // What 0 carries a List<TalkListBean> in obj. Other codes are ignored.
            case 0:
                List<TalkListBean> mInfo = (List<TalkListBean>) message.obj;
                // 20 must match the page size sent with each request. Example: the first reply
                // (isRefresh true) triggers onRefreshEvent, so page becomes 2; the next load-more
                // asks for "2", and on success onLoadMoreEvent raises page to 3.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, mInfo, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {

                        page++;

                    }

                    @Override
                    public void onRefreshEvent() {

                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {

                        // checkSelf picks a different empty text resource for the same image.
                        if(ShanCommonUtil.checkSelf(personalId)) {
                            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_talk_empty, R.string.myworld_talk_empty_myself, true));
                        }else {

                            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_talk_empty, R.string.myworld_talk_empty, true));
                        }
                    }

                });
                break;
            default:
                break;

        }
    }

    /**
     * Any VideoEvent reloads the list from page 1.
     */
    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        follow(personalId);
    }

    //私密隐私设置
    @Subscriber(tag = "PersonalSecretActivity")
    public void follow(String userId) {
        // Reloads page 1 for the personalId field.
        page = 1;
        isRefresh = true;
        if (ShanCommonUtil.checkSelf(personalId)) {
            mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", personalId);
        } else {

            mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", personalId);
        }
    }

    /**
     * Item click listener for the talk list. The body in onItemClickBody runs only when
     * SingleClickAspect lets the click through.
     */
    static class TalkItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        /**
         * Join-point description for onItemClick, built once when the class loads and shared by
         * every click.
         */
        private static JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART = null;
        final  MyWorldTalkFragment fragment;

        static {
            initOnItemClickStaticPart();
        }

        private static void initOnItemClickStaticPart() {
            Factory factory = new Factory("MyWorldTalkFragment.java", TalkItemClickListener.class);
            // The name, owner, parameter types and parameter names given here describe onItemClick
            // and must stay in step with its signature.
            ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bf.shanmi.mvp.ui.fragment.MyWorldTalkFragment$TalkItemClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 142);
        }

        TalkItemClickListener(MyWorldTalkFragment myWorldTalkFragment) {
            this.fragment = myWorldTalkFragment;
        }

        static final void onItemClickBody(TalkItemClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint point) {
            // A missing or empty pass_status falls through to the same toast as an unapproved one.
            if (!TextUtils.isEmpty(listener.fragment.mAdapter.getItem(position).getPass_status())) {
                String str = listener.fragment.mAdapter.getItem(position).getPass_status();
                char c = 65535;
                // 49 is the hash of "1", so c becomes 0 only for status "1"; any other status
                // toasts and stops.
                if (str.hashCode() == 49 && str.equals("1")) {
                    c = 0;
                }
                if (c != 0) {
                    ToastUtils.showLong(listener.fragment.getAttachActivity(), "只有审核通过后才能查看");
                    return;
                } else if (listener.fragment.mAdapter.getData().get(position).getVideo_type() != null) {
                    // Type "5" opens TopicDetailActivity. Any other non-null type opens
                    // TopicDetailQuestionActivity with the same extras.
                    if (listener.fragment.mAdapter.getData().get(position).getVideo_type().equals("5")) {
                        Intent intent = new Intent(listener.fragment.getContext(), TopicDetailActivity.class);
                        intent.putExtra("videoId", listener.fragment.mAdapter.getData().get(position).getId());
                        intent.putExtra("videoPosition", position);
                        intent.putExtra("personalId",  listener.fragment.personalId);
                        // fromWorld is 1 only when the host activity is a MyWorldActivity,
                        // otherwise 0.
                        if (listener.fragment.getActivity() instanceof MyWorldActivity) {
                            intent.putExtra("fromWorld", 1);
                        } else {
                            intent.putExtra("fromWorld", 0);
                        }
                        listener.fragment.startActivity(intent);
                        return;
                    }
                    Intent intent2 = new Intent(listener.fragment.getContext(), TopicDetailQuestionActivity.class);
                    intent2.putExtra("videoId", listener.fragment.mAdapter.getData().get(position).getId());
                    intent2.putExtra("videoPosition", position);
                    intent2.putExtra("personalId", listener.fragment.personalId);
                    if (listener.fragment.getActivity() instanceof MyWorldActivity) {
                        intent2.putExtra("fromWorld", 1);
                    } else {
                        intent2.putExtra("fromWorld", 0);
                    }
                    listener.fragment.startActivity(intent2);
                    return;
                } else {
                    return;
                }
            }
            ToastUtils.showLong(listener.fragment.getAttachActivity(), "只有审核通过后才能查看");
        }

        // The click body runs through SingleClickAspect, which drops repeated clicks
        @Override
        @SingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                // The join point records this listener and the click arguments, with position
                // boxed.
                JoinPoint point = Factory.makeJP(ON_ITEM_CLICK_STATIC_PART, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                // The order here (listener, adapter, view, boxed position, join point) is the
                // order OnItemClickClosure.run unpacks, so both must change together.
                Object[] closureState = {this, adapter, view, Conversions.intObject(position), point};
                aspect.aroundJoinPoint(new OnItemClickClosure(closureState).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // rethrow throws the original Throwable unwrapped, so checked exceptions from the
                // aspect pass out of a method that declares none.
                throw rethrow(thrown);
            }
        }

        /**
         * T is erased at runtime, so the cast does no check and the same object is thrown. The
         * RuntimeException return type only lets callers write "throw rethrow(...)".
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public static class OnItemClickClosure extends AroundClosure {
            public OnItemClickClosure(Object[] args) {
                super(args);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                // Unpacks the state array built in onItemClick and runs the real click body. It
                // returns null because onItemClick is void.
                TalkItemClickListener.onItemClickBody((TalkItemClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
                return null;
            }
        }
    }
}
