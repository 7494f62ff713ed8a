/*
 * Offers name suggestions while the user types and opens the results screen on search. Each
 * non-empty text change sends a new suggestion request through a fresh Message kept in
 * mNameMessage. handleMessage accepts a what 1 reply only if it is that same Message, so replies
 * to earlier keystrokes are dropped. Clearing the field drops the pending request and empties the
 * list. A search hides the keyboard, reports the keyword to the presenter, and starts the results
 * activity without waiting for that report.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.SearchMusicPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 搜索音乐：输入时列出匹配的音乐名称（what 1），点击名称或键盘搜索进入 MusicSearchResultsActivity（"keyWord"），
 * 同时把关键字上报给服务器（what 0）。
 */
public class SearchMusicActivity extends BaseActivity<SearchMusicPresenter> implements IView {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * The adapter is built over this same list instance, so clearing or refilling it and then
     * calling notifyDataSetChanged updates the rows. It must not be reassigned.
     */
    private List<String> nameList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    /**
     * The latest suggestion request, or null when the field is empty. It is used as an identity
     * token, not for its contents.
     */
    private Message mNameMessage;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_search_music;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_music_name, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_music_name, item);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A suggestion tap searches with the stored name, not the field's text, so the
                // field can differ from the keyword sent.
                search(nameList.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString().trim();
                // Empty and whitespace-only text both hide the clear icon and reset the list,
                // because the keyword is trimmed first.
                ivCancel.setVisibility(TextUtils.isEmpty(keyWord) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(keyWord)) {
                    // Nulling the token makes any reply still in flight fail the identity check in
                    // handleMessage, so old suggestions cannot reappear in an empty field.
                    mNameMessage = null;
                    nameList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Example: typing "a" then "ab" sends two requests and leaves mNameMessage as
                    // the second one. If the "a" reply arrives last, it is ignored.
                    mNameMessage = Message.obtain(SearchMusicActivity.this, "msg");
                    mPresenter.bgmName(mNameMessage, keyWord);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShort(this, "请输入搜索内容");
            return;
        }
        ShanCommonUtil.hideSoftInput(this, etSearch);
        // The report's reply has no case in handleMessage, and the results screen opens straight
        // after the call.
        mPresenter.warnMusicName(Message.obtain(this, "msg"), keyWord);
        Intent intent = new Intent(this, MusicSearchResultsActivity.class);
        intent.putExtra("keyWord", keyWord);
        startActivity(intent);
    }

    @OnClick({R.id.iv_cancel, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Setting empty text runs afterTextChanged, which clears the suggestions and hides
                // this icon.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                ShanCommonUtil.hideSoftInput(this, etSearch);
                finish();
                break;
        }
    }

    @Override
    public SearchMusicPresenter obtainPresenter() {
        return new SearchMusicPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1://匹配的音乐名称
                // References are compared, not contents, so only the reply to the latest request
                // passes.
                if (message != mNameMessage) {
                    break;
                }
                nameList.clear();
                // The list arrives untyped: each entry is a name, or an object carrying "name".
                if (message.obj instanceof List) {
                    // Example: [{name: "A"}, "B", null, {id: 1}] becomes ["A", "B"]. Null entries
                    // and maps without a name are skipped, and an obj that is not a List leaves
                    // the list empty.
                    for (Object o : (List) message.obj) {
                        if (o instanceof Map) {
                            Object name = ((Map) o).get("name");
                            if (name != null) {
                                nameList.add(name.toString());
                            }
                        } else if (o != null) {
                            nameList.add(o.toString());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
