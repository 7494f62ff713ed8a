/*
 * Binds a mixed search list in which each SearchPeopleBean is drawn either as a person row (view
 * type 0) or as a group row (view type 1), using the type the base adapter reads from the item.
 * Person rows show avatar, intro, online state, member badge, auth icon, job, city and a follow
 * button, while group rows show cover, name, cleaned description and tags. A follow click goes
 * through a lazily created presenter that is given this adapter as its view. The result comes back
 * into handleMessage, which builds a FollowEvent and passes it to follow() to update and rebind
 * the matching rows.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.SearchResultMutualPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class NewRecommendPeopleAdapter extends BaseMultiItemQuickAdapter<SearchPeopleBean, BaseViewHolder> implements IView {
    private Context context;
    private SearchResultMutualPresenter mPresenter;

    /**
     * Type 0 maps to the person-row layout and type 1 to the group-row layout, and convert
     * switches on the same two numbers.
     */
    public NewRecommendPeopleAdapter(Context context, List<SearchPeopleBean> data) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.item_search_user_people);
        addItemType(1, R.layout.item_search_activity_my_group2);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchPeopleBean item) {
        if (item == null) {
            return;
        }

        switch (holder.getItemViewType()) {
            case 0:
                ShanImageLoader.cornerWith(mContext, item.getAvatar(), holder.getView(R.id.iv_my_world_head), ShanCommonUtil.dip2px(8));
                ((TextView) holder.getView(R.id.tv_my_world_nick)).setText(item.getNickName());
                // An intro equal to the literal string "null" is treated like an empty one, so
                // both fall back to the placeholder line; job and city below use the same test.
                if (!TextUtils.isEmpty(item.getIntro()) && !"null".equals(item.getIntro())) {
                    ((TextView) holder.getView(R.id.tv_my_world_hope)).setText(item.getIntro());
                } else {
                    ((TextView) holder.getView(R.id.tv_my_world_hope)).setText("这个人很懒，什么都没有留下！");
                }

                // Status "0" shows the online icon. Any other status reads onlineTime as epoch
                // milliseconds and compares its age with 3 h = 10,800,000 ms: a time 2 h ago
                // (7,200,000 ms) gets the just-online icon, and one 4 h ago gets the left-online
                // icon.
                if (("0").equals(item.getOnLineStatus())) {
                    ((ImageView) holder.getView(R.id.iv_online)).setImageResource(R.drawable.icon_online_people);
                } else {
                    // A null or non-numeric onlineTime makes Long.valueOf throw, and the catch
                    // falls back to the left-online icon.
                    try {
                        if (System.currentTimeMillis() - Long.valueOf(item.getOnlineTime()) > 3 * 60 * 60 * 1000) {
                            ((ImageView) holder.getView(R.id.iv_online)).setImageResource(R.drawable.icon_exit_online_people);
                        } else {
                            ((ImageView) holder.getView(R.id.iv_online)).setImageResource(R.drawable.just_online_people);
                        }
                    } catch (Exception e) {
                        ((ImageView) holder.getView(R.id.iv_online)).setImageResource(R.drawable.icon_exit_online_people);
                    }
                }

                // Both branches set the compound drawables because holders are recycled; without
                // the clearing branch, a non-member row could keep a badge from a member bound
                // earlier.
                if (TextUtils.equals(item.getIsMember(), "1")) {
                    //显示
                    Drawable drawableLeft = context.getResources().getDrawable(R.drawable.icon_new_vip);
                    ((TextView) holder.getView(R.id.tv_my_world_nick)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
                } else {
                    //不显示
                    ((TextView) holder.getView(R.id.tv_my_world_nick)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // The auth icon is shown and loaded only for a non-empty URL and is set GONE
                // otherwise, so a recycled row drops an icon left by a previous item.
                String authIconUrl = item.getShowIcon();
                //认证icon
                if (!TextUtils.isEmpty(authIconUrl)) {
                    holder.getView(R.id.iv_auth).setVisibility(View.VISIBLE);
                    ShanImageLoader.defaultWith(mContext, authIconUrl, holder.getView(R.id.iv_auth));
                } else {
                    holder.getView(R.id.iv_auth).setVisibility(View.GONE);
                }


                //职业
                if (!TextUtils.isEmpty(item.getUserOccupation()) && !"null".equals(item.getUserOccupation())) {
                    ((TextView) holder.getView(R.id.tv_my_world_job)).setText(item.getUserOccupation());
                } else {
                    ((TextView) holder.getView(R.id.tv_my_world_job)).setText("暂无");
                }

                //位置
                if (!TextUtils.isEmpty(item.getCityName()) && !"null".equals(item.getCityName())) {
                    // A trailing "市" is removed by dropping the last character, so "广州市" becomes
                    // "广州"; a name without it is shown unchanged.
                    if (item.getCityName().endsWith("市")) {
                        ((TextView) holder.getView(R.id.tv_my_world_location)).setText(item.getCityName().substring(0, item.getCityName().length() - 1));
                    } else {
                        ((TextView) holder.getView(R.id.tv_my_world_location)).setText(item.getCityName());
                    }
                } else {
                    ((TextView) holder.getView(R.id.tv_my_world_location)).setText("暂无");
                }

                // The follow button is hidden for the current user. For others, statuses "1" (I
                // follow) and "2" (each other) hide it, "0" and "3" (only they follow me) show it,
                // as VideoUtil.toFollow pairs them; any other value keeps the VISIBLE set just above.
                if (!ShanCommonUtil.checkSelf(item.getUserId())) {
                    holder.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                    switch (item.getAttentionStatus()) {
                        case "0":
                            holder.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            holder.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            holder.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);
                            break;
                        case "1":
                            holder.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);
                            break;
                    }

                } else {
                    holder.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);
                }

                // Listeners are set on every bind so they capture the current item rather than the
                // one the recycled holder showed before. The follow request passes the item's id,
                // avatar, smNum and nickname, an empty string, and VideoUtil.toFollow of the
                // current status; the presenter is created on first use.
                holder.getView(R.id.iv_my_world_follow).setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override

                    public void onClick(View view) {
                        getPresenter().attention(Message.obtain(NewRecommendPeopleAdapter.this, "msg"), item.getUserId(), item.getAvatar(), item.getSmNum(), item.getNickName(), "", VideoUtil.toFollow(item.getAttentionStatus()));
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(View view) {
                        // Navigation continues only when CheckUtils.isFastClick() returns true, on
                        // top of the @SingleClick annotation.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // Opens MyWorldActivity for this user with type 0, the user id under
                        // "linkId", and a cache bean built from the item by VideoUtil.toCacheBean.
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item));
                        intent.setClass(mContext, MyWorldActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                ShanImageLoader.cornerWith(mContext, item.getCover(), holder.getView(R.id.ivHead), ShanCommonUtil.dip2px(8));
                if (!TextUtils.isEmpty(item.getGroupName())) {
                    ((TextView) holder.getView(R.id.tvTitle)).setText(item.getGroupName());
                }
                // The regex removes every whitespace character, including inner ones, so "a b\nc"
                // is shown as "abc".
                if (!TextUtils.isEmpty(item.getDescr())) {
                    ((TextView) holder.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
                }
                // A comma-separated tag list is shown with " | " separators, so "a,b,c" becomes "a
                // | b | c"; an empty tag hides the view.
                if (!TextUtils.isEmpty(item.getTag())) {
                    holder.getView(R.id.tvTag).setVisibility(View.VISIBLE);
                    if (item.getTag().contains(",")) {
                        ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                    } else {
                        ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag());
                    }
                } else {
                    holder.getView(R.id.tvTag).setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An inGroup value of 1 opens the group chat directly with the group's id,
                        // name and cover. Any other value opens GroupExplainActivity with the
                        // group id under "id".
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
     * Builds the presenter from the app component on the first call and returns the same instance
     * afterward, so nothing is created until a follow click.
     */
    final SearchResultMutualPresenter getPresenter() {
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
        // A null message throws from checkNotNull before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 2 is handled, and other messages are ignored. It shows a toast, reads the
        // FollowEventBean from msg.obj, builds a FollowEvent from it with msg.str and msg.arg1,
        // and hands the event to follow().
        switch (msg.what) {
            case 2:
                ToastUtils.showLong(mContext, "关注成功");
                FollowEventBean bean = new FollowEventBean();
                bean = (FollowEventBean) msg.obj;
                FollowEvent followEvent = new FollowEvent(-1, msg.str, bean.getUserImage(), bean.getUsersmNum(), bean.getUsernickName(), bean.getUserremarkName(), msg.arg1);
                follow(followEvent);
                break;
        }
    }

    /**
     * Scans every item and, wherever the user id equals the event's, stores the event's follow
     * flag as the attention status and rebinds that position so convert recomputes the follow
     * button. Every matching row is updated, not just the first.
     */
    public void follow(FollowEvent followEvent) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUserId().equals(followEvent.getUserId())) {
                mData.get(i).setAttentionStatus(followEvent.getFollowFlag());
                notifyItemChanged(i);
            }
        }
    }
}
