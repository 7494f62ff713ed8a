/*
 * Shows VIP purchase options from one list of OpenVipOrderBean in two ways: a horizontal row of
 * selectable price cards and a vertical list of price titles with content text. Both adapters are
 * given the same list passed to the constructor, so selection flags set on its items are seen by
 * both. Tapping a card marks it selected and stores it in selectVip, and the pay button only calls
 * payEvent, so the listener must read the choice back through getSelectVip. The exchange label on
 * a card opens a VipExchangeDialog whose confirmed text is passed to OnConfirmClickListener before
 * this popup closes.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.live.dialog.VipExchangeDialog;
import com.bf.shanmi.mvp.model.entity.OpenVipOrderBean;
import com.bf.shanmi.view.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayVipPopupView extends PopupWindow {

    private Button btnPay;

    private RecyclerView recyclerView;

    private PayOnClickListener payOnClickListener;

    private ImageView close;
    private Context mContext;

    private BaseQuickAdapter<OpenVipOrderBean, BaseViewHolder> baseQuickAdapter;

    /**
     * Stays null until a card is tapped or setSelectVip is called, so a pay handler that reads it
     * must allow for null.
     */
    private OpenVipOrderBean selectVip;

    private List<OpenVipOrderBean> orderList;
    boolean isSpirit;
    private BaseQuickAdapter<OpenVipOrderBean, BaseViewHolder> spiritAdapter;

    public PayVipPopupView(Context context, List<OpenVipOrderBean> list,boolean isSpirit) {
        super(context);
        this.isSpirit =isSpirit;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params from XML are not applied; the
        // width and height set below decide the popup size instead.
        View view = inflater.inflate(R.layout.layout_popup_open_vip, null);
        orderList = list;
        mContext = context;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A non-null background lets the focusable popup close on the back key and on outside
        // touches; alpha 0xb0 makes the black partly transparent.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        initView(view);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    private void initView(View view) {

        close = view.findViewById(R.id.close);
        btnPay = view.findViewById(R.id.btn_pay);

        recyclerView = view.findViewById(R.id.rcv_vip_pay_order);
        RecyclerView rcvSprit =view.findViewById(R.id.lt_vip_spirit);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPayOnClickListener must have been called before the button is tapped, because
                // the listener is called here without a null check.
                payOnClickListener.payEvent();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(4, 0));

        baseQuickAdapter = new BaseQuickAdapter<OpenVipOrderBean, BaseViewHolder>(R.layout.item_open_vip_order, orderList) {
            @Override
            protected void convert(BaseViewHolder helper, OpenVipOrderBean item) {
                TextView tvOrdeTitle = helper.getView(R.id.tv_order_title);
                TextView price = helper.getView(R.id.tv_price);
                TextView priceUnit = helper.getView(R.id.tv_price_unit);
                TextView discountPrice = helper.getView(R.id.tv_discount_price);
                TextView gotExchange = helper.getView(R.id.tv_discount_price_1);
                ConstraintLayout llContent = helper.getView(R.id.cl_content);
                View line = helper.getView(R.id.v_line);
                TextView title =helper.getView(R.id.tv_discount_price_title);
                tvOrdeTitle.setText(item.getDayMembers() + "天");
                // Money values are divided by 100 as doubles, so 3000 becomes 30.0 and 1990
                // becomes 19.9, and string concatenation prints them in that form, e.g. "30.0".
                double originalprice =  ((double) item.getOriginalMoney() )/100;
                double discountprice = ((double) item.getDiscountMoney() )/100;
                // A new listener is set on every bind, so a recycled holder never keeps a click
                // target from an earlier item; on confirm the text goes to the optional listener
                // and then the popup closes.
                gotExchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new VipExchangeDialog(mContext, new VipExchangeDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(String content) {
                                if (onConfirmClickListener != null){
                                    onConfirmClickListener.onConfirm(content);
                                }
                                dismiss();
                            }
                        }).show();
                    }
                });
                // When the discount is lower, the main price shows the discounted amount and the
                // secondary view shows the original with a ¥ prefix; 30.0 and 20.0 give "20.0",
                // "¥30.0" and "立省10.0元".
                if(originalprice>discountprice){
                    title.setVisibility(View.VISIBLE);
                    gotExchange.setVisibility(View.VISIBLE);
                    discountPrice.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    price.setText(discountprice+"");
                    discountPrice.setText("¥"+originalprice);
                    gotExchange.setText("立省"+(originalprice-discountprice)+"元");
                }else {
                    title.setVisibility(View.GONE);
                    discountPrice.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    gotExchange.setVisibility(View.GONE);
                    price.setText(originalprice+"");
                }
                // Runs after the price branch on purpose: for items valid under 365 it forces the
                // label visible with "立即兑换", overriding both the saving text and the hiding done
                // in the else branch.
                if(item.getValidTime()<365){
                    gotExchange.setVisibility(View.VISIBLE);
                    gotExchange.setText("立即兑换");
                }
                // Both branches are needed because holders are reused, and a stale selected
                // background would otherwise show on another item.
                if (item.isSelect()) {
                    llContent.setBackgroundResource(R.drawable.bg_vip_item_select);
                } else {
                    llContent.setBackgroundResource(R.drawable.bg_vip_item);
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Single choice: with items 0, 1, 2 and item 1 selected, tapping 2 selects 2,
                // clears 1, and refreshes only rows 1 and 2; tapping the already selected item
                // leaves it selected.
                selectVip = orderList.get(i);
                orderList.get(i).setSelect(true);
                for (int j = 0; j < orderList.size(); j++) {
                    if (j != i) {
                        if (orderList.get(j).isSelect()) {
                            orderList.get(j).setSelect(false);
                            baseQuickAdapter.notifyItemChanged(j);
                        }
                    }
                }
                baseQuickAdapter.notifyItemChanged(i);
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();


        rcvSprit.setLayoutManager(new LinearLayoutManager(mContext));
        // Lists the same items vertically; the title uses the lower of the two prices when
        // discounted, e.g. 30.0 and 20.0 give "￥20.0会员", and selection state is not shown here.
        spiritAdapter = new BaseQuickAdapter<OpenVipOrderBean, BaseViewHolder>(R.layout.item_vip_spirrit, orderList) {
            @Override
            protected void convert(BaseViewHolder helper, OpenVipOrderBean item) {
                TextView mTitle =helper.getView(R.id.tv_title);
                TextView mContent =helper.getView(R.id.tv_content);
                mContent.setText(item.getContent());
                double originalprice =  ((double) item.getOriginalMoney() )/100;
                double discountprice = ((double) item.getDiscountMoney() )/100;
                if(originalprice>discountprice){
                    mTitle.setText("￥"+discountprice+"会员");
                }else {
                    mTitle.setText("￥"+originalprice+"会员");
                }
            }
        };
        rcvSprit.setAdapter(spiritAdapter);
        spiritAdapter.notifyDataSetChanged();
    }


    public OpenVipOrderBean getSelectVip() {
        return selectVip;
    }

    public void setSelectVip(OpenVipOrderBean selectVip) {
        this.selectVip = selectVip;
    }

    public PayOnClickListener getPayOnClickListener() {
        return payOnClickListener;
    }

    public void setPayOnClickListener(PayOnClickListener payOnClickListener) {
        this.payOnClickListener = payOnClickListener;
    }

    /**
     * Optional; the exchange dialog's confirm checks it for null before forwarding the text.
     */
    private OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface PayOnClickListener {
        void payEvent();
    }

    public interface OnConfirmClickListener {
        void onConfirm(String content);
    }
}
