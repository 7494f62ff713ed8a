/*
 * Shows one gift-pack purchase record, looked up by the "giftid" intent extra. initData shows a
 * loading dialog and asks the presenter for the record. The result comes back through
 * handleMessage with what 0 and fills amount, pay type, time, order number and number-review
 * state. hideLoading closes the dialog. A "PrettynumChoiceOk" event closes the screen, and tapping
 * the details row opens PrettynumAuditActivity with the record's application list.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.GiftBagDetailsBean;
import com.bf.shanmi.mvp.presenter.GiftBagDetailsPresenter;

import java.io.Serializable;
import java.text.DecimalFormat;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * 礼包购买记录详情
 */

public class GiftBagDetailsActivity extends BaseActivity<GiftBagDetailsPresenter> implements IView {
    /**
     * Stays null until the what-0 reply is handled; the details-row click reads its application
     * list.
     */
    private GiftBagDetailsBean giftbagBean;
    private String giftid;

    /**
     * Whenever an event with this tag is received, the screen closes whatever the string payload
     * is.
     */
    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String s) {
        finish();

    }

    @BindView(R.id.money_tv)
    TextView money_tv;//金额
    @BindView(R.id.payment_state_tv)
    TextView payment_state_tv;//购买方式
    @BindView(R.id.pay_time_tv)
    TextView pay_time_tv;//时间
    @BindView(R.id.order_number_tv)
    TextView order_number_tv;//订单号

    @BindView(R.id.details_ll)
    LinearLayout details_ll;//跳转
    @BindView(R.id.type_tv)
    TextView type_tv;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_gift_bag_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initListener();
        // The extra is passed on to the presenter as is, even if it is null.
        giftid = getIntent().getStringExtra("giftid");
        // showLoading is empty, so this dialog is only closed by LoadingDialogUtil.cancel in
        // hideLoading.
        LoadingDialogUtil.show(this);
        mPresenter.giftShopping(Message.obtain(this, "msg"),giftid);
    }

    private void initListener() {
        details_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GiftBagDetailsActivity.this, PrettynumAuditActivity.class);
                // The cast picks the Serializable putExtra overload; the list's runtime type must
                // implement Serializable or this throws ClassCastException.
                intent.putExtra("dataList", (Serializable) giftbagBean.getSmNumApplyList());
                startActivity(intent);

            }
        });
    }

    @Override
    public GiftBagDetailsPresenter obtainPresenter() {
        return new GiftBagDetailsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 0 is handled; any other code is ignored.
        switch (message.what) {
            case 0:
                giftbagBean = (GiftBagDetailsBean) message.obj;
                DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "12.50" and 3
                // becomes "3.00", shown as "¥12.50".
                String ss= decimalFormat.format(giftbagBean.getGiftShoppingRecord().getGiftMoney());//format 返回的是字符串

                money_tv.setText("¥"+ss);

                payment_state_tv.setText(giftbagBean.getGiftShoppingRecord().getPayType());
                pay_time_tv.setText(giftbagBean.getGiftShoppingRecord().getPayTime());
                order_number_tv.setText(giftbagBean.getGiftShoppingRecord().getPayOrderNo());
                //判断是否需要跳转
                if (giftbagBean.getGiftShoppingRecord().getIsUpdateSmNum()==1){
                    details_ll.setVisibility(View.VISIBLE);
                }else {
                    details_ll.setVisibility(View.GONE);
                }
                // States 0 to 3 each map to a label; any other value leaves type_tv with its
                // previous text.
                switch (giftbagBean.getGiftShoppingRecord().getUpdateSmNumState()){
                    case 0:
                        type_tv.setText("未选择靓号");
                        break;
                    case 1:
                        type_tv.setText("靓号审核中");
                        break;
                    case 2:
                        type_tv.setText("靓号审核失败");
                        break;
                    case 3:
                        type_tv.setText("靓号审核通过");
                        break;

                }




                break;


        }
    }
}
