/*
 * Shows one gift-bag offer passed in the "bean" intent extra: its head and body cover images, the
 * list of items it contains, and a buy button whose label and action depend on getIsBuy. initData
 * reads the bean, sets the button label, requests the items by the bean's id through
 * WalletPresenter, loads both covers with fallback drawables, and builds the adapter. The items
 * arrive in handleMessage with what 5 and replace the adapter data. The buy button either opens
 * RechargeDialog or goes to CouponPackageActivity, and an event-bus message tagged
 * "PrettynumChoiceOk" closes the screen.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.GiftbagBean;
import com.bf.shanmi.mvp.model.entity.GiftbagRechargeBean;
import com.bf.shanmi.mvp.presenter.WalletPresenter;
import com.bf.shanmi.mvp.ui.dialog.CouponRuleDialog;
import com.bf.shanmi.mvp.ui.dialog.RechargeDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 卡包界面的礼包套装详情页，购买
 */
public class GiftbagRechargeActivity extends BaseActivity<WalletPresenter> implements IView {

    @BindView(R.id.btn_giftbag_buy)
    FrameLayout btnGiftbagBuy;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_body)
    ImageView ivBody;
    @BindView(R.id.tv_buy)
    TextView tvBuy;

    private BaseQuickAdapter<GiftbagBean, BaseViewHolder> baseQuickAdapter;
    /**
     * The offer read from the intent in initData. onViewClicked reads it again for the buy
     * decision, price and id.
     */
    private GiftbagRechargeBean.ListBean listBean;

    /**
     * Fallback cover drawables, used both when the URL is null or empty and as Glide's error image
     * when loading fails.
     */
    public static int HEADERRO = R.drawable.gifbg;
    public static int BODYERRO = R.drawable.gifbg2;

    /**
     * Event-bus handler for the "PrettynumChoiceOk" tag. The string payload is ignored, and any
     * such event closes this screen.
     */
    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String keyId) {
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_giftbag_recharge;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        listBean = (GiftbagRechargeBean.ListBean) getIntent().getSerializableExtra("bean");
        // TextUtils.equals handles null, so any value other than "1", including null, picks the
        // coupon-pack label.
        if (TextUtils.equals(listBean.getIsBuy(), "1")) {
            tvBuy.setText("立即购买");
        } else {
            tvBuy.setText("去卡券包查看");
        }
        // Requests the bag's items by id. The list comes back in handleMessage as what 5.
        mPresenter.gift(Message.obtain(this, "msg"), listBean.getId());
        // A null or empty URL skips Glide and sets the fallback directly. Otherwise Glide loads
        // the image, caches it on disk, and shows the fallback on failure.
        if (listBean.getCoverHead() != null && !listBean.getCoverHead().equals("")) {
            Glide.with(this).load(listBean.getCoverHead()).
                    apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(HEADERRO)
                    ).
                    into(ivHead);
        } else {
            ivHead.setImageResource(HEADERRO);
        }
        if (listBean.getCoverBody() != null && !listBean.getCoverBody().equals("")) {
            Glide.with(this).load(listBean.getCoverBody()).
                    apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(BODYERRO)).
                    into(ivBody);
        } else {
            ivBody.setImageResource(BODYERRO);
        }

        initRecycleview();
    }

    private void initRecycleview() {
        // Created without initial data. Items come only from setNewData in handleMessage.
        baseQuickAdapter = new BaseQuickAdapter<GiftbagBean, BaseViewHolder>(R.layout.item_giftbag_recharge) {
            @Override
            protected void convert(BaseViewHolder helper, GiftbagBean item) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                Glide.with(GiftbagRechargeActivity.this)
                        .load(item.getIcon())
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                        )
                        .into(iv_icon);
                helper.setText(R.id.tv_name, item.getName());
                // Example: a validity term of 3 shows "有效期3月".
                helper.setText(R.id.tv_validityTerm, "有效期" + item.getValidityTerm() + "月");
                helper.setText(R.id.tv_count, item.getCount() + "");
                // The listener is set again on every bind and replaces the previous one, so a
                // recycled row always opens the rule dialog with its current item's name and
                // description.
                helper.getView(R.id.tv_description).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CouponRuleDialog(GiftbagRechargeActivity.this,item.getName(),item.getDescription()).show();

                    }
                });
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Nullable
    @Override
    public WalletPresenter obtainPresenter() {
        return new WalletPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 5: {
                // A null result leaves the current list unchanged.
                if (message.obj != null) {
                    List<GiftbagBean> list = (List<GiftbagBean>) message.obj;
                    // setNewData replaces the adapter's whole list rather than appending to it.
                    baseQuickAdapter.setNewData(list);
                }
                break;
            }
            default:
        }
    }

    @OnClick({R.id.btn_giftbag_buy, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_giftbag_buy:
                // The same isBuy check as in initData decides between opening the purchase dialog
                // with the bag's price and id, and going to the coupon pack.
                if (TextUtils.equals(listBean.getIsBuy(), "1")) {
                    tvBuy.setText("立即购买");
                    new RechargeDialog(this, listBean.getPrice(), listBean.getId(),"").show();
                } else {
                    tvBuy.setText("去卡券包查看");
                    startActivity(new Intent(this, CouponPackageActivity.class));
                }
                break;
            case R.id.iv_close:
                // Closing only finishes this activity.
                finish();
                break;
        }
    }
}
