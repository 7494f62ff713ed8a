/*
 * Shows the user's reward records as a paged list, filtered by a date period and a reward type,
 * together with a total. The date and type pickers update timeType, strDate and type and then call
 * smallLayout.autoRefresh(). The refresh and load-more listeners ask ProfitPresenter.getSelfProfit
 * for page 1 or the current page. Replies arrive in handleMessage with what == 1, which sets the
 * total and passes the items to ShanCommonUtil.setListData with a page size of 20; its callbacks
 * advance page. hideLoading stops both refresh indicators.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.mvp.model.entity.MySelfProfitDetailBean;
import com.bf.shanmi.mvp.presenter.ProfitPresenter;
import com.bf.shanmi.view.widget.CustomTimerPicker;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class MyProfitActivity extends BaseActivity<ProfitPresenter> implements IView {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rcv_myrefit)
    RecyclerView rcvMyrefit;
    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;
    @BindView(R.id.tv_total_mb)
    TextView tv_total_mb;
    /**
     * Page that the next load-more requests; a refresh always asks for 1. After a refresh,
     * onRefreshEvent sets this to 2, and each onLoadMoreEvent adds one, so it keeps pointing just
     * past the last loaded page.
     */
    private int page = 1;
    /**
     * Set just before each request, so handleMessage can tell setListData whether to replace the
     * list (refresh) or append to it (load more).
     */
    private boolean isRefresh = true;
    /**
     * Granularity sent with strDate: "day" goes with yyyy-MM-dd, "month" with yyyy-MM and "year"
     * with yyyy, and the code always changes the two together.
     */
    private String timeType;
    /**
     * Milliseconds of the last chosen date, used to reopen the picker on that date.
     */
    private long selectTime;
    private String strDate;
    /**
     * Reward filter sent to the server: empty for all rewards, otherwise "15", "17" or "18". The
     * same codes choose the row title in convert.
     */
    private String type;
    private BaseQuickAdapter<MySelfProfitDetailBean.ProfitItemBean, BaseViewHolder> baseQuickAdapter;
    private CustomTimerPicker birthdayPickerView;
    private OptionsPickerView typePickerView;

    /**
     * Picker labels. onOptionsSelect maps them to type codes by their text, so a label changed
     * here must also be changed there.
     */
    private String[] string = {"全部奖励", "VIP奖励", "推荐奖励", "平台奖励"};

    @Override
    public ProfitPresenter obtainPresenter() {
        // Builds the presenter from the app component; the refresh and load-more listeners call it
        // through mPresenter.
        return new ProfitPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_my_profit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Start state is all types, today and day granularity, so the first autoRefresh requests
        // today's records of every kind.
        type = "";
        strDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日").format(System.currentTimeMillis()));
        timeType = "day";
        selectTime = System.currentTimeMillis();
        // The adapter and listeners are set up before the autoRefresh below, so the refresh it
        // triggers has a listener to call and an adapter to fill.
        initRecyclerView();
        initListener();
        initBirthdayDialog();
        initTypeDialog();
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presets the picker to the last chosen date instead of the date it was built
                // with.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(selectTime));
                birthdayPickerView.setDate(calendar);
                birthdayPickerView.show();
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePickerView.show();
            }
        });
        // Triggers onRefresh, which requests page 1 with the start filters.
        smallLayout.autoRefresh();

    }


    private void initBirthdayDialog() {

        // The picker opens on the current date, and its range runs from startDate up to today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so one is subtracted from KasumiUtils.getMonth().
        endDate.set(KasumiUtils.getYear(), KasumiUtils.getMonth() - 1, KasumiUtils.getDay());
        birthdayPickerView = new CustomTimerPicker.Builder(this, new CustomTimerPicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, int i, View view) {
                selectTime = date.getTime();
                // i picks the granularity: 0 for year, 1 for month, 2 for day. For example, i == 1
                // sets the label to the yyyy年MM月 form, strDate to yyyy-MM and timeType to "month",
                // then refreshes. Any other i updates only selectTime and does not refresh.
                if (i == 0) {
                    tvTime.setText(new SimpleDateFormat("yyyy年").format(date.getTime()));
                    timeType = "year";
                    strDate = new SimpleDateFormat("yyyy").format(date.getTime());
                    smallLayout.autoRefresh();
                } else if (i == 1) {
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月").format(date.getTime()));
                    strDate = new SimpleDateFormat("yyyy-MM").format(date.getTime());
                    timeType = "month";
                    smallLayout.autoRefresh();
                } else if (i == 2) {
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日").format(date.getTime()));
                    strDate = new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
                    timeType = "day";
                    smallLayout.autoRefresh();
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDecorView(null)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentSize(20)
                .setTitleText("选择日期")
                .setCancelText("取消")
                .setSubmitText("完成")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#898989"))
                .setSubmitColor(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false)
                .build();
    }

    private void initTypeDialog() {
        // Copies the labels into a List, because setPicker and the listener both read a List.
        List<String> array = new ArrayList<>();
        for (int i = 0; i < string.length; i++) {
            array.add(string[i]);
        }
        typePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: choosing index 2 shows the recommend label and sets type to "17". A
                // label that matches none of the tests leaves type unchanged but still triggers a
                // refresh.
                tvType.setText(array.get(options1));
                if (("全部奖励").equals(array.get(options1))) {
                    type = "";
                } else if (("VIP奖励").equals(array.get(options1))) {
                    type = "15";
                } else if (("推荐奖励").equals(array.get(options1))) {
                    type = "17";
                } else if (("平台奖励").equals(array.get(options1))) {
                    type = "18";
                }
                smallLayout.autoRefresh();
            }
        })
                .setSelectOptions(0)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("请选择")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setTitleColor(Color.parseColor("#333333"))
                .setCancelColor(Color.parseColor("#898989"))
                .setSubmitColor(Color.parseColor("#FF9F00"))
                .setTextColorCenter(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false)
                .build();
        // The dialog is built first and receives its one-level option list afterwards.
        typePickerView.setPicker(array);
    }

    private void initRecyclerView() {
        rcvMyrefit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvMyrefit.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((SimpleItemAnimator) rcvMyrefit.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts with an empty list; rows arrive through setListData.
        baseQuickAdapter = new BaseQuickAdapter<MySelfProfitDetailBean.ProfitItemBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_my_profit, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MySelfProfitDetailBean.ProfitItemBean item) {
                helper.setText(R.id.tv_time, item.getDays());
                // The amount is shown with two decimals and a plus sign, so 3.5 becomes "+3.50".
                helper.setText(R.id.tv_vip_profit, "+" + new DecimalFormat("0.00").format(item.getSunCoin()));
                // The title depends on the type code: VIP and recommend rows add the source
                // nickname, platform rows do not, and other codes set no title.
                switch (item.getType()) {
                    case "15":
                        helper.setText(R.id.tv_title, "VIP奖励-来自" + item.getNickName());
                        break;
                    case "17":
                        helper.setText(R.id.tv_title, "推荐奖励-来自" + item.getNickName());
                        break;
                    case "18":
                        helper.setText(R.id.tv_title, "平台奖励");
                        break;
                }

            }
        };
        rcvMyrefit.setAdapter(baseQuickAdapter);


    }

    private void initListener() {
        smallLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                mPresenter.getSelfProfit(Message.obtain(MyProfitActivity.this, "msg"), page, timeType, strDate, type);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                mPresenter.getSelfProfit(Message.obtain(MyProfitActivity.this, "msg"), 1, timeType, strDate, type);
            }
        });

    }

    /**
     * Shows a no-network toast and an empty view. Its retry refreshes only when a network is
     * available; otherwise it shows the toast again.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getApplicationContext())) {
                    smallLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog and ends both the refresh and load-more animations; the null
        // check skips this when the layout field is null.
        LoadingDialogUtil.cancel();
        if (smallLayout != null) {
            smallLayout.finishRefresh();
            smallLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message instead of showing it.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Only what == 1 is handled. The reply is a list whose first element carries both the
        // items and the total; an empty list gives a total of "0" and no items.
        if (message.what == 1) {
            if (message.obj != null) {
                List<MySelfProfitDetailBean> data = ((List<MySelfProfitDetailBean>) message.obj);
                List<MySelfProfitDetailBean.ProfitItemBean> profitList = new ArrayList<>();
                if (data.size() > 0) {
                    profitList = data.get(0).getResult();
                    // A null or empty total is shown as "0".
                    if (!TextUtils.isEmpty(data.get(0).getTotalSunCoin())) {
                        tv_total_mb.setText(data.get(0).getTotalSunCoin());
                    } else {
                        tv_total_mb.setText("0");
                    }
                } else {
                    tv_total_mb.setText("0");
                }

                // Page size is 20. Example: a refresh calls onRefreshEvent, which makes page 2, so
                // the next onLoadMore asks for page 2; after its onLoadMoreEvent, page becomes 3.
                // onEmptyEvent shows the empty view.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, profitList, smallLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        baseQuickAdapter.setEmptyView(new EmptyView(MyProfitActivity.this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
                    }
                });
            } else {
                // A null reply shows the empty view and leaves the total as it was.
                baseQuickAdapter.setEmptyView(new EmptyView(this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
            }
        }

    }

}
