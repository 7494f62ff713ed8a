/*
 * Shows a fixed list of five coupon detail entries, built locally, in a vertical list with a
 * custom divider. setData fills mList, and initRecyclerView then builds the adapter directly on
 * that list. Rows with type "1" also show a rounded picture. No presenter is created, so nothing
 * on this screen loads from the network and the view callbacks receive nothing to handle.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.CouponPackageDetailBean;
import com.bf.shanmi.mvp.presenter.CouponPackagePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 优惠券详情
 */
public class CouponPackageDetailActivity extends BaseActivity<CouponPackagePresenter> implements IView {


    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private BaseQuickAdapter<CouponPackageDetailBean, BaseViewHolder> mAdapter;
    /**
     * The adapter is constructed over this same list, so entries added to it appear in the rows.
     */
    private List<CouponPackageDetailBean> mList = new ArrayList<>();


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.act_coupon_package_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setData runs before initRecyclerView, so mList is already full when the adapter is built
        // on it.
        setData();
        onClickRightButton();
        initRecyclerView();
    }

    /**
     * Builds five entries. The first three have type "0" and no picture; the last two have type
     * "1" and a picture address. All of them share count "-1" and the same time string.
     */
    private void setData() {
        CouponPackageDetailBean bean = new CouponPackageDetailBean();
        bean.setName("礼物券1");
        bean.setContent("大风刮过的电饭锅电饭锅的");
        bean.setCount("-1");
        bean.setType("0");
        bean.setTime("2019-12-6");
        mList.add(bean);

        CouponPackageDetailBean bean1 = new CouponPackageDetailBean();
        bean1.setName("礼物券2");
        bean1.setContent("大范甘迪鬼地方个地方");
        bean1.setCount("-1");
        bean1.setTime("2019-12-6");
        bean1.setType("0");
        mList.add(bean1);

        CouponPackageDetailBean bean2 = new CouponPackageDetailBean();
        bean2.setName("礼物券3");
        bean2.setContent("大范甘迪郭德纲");
        bean2.setCount("-1");
        bean2.setType("0");
        bean2.setTime("2019-12-6");
        mList.add(bean2);

        CouponPackageDetailBean bean3 = new CouponPackageDetailBean();
        bean3.setName("礼物券4");
        bean3.setContent("得给对方");
        bean3.setPic("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561194596307&di=9abb46fb1b5781cda91bc180bb1ddcbc&imgtype=0&src=http%3A%2F%2Fimg.shu163.com%2Fuploadfiles%2Fwallpaper%2F2010%2F6%2F2010082606111629.jpg");
        bean3.setCount("-1");
        bean3.setType("1");
        bean3.setTime("2019-12-6");
        mList.add(bean3);

        CouponPackageDetailBean bean4 = new CouponPackageDetailBean();
        bean4.setName("礼物券5");
        bean4.setContent("电饭锅");
        bean4.setPic("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1561194596307&di=9abb46fb1b5781cda91bc180bb1ddcbc&imgtype=0&src=http%3A%2F%2Fimg.shu163.com%2Fuploadfiles%2Fwallpaper%2F2010%2F6%2F2010082606111629.jpg");
        bean4.setCount("-1");
        bean4.setType("1");
        bean4.setTime("2019-12-6");
        mList.add(bean4);

    }

    private void onClickRightButton() {
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        //设置divider
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        recycler_view.addItemDecoration(itemDecoration);
        // Each row binds name, content, time and count straight from the bean; count stays a
        // string and is shown as given, so "-1" appears literally.
        mAdapter = new BaseQuickAdapter<CouponPackageDetailBean, BaseViewHolder>(R.layout.item_coupon_detail, mList) {

            @Override
            protected void convert(BaseViewHolder helper, CouponPackageDetailBean item) {
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_content = helper.getView(R.id.tv_content);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_card = helper.getView(R.id.tv_card);
                ImageView iv_pic = helper.getView(R.id.iv_pic);
                tv_title.setText(item.getName());
                tv_content.setText(item.getContent());
                tv_time.setText(item.getTime());
                tv_card.setText(item.getCount());
                // Only type "1" loads the picture with rounded corners; any other type, including
                // null, uses GONE so the image takes no space.
                if (TextUtils.equals(item.getType(), "1")) {
                    iv_pic.setVisibility(View.VISIBLE);
                    ImageLoader.cornerWith(CouponPackageDetailActivity.this, item.getPic(), iv_pic);
                } else {
                    iv_pic.setVisibility(View.GONE);
                }


            }

        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Nullable
    public CouponPackagePresenter obtainPresenter() {
        // Returning null leaves mPresenter null; nothing in this class calls it, so no request is
        // ever made.
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

}
