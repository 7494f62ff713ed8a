/*
 * Lists the users the current user invited, with paging, pull-to-refresh and an edit mode for
 * deleting selected records. ProfitPresenter supplies pages through getInviteList and takes
 * deletions through deleteUserInvite. Both answer in handleMessage: what 2 fills the list, and
 * what 4 leaves edit mode and reloads from page 1. isEdit decides whether rows show a select icon
 * and whether tapping a row opens MyWorldActivity. deleteNum counts the selected rows and gates
 * the delete dialog. isRefresh and page tell the list helper whether a response came from a
 * refresh and which page to ask for next.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DateUtil;
import com.bf.shanmi.mvp.model.entity.MyProfitInviteBean;
import com.bf.shanmi.mvp.presenter.ProfitPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 邀请记录
 */
public class InvitationRecordActivity extends BaseActivity<ProfitPresenter> implements IView {

    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;
    @BindView(R.id.rcv_invitation_record)
    RecyclerView rcvInvitationRecord;
    @BindView(R.id.invite_titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    private BaseQuickAdapter<MyProfitInviteBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Edit-mode flag read by convert, by the item click listener and by the title-bar toggle.
     */
    private boolean isEdit = false;
    /**
     * The next page to request on load-more. A refresh always asks for page 1, and the result
     * handler then sets this to 2.
     */
    private int page = 1;
    /**
     * Set before each request and passed to ShanCommonUtil.setListData with the response, so it
     * can tell a refresh result from a load-more result.
     */
    private boolean isRefresh = true;
    /**
     * Count of rows currently selected for deletion. The select icon's handler keeps it in step
     * with each row's flag, and it is reset whenever the selections are cleared.
     */
    private int deleteNum = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_invitation_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        // autoRefresh fires the refresh listener installed by initListener, so the first page
        // loads through the same path as a pull-down; initListener must therefore run first.
        smallLayout.autoRefresh();
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's right child toggles edit mode. Leaving edit mode clears every selection
        // and resets the count and the button label; entering it shows the delete button. Either
        // way the adapter is redrawn so convert shows or hides the select icons.
        titleBar.getRightLayout().getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    isEdit = false;
                    deleteNum = 0;
                    btnDelete.setVisibility(View.GONE);
                    btnDelete.setText("删除（" + deleteNum + "）");
                    ((TextView) titleBar.getRightLayout().getChildAt(0)).setText("编辑");
                    for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                        baseQuickAdapter.getData().get(i).setSelect(false);
                    }
                    baseQuickAdapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    btnDelete.setVisibility(View.VISIBLE);
                    ((TextView) titleBar.getRightLayout().getChildAt(0)).setText("取消");
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog opens only when at least one row is selected; otherwise a
                // snackbar asks for a selection.
                if (deleteNum > 0) {
                    EasyCommonDialog.getInstance(InvitationRecordActivity.this)
                            .title("是否删除已选用户?")
                            .setMessage("删除记录后不可进行恢复", Color.parseColor("#A3A3A3"))
                            .positiveTextColor(Color.parseColor("#FF9F00"))
                            .touchCancel(false)
                            .setPositiveButton("确定", new EasyCommonDialog.OnPositiveClickListener() {
                                @Override
                                public boolean onPositiveEvent(Dialog dialog, View view) {
                                    LoadingDialogUtil.show(InvitationRecordActivity.this);
                                    // Collects the user id of each selected row in list order, so
                                    // rows 1 and 3 selected give a two-element list, which is sent
                                    // in one deleteUserInvite call.
                                    List<String> id_list = new ArrayList<>();
                                    for (MyProfitInviteBean bean : baseQuickAdapter.getData()) {
                                        if (bean.isSelect()) {
                                            id_list.add(bean.getUser_id());
                                        }
                                    }
                                    mPresenter.deleteUserInvite(Message.obtain(InvitationRecordActivity.this, ""), id_list);
                                    return false;
                                }
                            })
                            .setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                                @Override
                                public boolean onNegativeEvent(Dialog dialog, View view) {
                                    return false;
                                }
                            })
                            .create()
                            .show();
                } else {
                    ArtUtils.snackbarText("请选择要删除的记录！");
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvInvitationRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcvInvitationRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ((SimpleItemAnimator) rcvInvitationRecord.getItemAnimator()).setSupportsChangeAnimations(false);
        baseQuickAdapter = new BaseQuickAdapter<MyProfitInviteBean, BaseViewHolder>(R.layout.item_invitation_record, new ArrayList<MyProfitInviteBean>()) {

            @Override
            protected void convert(final BaseViewHolder helper, MyProfitInviteBean item) {
                // The VIP and flag columns each show 是 in orange when set (isYearVip 1, flag "1")
                // and 否 in red-orange otherwise.
                helper.setText(R.id.tv_time, DateUtil.longToYMD1(item.getCreate_time()));
                helper.setText(R.id.tv_nickname, item.getNick_name());
                helper.setText(R.id.tv_phone, item.getPhone());
                ImageView ivSelectState = helper.getView(R.id.iv_select_state);
                if (item.getIsYearVip() == 1) {
                    helper.setText(R.id.tv_vip_status, "是");
                    helper.setTextColor(R.id.tv_vip_status, Color.parseColor("#FF9F00"));
                } else {
                    helper.setTextColor(R.id.tv_vip_status, Color.parseColor("#FF571A"));
                    helper.setText(R.id.tv_vip_status, "否");
                }
                if ("1".equals(item.getFlag())) {
                    helper.setText(R.id.tv_king_status, "是");
                    helper.setTextColor(R.id.tv_king_status, Color.parseColor("#FF9F00"));
                } else {
                    helper.setTextColor(R.id.tv_king_status, Color.parseColor("#FF571A"));
                    helper.setText(R.id.tv_king_status, "否");
                }
                // The select icon is visible only in edit mode, and its image follows the row's
                // own select flag, so a recycled row shows the right state.
                if (isEdit) {
                    ivSelectState.setVisibility(View.VISIBLE);
                } else {
                    ivSelectState.setVisibility(View.GONE);
                }
                if (item.isSelect()) {
                    ivSelectState.setImageResource(R.drawable.invite_record_select);
                } else {
                    ivSelectState.setImageResource(R.drawable.invite_record_unselect);
                }
                // Toggling a row flips its flag and moves deleteNum by one in the same direction:
                // selecting two rows and then deselecting one leaves the button reading 删除（1）.
                ivSelectState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isSelect() == true) {
                            item.setSelect(false);
                            deleteNum -= 1;
                        } else {
                            item.setSelect(true);
                            deleteNum += 1;
                        }
                        btnDelete.setText("删除（" + deleteNum + "）");
                        notifyDataSetChanged();
                    }
                });
            }

        };

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside edit mode, a tap opens MyWorldActivity for that invited user, passing
                // their user id as linkId and type 0. In edit mode a row tap does nothing, and
                // selection goes through the icon only.
                if (!isEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("linkId", baseQuickAdapter.getData().get(position).getUser_id());
                    intent.putExtra("type", 0);
                    intent.setClass(InvitationRecordActivity.this, MyWorldActivity.class);
                    startActivity(intent);
                }
            }
        });

        rcvInvitationRecord.setAdapter(baseQuickAdapter);
    }

    private void initListener() {
        smallLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the stored next page; page itself moves on only when the
                // response is handled.
                isRefresh = false;
                mPresenter.getInviteList(Message.obtain(InvitationRecordActivity.this, "msg"), page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh replaces the rows, so the current selection and its count are cleared.
                deleteNum = 0;
                btnDelete.setText("删除（" + deleteNum + "）");
                for (MyProfitInviteBean bean : baseQuickAdapter.getData()) {
                    bean.setSelect(false);
                }
                baseQuickAdapter.notifyDataSetChanged();
                // A refresh always requests page 1; onRefreshEvent sets page to 2 once the
                // response is handled.
                mPresenter.getInviteList(Message.obtain(InvitationRecordActivity.this, "msg"), 1);
            }
        });
    }

    /**
     * 显示无网络的缺省页
     */
    public void showNoHTTP() {
        // Toasts the network error and installs a no-network empty view. Its button retries
        // through autoRefresh only when a network is available, and toasts again otherwise.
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
        // Cancels the LoadingDialogUtil dialog that the delete confirmation opens, and ends both
        // the refresh and load-more indicators because either one may be running.
        LoadingDialogUtil.cancel();
        if (smallLayout != null) {
            smallLayout.finishRefresh();
            smallLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 2://数据请求，更新UI
                if (msg.obj != null) {
                    List<MyProfitInviteBean> data_list = (List<MyProfitInviteBean>) msg.obj;
                    // onRefreshEvent sets page to 2 and onLoadMoreEvent adds one, so page stays
                    // the next page to request. After a refresh and two load-mores, page is 4; 20
                    // is passed as the page size.
                    ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, data_list, smallLayout, new ShanCommonUtil.OnNextPageListener() {
                        @Override
                        public void onLoadMoreEvent() {
                            page += 1;
                        }

                        @Override
                        public void onRefreshEvent() {
                            page = 2;
                        }

                        @Override
                        public void onEmptyEvent() {
                            baseQuickAdapter.setEmptyView(new EmptyView(InvitationRecordActivity.this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
                        }
                    });
                } else {
                    // A null payload is treated as an empty result and shows the same empty view.
                    baseQuickAdapter.setEmptyView(new EmptyView(this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
                }
                break;
            case 4:

                try {
                    // Leaves edit mode by resetting the flag, the button, the count and the title
                    // label, then reloads from page 1 as a refresh.
                    isEdit = false;
                    btnDelete.setVisibility(View.GONE);
                    deleteNum = 0;
                    btnDelete.setText("删除（" + deleteNum + "）");
                    ((TextView) titleBar.getRightLayout().getChildAt(0)).setText("编辑");
                    isRefresh = true;
                    page = 1;
                    mPresenter.getInviteList(Message.obtain(InvitationRecordActivity.this, "msg"), page);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public ProfitPresenter obtainPresenter() {
        return new ProfitPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
