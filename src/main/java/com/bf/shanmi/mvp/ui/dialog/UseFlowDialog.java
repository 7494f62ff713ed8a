/*
 * Shows a full-screen dialog that lists flow coupons in a RecyclerView under a header view. The
 * constructor stores type and turns on ImmersionBar full-screen mode for the host Activity.
 * onCreate then binds the views, attaches the close listeners, fills mList with one of two fixed
 * six-item sets chosen by type, and builds the adapter last. A type other than 0 or 1 leaves the
 * list empty. Tapping an item dismisses the dialog and posts type on EventBus under the tag
 * flow_change_type; every close path goes through the overridden dismiss, which releases
 * ImmersionBar.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.FlowQuanBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class UseFlowDialog extends Dialog implements View.OnClickListener {
    View back_view;
    ImageView iv_close;
    RecyclerView mRecyclerView;


    /**
     * Inflated in initRecyclerView and added as the adapter's header, above the coupon rows.
     */
    private View mheadView;//头布局
    private Context context;
    /**
     * Chooses which data set fills the list and is also the payload posted when an item is tapped.
     */
    private int type = 0;
    /**
     * Handed directly to the adapter, so it must be filled before initRecyclerView runs.
     */
    private List<FlowQuanBean> mList = new ArrayList<>();
    private BaseQuickAdapter<FlowQuanBean, BaseViewHolder> mAdapter;
    private ImmersionBar mImmersionBar;

    public UseFlowDialog(@NonNull Context context, int type) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.type = type;
        // Requires an Activity context; the cast throws otherwise. Full-screen mode is applied
        // here, before the dialog is created.
        mImmersionBar = ImmersionBar.with((Activity) context, this);
        mImmersionBar.fullScreen(true).init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_use_flow);
        // initView must run before setListener, which dereferences the bound views; the data is
        // loaded before initRecyclerView so the adapter starts with the full list.
        initView();
        setListener();
        if (type == 0) {
            setData();
        } else if (type == 1) {
            setData1();
        }

        initRecyclerView();
    }

    /**
     * Appends the type-0 set of six entries; the strings are shown as-is by the adapter.
     */
    private void setData() {

        FlowQuanBean flowQuanBean = new FlowQuanBean();
        flowQuanBean.setCount("51w");
        flowQuanBean.setName("流量劵1");
        flowQuanBean.setTime("2019-2-55");
        mList.add(flowQuanBean);

        FlowQuanBean flowQuanBean2 = new FlowQuanBean();
        flowQuanBean2.setCount("52w");
        flowQuanBean2.setName("流量劵2");
        flowQuanBean2.setTime("2019-2-55");
        mList.add(flowQuanBean2);

        FlowQuanBean flowQuanBean3 = new FlowQuanBean();
        flowQuanBean3.setCount("53w");
        flowQuanBean3.setName("流量劵3");
        flowQuanBean3.setTime("2019-2-55");
        mList.add(flowQuanBean3);

        FlowQuanBean flowQuanBean4 = new FlowQuanBean();
        flowQuanBean4.setCount("54w");
        flowQuanBean4.setName("流量劵4");
        flowQuanBean4.setTime("2019-2-55");
        mList.add(flowQuanBean4);

        FlowQuanBean flowQuanBean5 = new FlowQuanBean();
        flowQuanBean5.setCount("55w");
        flowQuanBean5.setName("流量劵5");
        flowQuanBean5.setTime("2019-2-55");
        mList.add(flowQuanBean5);

        FlowQuanBean flowQuanBean6 = new FlowQuanBean();
        flowQuanBean6.setCount("56w");
        flowQuanBean6.setName("流量劵6");
        flowQuanBean6.setTime("2019-2-55");
        mList.add(flowQuanBean6);


    }

    /**
     * Appends the type-1 set of six entries; like setData, it adds to mList without clearing it.
     */
    private void setData1() {

        FlowQuanBean flowQuanBean = new FlowQuanBean();
        flowQuanBean.setCount("5小时");
        flowQuanBean.setName("同城流量劵1");
        flowQuanBean.setTime("2019-2-55");
        mList.add(flowQuanBean);

        FlowQuanBean flowQuanBean2 = new FlowQuanBean();
        flowQuanBean2.setCount("55小时");
        flowQuanBean2.setName("同城流量劵2");
        flowQuanBean2.setTime("2019-2-55");
        mList.add(flowQuanBean2);

        FlowQuanBean flowQuanBean3 = new FlowQuanBean();
        flowQuanBean3.setCount("52小时");
        flowQuanBean3.setName("同城流量劵3");
        flowQuanBean3.setTime("2019-2-55");
        mList.add(flowQuanBean3);

        FlowQuanBean flowQuanBean4 = new FlowQuanBean();
        flowQuanBean4.setCount("56小时");
        flowQuanBean4.setName("同城流量劵4");
        flowQuanBean4.setTime("2019-2-55");
        mList.add(flowQuanBean4);

        FlowQuanBean flowQuanBean5 = new FlowQuanBean();
        flowQuanBean5.setCount("55w");
        flowQuanBean5.setName("同城流量劵5");
        flowQuanBean5.setTime("2019-2-55");
        mList.add(flowQuanBean5);

        FlowQuanBean flowQuanBean6 = new FlowQuanBean();
        flowQuanBean6.setCount("51小时");
        flowQuanBean6.setName("同城流量劵6");
        flowQuanBean6.setTime("2019-2-55");
        mList.add(flowQuanBean6);


    }

    private void initRecyclerView() {

        LinearLayoutManager delivListLinearLayoutManager = new LinearLayoutManager(context);
        delivListLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(delivListLinearLayoutManager);
        // Inflated without a parent; addHeaderView below places it above the items.
        mheadView = LayoutInflater.from(context).inflate(R.layout.head_flow, null);


        // Each row shows the bean's name, time and count strings in their TextViews.
        mAdapter = new BaseQuickAdapter<FlowQuanBean, BaseViewHolder>(R.layout.item_flow_quan, mList) {
            @Override
            protected void convert(BaseViewHolder helper, FlowQuanBean item) {

                TextView title = helper.getView(R.id.tv_quan_name);
                title.setText(item.getName());

                TextView time = helper.getView(R.id.tv_time);
                time.setText(item.getTime());

                TextView count = helper.getView(R.id.tv_count);
                count.setText(item.getCount());


            }
        };
        // The clicked position is ignored: every row dismisses and posts the same type value, so
        // subscribers learn only which set was open.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UseFlowDialog.this.dismiss();
                // Delivered to EventBus subscribers registered for the tag flow_change_type, with
                // the int type as the event.
                EventBus.getDefault().post(type, "flow_change_type");
            }
        });
        // The header is added before the adapter is attached to the RecyclerView.
        mAdapter.addHeaderView(mheadView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


    }


    private void setListener() {
        back_view.setOnClickListener(this);
        iv_close.setOnClickListener(this);

    }

    private void initView() {
        back_view = findViewById(R.id.back_view);
        iv_close = findViewById(R.id.iv_close);
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }


    @Override
    public void onClick(View view) {
        // The backdrop and the close icon both go through the overridden dismiss.
        switch (view.getId()) {
            case R.id.back_view:
                UseFlowDialog.this.dismiss();
                break;
            case R.id.iv_close:
                UseFlowDialog.this.dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }
    }
}
