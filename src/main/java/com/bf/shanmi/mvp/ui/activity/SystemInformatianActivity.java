/*
 * Shows a paged list of system notifications inside a fragment hosted by an activity. initData
 * sets up the adapter and refresh listeners, then starts a refresh. Each refresh or load-more asks
 * the presenter for one page, and the reply comes back through handleMessage with what 0, which
 * marks entries found in the local notify table and replaces or extends msgData. Long-pressing a
 * row stores its position in mPos and opens a delete dialog, and the "delete_system_item" event
 * later removes that position. The "system_infor" event resets one row's readStatus, and
 * onBackPressed clears everything and closes the host activity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.NotifySystemList;
import com.bf.shanmi.mvp.model.entity.SystemNotifyMessageListBean;
import com.bf.shanmi.mvp.presenter.SystemInformatianPresenter;
import com.bf.shanmi.mvp.ui.dialog.DeleteItemDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SystemInformatianActivity extends BaseFragment<SystemInformatianPresenter> implements IView {

    @BindView(R.id.rcv_message)
    RecyclerView rcvMessage;
    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;
    /**
     * Backing list shared with the adapter, so changes here appear only after a notify call on
     * baseQuickAdapter.
     */
    private List<SystemNotifyMessageListBean.SystemListBean> msgData = new ArrayList<>();
    private BaseQuickAdapter<SystemNotifyMessageListBean.SystemListBean, BaseViewHolder> baseQuickAdapter;
    private boolean isVisibleToUser;
    /**
     * Created on the first long-press and reused for later rows.
     */
    private DeleteItemDialog dialog;
    /**
     * Adapter position of the row last long-pressed; deleteItem removes exactly this index.
     */
    private int mPos;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_system_information, container, false);
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    /**
     * Not an override here; when called it asks the presenter to clear the notifications, empties
     * the local notify table, posts an empty string with tag "updata_count_home" to that tag's
     * subscribers, and finishes the host activity.
     */
    public void onBackPressed() {
        mPresenter.clearSystemNotify(Message.obtain(SystemInformatianActivity.this, "msg"));
        DBController.getInstance().deleteNotifySystemListAll();
        EventBus.getDefault().post("", "updata_count_home");
        getAttachActivity().finish();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        //先设置adapter
        initRecyclerView();
        //再加监听
        initListener();
        // autoRefresh fires the onRefresh listener registered just above, so it must follow
        // initListener; the adapter must also exist before the reply reaches handleMessage.
        smallLayout.autoRefresh();
    }

    private void initRecyclerView() {
        rcvMessage.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        // Binds each row from item_message_new_content; rows are recycled, so every view whose
        // state depends on the item is set again here.
        baseQuickAdapter = new BaseQuickAdapter<SystemNotifyMessageListBean.SystemListBean, BaseViewHolder>(R.layout.item_message_new_content, msgData) {
            @Override
            protected void convert(BaseViewHolder helper, SystemNotifyMessageListBean.SystemListBean item) {
                TextView tvType;
                TextView tvMsgContent;
                TextView tvSendTime;
                ImageView ivPhoto;
                LinearLayout ll_bg;
                tvType = helper.getView(R.id.tv_message_type);
                tvMsgContent = helper.getView(R.id.tv_message_content);
                tvSendTime = helper.getView(R.id.tv_message_time);
                ivPhoto = helper.getView(R.id.img_bg);
                ll_bg = helper.getView(R.id.ll_bg);

                // Reset first because a recycled row from a type "1" item has the image hidden;
                // without this a type "2" row could show no cover.
                ivPhoto.setVisibility(View.VISIBLE);
                // The type is compared as a string; type "1" is text only, while type "2" also
                // loads the cover into ivPhoto with 2dp rounded corners on all sides.
                switch (item.getType()) {
                    case "1":
                        tvType.setText(item.getTitle());
                        ivPhoto.setVisibility(View.GONE);
                        tvMsgContent.setText(item.getContent());
                        //发送给user的时间,格式化后,得出消息需要的样式时间
                        tvSendTime.setText(CommenUtils.toDate(CommenUtils.toTimeForStr(item.getCreateTime(), "yyyy-MM-dd HH:mm")));
                        break;
                    case "2":
                        tvType.setText(item.getTitle());
                        item.getCover();
                        ShanImageLoader.cornerWith(SystemInformatianActivity.this, item.getCover(), ivPhoto,
                                ShanCommonUtil.dip2px(2), RoundedCornersTransformation.CornerType.ALL);
                        tvMsgContent.setText(item.getContent());
                        tvSendTime.setText(CommenUtils.toDate(CommenUtils.toTimeForStr(item.getCreateTime(), "yyyy-MM-dd HH:mm")));
                        break;
                }
                View reddot = helper.getView(R.id.v_is_read);
                // readStatus 1 gives a grey background and shows the dot, and 0 gives white and
                // hides it; handleMessage sets 1 for ids stored locally and the "system_infor"
                // event sets 0.
                if (item.getReadStatus() == 1) {
                    ll_bg.setBackgroundColor(0xfff5f5f5);
                    reddot.setVisibility(View.VISIBLE);
                } else if (item.getReadStatus() == 0) {
                    ll_bg.setBackgroundColor(0xffffffff);
                    reddot.setVisibility(View.GONE);
                }
                ll_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is dropped whenever CheckUtils.isFastClick returns false.
                        if (!CheckUtils.isFastClick()){
                            return;
                        }
                        // Only videoType 1 opens a screen: TopicDetailActivity, with videoId
                        // passed as a string extra.
                        if (item.getVideoType() == 1) {
                            Intent intent = new Intent(getAttachActivity(), TopicDetailActivity.class);
                            intent.putExtra("videoId", String.valueOf(item.getVideoId()));
                            startActivity(intent);
                        } else if (item.getVideoType() == 2) {

                        }
                    }
                });

                ll_bg.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View view) {
                        // Read at press time because the bound position can shift after inserts or
                        // removals; deleteItem relies on this value.
                        mPos = helper.getAdapterPosition();
                        if (dialog == null) {
                            dialog = new DeleteItemDialog(getAttachActivity());
                        }
                        // The item id is passed as a string, together with this screen's name as
                        // the source tag.
                        dialog.setData(item.getId() + "", "SystemInformatianActivity");
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        // Returning true consumes the long-press, so the click listener does not
                        // also fire.
                        return true;
                    }
                });
            }
        };
        rcvMessage.setAdapter(baseQuickAdapter);
    }

    /**
     * One-based page number: refresh resets it to 1, load-more increments it before the request,
     * and showNoHTTP steps it back on failure.
     */
    private int page = 1;
    /**
     * Page size, sent to the presenter as a string.
     */
    private String ROWS = "15";
    private int type = -1;


    private void initListener() {
        // Blocks touches on the list while a refresh or load-more runs, so rows can't be tapped
        // while msgData is being replaced.
        smallLayout.setDisableContentWhenRefresh(true);
        smallLayout.setDisableContentWhenLoading(true);
        smallLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes handleMessage clear msgData before adding the new
                // rows.
                page = 1;
                //拉取系统消息通知列表
                mPresenter.getSystemNotifyMessageDetail(Message.obtain(SystemInformatianActivity.this, "msg"), page + "", ROWS);
            }
        });
        smallLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the reply is treated as an append; for
                // example, after page 1 the first load-more asks for page 2 with 15 rows.
                ++page;
                mPresenter.getSystemNotifyMessageDetail(Message.obtain(SystemInformatianActivity.this, "msg"), page + "", ROWS);
            }
        });
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public SystemInformatianPresenter obtainPresenter() {
        return new SystemInformatianPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The null check covers a late callback after the views are unbound; both finish calls
        // run, so whichever spinner is active stops.
        if (smallLayout != null) {
            smallLayout.finishRefresh();
            smallLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
        // Sets the same shared static flag that a successful list load sets in handleMessage.
        ShanConstants.SYSTEM_MESSAGE_SUCCESS = true;
    }

    public void showNoHTTP() {
        // A failed load-more gives its page back, so the next one asks for it again.
        if (page > 1) page--;
        // Besides the toast, the adapter's empty view becomes a no-network view, which appears
        // while the list has no rows.
        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(getAttachActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                // Retries through autoRefresh, starting again from page 1, only when a network is
                // available; otherwise it shows the toast again.
                if (ShanCommonUtil.isNetworkAvailableAll(getContext())) {
                    smallLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 0 with a non-null obj is handled; any other message is ignored.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    List<SystemNotifyMessageListBean.SystemListBean> data = ((SystemNotifyMessageListBean) message.obj).getList();

                    // Every stored NotifySystemList row whose systemCountId equals an item id sets
                    // that item's readStatus to 1; the data null check in the loop condition skips
                    // the whole scan when the page has no list.
                    List<NotifySystemList> dbList = DBController.getInstance().queryNotifySystemListAll();
                    for (int i = 0; data != null && i < dbList.size(); i++) {
                        for (int j = 0; j < data.size(); j++) {
                            if (dbList.get(i).getSystemCountId() == data.get(j).getId()) {
                                data.get(j).setReadStatus(1);
                            }
                        }
                    }

                    // && binds tighter than ||, so rows are applied when page 1 has data, or for
                    // any later page even if it is empty; only an empty or null first page clears
                    // the list and shows the empty view. For example, page 3 returning an empty
                    // list appends nothing and keeps the existing rows.
                    if (data != null && !data.isEmpty() || page != 1) {
                        //数据起作用了
                        if (page == 1) {
                            msgData.clear();
                        }
                        if (data != null) msgData.addAll(data);
                    } else {
                        msgData.clear();
                        baseQuickAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.empty_follow, "暂无通知内容"));
                    }
                    // Full rebind after either branch, since rows may have been cleared, replaced
                    // or appended.
                    baseQuickAdapter.notifyDataSetChanged();
                    ShanConstants.SYSTEM_MESSAGE_SUCCESS = true;
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Public entry point for other callers; the null checks cover calls made before the views are
     * bound, and the scroll to the top happens only when rows exist.
     */
    public void toRefresh() {
        if (smallLayout != null) {
            smallLayout.autoRefresh();
        }

        if (rcvMessage != null && msgData.size() > 0) {
            rcvMessage.scrollToPosition(0);
        }
    }

    /**
     * Runs on an EventBus event tagged "delete_system_item"; it removes the row at mPos, the
     * position saved by the last long-press, and shows the empty view once no rows remain.
     */
    @Subscriber(tag = "delete_system_item")
    public void deleteItem(String id) {
        msgData.remove(mPos);
        if (msgData == null || msgData.isEmpty()) {
            baseQuickAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.empty_follow, "暂无通知内容"));
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread for tag "system_infor"; pos is an adapter position, and only
     * that row is rebound after its readStatus becomes 0.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "system_infor")
    public void music(int pos) {
        baseQuickAdapter.getItem(pos).setReadStatus(0);
        baseQuickAdapter.notifyItemChanged(pos);
    }
}
