/*
 * Shows the list of other users with their follow state, loaded 20 at a time through
 * MyFrandPresenter, with pull-to-refresh and load-more on a SmartRefreshLayout. Requests go out
 * from initData, the refresh and load-more listeners and the three EventBus handlers, and every
 * reply returns through handleMessage: what 0 carries a ConstractListBean page that replaces or
 * extends mList, and what 1 carries a ResultBoolean for a follow tap. The fields page, loadingMore
 * and postion are the state shared between the code that sends a request and the code that handles
 * its reply. After a successful follow tap, handleMessage posts on the same tag that sub2
 * subscribes to.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ConstractListBean;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.presenter.MyFrandPresenter;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyFrandActivity extends BaseActivity<MyFrandPresenter> implements IView {


    /**
     * Hosts the list; its refresh and load-more callbacks send the list requests, and hideLoading
     * ends both animations.
     */
    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Number of the last page merged into mList, starting at 1; only handleMessage advances it,
     * while a refresh or any of the subscribed events sets it back to 1.
     */
    private int page = 1;
    /**
     * True while the latest list request asks for the page after page; page only advances once
     * that result arrives.
     */
    private boolean loadingMore;
    @BindView(R.id.subhead_tv)
    ImageView subhead_tv;
    @BindView(R.id.back_img)
    ImageView back_img;
    /**
     * Adapter position of the row whose follow button was tapped most recently, or -1 before any
     * tap; handleMessage case 1 reads it to get that row's user id.
     */
    private int postion = -1;

    /**
     * The payload is ignored; autoRefresh starts the refresh animation and calls the
     * OnRefreshListener, which requests page 1 again.
     */
    @Subscriber(tag = "CADER_FRAGMEN_ATTENTION")
    public void sub(String event) {
        page = 1;
        small_layout.autoRefresh();
    }

    /**
     * Same reload as sub; this tag is also the one handleMessage posts on after a successful
     * follow tap.
     */
    @Subscriber(tag = "CADER_FRAGMEN_ATTENTION_NO")
    public void sub2(String event) {
        page = 1;
        small_layout.autoRefresh();
    }

    /**
     * Same reload from page 1 as sub, with the payload ignored.
     */
    @Subscriber(tag = "LoadConstractActivity")
    public void sub3(String event) {
        page = 1;
        small_layout.autoRefresh();
    }

    /**
     * The adapter and listeners are set up before the first request so the reply has an adapter to
     * notify; loadingMore is still false here, so the page 1 reply replaces the list, and
     * hideLoading later cancels the dialog shown here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        initListener();

        LoadingDialogUtil.show(this);
        mPresenter.attentionList(Message.obtain(this, "msg"), page + "", "20");
    }

    /**
     * Backing list handed to the adapter; it is changed in place and then notifyDataSetChanged is
     * called, so it must not be reassigned.
     */
    private List<ConstractListBean.AttentionListBean> mList = new ArrayList<>();
    private ConstractListBean constractListBean;
    private BaseQuickAdapter<ConstractListBean.AttentionListBean, BaseViewHolder> mAdapter;

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        // convert binds one row: name, smSum text and avatar, then styles the action button by the
        // attention string, where "0" shows the follow prompt and "1" and "2" show the followed
        // and mutual states.
        mAdapter = new BaseQuickAdapter<ConstractListBean.AttentionListBean, BaseViewHolder>(R.layout.item_my_frand, mList) {
            @Override
            protected void convert(final BaseViewHolder helper, final ConstractListBean.AttentionListBean item) {
                final TextView tv_action = helper.getView(R.id.add_attention_tv);
                CircleImageView head_img = helper.getView(R.id.head_circle_img);
                TextView name_tv = helper.getView(R.id.name_tv);
                TextView content_tv = helper.getView(R.id.content_tv);
                name_tv.setText(item.getUserName());
                content_tv.setText(item.getSmSum());
                Glide.with(MyFrandActivity.this).load(item.getAvatar()).into(head_img);
                switch (item.getAttention()) {
                    case "0":
                        tv_action.setText("+ 关注");
                        tv_action.setTextColor(ContextCompat.getColor(MyFrandActivity.this, R.color.text_333333));
                        tv_action.setBackground(ContextCompat.getDrawable(MyFrandActivity.this, R.drawable.bg_flow_selected));

                        break;
                    case "1":
                        tv_action.setText("已关注");
                        tv_action.setTextColor(ContextCompat.getColor(MyFrandActivity.this, R.color.text_999999));
                        tv_action.setBackground(ContextCompat.getDrawable(MyFrandActivity.this, R.drawable.btn_follow_guanzhu_finish));

                        break;
                    case "2":
                        tv_action.setText("互相关注");
                        tv_action.setTextColor(ContextCompat.getColor(MyFrandActivity.this, R.color.text_999999));
                        tv_action.setBackground(ContextCompat.getDrawable(MyFrandActivity.this, R.drawable.btn_follow_guanzhu_finish));

                        break;
                }
                // The position is read when the button is clicked, not when the row is bound, so
                // it matches the row's current place in mList; the reply arrives in handleMessage
                // as what 1.
                tv_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postion = helper.getAdapterPosition();
                        mPresenter.attention(Message.obtain(MyFrandActivity.this, "msg"), item.getUserId());
                    }
                });
                // Opens the tapped user's personal page, passing the user id under the "linkId"
                // extra.
                head_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyFrandActivity.this, PersonalPageActivity.class);
                        intent.putExtra("linkId", item.getUserId());
                        startActivity(intent);
                    }
                });
            }
        };
        // The adapter shows this view instead of rows whenever mList is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.all_null_lyout, null);
        TextView nullTv = emptyView.findViewById(R.id.null_tv);
        nullTv.setText("暂无数据");
        nullTv.setVisibility(View.VISIBLE);
        mAdapter.setEmptyView(emptyView);
        recycler_view.setAdapter(mAdapter);

    }

    private void initListener() {
        subhead_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFrandActivity.this, AddressBookActivity.class);
                startActivity(intent);
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clearing loadingMore makes handleMessage treat the next reply as page 1, so mList is
        // replaced instead of extended; exceptions from the request are swallowed.
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadingMore = false;
                try {
                    mPresenter.attentionList(Message.obtain(MyFrandActivity.this, "msg"), page + "", "20");

                } catch (Exception e) {

                }
            }
        });
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The following page is requested, and page is advanced in handleMessage only when
                // its result arrives, so a failed load-more asks for the same page again.
                loadingMore = true;
                try {
                    // Example: with page 3, this asks for "4"; page becomes 4 only when that reply
                    // reaches handleMessage.
                    mPresenter.attentionList(Message.obtain(MyFrandActivity.this, "msg"), (page + 1) + "", "20");
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_frand;
    }

    @Override
    public MyFrandPresenter obtainPresenter() {
        return new MyFrandPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends whichever of the refresh animation, the load-more animation and the loading dialog is
     * running; exceptions are swallowed.
     */
    @Override
    public void hideLoading() {
        try {
            small_layout.finishRefresh();
            small_layout.finishLoadMore();
            LoadingDialogUtil.cancel();
        } catch (Exception e) {

        }

    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    /**
     * Case 0 example: after a load-more from page 1, loadingMore is true, so page becomes 2, the
     * list is not cleared and the new rows are appended; after a refresh, page is 1, so the list
     * is cleared before the rows are added.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                constractListBean = (ConstractListBean) message.obj;
                if (loadingMore) {
                    loadingMore = false;
                    page += 1;
                }
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(constractListBean.getAttentionList());
                mAdapter.notifyDataSetChanged();
                break;
            // A failed result or an unset postion posts nothing; on success, the tapped row's user
            // id is posted on the tag sub2 handles, which reloads this list from page 1.
            case 1:
                ResultBoolean resultBoolean = (ResultBoolean) message.obj;
                if (resultBoolean.isResult()) {
                    if (postion != -1) {
                        EventBus.getDefault().post(mList.get(postion).getUserId(), "CADER_FRAGMEN_ATTENTION_NO");
                    }
                }
                break;
        }
    }

}
