/*
 * Search screen for choosing a transfer recipient. It keeps recent search terms in
 * SharedPreferences under the key "transfer_search", shows them in historyRv, and starts
 * TransferSearchResultActivity with the chosen term. Every search path (keyboard search action,
 * confirm button or tap on a history row) goes through doSearch, which reorders and saves the
 * history before it navigates. When a TransferCardVouchersEvent is delivered, this screen finishes
 * as well.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.SharedPreferencesManager;
import com.bf.shanmi.mvp.presenter.TransferSearchPresenter;
import com.bf.shanmi.view.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.event.TransferCardVouchersEvent;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

public class TransferSearchActivity extends BaseActivity<TransferSearchPresenter> implements IView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_sure_search)
    TextView tvSureSearch;
    @BindView(R.id.kind_delete_iv)
    ImageView kindDeleteIv;
    @BindView(R.id.history_rv)
    RecyclerView historyRv;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    /**
     * The adapter's rows mirror the stored history. doSearch, the clear button and each row's
     * delete icon all write the store and then replace the adapter's data.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_transfer_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initList();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. An empty box is swallowed without a
                // search, and any other action returns false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchEt.getText().toString()))
                    {
                        return true;
                    }
                    doSearch(searchEt.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Lost network is only reported with a toast; the history still loads and searching is not
        // blocked.
        if (!ShanCommonUtil.isNetworkAvailableAll(this)) {
            ShanToastUtil.TextToast(R.string.net_not_goode);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        checkNotNull(message);
        switch (message.what) {
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.kind_delete_iv, R.id.tv_sure_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.kind_delete_iv:
                // Clears the shown rows and writes null under the history key, so the wipe lasts
                // after the screen is left.
                mHistoryAdapter.setNewData(null);
                SharedPreferencesManager.setDataList("transfer_search", null);
                break;
            case R.id.tv_sure_search:
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    doSearch(searchEt.getText().toString());
                }
                break;
        }
    }

    private void initList() {
        mHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kind_history, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_history_tv, item);
                ImageView imageView = helper.getView(R.id.item_del_iv);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getData() is the adapter's own list, so only the first equal string is
                        // removed in place. The result is saved, and setNewData refreshes the
                        // rows.
                        List<String> list = getData();
                        list.remove(item);
                        SharedPreferencesManager.setDataList("transfer_search", list);
                        setNewData(list);
                    }
                });
            }
        };
        historyRv.setNestedScrollingEnabled(false);
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String searchString = mHistoryAdapter.getItem(position);
                doSearch(searchString);
            }
        });
        // History is read once at startup; after that, changes reach the adapter only through the
        // explicit setNewData calls.
        List<String> list = SharedPreferencesManager.getDataList("transfer_search", String.class);
        mHistoryAdapter.setNewData(list);
    }

    /**
     * Moves the term to the front, dropping any earlier copy, then trims one entry past five.
     * Example: stored [a,b,c,d,e] and a search for f gives [f,a,b,c,d,e], then index 5 (e) is
     * removed; a search for c instead gives [c,a,b,d,e] with no trim. The list is saved and shown
     * before the result screen starts.
     */
    private void doSearch (String searchKey) {
        List<String> data = SharedPreferencesManager.getDataList("transfer_search", String.class);
        if (data.contains(searchKey)) {
            data.remove(searchKey);
            data.add(0, searchKey);
        } else {
            data.add(0, searchKey);
        }
        if (data.size() > 5) {
            data.remove(5);
        }
        SharedPreferencesManager.setDataList("transfer_search", data);
        mHistoryAdapter.setNewData(data);
        Intent intent = new Intent(this, TransferSearchResultActivity.class);
        // The extra key "seach" must match the key that TransferSearchResultActivity reads in
        // initData.
        intent.putExtra("seach",searchKey);
        startActivity(intent);
    }

    /**
     * Runs when a TransferCardVouchersEvent is delivered, such as the one the result screen posts
     * when a user row is tapped, and closes this screen too.
     */
    @Subscriber
    public void getNamess(TransferCardVouchersEvent event) {
        finish();
    }

    @Override
    public TransferSearchPresenter obtainPresenter() {
        return new TransferSearchPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
