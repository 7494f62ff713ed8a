/*
 * Shows a bottom sheet of gifts the viewer can send, with the current sun balance, a recharge
 * link, a quantity picker and a send button. The gifts are split into pages of eight, each page a
 * grid inside a ViewPager. The constructor stores the gift list, the quantity options and the
 * balance, and the DialogView convert callback builds the pages and wires every click. Tapping a
 * grid cell stores that gift in selectedSizeBean and may also set selectedNumConfigSizeBean. The
 * send button reads both, compares the cost with userBalanceSunNum, and either opens
 * SuperLivePullGiftRechargeDialog or reports the gift and count through OnSendListener. After
 * construction the balance changes only through setSunNum or setConsumedSunNum.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveInfoGiftEntity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.widget_new.BannerIndicator;
import com.bf.shanmi.view.widget_new.DialogView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：礼物列表
 */
public class SuperLivePullGiftListDialog {

    private Context mContext;

    private DialogView dialogView;

    private LinearLayout layoutRoot;

    private ImageView ivClose;

    private ViewPager viewPager;

    private BannerIndicator indicator;

    private TextView tvSunNum;

    private TextView tvRecharge;

    private TextView tvSelectedNum;

    private TextView tvSelectedSend;

    private CommonPopWindow mPopupWindow;

    /**
     * Balance in sun, used both for the label and for the affordability check in the send handler;
     * setSunNum, setConsumedSunNum and show keep the label in step with it.
     */
    private double userBalanceSunNum = 0;

    /**
     * Full gift list from the entity; the convert callback splits it into pages of eight.
     */
    private List<LiveInfoGiftEntity.GiftInfoListBean> giftInfoListBeanList = new ArrayList<>();

    /**
     * Quantity options shown in the popup; its last entry becomes the default count whenever a
     * type 0 gift is tapped, so it needs at least one entry when such gifts exist.
     */
    private List<LiveInfoGiftEntity.GiftNumConfigListBean> giftNumConfigListBeanList = new ArrayList<>();

    /**
     * Page views in order, one per group of eight gifts; MyPagerAdapter adds and removes these
     * same instances rather than building new ones.
     */
    private ArrayList<View> mPagerList = new ArrayList<>();

    /**
     * One adapter per page, kept so that a selection on any page can refresh the highlight on
     * every page.
     */
    private List<MyGridViewAdapter> adapterList = new ArrayList<>();

    /**
     * Gift currently selected across all pages; it is null until a cell is tapped, and while it is
     * null the quantity and send buttons do nothing.
     */
    private LiveInfoGiftEntity.GiftInfoListBean selectedSizeBean;

    /**
     * Chosen quantity option for a type 0 gift, set either by a gift tap (to the last option) or
     * by a popup row tap; the type 1 send path does not read it.
     */
    private LiveInfoGiftEntity.GiftNumConfigListBean selectedNumConfigSizeBean;

    private OnSendListener onSendListener;

    /**
     * Created on the first shortfall and reused afterwards, so its confirm listener is attached
     * only once.
     */
    private SuperLivePullGiftRechargeDialog superLivePullGiftRechargeDialog;

    /**
     * View fields stay null until the DialogView convert callback below assigns them, which is why
     * setSunNum and setConsumedSunNum check tvSunNum for null.
     */
    public SuperLivePullGiftListDialog(Context context, LiveInfoGiftEntity liveInfoGiftEntity,double userBalanceSunNum) {

        this.mContext = context;
        this.giftInfoListBeanList = liveInfoGiftEntity.getGiftInfoList();
        this.giftNumConfigListBeanList = liveInfoGiftEntity.getGiftNumConfigList();
        this.userBalanceSunNum = userBalanceSunNum;

        dialogView = new DialogView(context, R.layout.live_dialog_super_gift, Gravity.BOTTOM, R.style.dialogWindowAnimList1, 0f) {
            @Override
            public void convert(View view) {

                layoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
                ivClose = view.findViewById(R.id.ivClose);
                viewPager = view.findViewById(R.id.viewpager);
                indicator = view.findViewById(R.id.indicator);

                tvSunNum = view.findViewById(R.id.tvSunNum);
                tvRecharge = view.findViewById(R.id.tvRecharge);
                tvSelectedNum = view.findViewById(R.id.tvSelectedNum);
                tvSelectedSend = view.findViewById(R.id.tvSelectedSend);

                // Two fixed decimals with at least one integer digit, e.g. 12.5 shows as 12.50 and
                // 0 as 0.00; setSunNum, setConsumedSunNum and show use the same pattern.
                DecimalFormat df = new DecimalFormat("#####0.00");
                String num = df.format(SuperLivePullGiftListDialog.this.userBalanceSunNum);
                tvSunNum.setText(num);

                //列表数量每页最多8个
                int total = (int) Math.ceil(giftInfoListBeanList.size() * 1.0 / 8);

                // Page count is the gift count divided by eight and rounded up, e.g. 19 gifts give
                // ceil(2.375) = 3 pages; an empty gift list gives no pages.
                for (int i = 0; i < total; i++) {

                    View pager = getLayoutInflater().inflate(R.layout.live_dialog_super_gift_gridview, null);
                    GridView gridView = pager.findViewById(R.id.gridView);

                    List<LiveInfoGiftEntity.GiftInfoListBean> itemData = new ArrayList<>();
                    for (int j = 0; j < giftInfoListBeanList.size(); j++) {
                        // Keeps indices i*8 through i*8+7, so with 19 gifts page 2 gets indices 16
                        // to 18 and the last page may hold fewer than eight.
                        if (j >= (i * 8) && j < (i * 8 + 8)) {

                            itemData.add(giftInfoListBeanList.get(j));
                        }
                    }
                    MyGridViewAdapter adapter = new MyGridViewAdapter(mContext, itemData);
                    gridView.setAdapter(adapter);
                    adapterList.add(adapter);
                    mPagerList.add(pager);
                }

                MyPagerAdapter myPagerAdapter = new MyPagerAdapter(mPagerList);
                viewPager.setAdapter(myPagerAdapter);
                indicator.setUpWidthViewPager(viewPager);

                //关闭
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                //充值
                tvRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RechargeDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                //选择数量
                tvSelectedNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中礼物，并且是选择数量礼物
                        if (selectedSizeBean != null && selectedSizeBean.getType() == 0) {
                            // The quantity popup opens only for a selected type 0 gift; type 1
                            // gifts always send a count of one.
                            showSendPopWindow();
                        }
                    }
                });
                //赠送
                tvSelectedSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Nothing happens until a gift is selected, and gift types other than 0
                        // and 1 fall through without sending.
                        if (selectedSizeBean != null) {

                            //选择数量礼物
                            if (selectedSizeBean.getType() == 0) {

                                //已选择数量
                                if (selectedNumConfigSizeBean != null) {
                                    //余额判断
                                    if (SuperLivePullGiftListDialog.this.userBalanceSunNum < selectedSizeBean.getSun() * selectedNumConfigSizeBean.getNum()) {
                                        //余额不足，提示充值
                                        if (superLivePullGiftRechargeDialog==null){
                                            // Reached when unit sun times the chosen count exceeds
                                            // the balance, e.g. 10 sun times 66 is 660, which
                                            // against a balance of 500 opens the recharge prompt
                                            // instead of sending.
                                            superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(mContext);
                                            superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(mContext, RechargeDetailActivity.class);
                                                    mContext.startActivity(intent);
                                                }
                                            });
                                        }
                                        superLivePullGiftRechargeDialog.show();
                                    }else {
                                        if (onSendListener != null) {
                                            // Sending leaves userBalanceSunNum unchanged; the
                                            // shown balance moves only when the caller later uses
                                            // setConsumedSunNum or setSunNum.
                                            onSendListener.onSend(selectedSizeBean, selectedNumConfigSizeBean.getNum());
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(mContext, "请选择礼物数量");
                                }
                            } else if (selectedSizeBean.getType() == 1) {
                                // A single gift costs exactly its unit sun; because the check is
                                // strictly less than, a balance equal to the cost is enough.
                                if (SuperLivePullGiftListDialog.this.userBalanceSunNum < selectedSizeBean.getSun()){
                                    if (superLivePullGiftRechargeDialog==null){
                                        superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(mContext);
                                        superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(mContext, RechargeDetailActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                    }
                                    superLivePullGiftRechargeDialog.show();
                                }else {
                                    if (onSendListener != null) {
                                        // The count is fixed at one for type 1 gifts, whatever
                                        // selectedNumConfigSizeBean holds.
                                        onSendListener.onSend(selectedSizeBean, 1);
                                    }
                                }

                            }
                        }
                    }
                });

                // Background comes from FilletUtils, and its alpha is then set to 204 on the 0 to
                // 255 scale, so the sheet is partly transparent.
                GradientDrawable background = FilletUtils.display(mContext, Color.parseColor("#D9000000"), 8, 8, 0, 0);
                background.setAlpha(204);
                layoutRoot.setBackground(background);

            }
        };
    }

    /**
     * 显示礼物num选择框
     */
    private void showSendPopWindow() {

        // The popup and its list adapter are built once on first use and then reused on later
        // opens.
        if (mPopupWindow == null) {
            mPopupWindow = CommonPopWindow.newBuilder()
                    .setView(R.layout.live_dialog_super_gift_num_list)
                    .setBackgroundDrawable(new BitmapDrawable())
                    .setSize(DisplayUtils.dp2px(mContext, 123), DisplayUtils.dp2px(mContext, 262))
                    .setViewOnClickListener(new CommonPopWindow.ViewClickListener() {
                        @Override
                        public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
                            switch (layoutResId) {
                                case R.layout.live_dialog_super_gift_num_list:

                                    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<LiveInfoGiftEntity.GiftNumConfigListBean>(mContext, recyclerView, R.layout.live_item_dialog_super_gift_num_list, giftNumConfigListBeanList) {
                                        @Override
                                        public void convert(BaseRecyclerHolder holder, LiveInfoGiftEntity.GiftNumConfigListBean item, int position, boolean isScrolling) {

                                            ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                                            TextView tvNum = holder.getView(R.id.tvNum);
                                            TextView tvName = holder.getView(R.id.tvName);
                                            View view = holder.getView(R.id.view);

                                            tvNum.setText(item.getNum() + "");
                                            tvName.setText(item.getName() + "");

                                            // The divider view is hidden only on the last row, so
                                            // rows are separated without a trailing line.
                                            if (position == giftNumConfigListBeanList.size() - 1) {
                                                view.setVisibility(View.GONE);
                                            } else {
                                                view.setVisibility(View.VISIBLE);
                                            }
                                            layoutRoot.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Picking a row records the option, shows its number
                                                    // on the quantity button, switches the send button
                                                    // to its active background and closes the popup.
                                                    selectedNumConfigSizeBean = item;
                                                    tvSelectedNum.setText(item.getNum() + "");

                                                    tvSelectedSend.setBackgroundResource(R.drawable.live_gift_bg_btn_yes);
                                                    mPopupWindow.dismiss();
                                                }
                                            });
                                        }
                                    };
                                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                    recyclerView.setAdapter(adapter);

                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(1.0f)
                    .build(mContext);
        }
        // Anchored to the quantity button each time it opens.
        mPopupWindow.showAsUp(tvSelectedNum);
    }

    /**
     * 阳光数
     */
    public void setSunNum(double userBalanceSunNum) {
        // Replaces the balance outright; the label is refreshed only when the views are bound, and
        // otherwise show renders the new value later.
        this.userBalanceSunNum = userBalanceSunNum;
        if (tvSunNum != null) {
            DecimalFormat df = new DecimalFormat("#####0.00");
            String num = df.format(userBalanceSunNum);
            tvSunNum.setText(num);
        }
    }

    /**
     * 扣减阳光数
     */
    public void setConsumedSunNum(double consumedSunNum) {

        // Subtracts with BigDecimal, then rounds to two decimals half up, e.g. 100.5 minus 20.25
        // gives 80.25; the result becomes both the stored balance and the label text.
        BigDecimal a = new BigDecimal(userBalanceSunNum);
        BigDecimal b = new BigDecimal(consumedSunNum);
        BigDecimal subtract = a.subtract(b);
        double moneyDouble = Double.parseDouble(subtract.setScale(2, RoundingMode.HALF_UP).toString());
        userBalanceSunNum = moneyDouble;

        if (tvSunNum != null) {
            DecimalFormat df = new DecimalFormat("#####0.00");
            String num = df.format(userBalanceSunNum);
            tvSunNum.setText(num);
        }
    }

    public void show() {
        // Renders the stored balance again on every show, so the label reflects any balance
        // updates made while the dialog was hidden.
        dialogView.show();
        dialogView.setCancelable(true);
        DecimalFormat df = new DecimalFormat("#####0.00");
        String num = df.format(userBalanceSunNum);
        tvSunNum.setText(num);
    }

    public void dismiss() {
        // Dismisses only while showing, so repeated calls do nothing extra.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnSendListener(SuperLivePullGiftListDialog.OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * Receives the selected gift and a count: the chosen option's number for type 0 gifts or 1 for
     * type 1 gifts, and only after the balance check passes.
     */
    public interface OnSendListener {
        void onSend(LiveInfoGiftEntity.GiftInfoListBean giftInfoListBean, int num);
    }

    /**
     * 礼物适配器
     */
    public class MyGridViewAdapter extends BaseAdapter {

        /**
         * Gifts for one page, at most eight; getCount returns this size, so each grid shows only
         * its own slice.
         */
        private List<LiveInfoGiftEntity.GiftInfoListBean> itemData = new ArrayList<>();

        private Context mContext;

        public MyGridViewAdapter(Context mContext, List<LiveInfoGiftEntity.GiftInfoListBean> itemData) {
            this.mContext = mContext;
            this.itemData = itemData;
        }

        @Override
        public int getCount() {
            return itemData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call, so the highlight and click listener below
            // are set again on each bind.
            View view = LayoutInflater.from(mContext).inflate(R.layout.live_item_dialog_super_gift_gridview, null);

            LiveInfoGiftEntity.GiftInfoListBean giftInfoListBean = itemData.get(position);
            ConstraintLayout layoutRoot = view.findViewById(R.id.layoutRoot);
            ImageView ivGift = view.findViewById(R.id.ivGift);
            TextView tvGiftName = view.findViewById(R.id.tvGiftName);
            TextView tvGiftNum = view.findViewById(R.id.tvGiftNum);

            RequestOptions options = RequestOptions.centerCropTransform()
                    .error(R.drawable.live_gift_loading)
                    .placeholder(R.drawable.live_gift_loading)
                    .fallback(R.drawable.live_gift_loading)
                    .fitCenter();
            // The loading drawable is shown while the image loads, on error, and when the URL is
            // null.
            Glide.with(mContext).load(giftInfoListBean.getUrl()).apply(options).into(ivGift);
            tvGiftName.setText(giftInfoListBean.getName());
            tvGiftNum.setText(giftInfoListBean.getSun() + " 阳光");
            // Ids are compared with TextUtils.equals, which also treats two nulls as equal, and
            // only a matching cell gets the selected background.
            if (selectedSizeBean != null) {
                if (TextUtils.equals(selectedSizeBean.getId(), giftInfoListBean.getId())) {
                    layoutRoot.setBackgroundResource(R.drawable.live_bg_gift_list_selected);
                } else {
                    layoutRoot.setBackgroundResource(R.color.translucent);
                }
            } else {
                layoutRoot.setBackgroundResource(R.color.translucent);
            }

            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection lives in the outer dialog, so every page's adapter is refreshed to
                    // move the highlight, even when the old and new gifts sit on different pages.
                    selectedSizeBean = giftInfoListBean;
                    for (int i = 0; i < adapterList.size(); i++) {
                        adapterList.get(i).notifyDataSetChanged();
                    }

                    // Type 1 shows a count of one and hides the quantity button; INVISIBLE keeps
                    // its space in the layout.
                    if (selectedSizeBean.getType() == 1) {
                        tvSelectedNum.setText("1");
                        tvSelectedNum.setCompoundDrawables(null, null, null, null);
                        tvSelectedNum.setVisibility(View.INVISIBLE);
                        tvSelectedSend.setBackgroundResource(R.drawable.live_gift_bg_btn_yes);
                    } else if (selectedSizeBean.getType() == 0) {
                        // Type 0 defaults to the last quantity option and shows the more icon;
                        // this reads the last element, so the quantity list must not be empty.
                        selectedNumConfigSizeBean = giftNumConfigListBeanList.get(giftNumConfigListBeanList.size() - 1);
                        tvSelectedNum.setText(giftNumConfigListBeanList.get(giftNumConfigListBeanList.size() - 1).getNum() + "");
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.live_icon_gift_more);
                        // setCompoundDrawables needs explicit bounds, so the drawable is first
                        // sized to its minimum width and height.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvSelectedNum.setCompoundDrawables(null, null, drawable, null);
                        tvSelectedNum.setVisibility(View.VISIBLE);
                        tvSelectedSend.setBackgroundResource(R.drawable.live_gift_bg_btn_yes);
                    }
                }
            });


            return view;
        }
    }

    /**
     * viewpage适配器
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Holds the prebuilt page views; this adapter never creates pages.
         */
        private List<View> mList = new ArrayList<>();

        public MyPagerAdapter(List<View> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison matches them.
            return arg0 == arg1;
        }

        // 初始化指定位置
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // container == ViewPager, position == 要实例化的页面的索引
            View view = mList.get(position);
            // Adds the stored page view; destroyItem removes the same instance, which can be added
            // again when the page comes back.
            container.addView(view);
            // 不仅要把view添加到ViewPager中，还要return出去
            //在destroyItem()中就能拿到这个view对象
            return view;
        }

        // 移除指定位置
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 由 instantiateItem(ViewGroup container, int position)返回的
            container.removeView(mList.get(position));
        }
    }
}
