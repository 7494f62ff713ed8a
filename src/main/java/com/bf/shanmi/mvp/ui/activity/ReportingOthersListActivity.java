/*
 * Shows report categories as a grouped list and opens the report form for the chosen entry.
 * initData reads reportUserId and asks the presenter for the type list. handleMessage what 0
 * flattens each group into a header row followed by its child rows. Tapping a header only toasts
 * its name. Tapping a child starts ReportingOthersActivity with the user id and the child's id and
 * name. A main-thread "event_close_report" subscriber finishes this screen after a report
 * succeeds.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ReportList;
import com.bf.shanmi.mvp.model.entity.ReportListAdapterBean;
import com.bf.shanmi.mvp.model.entity.ReportingOthersListBean;
import com.bf.shanmi.mvp.presenter.ReportingOthersListPresenter;
import com.bf.shanmi.mvp.ui.adapter.ReportListAdapter;
import com.bf.shanmi.view.decoration.DividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class ReportingOthersListActivity extends BaseActivity<ReportingOthersListPresenter> implements IView {
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shared with the adapter; click positions index straight into this list.
     */
    private List<ReportListAdapterBean> list = new ArrayList<>();
    private ReportListAdapter reportListAdapter;
    private String reportUserId;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reporting_others_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        reportUserId = getIntent().getStringExtra("reportUserId");
        ShanCommonUtil.setStatusBarMode(this, 1);
        mPresenter.getReportTypeList(Message.obtain(this, "msg"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this, 1, R.drawable.ba_divider));
        // The two layouts are for entry rows and header rows.
        reportListAdapter = new ReportListAdapter(R.layout.item_reporting_others_list_content, R.layout.item_reporting_others_list_title, list);
        recyclerView.setAdapter(reportListAdapter);

        reportListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportListAdapterBean item = list.get(position);
                // Header rows only show their text; they never open the form.
                if (item.isHeader) {
                    Toast.makeText(ReportingOthersListActivity.this, item.header, Toast.LENGTH_LONG).show();
                } else {
                    // These extra keys must match the ones ReportingOthersActivity reads; the
                    // child's name becomes that screen's reason.
                    startActivity(new Intent(ReportingOthersListActivity.this, ReportingOthersActivity.class)
                            .putExtra("reportUserId", reportUserId)
                            .putExtra("reportTypeId", item.t.getId())
                            .putExtra("reason", item.t.getName()));
                }
            }
        });
    }


    @Override
    public ReportingOthersListPresenter obtainPresenter() {
        return new ReportingOthersListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * No loading UI here; the list simply fills in when data arrives.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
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
            case 0:
                // Flattening example: groups A(a1, a2) and B(b1) become [A header, a1, a2, B
                // header, b1].
                List<ReportingOthersListBean> object = (List<ReportingOthersListBean>) message.obj;

                // Rows are appended to list without clearing it first.
                for (int i = 0; i < object.size(); i++) {
                    list.add(new ReportListAdapterBean(true, (object.get(i).getName())));
                    for (int j = 0; j < object.get(i).getChildrenList().size(); j++) {
                        list.add(new ReportListAdapterBean(new ReportList(object.get(i).getChildrenList().get(j).getId(), object.get(i).getChildrenList().get(j).getName())));
                    }
                }
                // Passes the same list instance the adapter already holds, so the adapter
                // refreshes with the appended rows.
                reportListAdapter.setNewData(list);
                break;
        }
    }

    /**
     * The String payload is unused; ReportingOthersActivity posts an empty string under this tag.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_close_report")
    public void closeActivity(String none){
        finish();
    }
}
