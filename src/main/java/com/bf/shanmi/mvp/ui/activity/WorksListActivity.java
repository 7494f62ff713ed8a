/*
 * Shows the logged-in user's posted works in a three-column grid with pull-to-refresh and paged
 * load-more, fetched through WorksListPresenter by user id. Results come back through
 * handleMessage: what 2000 carries a page of BaseVideoBean that replaces or extends mList, and
 * what 3000 confirms a delete of the item at deleteSize, which the long-press handler set earlier.
 * mList, page and deleteSize are shared by the refresh listeners, the inner adapter's click
 * handlers and the EventBus subscribers. The release button opens a popup of three publishing
 * choices. Each choice asks for storage and camera permission, launches a publishing screen and
 * sets toRefersh so that onResume reloads the grid on return.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.SelectVideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.WorksListPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WorksListActivity extends BaseActivity<WorksListPresenter> implements IView, CommonPopWindow.ViewClickListener {

    /**
     * The same list instance is handed to the adapter, so changes here appear after
     * notifyDataSetChanged; assigning a new list to this field would leave the adapter showing the
     * old one.
     */
    private List<BaseVideoBean> mList = new ArrayList<>();
    private Dialog dialog;
    /**
     * Next page number to request. It is set to 1 on refresh and advanced only in handleMessage
     * when a non-empty page arrives, so a load-more after an empty result asks for the same page
     * again.
     */
    private int page = 1;
    /**
     * Page size; 18 items fill six rows of the three-column grid.
     */
    private int limit = 18;
    private RecyclerviewAdapter adapter;
    private Context oThis;
    /**
     * Adapter position of the item picked by a long-press; handleMessage case 3000 removes the
     * item at this index once the delete succeeds.
     */
    private int deleteSize = 0;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRelease)
    ImageView ivRelease;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.commonStationView)
    CommonStationView commonStationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //发布
    private static final String SEND_RELEASE = "send_release";
    //晒友圈
    private static final String SEND_TRENDS = "send_trends";
    //晒优惠
    private static final String SEND_DISCOUNT = "send_discount";

    /**
     * Set when a publishing screen is launched; onResume consumes it to trigger one reload.
     */
    private boolean toRefersh =false;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this,1);  //设置状态栏颜色及样式
        return R.layout.new_activity_works_list;
    }

    @Subscriber
    public void SelectVideoList(  SelectVideoListEvent event){
        event.getType();
    }

    /**
     * The "hotType" event carries a list position as a string, e.g. "4" marks mList.get(4).
     * Setting its package check status to "0" makes onBindViewHolder show the heat icon; a
     * non-numeric string or an out-of-range index throws.
     */
    @Subscriber(tag = "hotType")
    public void sendVideoDone(String position) {
        mList.get(Integer.valueOf(position)).setPackageCheckStatus("0");
        adapter.notifyDataSetChanged();
    }
    /**
     * The argument is ignored. Resetting page to 1 makes the 2000 response clear the list and
     * refill it from the first page.
     */
    @Subscriber(tag ="toRefresh")
    public void sendVideoTop(String keepTop){
        page=1;
        mPresenter.getDynamicList(Message.obtain(this, "msg"), page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        oThis = this;
        commonStationView.setIvNull(R.drawable.myworld_work_empty);
        commonStationView.setTvNull("您还没有发布动态，快去发布吧");
        // Tapping the empty-state view starts a refresh, so the user can retry after an empty or
        // failed load.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartRefreshLayout.autoRefresh();
            }
        });
        adapter = new RecyclerviewAdapter(this, mList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(3, 5, true));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    // With page at 1, handleMessage clears the old items before adding the
                    // response.
                    page = 1;
                    mPresenter.getDynamicList(Message.obtain(WorksListActivity.this, "msg"), page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current page unchanged; only a non-empty response in
                // handleMessage moves it forward.
                mPresenter.getDynamicList(Message.obtain(WorksListActivity.this, "msg"), page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });
        // Triggers onRefresh, which makes the initial request.
        smartRefreshLayout.autoRefresh();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When KasumiUtils.isAntiAddictioni() is true, a toast refuses the upload and the
                // publish popup is not shown.
                if (KasumiUtils.isAntiAddictioni()){
                    ToastUtils.showLong(WorksListActivity.this, "青少年模式不可上传作品，请关闭后再操作");
                }else {
                    showSendPopWindow();
                }
            }
        });
    }

    @Override
    public WorksListPresenter obtainPresenter() {
        return new WorksListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Closes both loading dialogs and ends whichever of refresh or load-more is running, so the
     * refresh header and footer stop after every response.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(oThis, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 2000:
                List<BaseVideoBean> data = (List<BaseVideoBean>) message.obj;
                // page is still 1 only when this response answers a refresh. For example, a
                // refresh returns 18 items: the list is cleared, 18 are added and page becomes 2,
                // so the next load-more asks for page 2.
                if (page == 1) {
                    mList.clear();
                }
                // A null or empty page leaves page unchanged, so the next load-more repeats the
                // same request.
                if (data != null && data.size() > 0) {
                    page++;
                    mList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // Switches between the empty-state view and the grid based on the final list size.
                if (mList.size()<=0){
                    showList(false);
                }else {
                    showList(true);
                }
                break;
            // Delete confirmed: removes the position that the long-press stored in deleteSize.
            case 3000:
                mList.remove(deleteSize);
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after returning from a publishing screen; clearing the flag stops later
        // resumes from reloading again.
        if (toRefersh==true){
            smartRefreshLayout.autoRefresh();
            toRefersh=false;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows exactly one of the empty-state view and the grid; each view is null-checked before
     * use.
     */
    private void showList(boolean isShow) {
        if (isShow){
            if (commonStationView!=null){
                commonStationView.setVisibility(View.GONE);
            }
            if (recyclerView!=null){
                recyclerView.setVisibility(View.VISIBLE);
            }
        }else {
            if (commonStationView!=null){
                commonStationView.setVisibility(View.VISIBLE);
            }
            if (recyclerView!=null){
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner, non-static adapter. It reads the activity's oThis, mList, page, deleteSize and
     * mPresenter directly, and its data field is the same list as mList.
     */
    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {

        private Context context;
        private List<BaseVideoBean> data;

        public RecyclerviewAdapter(Context context, List<BaseVideoBean> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_works_list, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            BaseVideoBean bean = data.get(position);
            // checkStatus "0" draws the failed-review tile: the normal layout is hidden and the
            // cover appears behind a red label. Any other status, including null, draws the normal
            // tile with its overlays.
            if (TextUtils.equals("0", bean.getCheckStatus())) {
                holder.layoutView.setVisibility(View.GONE);
                holder.layoutHourglass.setVisibility(View.VISIBLE);
                holder.tvHourglass.setVisibility(View.VISIBLE);
                holder.tvHourglass.setText("审核未通过");
                holder.tvHourglass.setTextColor(Color.parseColor("#FF6868"));
                ShanImageLoader.cornerWith(oThis, bean.getCover(), holder.ivHourglassBG, DisplayUtils.dp2px(oThis, 4));
            } else {
                holder.layoutView.setVisibility(View.VISIBLE);
                holder.layoutHourglass.setVisibility(View.GONE);
                holder.tvHourglass.setVisibility(View.INVISIBLE);
                holder.tvHourglass.setText("审核通过");
                holder.tvHourglass.setTextColor(Color.parseColor("#75D16A"));
                ShanImageLoader.cornerWith(oThis, "#EDEDED", holder.ivHourglassBG, DisplayUtils.dp2px(oThis, 4));
                ShanImageLoader.cornerWith(oThis, bean.getCover(), holder.imageView, DisplayUtils.dp2px(oThis, 4));
                // Heat icon: status "0" always shows it; status "1" shows it only while
                // getTotalSun() and getReceiveNum() differ; any other value hides it.
                if ("0".equals(bean.getPackageCheckStatus())) {
                    holder.ivHeat.setVisibility(View.VISIBLE);
                    holder.ivHeat.setImageResource(R.drawable.icon_works_heat);
                } else if ("1".equals(bean.getPackageCheckStatus())) {
                    if (bean.getTotalSun().equals(bean.getReceiveNum())) {
                        holder.ivHeat.setVisibility(View.INVISIBLE);
                    } else {
                        holder.ivHeat.setVisibility(View.VISIBLE);
                        holder.ivHeat.setImageResource(R.drawable.icon_works_heat);
                    }
                } else {
                    holder.ivHeat.setVisibility(View.INVISIBLE);
                }
                // Lock status "1" shows the unlock count in place of the praise count; only one of
                // the two counters is visible.
                if ("1".equals(bean.getLockStatus())) {
                    holder.tvLock.setVisibility(View.VISIBLE);
                    holder.tvLock.setText(bean.getUnlockNum());
                    holder.tvHeat.setVisibility(View.GONE);
                } else {
                    holder.tvHeat.setVisibility(View.VISIBLE);
                    holder.tvHeat.setText(bean.getPraiseNum());
                    holder.tvLock.setVisibility(View.GONE);
                }
                // Release status "0" shows no badge, "1" the friends icon, and any other value,
                // including null, the private icon.
                if ("0".equals(bean.getReleaseStatus())) {
                    holder.ivState.setVisibility(View.INVISIBLE);
                } else if ("1".equals(bean.getReleaseStatus())) {
                    holder.ivState.setVisibility(View.VISIBLE);
                    holder.ivState.setImageResource(R.drawable.icon_works_friends);
                } else {
                    holder.ivState.setVisibility(View.VISIBLE);
                    holder.ivState.setImageResource(R.drawable.icon_works_private);
                }
                // Any isTop value other than "0", including null, shows the top badge.
                if ("0".equals(bean.getIsTop())) {
                    holder.tvTop.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvTop.setVisibility(View.VISIBLE);
                }
            }

            // Taps on any tile, including failed-review ones, open the detail screen with the
            // whole list, the current page and the tapped position. The tap is dropped when
            // CheckUtils.isFastClick() returns false.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    VideoUtil.goVideoDetail(21, WorksListActivity.this, mList, page, position, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), 1);
                }
            });
            // Only checkStatus "1" or "0" offers deletion; an empty or other status returns false
            // and leaves the long-press unconsumed.
            holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!TextUtils.isEmpty(bean.getCheckStatus())) {
                        switch (bean.getCheckStatus()) {
                            case "1":
                            case "0":
                                // Recorded before the dialog opens, so the 3000 response removes
                                // this item; a later long-press overwrites it.
                                deleteSize = position;
                                // A positive remaining sun value picks the dialog that warns the
                                // sun value is not refunded: "0.5" gives 0.5 > 0 and that warning,
                                // while "0" gives the plain dialog. A null or non-numeric value
                                // throws here.
                                if (Double.valueOf(bean.getRemainSun()) > 0) {
                                    dialog = EasyCommonDialog.getInstance(WorksListActivity.this).title("是否删除此视频？").setMessage("删除后不可恢复，剩余阳光值不退回", Color.parseColor("#A3A3A3")).positiveTextColor(Color.parseColor("#FF9F00")).touchCancel(false)
                                            .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                                                @Override
                                                public boolean onPositiveEvent(Dialog dialog, View views) {
                                                    // Sends the delete for this item's id; the grid
                                                    // changes only when the presenter answers with what
                                                    // 3000.
                                                    mPresenter.deleteShanpai(Message.obtain(WorksListActivity.this, "msg"), bean.getId());
                                                    return false;
                                                }
                                            })
                                            .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                                                @Override
                                                public boolean onNegativeEvent(Dialog dialog, View views) {
                                                    return false;
                                                }
                                            }).create();
                                    dialog.show();
                                } else {
                                    dialog = EasyCommonDialog.getInstance(WorksListActivity.this).title("是否删除此视频？").setMessage("删除后不可恢复", Color.parseColor("#A3A3A3")).positiveTextColor(Color.parseColor("#FF9F00")).touchCancel(false)
                                            .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                                                @Override
                                                public boolean onPositiveEvent(Dialog dialog, View views) {
                                                    mPresenter.deleteShanpai(Message.obtain(WorksListActivity.this, "msg"), bean.getId());
                                                    return false;
                                                }
                                            })
                                            .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                                                @Override
                                                public boolean onNegativeEvent(Dialog dialog, View views) {
                                                    return false;
                                                }
                                            }).create();
                                    dialog.show();
                                }
                                // Returning true consumes the long-press, so the click listener
                                // does not also open the detail screen.
                                return true;
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Looks up every child view once per holder, so binding does not repeat findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rootLayout;
            private ConstraintLayout layoutView;
            private ImageView imageView;
            private ImageView ivHeat;
            private TextView tvHeat;
            private TextView tvLock;
            private ImageView ivState;
            private ConstraintLayout layoutHourglass;
            private ImageView ivHourglassBG;
            private ImageView ivHourglass;
            private TextView tvHourglass;
            private TextView tvTop;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.rootLayout);
                layoutView = itemView.findViewById(R.id.layoutView);
                imageView = itemView.findViewById(R.id.imageView);
                ivHeat = itemView.findViewById(R.id.ivHeat);
                tvHeat = itemView.findViewById(R.id.tvHeat);
                tvLock = itemView.findViewById(R.id.tvLock);
                ivState = itemView.findViewById(R.id.ivState);
                layoutHourglass = itemView.findViewById(R.id.layoutHourglass);
                ivHourglassBG = itemView.findViewById(R.id.ivHourglassBG);
                ivHourglass = itemView.findViewById(R.id.ivHourglass);
                tvHourglass = itemView.findViewById(R.id.tvHourglass);
                tvTop=itemView.findViewById(R.id.tv_top_state);
            }
        }
    }

    /**
     * Last popup passed to getChildView.
     */
    private PopupWindow mPopupWindow;


    /**
     * 显示发布弹窗
     */
    private void showSendPopWindow() {
        // Builds a 160 by 90 dp popup below the release button; passing this activity as the click
        // listener makes CommonPopWindow call getChildView with the inflated content.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_send_trends)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 160), DeviceUtils.dip2px(this, 90))
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(1f)
                .build(this)
                .showAsDown(ivRelease);
    }


    /**
     * Called by CommonPopWindow with the inflated popup view. For dialog_send_trends it maps the
     * three rows to SEND_TRENDS, SEND_RELEASE and SEND_DISCOUNT; each row dismisses the popup
     * before the permission request starts.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        this.mPopupWindow = mPopupWindow;
        switch (layoutResId) {
            case R.layout.dialog_send_trends:
                LinearLayout ltTrends = view.findViewById(R.id.lt_send_trends);
                LinearLayout ltWelfare = view.findViewById(R.id.lt_send_welfare);
                LinearLayout ltDiscount = view.findViewById(R.id.lt_send_discount);
                ltTrends.setOnClickListener(v -> {
                    if (mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                    needPhotoPermission(SEND_TRENDS);
                });
                ltWelfare.setOnClickListener(v -> {
                    if (mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                    needPhotoPermission(SEND_RELEASE);
                });
                ltDiscount.setOnClickListener(v -> {
                    if (mPopupWindow!=null){
                        mPopupWindow.dismiss();
                    }
                    needPhotoPermission(SEND_DISCOUNT);
                });
                break;
            default:
                break;
        }
    }

    /**
     * RxPermissions emits a single Boolean for the three permissions together, true only when all
     * are granted. On success the type picks the screen to open and sets toRefersh; a denial shows
     * a toast and leaves the flag unchanged, and an unknown type opens nothing.
     */
    private void needPhotoPermission(String type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        //申请相机和文件存储权限（读写权限）
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                        if (value) {
                            if (type.equals(SEND_RELEASE)) {
                                toRefersh=true;
                                Intent intent2Player = new Intent(WorksListActivity.this, NewPublishReleaseActivity.class);
                                startActivity(intent2Player);
                            } else if (type.equals(SEND_TRENDS)) {
                                toRefersh=true;
                                Intent intent2Player = new Intent(WorksListActivity.this, NewPublishTrendsActivity.class);
                                startActivity(intent2Player);
                            } else if (type.equals(SEND_DISCOUNT)) {
                                toRefersh=true;
                                Intent intent = new Intent(WorksListActivity.this, ReleaseDiscountActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.showLong(WorksListActivity.this, "读取权限或录像权限被拒绝");
                        }
                    }
                });
    }

}
