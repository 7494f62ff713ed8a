/*
 * Shows a titled two-column vertical grid built from a fixed list of eleven identical strings.
 * convert binds nothing, so each cell shows item layout local_work_layout exactly as inflated. The
 * presenter is created through obtainPresenter but is not called here, and handleMessage handles
 * no codes.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.LocalWorkPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * The three view fields are filled by LocalWorkActivity_ViewBinding.
 */
public class LocalWorkActivity extends BaseActivity<LocalWorkPresenter> implements IView {

    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Data for the adapter; each entry produces one grid cell.
     */
    private List<String> mList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_local_work;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The title is set in code, so the text in the layout is replaced.
        title_tv.setText("本地作品集");


        initrecyclerView();
    }

    private void initrecyclerView() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        // Vertical orientation means the two columns fill row by row.
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // The eleven entries give six rows in the two-column grid, with the last row holding one
        // cell.
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");


        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.local_work_layout, mList) {

            // Binds no data, so every cell looks the same whatever its item.
            @Override
            protected void convert(BaseViewHolder helper, String item) {

            }
        };


        recyclerView.setAdapter(mAdapter);


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Messages appear as a snackbar.
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // No case labels, so every message is ignored.
        switch (msg.what) {


        }

    }

    @Override
    public LocalWorkPresenter obtainPresenter() {
        // Builds the presenter from the app component attached to this context.
        return new LocalWorkPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
