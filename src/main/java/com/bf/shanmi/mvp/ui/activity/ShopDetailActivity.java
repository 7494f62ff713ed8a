/*
 * Shows a shop's address and two image grids from a ShopDetailBean passed as a serializable extra.
 * Images of type 2 go to the environment grid and every other type to the main grid. Both grids
 * open ShowPictureActivity on one combined list, main images first, so each grid must translate
 * its own tap index into that list.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ShopDetailBean;
import com.bf.shanmi.view.widget.NewShopGridLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 店铺详情
 */
public class ShopDetailActivity extends BaseActivity {


    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.rcv_shop)
    NewShopGridLayout rcv_shop;
    @BindView(R.id.rcv_shop_environment)
    NewShopGridLayout rcv_shop_environment;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_shop_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ShopDetailBean shopDetailBean = (ShopDetailBean) getIntent().getSerializableExtra("ShopDetailBean");
        // Without the bean there is nothing to show, so the activity closes before touching any
        // view.
        if (shopDetailBean == null) {
            finish();
            return;
        }

        tv_location.setText(shopDetailBean.getAddress());
        List<String> imageUrls = new ArrayList<>();
        List<String> environmentUrl = new ArrayList<>();

        for (ShopDetailBean.MerchantImgInfoBean merchantImg : shopDetailBean.getMerchantImgInfo()) {
            // 2-门店环境图片
            if (2 == merchantImg.getType()) {
                environmentUrl.add(merchantImg.getImgUrl());
            } else {
                imageUrls.add(merchantImg.getImgUrl());
            }
        }

        // Order matters: the environment grid's offset in the viewer relies on the main images
        // coming first.
        List<String> allUrls = new ArrayList<>();
        allUrls.addAll(imageUrls);
        allUrls.addAll(environmentUrl);

        rcv_shop.setUrlList(imageUrls);
        rcv_shop.setIsShowAll(true);
        rcv_shop.setOnClickImager(new NewShopGridLayout.OnClickImage() {
            @Override
            public void onClickImage(int position, String url, List<String> urlList) {
                Intent intent = new Intent();
                intent.setClass(ShopDetailActivity.this, ShowPictureActivity.class);
                intent.putExtra("position", position);
                // The main grid's index is already the index in allUrls, because its images lead
                // the list.
                intent.putExtra("imageUrl", (Serializable) allUrls);
                startActivity(intent);
            }
        });

        rcv_shop_environment.setUrlList(environmentUrl);
        rcv_shop_environment.setIsShowAll(true);
        rcv_shop_environment.setOnClickImager(new NewShopGridLayout.OnClickImage() {
            @Override
            public void onClickImage(int position, String url, List<String> urlList) {
                Intent intent = new Intent();
                intent.setClass(ShopDetailActivity.this, ShowPictureActivity.class);
                // Shifts past the main images. For example, with 3 main images, tapping the second
                // environment image (position 1) opens index 4, which is that image in allUrls.
                intent.putExtra("position", imageUrls.size() + position);
                intent.putExtra("imageUrl", (Serializable) allUrls);
                startActivity(intent);
            }
        });

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter: this screen only renders the bean from its intent.
        return null;
    }
}
