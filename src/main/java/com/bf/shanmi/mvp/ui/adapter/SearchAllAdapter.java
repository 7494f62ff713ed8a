/*
 * Renders combined search results from one list of mixed items. It also acts as an MVP view, so a
 * presenter can send it follow results. Item type 0 uses the user layout and type 1 uses the group
 * layout. Group rows get a cover, title, cleaned description and tags, and a click opens either
 * the group chat or the group explanation screen. When a message with what == 2 arrives,
 * handleMessage shows a toast and calls follow. follow updates the attention status of every row
 * whose user id matches and refreshes each of those rows.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.SearchResultMutualPresenter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 综合搜索结果适配器
 */
public class SearchAllAdapter extends BaseMultiItemQuickAdapter<SearchPeopleBean, BaseViewHolder> implements IView {
    /**
     * Created lazily by getPresenter and bound to the app component taken from mContext.
     */
    private SearchResultMutualPresenter mPresenter;
    private Context context;

    /**
     * The type numbers registered here must match each SearchPeopleBean's item type, or the base
     * adapter cannot pick a layout.
     */
    public SearchAllAdapter(Context context, List<SearchPeopleBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_search_user_people);
        addItemType(1, R.layout.item_search_activity_my_group2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPeopleBean item) {
        if (item == null) {
            return;
        }
        // The view type was chosen from the item's type when the holder was created, so it tells
        // which layout's ids exist in this row.
        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 1:
                // The cover gets corners of 8dp, converted to pixels for the loader.
                ShanImageLoader.cornerWith(mContext, item.getCover(), (ImageView) helper.getView(R.id.ivHead), ShanCommonUtil.dip2px(8));
                if (!TextUtils.isEmpty(item.getGroupName())) {
                    ((TextView) helper.getView(R.id.tvTitle)).setText(item.getGroupName());
                }
                // For example, "a b\nc" is shown as "abc", because every whitespace, tab and line
                // break is removed.
                if (!TextUtils.isEmpty(item.getDescr())) {
                    ((TextView) helper.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
                }
                if (!TextUtils.isEmpty(item.getTag())) {
                    helper.getView(R.id.tvTag).setVisibility(View.VISIBLE);
                    // For example, a comma-separated tag string "a,b" is shown as "a | b".
                    if (item.getTag().contains(",")) {
                        ((TextView) helper.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                    } else {
                        ((TextView) helper.getView(R.id.tvTag)).setText(item.getTag());
                    }
                } else {
                    // GONE removes the tag space entirely, so the row collapses when there are no
                    // tags.
                    helper.getView(R.id.tvTag).setVisibility(View.GONE);
                }
                // The listener captures this bind's item, so each rebind replaces it with one for
                // the current data.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An inGroup value of 1 means the user is taken straight into the group
                        // chat. Any other value opens the explanation screen, which is given only
                        // the group id.
                        if (item.getInGroup() == 1) {
                            RongCallKitUtils.toGroupChatActivity(context, item.getId(), item.getGroupName(), item.getCover());
                        } else {
                            Intent intent = new Intent(context, GroupExplainActivity.class);
                            intent.putExtra("id", item.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds the presenter on first use and returns the same instance afterwards.
     */
    private SearchResultMutualPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SearchResultMutualPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only messages with what == 2 are handled; every other code is ignored.
        if (message.what == 2) {
            ToastUtils.showLong(mContext, "关注成功");
            FollowEventBean bean = new FollowEventBean();
            // message.obj must hold a FollowEventBean, or this cast throws ClassCastException.
            bean = (FollowEventBean) message.obj;
            // The event carries message.str as the user id and message.arg1 as the flag that
            // follow matches and applies.
            follow(new FollowEvent(-1, message.str, bean.getUserImage(), bean.getUsersmNum(), bean.getUsernickName(), bean.getUserremarkName(), message.arg1));
        }
    }

    /**
     * 更新关注状态
     */
    public void follow(FollowEvent followEvent) {
        // Scans every row rather than stopping at the first match, so a user listed twice is
        // updated in both places.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getUserId().equals(followEvent.getUserId())) {
                getData().get(i).setAttentionStatus(followEvent.getFollowFlag());
                // Only the changed row is rebound, and its status comes from the item just
                // modified.
                notifyItemChanged(i);
            }
        }
    }

}
