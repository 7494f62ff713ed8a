/*
 * Live search over the stored friends. Each text change re-reads every friend row from the
 * database and keeps the rows whose nickname or number contains the typed text, or whose
 * first-letter spelling starts with it. The matches are then shown through a new FriendsAdapter.
 * Empty text shows the empty view, and the cancel button hides the keyboard and closes the screen.
 * No presenter is used.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.PinyinUtils;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.RongYunFriendBean;
import com.bf.shanmi.view.ClearEditText;
import com.bf.shanmi.view.city.FriendsAdapter;
import com.bf.shanmi.view.city.FriendsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class RongImFriendsListSearchActivity extends BaseActivity<BasePresenter> implements IView {
    ClearEditText search_et;
    RecyclerView mRv;
    LinearLayout ll_empty_view;
    /**
     * Rebuilt from the database on each keystroke; it holds every row before filtering.
     */
    private List<FriendsBean> mDatas = new CopyOnWriteArrayList<>();
    private FriendsAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Matches of the current search; it is cleared in onTextChanged before filterData appends to
     * it.
     */
    private List<FriendsBean> newlist = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_friends_list_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initList();
        initClearEditText();
    }

    @SuppressLint("WrongConstant")
    private void initList() {
        //RecyclerView
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
    }


    private void initClearEditText() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filterData only appends, so without this clear the results of earlier keystrokes
                // would pile up.
                newlist.clear();
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focuses the field and opens the keyboard as soon as the screen shows.
        search_et.requestFocus();
        ShanCommonUtil.showSoftInput(RongImFriendsListSearchActivity.this, search_et);
    }

    private void filterData(String filterStr) {

        // Unlike the list screen, hidden rows and rows with a repeated userId are not filtered out
        // here.
        List<RongYunFriendBean> list = DBController.getInstance().queryRongYunFriendBeanAll();
        mDatas.clear();
        for (int i = 0; i < list.size(); i++) {
            FriendsBean bean = new FriendsBean();
            bean.setName(list.get(i).getNickName());
            bean.setShanmi_id(list.get(i).getSmNum());
            bean.setAvatar(list.get(i).getAvatar());
            bean.setOnlineType(list.get(i).getOnLineStatus());
            bean.setUserid(list.get(i).getUserId());
            mDatas.add(bean);
        }
        // Empty text leaves newlist empty, so the empty view is shown below.
        if (TextUtils.isEmpty(filterStr)) {
            mDatas.clear();
        } else {
            String str;
            String shanmi_id;
            for (FriendsBean bean : mDatas) {
                str = bean.getName();
                shanmi_id = bean.getShanmi_id();
                // Nickname and number match if they contain the text, or if their first-letter
                // spelling (as is, lowercased or uppercased) starts with it; typing "ab" matches a
                // spelling "AB..." through the lowercased form, while "Ab" matches only a spelling
                // beginning with "Ab".
                if (str.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(str).startsWith(filterStr.toString()) ||
                        PinyinUtils.getFirstSpell(str).toLowerCase().startsWith(filterStr.toString()) ||
                        PinyinUtils.getFirstSpell(str).toUpperCase().startsWith(filterStr.toString()) ||
                        shanmi_id.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(shanmi_id).startsWith(filterStr.toString()) ||
                        PinyinUtils.getFirstSpell(shanmi_id).toLowerCase().startsWith(filterStr.toString()) ||
                        PinyinUtils.getFirstSpell(shanmi_id).toUpperCase().startsWith(filterStr.toString())) {
                    newlist.add(bean);
                }
            }
        }
        // A new adapter is made on every keystroke and given the current text.
        mAdapter = new FriendsAdapter(RongImFriendsListSearchActivity.this, newlist, search_et.getText().toString(), false);
        //数据为空视图
        if (newlist == null || newlist.isEmpty()) {
            ll_empty_view.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
        // The new adapter replaces the old one, so nothing is carried over from the previous
        // search.
        mRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Reached from the cancel_tv click registered in the view binding.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel_tv) {
            closeKeyboard();
            finish();
        }
    }

    /***
     * 关闭软键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null while the window has no decor view, and then the keyboard is
        // left alone.
        View view = getWindow().peekDecorView();//窗口的根视图
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) RongImFriendsListSearchActivity.this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public BasePresenter obtainPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String message) {

    }
}
