/*
 * Lists bank entries returned by the presenter and hands the tapped one back through a static
 * listener, then closes. initData looks up the views, requests the cards and builds the adapter
 * over msgData. handleMessage with what 0 appends the received list and refreshes the view.
 * Callers register the listener with setOnCloseListeners; since it is static, it stays set for
 * later instances until replaced.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.BankCardListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class BankCardListActivity extends BaseActivity<BankCardListPresenter> implements IView {
    EasyTitleBar titleBar;
    RecyclerView recyclerView;
    /**
     * The adapter shares this list, so items added here appear after notifyDataSetChanged.
     */
    List<Object> msgData = new ArrayList<>();
    private BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter;
    /**
     * Static, so it outlives any single screen and is read again on each item tap.
     */
    static onCloseListeners onCloseListeners;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_bank_card_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // No ButterKnife binding exists for this screen: the views are looked up here.
        titleBar = findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recyclerView);
        mPresenter.getBankCard(Message.obtain(this, "msg"));
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_bank_card_list, msgData) {

            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                TextView textView = helper.getView(R.id.text);
                // Each entry is shown through its toString, whatever type the presenter returned.
                textView.setText(item.toString());
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set the tap still closes the screen, and the choice is dropped.
                if (onCloseListeners != null) {
                    // The tapped item's toString is what the listener receives as bankName.
                    onCloseListeners.onClose(baseQuickAdapter.getItem(position).toString());
                }
                finish();
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }

    public static void setOnCloseListeners(onCloseListeners onCloseListeners) {
        BankCardListActivity.onCloseListeners = onCloseListeners;
    }

    @Override
    public BankCardListPresenter obtainPresenter() {
        return new BankCardListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 0:
                List data = (List) msg.obj;
                // Results are appended, never replaced, so each response with what 0 adds its
                // entries after the ones already shown.
                msgData.addAll(data);
                baseQuickAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Receives the text of the chosen entry just before the list screen finishes.
     */
    public interface onCloseListeners {
        void onClose(String bankName);
    }
}
