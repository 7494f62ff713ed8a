/*
 * Shows a list of task rows, each tapped row opening a one-button dialog with a fixed message.
 * initData first has setData fill taskListBeans with three TaskListBean items whose card names are
 * "1", "2" and "3". It then has initList build the adapter, which picks each row's background from
 * that card name, and attaches the adapter to a vertical RecyclerView. The back area finishes the
 * screen, and the rule text opens TaskRuleActivity. The presenter is created, but this class sends
 * it no request and handleMessage acts on no message.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.TaskListBean;
import com.bf.shanmi.mvp.presenter.TaskCenterPresenter;
import com.bf.shanmi.mvp.ui.dialog.OneButtonDialog;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class TaskCenterActivity extends BaseActivity<TaskCenterPresenter> implements IView{

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created by initList; it stays null until then, so initData must call initList before
     * touching it.
     */
    private BaseQuickAdapter<TaskListBean,BaseViewHolder> mAdapter;
    /**
     * These three beans are also the three entries of taskListBeans, set once by setData.
     */
    private TaskListBean bean;
    private TaskListBean bean1;
    private TaskListBean bean2;
    /**
     * Holds the most recently created dialog and is null before the first row tap; the row click
     * listener reads it to avoid stacking dialogs.
     */
    private OneButtonDialog dialog;
    /**
     * Filled by setData and handed as-is to the adapter through setNewData.
     */
    private List<TaskListBean> taskListBeans = new ArrayList<>();
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The status bar mode is applied before the layout id is returned as this screen's
        // content.
        ShanCommonUtil.setStatusBarMode(this,2);
        return R.layout.activity_task_center;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters: setData fills the list and initList creates the adapter, and both must
        // finish before the lines below call setEmptyView or setNewData on mAdapter.
        setData();
        initList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // After setData the list holds 3 items, so the else branch runs; the empty view with
        // task_empty appears only when the list has no items.
        if(taskListBeans == null || taskListBeans .isEmpty()){
            mAdapter.setEmptyView(new EmptyView(this,R.drawable.task_empty,"近期无任务"));
        } else {
            // Replaces the empty list that the adapter was built with, so the rows come from
            // taskListBeans itself.
            mAdapter.setNewData(taskListBeans);
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initList() {
        // Starts on a new empty list, so no rows show until initData calls setNewData.
        mAdapter = new BaseQuickAdapter<TaskListBean, BaseViewHolder>(R.layout.item_task_list,new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, TaskListBean item) {
                TextView view = helper.getView(R.id.tv_task);
                // Card name "1" gives rectangle, "2" gives icon_rectangle and "3" gives
                // icon_rectangle_gray; any other value, or null, which TextUtils.equals accepts,
                // leaves the background as it was.
                if(TextUtils.equals(item.getCardName(),"1")){
                    view.setBackground(getResources().getDrawable(R.drawable.rectangle));
                } else if(TextUtils.equals(item.getCardName(),"2")){
                    view.setBackground(getResources().getDrawable(R.drawable.icon_rectangle));
                } else if(TextUtils.equals(item.getCardName(),"3")){
                    view.setBackground(getResources().getDrawable(R.drawable.icon_rectangle_gray));
                }

                // A new listener is set on each bind and replaces the one the reused view had
                // before.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The failure dialog is shown only while no earlier one is showing.
                        if(dialog == null || !dialog.isShowing()){
                            showTaskDialog();
                        }
                    }
                });
            }
        };
    }

    /**
     * Each call builds a new dialog and overwrites the field, which the row click check then
     * reads.
     */
    private void showTaskDialog() {
        // The close callback is empty: whether the dialog still shows decides a later tap.
        dialog = new OneButtonDialog(this, "由于您在规定时间内未完成任务，现任务已失败", "知道了", -1, R.drawable.shape_one_btn, new OneButtonDialog.OnCloseListener() {

            @Override
            public void onCancelEvent() {
            }
        });
        dialog.show();
    }

    /**
     * Appends exactly three beans in the order "1", "2", "3"; a second call would append three
     * more after them.
     */
    private void setData() {
        bean = new TaskListBean();
        bean.setCardName("1");
        taskListBeans.add(bean);
        bean1 = new TaskListBean();
        bean1.setCardName("2");
        taskListBeans.add(bean1);
        bean2 = new TaskListBean();
        bean2.setCardName("3");
        taskListBeans.add(bean2);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // There are no cases, so every message is ignored.
        switch (message.what) {
            default:
                break;
        }
    }

    @Nullable
    @Override
    public TaskCenterPresenter obtainPresenter() {
        // The presenter is built from the app component taken from this activity's context.
        return new TaskCenterPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * ll_ll finishes this screen; tv_task_rule opens TaskRuleActivity without finishing, so going
     * back returns here.
     */
    @OnClick({R.id.ll_ll, R.id.tv_task_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ll:
                finish();
                break;
            case R.id.tv_task_rule:
                startActivity(new Intent(this,TaskRuleActivity.class));
                break;
        }
    }
}
