/*
 * Lets the user search pretty numbers by digits and pick one to replace their own. search trims
 * the input, shows the loading dialog and asks the presenter for fuzzy matches, and the what 4
 * reply replaces the grid's data. Tapping a result opens a confirm dialog with the chosen number
 * and the user's current one, and confirming asks the presenter to update the number.
 * handleMessage then closes the screen on what 1, or opens BeautifulChoiceNDialog with message.str
 * on what 2 or 3.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;
import com.bf.shanmi.mvp.presenter.BeautifulChoicePresenter;
import com.bf.shanmi.mvp.ui.dialog.BeautifulChoiceNDialog;
import com.bf.shanmi.mvp.ui.dialog.BeautifulChoiceYDialog;
import com.bf.shanmi.view.rv.SpaceFollowItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 靓号搜索:按输入的数字模糊搜索靓号,点选后与选号页一样确认并修改为该号码。
 * what 4 为搜索结果,1 为修改成功,2/3 为服务端提示。
 */
public class SearchBeautifulActivity extends BaseActivity<BeautifulChoicePresenter> implements IView {
    private EasyTitleBar titleBar;
    private EditText etSearch;
    private ImageView ivCancel;
    private TextView tvSearch;
    private RecyclerView recyclerView;
    /**
     * Holds the current search results. setNewData in handleMessage replaces its list, and item
     * clicks read from it by position.
     */
    private BaseQuickAdapter<ChoicePrettynumBean, BaseViewHolder> mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_search_beautiful;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        etSearch = findViewById(R.id.et_search);
        ivCancel = findViewById(R.id.iv_cancel);
        tvSearch = findViewById(R.id.tv_search);
        recyclerView = findViewById(R.id.recyclerView);

        titleBar.setTitle("搜索靓号");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.setHint("请输入想要的数字");
        tvSearch.setText("搜索");
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text leaves the previous results in the grid; only a new search
                // replaces them.
                etSearch.setText("");
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        initList();
    }

    private void search() {
        String key = etSearch.getText().toString().trim();
        // The text is trimmed first, so input of only spaces is rejected with the same hint text,
        // and neither a request nor the loading dialog starts.
        if (TextUtils.isEmpty(key)) {
            ShanCommonUtil.toast("请输入想要的数字");
            return;
        }
        // hideLoading cancels the dialog shown here; showLoading itself does nothing.
        LoadingDialogUtil.show(this);
        mPresenter.smNumFuzzySelect(Message.obtain(this, "msg"), key);
    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<ChoicePrettynumBean, BaseViewHolder>(R.layout.item_beautiful_choice) {
            @Override
            protected void convert(BaseViewHolder helper, ChoicePrettynumBean item) {
                TextView tvNum = helper.getView(R.id.tv_num);
                tvNum.setText(item.getNum());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both numbers become strings by concatenation before they reach the dialog. The
                // second is the logged-in user's current number, read from LoginUserInfoUtil at
                // click time.
                BeautifulChoiceYDialog beautifulChoiceYDialog = new BeautifulChoiceYDialog(SearchBeautifulActivity.this, mAdapter.getItem(position).getNum() + "", "" + LoginUserInfoUtil.getLoginUserInfoBean().getSmNum(), new BeautifulChoiceYDialog.OnSelectListener() {
                    @Override
                    public void onSure(String num, String value) {
                        // Only num is sent to the presenter; value from the dialog is not used.
                        mPresenter.updateUserSmNum(Message.obtain(SearchBeautifulActivity.this, "msg"), num);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                beautifulChoiceYDialog.show();
            }
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to fill
        // gaps. With the item animator removed, replacing the results does not animate rows.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        // The column count here must match the manager's 2. The spacing is 10dp converted to
        // pixels.
        recyclerView.addItemDecoration(new SpaceFollowItemDecoration(this, 2, ShanCommonUtil.dip2px(10f)));
        recyclerView.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public BeautifulChoicePresenter obtainPresenter() {
        return new BeautifulChoicePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws NullPointerException here instead of reaching snackbarText.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 4://搜索结果
                List<ChoicePrettynumBean> list = (List<ChoicePrettynumBean>) message.obj;
                // setNewData runs even for a null or empty reply, so a search with no match clears
                // the previous results before the toast appears.
                mAdapter.setNewData(list);
                if (list == null || list.isEmpty()) {
                    ShanCommonUtil.toast("没有找到相关靓号");
                }
                break;
            case 1://修改成功
                ShanCommonUtil.toast("靓号修改成功");
                // finish returns to the previous screen once the number has changed; no result is
                // set for the caller.
                finish();
                break;
            case 2:
            case 3:
                // what 2 and what 3 are handled alike. Any other what, including 0, is ignored.
                new BeautifulChoiceNDialog(this, message.str).show();
                break;
            default:
                break;
        }
    }
}
