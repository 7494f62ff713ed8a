/*
 * A bottom-sheet dialog lets the user pick groups for a live stream, loading them page by page
 * through SuperLivePushPresenter and sending the chosen ids back through it. The DialogView
 * callback binds the views and wires the refresh, search, selection and confirm listeners. Every
 * query passes page, limit, liveId and the current search condition, and results come back in
 * handleMessage, which fills mList, the list the adapter reads. Item clicks toggle selection,
 * capped so that picks made here plus thisListSize stay under group_drainage_max_num. show()
 * empties the list and starts a refresh, so the first page is loaded only once the dialog is
 * shown.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.presenter.SuperLivePushPresenter;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Implements IView so the presenter can report back through handleMessage, showLoading and
 * hideLoading, using the Message.obtain(this, ...) handle that each request passes.
 */
public class SuperLivePushGroupSelectDialog implements IView {

    private Context mContext;
    private DialogView dialogView;
    private SuperLivePushPresenter mPresenter;
    private View vView;
    private ImageView ivClose;
    private EditText edSearch;
    private ImageView ivClear;
    private TextView tvSearch;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private SuperLiveGroupAdapter superLiveGroupAdapter;
    /**
     * The same list object is handed to the adapter, so changes made here show up after a notify
     * call.
     */
    private List<LiveGroupEntity> mList = new ArrayList<>();
    private TextView tvSelected;
    private TextView tvDetermine;
    /**
     * One-based page counter: load-more raises it, refresh resets it to 1, and an empty response
     * lowers it again.
     */
    private int page = 1;
    private int limit = 10;
    private String liveId = "";
    /**
     * Upper bound on selected groups, counting both the groups picked here and thisListSize.
     */
    private int group_drainage_max_num = 0;
    /**
     * Search text sent with every query; it is empty when no filter applies. Search actions set
     * it, and emptying the field clears it.
     */
    private String condition = "";
    /**
     * Groups already counted elsewhere; they use up part of the group_drainage_max_num allowance.
     */
    private int thisListSize = 0;
    /**
     * Number of items toggled on in this dialog; it is reset to 0 whenever a first page arrives.
     */
    private int isSelectNum = 0;

    public SuperLivePushGroupSelectDialog(Context mContext, SuperLivePushPresenter mPresenter,
                                          final String liveId,int group_drainage_max_num,int thisListSize) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
        this.liveId = liveId;
        this.group_drainage_max_num = group_drainage_max_num;
        this.thisListSize = thisListSize;

        // convert assigns the view fields, so they stay null until the dialog builds its content;
        // hideLoading, handleMessage and show therefore null-check them.
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_push_select, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                vView = view.findViewById(R.id.vView);
                ivClose = view.findViewById(R.id.ivClose);
                edSearch = view.findViewById(R.id.edSearch);
                ivClear = view.findViewById(R.id.ivClear);
                tvSearch = view.findViewById(R.id.tvSearch);
                smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
                recyclerView = view.findViewById(R.id.recyclerView);
                tvSelected = view.findViewById(R.id.tvSelected);
                tvDetermine = view.findViewById(R.id.tvDetermine);

                smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // Asks for the next page; handleMessage appends it, because page is no
                        // longer 1.
                        page = page + 1;
                        mPresenter.queryGroupListForLive(Message.obtain(SuperLivePushGroupSelectDialog.this, "msg"), page, limit, liveId, condition);
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Restarting at page 1 makes handleMessage replace the list and reset the
                        // selection counter.
                        page = 1;
                        mPresenter.queryGroupListForLive(Message.obtain(SuperLivePushGroupSelectDialog.this, "msg"), page, limit, liveId, condition);
                    }
                });

                superLiveGroupAdapter = new SuperLiveGroupAdapter(mContext, mList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(16, 16, 16, 0));
                recyclerView.setAdapter(superLiveGroupAdapter);

                // Both vView and ivClose close the dialog without sending any selection.
                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                tvSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                tvDetermine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // collect ids of the selected groups
                        List<String> list = new ArrayList<>();
                        // Only loaded items are scanned. For example, 3 selected among 20 loaded
                        // rows give a 3-id list.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isSelected()) {
                                list.add(mList.get(i).getId());
                            }
                        }
                        // The request goes out even when no item is selected, in which case it
                        // carries an empty list.
                        mPresenter.addGroupDrainage(Message.obtain(SuperLivePushGroupSelectDialog.this, "msg"), liveId,list);

                        dismiss();
                    }
                });
                edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // IME search action
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // A blank or whitespace-only query shows a toast and consumes the
                            // action without querying.
                            if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                                ToastUtils.showLong(mContext, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                                return true;
                            }
                            condition = edSearch.getText().toString().trim();
                            // Hides the keyboard before the list reloads.
                            softInput(edSearch);

                            if (smartRefreshLayout != null) {
                                // autoRefresh fires onRefresh, which resets page to 1 and queries
                                // with the new condition.
                                smartRefreshLayout.autoRefresh();
                            }

                            return true;
                        }

                        // Other editor actions are not consumed, so default handling applies.
                        return false;
                    }
                });
                edSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only warns once the length reaches 12; the text itself is not cut here.
                        if (editable.length() >= 12) {
                            ToastUtils.showLong(mContext, "\u6700\u591a\u53ef\u8f93\u5165" + 12);
                        }

                        if (editable != null && editable.length() > 0) {
                            ivClear.setVisibility(View.VISIBLE);
                        } else {
                            ivClear.setVisibility(View.GONE);
                            // Emptying the field drops the filter, but no reload starts until the
                            // next refresh.
                            condition = "";
                        }
                    }
                });
                tvSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                            ToastUtils.showLong(mContext, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                            return;
                        }
                        condition = edSearch.getText().toString().trim();
                        softInput(edSearch);

                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }
                });
                ivClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting empty text runs afterTextChanged, which clears condition before
                        // autoRefresh, so the reload is unfiltered.
                        edSearch.setText("");

                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }
                });
            }
        };
        dialogView.setWProportion(1, 1);
        dialogView.setCancelable(true);
    }


    /**
     * Renders mList and toggles selection in place on each entity. It updates the outer
     * isSelectNum and tvSelected directly.
     */
    private class SuperLiveGroupAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {

        private Context context;
        private List<LiveGroupEntity> data;

        public SuperLiveGroupAdapter(Context context, List<LiveGroupEntity> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_super_push_group, parent, false);
            return new BaseRecyclerHolder(context, view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, final int position) {
            // position is final so that the click listener can refresh this row later.
            final LiveGroupEntity item = data.get(position);

            ShanImageLoader.cornerWith(context, item.getCover(), (ImageView) holder.getView(R.id.ivHead), ShanCommonUtil.dip2px(8));
            holder.getView(R.id.ivSelect).setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                ((ImageView) holder.getView(R.id.ivSelect)).setImageResource(R.drawable.live_icon_create_toll_yes);
            } else {
                ((ImageView) holder.getView(R.id.ivSelect)).setImageResource(R.drawable.live_icon_create_toll_no);
            }
            // The ivState badge is shown only when identity is exactly "2".
            if (TextUtils.equals("2", item.getIdentity())) {
                holder.getView(R.id.ivState).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivState).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getGroupName())) {
                ((TextView) holder.getView(R.id.tvTitle)).setText(item.getGroupName());
            } else {
                ((TextView) holder.getView(R.id.tvTitle)).setText("");
            }
            // Strips every whitespace character, not just the ends. For example, "a b\nc" becomes
            // "abc".
            if (!TextUtils.isEmpty(item.getDescr())) {
                ((TextView) holder.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
            } else {
                ((TextView) holder.getView(R.id.tvContent)).setText("");
            }

            if (!TextUtils.isEmpty(item.getTag())) {
                holder.getView(R.id.tvTag).setVisibility(View.VISIBLE);
                // Comma-separated tags are shown with bars: "x,y" becomes "x | y".
                if (item.getTag().contains(",")) {
                    ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                } else {
                    ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag());
                }
            } else {
                holder.getView(R.id.tvTag).setVisibility(View.GONE);
            }

            // One particular province value is shown on its own. Otherwise the text is set when a
            // city is present, with the area appended when there is one, and cleared when not.
            if ("\u5168\u56fd".equals(item.getProvinceName())) {
                ((TextView) holder.getView(R.id.content_tv)).setText(item.getProvinceName());
            } else {
                if (!TextUtils.isEmpty(item.getCityName())) {
                    if (!TextUtils.isEmpty(item.getAreaName())) {
                        ((TextView) holder.getView(R.id.content_tv)).setText(item.getProvinceName() + "\u00b7" + item.getCityName() + "\u00b7" + item.getAreaName());
                    } else {
                        ((TextView) holder.getView(R.id.content_tv)).setText(item.getProvinceName() + "\u00b7" + item.getCityName());
                    }
                } else {
                    ((TextView) holder.getView(R.id.content_tv)).setText("");
                }
            }
            if (!TextUtils.isEmpty(item.getClassify())) {
                ((TextView) holder.getView(R.id.tv_group_classify)).setText(item.getClassify());
            } else {
                ((TextView) holder.getView(R.id.tv_group_classify)).setText("");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items whose isDrainage is "1" cannot be toggled, and a toast explains why.
                    if (TextUtils.equals("1", item.getIsDrainage())) {
                        ToastUtils.showLong(context, "\u60a8\u5df2\u9009\u62e9\u6b64\u5708\u5b50");
                        return;
                    } else {
                        // The cap applies only when selecting; deselecting is always allowed. With
                        // a max of 5, thisListSize 3 and isSelectNum 2, 3 + 2 >= 5 blocks a
                        // further pick.
                        if (!item.isSelected() && isSelectNum+thisListSize >= group_drainage_max_num) {
                            ToastUtils.showLong(context, "\u6700\u591a\u9009\u62e9"+group_drainage_max_num+"\u4e2a\u5708\u5b50");
                            return;
                        }

                        // Selection state lives on the entity, so it survives scrolling but is
                        // lost once mList is cleared.
                        item.setSelected(!item.isSelected());
                        if (item.isSelected()) {
                            isSelectNum++;
                        }else {
                            isSelectNum--;
                        }
                        // Keeps the counter label in step with isSelectNum after each toggle.
                        tvSelected.setText("\u5df2\u9009("+isSelectNum+")");
                        // Rebinds only this row, so the select icon swaps.
                        superLiveGroupAdapter.notifyItemChanged(position);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        // Also ends whichever of the refresh or load-more animations is running.
        LoadingDialogUtil.cancel();

        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // What 5500 carries a page of LiveGroupEntity results.
        if (message.what == 5500) {
            List<LiveGroupEntity> list = (List<LiveGroupEntity>) message.obj;
            // A first page replaces the list. The counter resets because the earlier selections
            // belonged to the cleared items.
            if (page == 1) {
                mList.clear();
                isSelectNum = 0;
                if (tvSelected != null) {
                    tvSelected.setText("\u5df2\u9009("+isSelectNum+")");
                }
            }
            if (list.size() > 0) {
                mList.addAll(list);
            } else {
                // An empty page rolls page back, so the next load-more asks for the same page
                // again. For example, an empty page 3 sets page to 2, and load-more then requests
                // 3.
                page = page - 1;
            }

            if (superLiveGroupAdapter != null) {
                superLiveGroupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears focus, then hides the keyboard only if the input method is active.
     */
    private void softInput(EditText editText) {
        editText.clearFocus();

        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            InputMethodManager imm2 = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public DialogView getDialogView() {
        return dialogView;
    }

    public void show() {
        dialogView.show();
        // let the dialog window use the soft keyboard
        dialogView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Empties earlier results so they are not shown while the page-1 request started by
        // autoRefresh is pending.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (superLiveGroupAdapter != null) {
            superLiveGroupAdapter.notifyDataSetChanged();
        }

        if(smartRefreshLayout != null){
            smartRefreshLayout.autoRefresh();
        }
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
            // Restores the flag that show() cleared, so the next show starts from the same window
            // state.
            dialogView.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
