/*
 * Shows a paged list of users who answered a topic. Data comes from NormalVideoListPresenter, and
 * the dialog itself is the IView that receives the results. onCreate inflates the layout and wires
 * the views, then autoRefresh fires the refresh listener, which asks for page 1 with lastId "0";
 * load-more asks for the current page with the lastId from the last response. handleMessage
 * unpacks each PageBean, updates the title count and the cursor, and hands the rows to
 * ShanCommonUtil.setListData, whose callbacks advance page. hideLoading closes both refresh and
 * load-more indicators once a request finishes.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.AnswerUserListBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.TalkListBean;
import com.bf.shanmi.mvp.presenter.NormalVideoListPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 热聊界面 参与列表 弹窗
 */

public class TalkUserDetailDialog extends Dialog implements IView {
    private Context context;
    private TextView tv_title;
    private ImageView ivClose;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * True while the pending request came from a pull-to-refresh and false for a load-more;
     * handleMessage passes it to setListData so the two cases can be told apart.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with the next load-more: set to 2 after a refresh result and raised by one
     * after each load-more result, so requests go 1 (refresh), 2, 3 and so on.
     */
    private int page = 1;

    NormalVideoListPresenter mPresenter;

    private BaseQuickAdapter<AnswerUserListBean, BaseViewHolder> mAdapter;

    /**
     * Cursor sent with every request: reset to "0" on refresh and replaced by PageBean.getLastId()
     * from each response, so a load-more continues after the last row received.
     */
    private String lastId = "0";
    private TalkListBean talkListBean = new TalkListBean();
    private String videoId = "";

    public TalkUserDetailDialog(Context context, TalkListBean talkListBean) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.talkListBean = talkListBean;
        this.videoId = talkListBean.getId();
    }

    /**
     * Leaves talkListBean as its empty default; the requests use only videoId.
     */
    public TalkUserDetailDialog(Context context, String videoId) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.videoId = videoId;
    }

    /**
     * Builds the presenter lazily on the first request, from the app component reached through the
     * constructor's context, and reuses it for every later request.
     */
    private NormalVideoListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NormalVideoListPresenter(ArtUtils.obtainAppComponentFromContext(context));
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_talk_answer_user);

        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        smartRefreshLayout = findViewById(R.id.small_layout);
        recyclerView = findViewById(R.id.rcv_answer_user);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initRecyclerView();
        initListener();

        // Fires the refresh listener, so the first page loads as soon as the dialog is created,
        // without the user pulling.
        smartRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new BaseQuickAdapter<AnswerUserListBean, BaseViewHolder>(R.layout.item_talk_answer_user, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AnswerUserListBean item) {
                ImageView ivHeader = helper.getView(R.id.iv_header);
                TextView tvNickname = helper.getView(R.id.tv_nickname);
                TextView tvTime = helper.getView(R.id.tv_time);
                ShanImageLoader.headWith(context, item.getImgUrl(), ivHeader);
                tvNickname.setText(item.getNickName());
                tvTime.setText(VideoUtil.toCommentDate(item.getTime()));

                ivHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MyWorldActivity.class);
                        // Tapping an avatar opens MyWorldActivity for that row's user; the numeric
                        // id is concatenated into a string for the "linkId" extra, with type 0.
                        intent.putExtra("linkId", "" + item.getUserId());
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Message.obtain targets this dialog, so the presenter's result comes back through
                // handleMessage; the page size is fixed at 20, the same size passed to
                // setListData.
                getPresenter().getTopicUserAnswerList(Message.obtain(TalkUserDetailDialog.this, ""), videoId, page, 20, lastId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // The cursor is reset before asking for page 1, so a refresh starts from the
                // beginning rather than after the last loaded row.
                lastId = "0";
                getPresenter().getTopicUserAnswerList(Message.obtain(TalkUserDetailDialog.this, ""), videoId, 1, 20, lastId);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(context, message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);

        // Only what 202 is handled; every other code is ignored.
        switch (message.what) {
            case 202:
                PageBean pageBean = (PageBean) message.obj;
                if (pageBean != null) {
                    // The response total goes into the title, e.g. a total of 35 shows 参与列表（35人）.
                    tv_title.setText("参与列表（" + pageBean.getTotal() + "人）");
                    lastId = pageBean.getLastId();
                    List<AnswerUserListBean> list = (List<AnswerUserListBean>) pageBean.getList();

                    // setListData receives the refresh flag, page size 20, the adapter and the
                    // refresh layout. Its refresh callback sets page to 2 so the next load-more
                    // asks for the second page, and its load-more callback moves page one further.
                    ShanCommonUtil.setListData(isRefresh, 20, mAdapter, list, smartRefreshLayout, new ShanCommonUtil.OnNextPageListener() {
                        @Override
                        public void onRefreshEvent() {
                            page = 2;
                        }

                        @Override
                        public void onLoadMoreEvent() {
                            page++;
                        }

                        @Override
                        public void onEmptyEvent() {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both indicators are finished because this single callback does not say whether a refresh
        // or a load-more just ended.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
