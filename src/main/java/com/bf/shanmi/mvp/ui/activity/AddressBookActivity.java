package com.bf.shanmi.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.ConstantBean;
import com.bf.shanmi.mvp.presenter.LoadConstractPresenter;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashSet;
import java.util.Set;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * 手机通讯录:读取通讯录中的手机号,列出其中已注册的用户,可关注/取消关注、进入其主页。
 * 关注状态变化后以 "LoadConstractActivity" 通知好友列表刷新。
 */
public class AddressBookActivity extends BaseActivity<LoadConstractPresenter> implements IView {
    private EasyTitleBar titleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private BaseQuickAdapter<ConstantBean.ConstantListBean, BaseViewHolder> mAdapter;
    //通讯录中的手机号,逗号连接
    private String phones = "";
    private int page = 1;
    private int limit = 20;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_address_book;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        titleBar.setTitle("通讯录好友");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new BaseQuickAdapter<ConstantBean.ConstantListBean, BaseViewHolder>(R.layout.item_address_book) {
            @Override
            protected void convert(BaseViewHolder helper, ConstantBean.ConstantListBean item) {
                CircleImageView civHead = helper.getView(R.id.civ_head);
                Glide.with(AddressBookActivity.this).load(item.getAvatar()).into(civHead);
                helper.setText(R.id.tv_nick, TextUtils.isEmpty(item.getRemarkName()) ? item.getNickName() : item.getRemarkName());
                helper.setText(R.id.tv_num, "ID:" + item.getSmNum());
                TextView tvFollow = helper.getView(R.id.tv_follow);
                tvFollow.setText(VideoUtil.checkFollow(item.getAttentionStatus()) ? "已关注" : "关注");
                tvFollow.setOnClickListener(v -> mPresenter.userAttentionUser(Message.obtain(AddressBookActivity.this, "msg"), item.getUserId(), helper.getLayoutPosition()));
                civHead.setOnClickListener(v -> {
                    Intent intent = new Intent(AddressBookActivity.this, PersonalPageActivity.class);
                    intent.putExtra("linkId", item.getUserId());
                    startActivity(intent);
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });

        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    phones = readPhones();
                    LoadingDialogUtil.show(AddressBookActivity.this);
                    loadData();
                } else {
                    ShanCommonUtil.toast("通讯录权限被拒绝");
                }
            }
        });
    }

    private void loadData() {
        mPresenter.addressList(Message.obtain(this, "msg"), phones, page, limit);
    }

    //读取通讯录里的手机号(去掉空格、横线和 +86),去重后逗号连接
    private String readPhones() {
        Set<String> set = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                number = number.replaceAll("[\\s-]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                set.add(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return TextUtils.join(",", set);
    }

    @Override
    public LoadConstractPresenter obtainPresenter() {
        return new LoadConstractPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0://通讯录用户
                ConstantBean bean = (ConstantBean) message.obj;
                if (page == 1) {
                    mAdapter.setNewData(bean == null ? null : bean.getList());
                } else if (bean != null && bean.getList() != null) {
                    mAdapter.addData(bean.getList());
                }
                smartRefreshLayout.setEnableLoadMore(bean != null && bean.getList() != null && bean.getList().size() >= limit);
                break;
            case 1://关注/取消关注成功
                if (message.arg1 >= 0 && message.arg1 < mAdapter.getData().size()) {
                    ConstantBean.ConstantListBean item = mAdapter.getData().get(message.arg1);
                    item.setAttentionStatus(VideoUtil.checkFollow(item.getAttentionStatus()) ? "0" : "1");
                    mAdapter.notifyItemChanged(message.arg1);
                }
                EventBus.getDefault().post("", "LoadConstractActivity");
                break;
            default:
                break;
        }
    }
}
