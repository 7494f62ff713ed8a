/*
 * Shows the list of report reasons for a video and opens the reason screen for the one tapped.
 * initData asks the presenter for the list and builds the adapter. handleMessage code 0 swaps in
 * the returned data, and a tap sends the reason's name and id plus the video id onward. A
 * main-thread event tagged event_close_report closes the page, first notifying a static close
 * listener that onDestroy clears.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.VideoReportTypeBean;
import com.bf.shanmi.mvp.presenter.ReportListPresenter;
import com.bf.shanmi.view.decoration.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ReportListActivity extends BaseActivity<ReportListPresenter> implements IView {

    RecyclerView recyclerView;
    EasyTitleBar titleBar;
    /**
     * The adapter's starting data, replaced wholesale by setNewData when the list arrives.
     */
    List<VideoReportTypeBean> videoReportTypeBeanList = new ArrayList<>();
    private BaseQuickAdapter<VideoReportTypeBean,BaseViewHolder> mAdapter;
    /**
     * The video being reported, taken from the launching intent and passed unchanged to the next
     * screen.
     */
    private String videoId;



    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        videoId = getIntent().getStringExtra("videoId");
        ShanCommonUtil.setStatusBarMode(this, 1);
        mPresenter.getReportList(Message.obtain(this,"msg"));
        intlist();
    }

    /**
     * Finds the list by id rather than through a binding, so it must run after the layout is in
     * place.
     */
    private void intlist() {
        recyclerView = findViewById(R.id.recyclerView);
        // 设置管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分隔线
        recyclerView.addItemDecoration(new DividerDecoration(this, 1, R.drawable.ba_divider));
        //设置Adapter
        mAdapter = new BaseQuickAdapter<VideoReportTypeBean, BaseViewHolder>(R.layout.item_report_list,videoReportTypeBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoReportTypeBean item) {
               helper.setText(R.id.tv_name,item.getName());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Name and typeId come from the tapped item in the adapter's current data, so
                // positions follow the latest list set by setNewData.
                Intent intent = new Intent(ReportListActivity.this, ReasonsReportingActivity.class);
                intent.putExtra("name", mAdapter.getItem(position).getName());
                intent.putExtra("videoId", videoId);
                intent.putExtra("typeId", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public ReportListPresenter obtainPresenter() {
        return new ReportListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_report_list;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails at once, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 0:
              // Replaces the adapter data with the presenter's list. All other codes are ignored.
              List<VideoReportTypeBean>  lists= (List<VideoReportTypeBean>) msg.obj;
                mAdapter.setNewData(lists);

                break;
            default:
                break;

        }
    }
    /**
     * Runs on the main thread for any String posted under this tag. The string's value itself is
     * not used.
     */
    @Subscriber(tag = "event_close_report", mode = ThreadMode.MAIN)
    public void closeActivity(String token) {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        finish();
    }

    //举报完成关闭本页时通知(如关闭打开本页的分享弹窗)
    private static onCloseListeners onCloseListener;

    /**
     * Stores the listener in a static field shared by every instance, so the latest caller's
     * listener replaces any earlier one.
     */
    public static void setOnCloseListener(onCloseListeners listener) {
        onCloseListener = listener;
    }

    @Override
    protected void onDestroy() {
        // Clears the shared listener on teardown, so a later instance needs it set again to notify
        // anyone.
        onCloseListener = null;
        super.onDestroy();
    }

    /**
     * Callback fired just before the page finishes on the close event.
     */
    public interface onCloseListeners {
        void onClose();
    }
}
