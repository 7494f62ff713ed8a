/*
 * Searches for and lists people. Typing a query and pressing the keyboard search key or the search
 * text starts a pull-to-refresh. With an empty identityId, the refresh asks the presenter for
 * recommended users and groups, and the list request follows that reply. Replies come back through
 * handleMessage, keyed by message.what: 10 and 11 lead to a list request, and 2 carries a page of
 * results. The state shared across callbacks is page, condition and mList; page 1 replaces the
 * rows and later pages append to them. Follow events update the follow status of matching rows in
 * place.
 */
package com.bf.shanmi.index.find;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class IndexFindActivity extends BaseActivity<IndexFindUserPresenter> implements IView {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.commonStationView)
    CommonStationView commonStationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
   @BindView(R.id.ivBack)
   ImageView ivBack;
    @BindView(R.id.edEditor)
    EditText edEditor;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    /**
     * Rows shown by the adapter, which receives this list when it is built; handleMessage clears
     * and appends to it in place rather than replacing it.
     */
    private List<SearchPeopleBean> mList=new ArrayList<>();
    private UserListRecyclerAdapter recyclerAdapter;
    /**
     * Page number sent with each list request. onRefresh resets it to 1 and load-more raises it
     * before requesting, and handleMessage checks it to decide between replacing and appending
     * rows.
     */
    private int page=1;
    /**
     * Page size sent with every list request.
     */
    private int limit=10;
    /**
     * Trimmed search text sent as the query. Empty means an unfiltered list, and the
     * recommendation header is only inserted when this and identityId are both empty.
     */
    private String condition="";
    /**
     * When empty, list requests go to getCitySearchPeople and a refresh first fetches
     * recommendations; when set, findUsers is used instead.
     */
    private String identityId="";
    private String cityName = "";
    private String sex = "";

    private UserCommentListDialog userCommentListDialog;  //评论弹框
    //header
    private RecommendUserAndGroupBean mRecommendUserAndGroupBean;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_index_find;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

      //输入窗口
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "键盘显示 高度" + height);

            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "键盘显示 高度" + height);
                // Clears the editor's focus whenever the keyboard hides, including when softInput
                // hid it.
                edEditor.clearFocus();
            }
        });
        edEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only query is rejected with a toast. The event is
                    // still consumed, so no search runs and softInput is not called.
                    if(TextUtils.isEmpty(edEditor.getText().toString().trim())){
                        ToastUtils.showLong(IndexFindActivity.this,"请输入搜索内容");
                        return true;
                    }
                    condition=edEditor.getText().toString().trim();
                    if (null!=smartRefreshLayout){
                        // autoRefresh fires the onRefresh callback below, so a search takes the
                        // same reset-and-reload path as a pull-down.
                        smartRefreshLayout.autoRefresh();
                    }

                    softInput(edEditor);
                    return true;
                }
                return false;
            }
        });



        edEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
               // Only warns at 12 or more characters; nothing here limits the length itself.
               if (editable.length()>=12){
                   ToastUtils.showLong(IndexFindActivity.this,"最多可输入12");
               }
                // Emptying the box, by typing or through ivClear, hides the clear icon, drops the
                // condition and reloads the unfiltered list.
                if (null!=editable&&editable.length()>0){
                    ivClear.setVisibility(View.VISIBLE);
                }else {
                    ivClear.setVisibility(View.GONE);
                    condition="";
                    if (null!=smartRefreshLayout){
                        smartRefreshLayout.autoRefresh();
                    }

                }

            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same blank check and refresh as the keyboard search action.
                if(TextUtils.isEmpty(edEditor.getText().toString().trim())){
                    ToastUtils.showLong(IndexFindActivity.this,"请输入搜索内容");
                    return ;
                }
                condition=edEditor.getText().toString().trim();
                if (null!=smartRefreshLayout){
                    smartRefreshLayout.autoRefresh();
                }

                softInput(edEditor);

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged above, which resets condition and
                // refreshes.
                edEditor.setText("");
            }
        });


        // Image and text of the empty state that showList(false) reveals.
        commonStationView.setIvNull(R.mipmap.ico_search_video_bg);
        commonStationView.setTvNull("不如换个方式搜索试试");






        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so getList asks for the next page. handleMessage then
                // appends rows instead of replacing them, because page is no longer 1.
                page++;
                getList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                // With no identity, the refresh goes through the recommendation query. Its reply
                // (what 10) calls getList, so the list arrives after the recommendation bean is
                // stored and the header can be built.
                if (TextUtils.isEmpty(identityId)){
                    mPresenter.queryRecommendUserAndGroup(Message.obtain(IndexFindActivity.this,""));

                }
            }
        });
        recyclerAdapter = new UserListRecyclerAdapter(this, mList,"");
        recyclerAdapter.setOnToAttentionListener(new UserListRecyclerAdapter.OnToAttentionListener() {
            @Override
            public void onToAttention(SearchPeopleBean model) {
                //关注
                mPresenter.attention(Message.obtain(IndexFindActivity.this,"msg"),model.getUserId());
            }
        });

        recyclerAdapter.setOnToChartListener(new UserListRecyclerAdapter.OnToChartListener() {
            @Override
            public void onToChart(SearchPeopleBean model) {
                //聊天跳转
                RongCallKitUtils.toChatActivity(IndexFindActivity.this,model.getUserId(),model.getNickName(),model.getAvatar());
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setCondition(condition);
        // Initial load takes the same recommendation-first path as onRefresh, issued directly
        // rather than through autoRefresh.
        if (TextUtils.isEmpty(identityId)){
            mPresenter.queryRecommendUserAndGroup(Message.obtain(this,""));

        }

    }

    @Override
    public IndexFindUserPresenter obtainPresenter() {
        return new IndexFindUserPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Closes both dialog kinds and stops both the refresh and the load-more indicators, so
        // whichever one was running ends here.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (null!=smartRefreshLayout){
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(this,message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 2:
                // Unchecked cast: what 2 must carry a List<SearchPeopleBean> in obj; a null list
                // is tolerated below.
                List<SearchPeopleBean> list=(List<SearchPeopleBean>)message.obj;
                if (page==1){
                    mList.clear();
                    // The header row is added only for the default unfiltered list and only when
                    // recommended users exist. For example, 3 recommended users and 10 results
                    // give 11 rows, with the placeholder at position 0.
                    if (TextUtils.isEmpty(identityId)&&TextUtils.isEmpty(condition)){
                        if (null!=mRecommendUserAndGroupBean&&null!=mRecommendUserAndGroupBean.getRecommendUsers()&&mRecommendUserAndGroupBean.getRecommendUsers().size()>0){
                            SearchPeopleBean searchPeopleBean=new SearchPeopleBean();
                            // Placeholder row marked only by id -1; the recommendation bean itself
                            // is handed to the adapter.
                            searchPeopleBean.setId("-1");
                            mList.add(0,searchPeopleBean);
                            recyclerAdapter.setRecommendUserAndGroupBean(mRecommendUserAndGroupBean);


                        }

                    }
                }
                if (null != list && list.size() > 0) {
                    mList.addAll(list);
                }
                recyclerAdapter.notifyDataSetChanged();
                // On page 1, an empty result shows the empty-state view even if the header row was
                // added. Later pages keep the list visible even when they return nothing.
                if (page==1){
                    if (null!=list&&list.size()>0){
                        showList(true);
                        recyclerView.scrollToPosition(0);
                    }else {

                        showList(false);

                    }
                }else {

                    showList(true);
                }






                break;
            case 10:
                // Stored before the list request so that case 2 can build the header on page 1.
                mRecommendUserAndGroupBean=(RecommendUserAndGroupBean) message.obj;
                getList();
                //继续执行 case 11
            case 11:
                getList();
                break;



        }
    }
   /**
    * Refreshes only when nothing is listed yet; a non-empty list is left as it is.
    */
   public void refreshList(){
        if (mList.size()<=0){
            if (null!=smartRefreshLayout){
                smartRefreshLayout.autoRefresh();
            }

        }
   }

    private void getList(){
      // Both routes send the same condition, city, page, limit and sex; only findUsers also takes
      // identityId.
      if (TextUtils.isEmpty(identityId)){
            mPresenter.getCitySearchPeople(Message.obtain(this,""),condition,cityName,page,limit,sex);

        }else {
            mPresenter.findUsers(Message.obtain(this,""),identityId,condition,cityName,page,limit,sex);
        }
    }

    /**
     * Switches between the list and the empty-state view. The null checks keep it from failing
     * once unbind has cleared the view fields.
     */
    private void showList(boolean isList){
        if (isList){
            if (null!=commonStationView){
                commonStationView.setVisibility(View.GONE);
            }
            if (null!=recyclerView){
                recyclerView.setVisibility(View.VISIBLE);
            }


        }else {
            if (null!=commonStationView){
                commonStationView.setVisibility(View.VISIBLE);
            }
            if (null!=recyclerView){
                recyclerView.setVisibility(View.GONE);
            }
        }


    }


    /**
     * 隐藏软键盘
     */
    private void softInput(EditText editText) {
        //取消焦点
        edEditor.clearFocus();
        // The keyboard is hidden only when the input method manager reports itself active, using
        // the passed editor's window token.
        if(((InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE)).isActive()){
            ((InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    //关注状态通知
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // Updates every row whose user id matches, not just the first, and stores the flag as a
        // string. Rows without a user id are skipped, and each change is notified per item.
        for (int i=0;i<mList.size();i++) {
            if (null != mList.get(i).getUserId() && mList.get(i).getUserId()
                    .equals(event.getUserId())) {
                mList.get(i).setAttentionStatus(event.getFollowFlag() + "");
                recyclerAdapter.notifyItemChanged(i);
            }
        }

    }



    @Override
    protected void onDestroy() {
        // Releases the status-bar helper for this activity before the base teardown.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
