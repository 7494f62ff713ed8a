/*
 * Shows the logged-in user's visitor records in a paged, pull-to-refresh list, with today and
 * history counters and actions on each row. Requests go through VisitorPresenter, and each result
 * comes back to handleMessage, where message.what selects an update to the counters, the list or
 * single rows. The refresh listener sets page and isRefresh before each request, and handleMessage
 * reads them when the reply arrives. Follow, call, message and row taps run through
 * SingleClickAspect around advice, using closures that call static body methods. A successful
 * follow posts a FollowEvent, and follow() applies FollowEvents to matching rows.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.ResVisitorBean;
import com.bf.shanmi.mvp.model.entity.VisitorBean;
import com.bf.shanmi.mvp.presenter.VisitorPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyBottomDialog;
import com.bf.shanmi.mvp.ui.dialog.OpenVipForVisitorDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindString;
import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.armscomponent.commonsdk.utils.SingleClickAspect;
import me.jessyan.art.base.BaseActivity;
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
import org.simple.eventbus.ThreadMode;

/**
 * 访客记录
 */
public class VisitorActivity extends BaseActivity<VisitorPresenter> implements IView {

    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;
    @BindView(R.id.rcv_visitor)
    RecyclerView rcv_visitor;
    @BindView(R.id.tv_today_visitor)
    TextView tvTodayVisitor;
    @BindView(R.id.tv_history_visitor)
    TextView tvHistoryVisitor;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;

    String authScore;
    String id_s;
    String visitorFunSum;

    /**
     * Shared by the activity, VisitorAdapter (which reads the previous row to decide on headers),
     * RowClickListener and handleMessage, which replaces, appends or removes its data.
     */
    BaseQuickAdapter<VisitorBean, BaseViewHolder> baseQuickAdapter;
    private OpenVipForVisitorDialog openVipForVisitorDialog;
    /**
     * Next page number for load-more; it starts at 1, and the list helper's callbacks in
     * handleMessage reset or advance it.
     */
    private int page = 1;
    @BindString(R.string.today_visitor_sum)
    String todayVisitorSum;
    @BindString(R.string.history_visitor_sum)
    String historyVisitorSun;

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    /**
     * Set by the refresh listener just before each request and read in handleMessage case 0 to
     * choose between replacing the list and appending to it.
     */
    private boolean isRefresh = true;
    private ResVisitorBean resVisitorBean;
    /**
     * Last index removed by a delete result; -1 until the first delete.
     */
    private int deletePosition = -1;
    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets the status bar mode before returning the layout resource for this screen.
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_visitor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Each view field used below is looked up here, so listeners, adapter and texts work with
        // these references.
        smallLayout = findViewById(R.id.small_layout);
        rcv_visitor = findViewById(R.id.rcv_visitor);
        tvTodayVisitor = findViewById(R.id.tv_today_visitor);
        tvHistoryVisitor = findViewById(R.id.tv_history_visitor);
        ll_total = findViewById(R.id.ll_total);
        titleBar = findViewById(R.id.titleBar);

        // Both counter formats take one placeholder; they show "0" until a refresh result replaces
        // them.
        tvHistoryVisitor.setText(String.format(historyVisitorSun, "0"));
        tvTodayVisitor.setText(String.format(todayVisitorSum, "0"));

        initRecyclerView();

        initListener();
        // Load-more starts off, so the first page can only come from a refresh.
        smallLayout.setEnableLoadMore(false);
        // Only when getMember() returns 1 is the first refresh started automatically, after 100
        // ms; otherwise the screen keeps zero counters and an empty list until the user pulls to
        // refresh.
        if (1 == LoginUserInfoUtil.getLoginUserInfoBean().getMember()) {
            smallLayout.autoRefresh(100);
        }

    }


    private void initRecyclerView() {
        // Starts with an empty list that handleMessage fills after the first result.
        baseQuickAdapter = new VisitorAdapter(this, R.layout.item_visitor, new ArrayList<>());
        baseQuickAdapter.setOnItemClickListener(new RowClickListener(this));

        rcv_visitor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rcv_visitor.getItemAnimator()).setSupportsChangeAnimations(false);//去掉刷新闪烁bug
        rcv_visitor.setAdapter(baseQuickAdapter);
    }

    //毫秒数转日期
    public static String toCommentDate(long time) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(time);
        int mDiff = (int) ((System.currentTimeMillis() - time) / 1000);
        int weekDiff = 3 * 24 * 60 * 60;
        if (mDiff < weekDiff) {
            return "最近";
        } else {
            return "历史";
        }
    }


    private void initListener() {
        smallLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh must be set before the request so the result is appended rather than
                // replacing the list.
                isRefresh = false;
                // Load-more asks for the current page value, which the callbacks in handleMessage
                // keep one ahead of the last page shown.
                mPresenter.getVisitor(Message.obtain(VisitorActivity.this, "msg"), page, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always asks for page 1, whatever page holds.
                mPresenter.getVisitor(Message.obtain(VisitorActivity.this, "msg"), 1, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });


    }


    /**
     * Shows a toast and puts a no-network view in the list's empty slot. Its retry starts a
     * refresh only when a network is available; otherwise it repeats the toast.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(VisitorActivity.this)) {
                    smallLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }


    @Override
    public VisitorPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained through this activity's context.
        return new VisitorPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes any loading dialog and stops both the refresh and the load-more animation. The
        // null check covers calls made before the layout field is set.
        LoadingDialogUtil.cancel();
        if (smallLayout != null) {
            smallLayout.finishRefresh();
            smallLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        // Preconditions.checkNotNull throws on a null message instead of letting it be used.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Codes handled: 0 list result, 1 delete done, 2 follow done, 4 VIP dialog, 5 blacklist
        // done. Any other code is ignored.
        switch (message.what) {
            case 0:

                // A reply with a null obj leaves the counters and the list as they are.
                if (message.obj != null) {
                    resVisitorBean = (ResVisitorBean) message.obj;
                    // Counters change only on refresh results; load-more pages keep the values
                    // from the last refresh.
                    if(isRefresh){
                        tvHistoryVisitor.setText(String.format(historyVisitorSun, resVisitorBean.getHistory() + ""));
                        // The today counter shows getPageView(), and the history counter shows
                        // getHistory().
                        tvTodayVisitor.setText(String.format(todayVisitorSum, resVisitorBean.getPageView() + ""));
                    }
                    List<VisitorBean> list = resVisitorBean.getList();
                    // The helper gets isRefresh to choose between replace and append, and 20 as
                    // the page size. Its callbacks keep page in step: a refresh shows page 1 and
                    // sets page to 2, so the next load-more asks for 2, and each load-more
                    // callback then advances page by one, to 3, 4 and so on.
                    ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, list, smallLayout, new ShanCommonUtil.OnNextPageListener() {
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
                            // Used when the helper reports no data, in place of any earlier
                            // no-network view.
                            baseQuickAdapter.setEmptyView(new EmptyView(VisitorActivity.this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
                        }
                    });

                }

                break;
            case 1:
                ArtUtils.snackbarText("删除成功");
                // arg1 carries the position that showBottomDialog passed to deleteVisitor.
                deletePosition = message.arg1;
                baseQuickAdapter.remove(deletePosition);
                break;
            case 2:
                ToastUtils.showLong(this, "关注成功");
                // arg1 is forwarded as the event's last field, as a string. The other fields come
                // from the FollowEventBean in obj, with "-1" as the first.
                int arg1 = message.arg1;
                FollowEventBean bean = new FollowEventBean();
                bean = (FollowEventBean) message.obj;
                // Any FollowEvent subscriber receives this, including follow() below when this
                // activity is registered, which updates every row of that user.
                EventBus.getDefault().post(new FollowEvent("-1", bean.getUserId(), bean.getUserImage(), bean.getUsersmNum() + "", bean.getUsernickName(), bean.getUserremarkName(), arg1 + ""));
                break;
            case 4:
                // The dialog is created once and reused; the isShowing check keeps a second reply
                // from showing it again while it is open.
                if (null == openVipForVisitorDialog) {
                    openVipForVisitorDialog = new OpenVipForVisitorDialog(this);
                }
                if (!openVipForVisitorDialog.isShowing()) {
                    openVipForVisitorDialog.show();
                }
                break;
            case 5:
                // arg1 is the position passed to addBlackList. The name and id are read before
                // removing, because removal shifts the later rows.
                int position = message.arg1;
                ShanToastUtil.TextToast(baseQuickAdapter.getData().get(position).getNickName() + "已被拉入黑名单");
                String uid = baseQuickAdapter.getData().get(position).getUserId();
                baseQuickAdapter.remove(position);
                // Removes any other rows of the same user. For example, blacklisting B at position
                // 1 in [A,B,C,B,B] first gives [A,C,B,B]; then i=2 matches and gives [A,C,B], i
                // drops back, index 2 matches again, and the result is [A,C].
                for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                    if (baseQuickAdapter.getData().get(i).getUserId().equals(uid)) {
                        baseQuickAdapter.remove(i);
                        // the following item moved into this index
                        i--;
                    }
                }
                break;
        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {

        for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
            if (baseQuickAdapter.getItem(i).getUserId().equals(followEvent.getUserId())) {
                baseQuickAdapter.getItem(i).setFollowType(followEvent.getFollowFlag());
                baseQuickAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Menu indices are 0 blacklist, 1 delete and 2 cancel; index 2 has no case below, so tapping
     * it sends no request.
     */
    private String[] menuItems = {"拉入黑名单", "删除此条访客记录", "取消"};

    /**
     * position is the holder's position at the moment of the tap. It goes to the presenter and
     * returns as arg1 in handleMessage case 1 or 5.
     */
    final void showBottomDialog(VisitorBean item,int position) {
        new EasyBottomDialog(this).setCommonRV()
                .setCommonTitleItems(menuItems)
                .setCommonItemClickListener((dialog, adapter, view, position1) -> {
                    switch (position1) {
                        case 0:
                            mPresenter.addBlackList(Message.obtain(this, "msg"), item.getUserId(), position);
                            break;
                        case 1:
                            mPresenter.deleteVisitor(Message.obtain(this, "msg"), item.getId(), position);
                            break;
                    }
                    return false;
                }).show();

    }

    /**
     * Rethrows for the woven click listeners below. T is inferred as an unchecked type at the call
     * site, so checked throwables pass through without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Keeps the activity so binding can read neighbouring rows from the activity's adapter, and so
     * the listeners can reach the presenter.
     */
    static class VisitorAdapter extends BaseQuickAdapter<VisitorBean, BaseViewHolder> {
        final VisitorActivity activity;

        VisitorAdapter(VisitorActivity activity, int layoutResId, List data) {
            super(layoutResId, data);
            this.activity = activity;
        }

        /**
         * Binds one visitor row. An empty value and the literal string "null" are treated alike,
         * and both get placeholder text or a hidden view.
         */
        protected void convert(BaseViewHolder helper, VisitorBean item) {
            LinearLayout item_root_view = helper.getView(R.id.item_root_view);
            ImageView iv_my_world_head = helper.getView(R.id.iv_my_world_head);
            TextView tv_my_world_nick = helper.getView(R.id.tv_my_world_nick);
            TextView tv_my_world_hope = helper.getView(R.id.tv_my_world_hope);
            ImageView iv_my_world_vip = helper.getView(R.id.iv_my_world_vip);
            TextView tv_my_world_job = helper.getView(R.id.tv_my_world_job);
            TextView tv_my_world_location = helper.getView(R.id.tv_my_world_location);
            ImageView iv_my_world_follow = helper.getView(R.id.iv_my_world_follow);
            LinearLayout ll_send_sms = helper.getView(R.id.ll_send_sms);
            LinearLayout ll_call_phone = helper.getView(R.id.ll_call_phone);
            ImageView iv_auth = helper.getView(R.id.iv_auth);
            ShanImageLoader.cornerWith(this.mContext, item.getAvatar(), iv_my_world_head, ShanCommonUtil.dip2px(8.0F));
            tv_my_world_nick.setText(item.getNickName());
            if (!TextUtils.isEmpty(item.getIntro()) && !"null".equals(item.getIntro())) {
                tv_my_world_hope.setText(item.getIntro());
            } else {
                tv_my_world_hope.setText("这个人很懒，什么都没有留下！");
            }

            if (!TextUtils.isEmpty(item.getShowIcon()) && !"null".equals(item.getShowIcon())) {
                iv_auth.setVisibility(View.VISIBLE);
                ShanImageLoader.cornerWith(this.mContext, item.getShowIcon(), iv_auth, ShanCommonUtil.dip2px(8.0F));
            } else {
                iv_auth.setVisibility(View.GONE);
            }

            // The VIP badge is shown only when getIsMember() is exactly "1"; a null value also
            // hides it.
            if (TextUtils.equals(item.getIsMember(), "1")) {
                iv_my_world_vip.setVisibility(View.VISIBLE);
                iv_my_world_vip.setImageResource(R.drawable.icon_new_vip);
            } else {
                iv_my_world_vip.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getUserOccupation()) && !"null".equals(item.getUserOccupation())) {
                tv_my_world_job.setText(item.getUserOccupation());
            } else {
                tv_my_world_job.setText("暂无");
            }

            if (!TextUtils.isEmpty(item.getCityName()) && !"null".equals(item.getCityName())) {
                // A trailing "市" is dropped, so "北京市" shows as "北京", while "香港" stays as it is.
                if (item.getCityName().endsWith("市")) {
                    tv_my_world_location.setText(item.getCityName().substring(0, item.getCityName().length() - 1));
                } else {
                    tv_my_world_location.setText(item.getCityName());
                }
            } else {
                tv_my_world_location.setText("暂无");
            }

            // On the user's own record the follow icon is hidden.
            if (!ShanCommonUtil.checkSelf(item.getUserId())) {
                iv_my_world_follow.setVisibility(View.VISIBLE);
                byte followState = -1;
                // Each case first checks the string's hash and then confirms with equals. "0" maps
                // to 1, "1" to 2, "2" to 3 and "3" to 0; any other value keeps -1.
                switch(item.getFollowType().hashCode()) {
                case 48:
                    if (item.getFollowType().equals("0")) {
                        followState = 1;
                    }
                    break;
                case 49:
                    if (item.getFollowType().equals("1")) {
                        followState = 2;
                    }
                    break;
                case 50:
                    if (item.getFollowType().equals("2")) {
                        followState = 3;
                    }
                    break;
                case 51:
                    if (item.getFollowType().equals("3")) {
                        followState = 0;
                    }
                }

                // States 0 and 1 keep the icon visible, and 2 and 3 hide it. -1 matches no case
                // and keeps the VISIBLE set above.
                switch(followState) {
                case 0:
                case 1:
                    iv_my_world_follow.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    iv_my_world_follow.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_my_world_follow.setVisibility(View.INVISIBLE);
            }

            // New listeners are made on every bind, so each one captures the item now shown in
            // this row.
            iv_my_world_follow.setOnClickListener(new FollowClickListener(this, item));
            ll_call_phone.setOnClickListener(new CallClickListener(this, item));
            ll_send_sms.setOnClickListener(new MessageClickListener(this, item));
            ImageView iv_more = helper.getView(R.id.iv_more);
            TextView tv_time = helper.getView(R.id.tv_time);
            // tv_time acts as a section header: it shows on the first row and wherever status
            // differs from the row above. For example, statuses [1,1,2,2] give headers at rows 0
            // and 2.
            if (helper.getAdapterPosition() == 0) {
                tv_time.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == this.activity.baseQuickAdapter.getData().get(helper.getAdapterPosition() - 1).getStatus()) {
                tv_time.setVisibility(View.GONE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
            }

            // Status 2 is labelled "历史"; every other status is labelled "最近".
            if (item.getStatus() == 2) {
                tv_time.setText("历史");
            } else {
                tv_time.setText("最近");
            }

            // The holder is passed instead of a position, so the position is read when the button
            // is tapped.
            iv_more.setOnClickListener(new MoreClickListener(this, item, helper));
        }
    }

    /**
     * onClick turns the tap into a join point and hands a closure to SingleClickAspect's around
     * advice; onClickBody runs only if that advice proceeds into the closure.
     */
    static class FollowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart ON_CLICK_STATIC_PART;
        final VisitorBean item;
        final VisitorAdapter adapter;

        static {
            // The static join point part is built once, when the class loads, and shared by every
            // click.
            initOnClickStaticPart();
        }

        FollowClickListener(VisitorAdapter adapter, VisitorBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        private static void initOnClickStaticPart() {
            Factory factory = new Factory("VisitorActivity.java", FollowClickListener.class);
            // The signature describes this class's onClick(View) returning void, so the aspect
            // sees the tap as a method execution.
            ON_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$FollowClickListener", "android.view.View", "view", "", "void"), 226);
        }

        static final void onClickBody(FollowClickListener listener, View view, JoinPoint joinPoint) {
            // Sends a follow request with the row's user id, avatar, SM number, nickname, an empty
            // remark name, and the flag that VideoUtil.toFollow derives from the current
            // followType. A successful result returns as code 2.
            listener.adapter.activity.mPresenter.attention(Message.obtain(listener.adapter.activity, "msg"), listener.item.getUserId(), listener.item.getAvatar(), listener.item.getSmNum(), listener.item.getNickName(), "", VideoUtil.toFollow(listener.item.getFollowType()));
        }

        @SingleClick
        public void onClick(View view) {
            try {
                // The join point carries this listener as both this and target, and the view as
                // its argument.
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = new Object[]{this, view, joinPoint};
                // The closure state holds the listener, the view and the join point, in the order
                // the closure's run unpacks them.
                aspect.aroundJoinPoint((new FollowClickClosure(state)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Passes the throwable on unchanged, including checked ones.
                throw rethrow(throwable);
            }
        }
    }

    /**
     * Unpacks the state saved by onClick and calls onClickBody; it returns null because the body
     * is void.
     */
    public static class FollowClickClosure extends AroundClosure {
        public FollowClickClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            FollowClickListener.onClickBody((FollowClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
        }
    }

    /**
     * Applies the same around advice as the follow listener. Its body opens the chat screen for
     * the row's user.
     */
    static class CallClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart ON_CLICK_STATIC_PART;
        final VisitorBean item;
        final VisitorAdapter adapter;

        static {
            initOnClickStaticPart();
        }

        CallClickListener(VisitorAdapter adapter, VisitorBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        private static void initOnClickStaticPart() {
            Factory factory = new Factory("VisitorActivity.java", CallClickListener.class);
            ON_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$CallClickListener", "android.view.View", "view", "", "void"), 237);
        }

        static final void onClickBody(CallClickListener listener, View view, JoinPoint joinPoint) {
            // The body runs only when CheckUtils.isFastClick() returns true, a check on top of the
            // aspect.
            if (CheckUtils.isFastClick()) {
                // On the user's own record a snackbar is shown instead of opening the chat.
                if (!ShanCommonUtil.checkSelf(listener.item.getUserId())) {
                    RongCallKitUtils.toChatActivity(listener.adapter.mContext, listener.item.getUserId(), listener.item.getNickName(), listener.item.getAvatar());
                } else {
                    ArtUtils.snackbarText("不能对自己提问！");
                }

            }
        }

        @SingleClick
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = new Object[]{this, view, joinPoint};
                aspect.aroundJoinPoint((new CallClickClosure(state)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    /**
     * Unpacks the listener, view and join point and calls the call listener's body.
     */
    public static class CallClickClosure extends AroundClosure {
        public CallClickClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            CallClickListener.onClickBody((CallClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
        }
    }

    /**
     * Its body is the same as the call listener's: it opens the chat screen through
     * RongCallKitUtils, or shows a snackbar on the user's own record.
     */
    static class MessageClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart ON_CLICK_STATIC_PART;
        final VisitorBean item;
        final VisitorAdapter adapter;

        static {
            initOnClickStaticPart();
        }

        MessageClickListener(VisitorAdapter adapter, VisitorBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        private static void initOnClickStaticPart() {
            Factory factory = new Factory("VisitorActivity.java", MessageClickListener.class);
            ON_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$MessageClickListener", "android.view.View", "view", "", "void"), 252);
        }

        static final void onClickBody(MessageClickListener listener, View view, JoinPoint joinPoint) {
            if (CheckUtils.isFastClick()) {
                if (!ShanCommonUtil.checkSelf(listener.item.getUserId())) {
                    RongCallKitUtils.toChatActivity(listener.adapter.mContext, listener.item.getUserId(), listener.item.getNickName(), listener.item.getAvatar());
                } else {
                    ArtUtils.snackbarText("不能对自己提问！");
                }

            }
        }

        @SingleClick
        public void onClick(View view) {
            try {
                JoinPoint joinPoint = Factory.makeJP(ON_CLICK_STATIC_PART, this, this, view);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = new Object[]{this, view, joinPoint};
                aspect.aroundJoinPoint((new MessageClickClosure(state)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    /**
     * Unpacks the listener, view and join point and calls the message listener's body.
     */
    public static class MessageClickClosure extends AroundClosure {
        public MessageClickClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            MessageClickListener.onClickBody((MessageClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
            return null;
        }
    }

    /**
     * Opens the row's action menu directly, without the click aspect.
     */
    static class MoreClickListener implements View.OnClickListener {
        final BaseViewHolder helper;
        final VisitorBean item;
        final VisitorAdapter adapter;

        MoreClickListener(VisitorAdapter adapter, VisitorBean item, BaseViewHolder helper) {
            this.adapter = adapter;
            this.item = item;
            this.helper = helper;
        }

        public void onClick(View v) {
            // The position is read at tap time, so rows removed since binding do not leave it
            // pointing at the wrong entry.
            this.adapter.activity.showBottomDialog(this.item, this.helper.getAdapterPosition());
        }
    }

    /**
     * Opens the tapped visitor's profile in MyWorldActivity, through the same aspect mechanism as
     * the other listeners.
     */
    static class RowClickListener implements BaseQuickAdapter.OnItemClickListener {
        private static JoinPoint.StaticPart ON_ITEM_CLICK_STATIC_PART;
        final VisitorActivity activity;

        static {
            initOnItemClickStaticPart();
        }

        RowClickListener(VisitorActivity activity) {
            this.activity = activity;
        }

        private static void initOnItemClickStaticPart() {
            Factory factory = new Factory("VisitorActivity.java", RowClickListener.class);
            ON_ITEM_CLICK_STATIC_PART = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.bf.shanmi.mvp.ui.activity.VisitorActivity$RowClickListener", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 302);
        }

        static final void onItemClickBody(RowClickListener listener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
            if (CheckUtils.isFastClick()) {
                Intent intent = new Intent();
                // The row is read from the activity's adapter at the tapped position. The extras
                // are the user id as linkId, type 0 and a cache bean that VideoUtil.toCacheBean
                // builds from the row.
                intent.putExtra("linkId", listener.activity.baseQuickAdapter.getItem(position).getUserId());
                intent.putExtra("type", 0);
                intent.setClass(listener.activity, MyWorldActivity.class);
                intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(listener.activity.baseQuickAdapter.getItem(position)));
                listener.activity.startActivity(intent);
            }
        }

        @SingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                // The int position is boxed with Conversions.intObject for the join point
                // arguments and the closure state, and unboxed in the closure with intValue.
                JoinPoint joinPoint = Factory.makeJP(ON_ITEM_CLICK_STATIC_PART, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                Object[] state = new Object[]{this, adapter, view, Conversions.intObject(position), joinPoint};
                aspect.aroundJoinPoint((new RowClickClosure(state)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    /**
     * Unpacks the listener, adapter, view, position and join point and calls onItemClickBody.
     */
    public static class RowClickClosure extends AroundClosure {
        public RowClickClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            RowClickListener.onItemClickBody((RowClickListener)state[0], (BaseQuickAdapter)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
            return null;
        }
    }
}
