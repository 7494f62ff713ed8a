/*
 * Shows a mixed list of search results with two row layouts: view type 0 is a person row and view
 * type 1 is a group row. Person rows bind profile fields and an online icon, show a follow button
 * that hands off to AttentionClickListener, and open the profile through AvatarClickListener. The
 * adapter is also the IView for its own SearchResultMutualPresenter, so a follow result comes back
 * in handleMessage, and follow() then updates every matching row. The caller sets two id lists
 * through notifyDataChanged and setMemberList, and these lists pick each person row's check-state
 * icon.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import me.jessyan.art.utils.Preconditions;

public class GroupFindListAdapter extends BaseMultiItemQuickAdapter<SearchPeopleBean, BaseViewHolder> implements IView {

    /**
     * Kept apart from the inherited mContext; group-row clicks and the VIP drawable use this
     * field, while other code uses mContext.
     */
    private Context context;
    /**
     * Null until getPresenter() is first called.
     */
    private SearchResultMutualPresenter mPresenter;

    public GroupFindListAdapter(Context context, List<SearchPeopleBean> data) {
        super(data);
        this.context = context;
        // The layout is picked by each item's item type, so every SearchPeopleBean must report 0
        // or 1; any other value has no layout registered here.
        addItemType(0, R.layout.item_group_find_people);
        addItemType(1, R.layout.item_search_activity_my_group2);
    }

    /**
     * Both lists may stay null until the caller sets them; the null checks in convert treat null
     * the same as an empty list.
     */
    private List<String> userIds;
    private List<String> memberIds;

    @Override
    protected void convert(BaseViewHolder helper, SearchPeopleBean item) {
        if (item == null) {
            return;
        }
        int type = helper.getItemViewType();
        switch (type) {

            case 0:
                ShanImageLoader.cornerWith(mContext, item.getAvatar(),
                        (ImageView) helper.getView(R.id.iv_my_world_head), ShanCommonUtil.dip2px(8.0F));
                ((TextView) helper.getView(R.id.tv_my_world_nick)).setText(item.getNickName());

                // The literal text "null" counts as missing, so an intro of "null" also shows the
                // placeholder sentence.
                if (!TextUtils.isEmpty(item.getIntro()) && !"null".equals(item.getIntro())) {
                    ((TextView) helper.getView(R.id.tv_my_world_hope)).setText(item.getIntro());
                } else {
                    ((TextView) helper.getView(R.id.tv_my_world_hope)).setText("这个人很懒，什么都没有留下！");
                }
                // Status "0" shows the online icon. Any other status is judged by how long ago the
                // user was online.
                if ("0".equals(item.getOnLineStatus())) {
                    ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.icon_online_people);
                } else {
                    try {
                        // Long.valueOf throws when the time is null or not a number, and the catch
                        // below then shows the offline icon.
                        long time = System.currentTimeMillis() - Long.valueOf(item.getOnlineTime());
                        // The limit is 3 hours, or 10,800,000 ms. For example, an online time 2
                        // hours old shows the just-online icon, and one 4 hours old shows the
                        // offline icon.
                        if (time > 1000 * 60 * 60 * 3) {
                            ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.icon_exit_online_people);
                        } else {
                            ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.just_online_people);
                        }
                    } catch (Exception e) {
                        ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.icon_exit_online_people);
                    }
                }
                // The else branch clears the drawable, because a recycled holder may still carry
                // the VIP icon from an earlier row.
                if (TextUtils.equals(item.getIsMember(), "1")) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_new_vip);
                    ((TextView) helper.getView(R.id.tv_my_world_nick)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }else {
                    ((TextView) helper.getView(R.id.tv_my_world_nick)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // The badge is hidden with GONE, not INVISIBLE, so it takes no space when there is
                // no icon URL.
                if (!TextUtils.isEmpty(item.getShowIcon())) {
                    helper.getView(R.id.iv_auth).setVisibility(View.VISIBLE);
                    ShanImageLoader.defaultWith(mContext, item.getShowIcon(), (ImageView) helper.getView(R.id.iv_auth));
                } else {
                    helper.getView(R.id.iv_auth).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getUserOccupation()) && !"null".equals(item.getUserOccupation())) {
                    ((TextView) helper.getView(R.id.tv_my_world_job)).setText(item.getUserOccupation());
                } else {
                    ((TextView) helper.getView(R.id.tv_my_world_job)).setText("暂无");
                }
                // As with the intro, empty text and the literal "null" both show the fallback.
                if (!TextUtils.isEmpty(item.getCityName()) && !"null".equals(item.getCityName())) {
                    // One trailing "市" is dropped, so "杭州市" shows as "杭州". Names without that
                    // suffix are shown unchanged.
                    if (item.getCityName().endsWith("市")) {
                        ((TextView) helper.getView(R.id.tv_my_world_location)).setText(item.getCityName().substring(0, item.getCityName().length() - 1));
                    } else {
                        ((TextView) helper.getView(R.id.tv_my_world_location)).setText(item.getCityName());
                    }
                } else {
                    ((TextView) helper.getView(R.id.tv_my_world_location)).setText("暂无");
                }

                // Your own row never shows a follow button; it is made INVISIBLE in the else
                // branch.
                if (!ShanCommonUtil.checkSelf(item.getUserId())) {
                    helper.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                    // Turns the server status string into a local state. Status "0" gives 1, "1"
                    // gives 2, "2" gives 3 and "3" gives 0. Any other string leaves -1.
                    int state = -1;
                    switch (item.getAttentionStatus()) {
                        case "0":
                            state = 1;
                            break;
                        case "1":
                            state = 2;
                            break;
                        case "2":
                            state = 3;
                            break;
                        case "3":
                            state = 0;
                            break;
                    }
                    switch (state) {

                        case 0:
                        case 1:
                            helper.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                            break;

                        case 2:
                        case 3:
                            helper.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);
                            break;


                    }


                } else {

                    helper.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);

                }
                // userIds is checked first, so an id in both lists gets the _h icon. An id in
                // neither list gets the _n icon.
                if (userIds != null && userIds.contains(item.getUserId())) {
                    ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_private_letter_mark_h);
                } else if (memberIds != null && memberIds.contains(item.getUserId())) {
                    ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_private_letter_mark);
                } else {
                    ((ImageView) helper.getView(R.id.iv_check_state)).setImageResource(R.mipmap.ico_private_letter_mark_n);
                }

                // New listeners are created on every bind, so each one holds the item currently
                // shown in this recycled holder.
                helper.getView(R.id.iv_my_world_follow).setOnClickListener(new AttentionClickListener(this, item));

                helper.getView(R.id.iv_my_world_head).setOnClickListener(new AvatarClickListener(this, item));
                // The position is read when the click happens, not when the row is bound, so it
                // stays correct after rows move.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Clicks are ignored until setItemClick has been called.
                       if (mItemClick != null)
                           mItemClick.onItemClick(helper.getAdapterPosition());
                    }
                });
                break;

            case 1:
                ShanImageLoader.cornerWith(mContext,item.getCover(), (ImageView) helper.getView(R.id.ivHead), ShanCommonUtil.dip2px(8.0F));
                if (!TextUtils.isEmpty(item.getGroupName()))
                    ((TextView) helper.getView(R.id.tvTitle)).setText(item.getGroupName());
                else
                    ((TextView) helper.getView(R.id.tvTitle)).setText("");
                // Every whitespace character is removed, not just the ends, so "hello world\n"
                // shows as "helloworld".
                if (!TextUtils.isEmpty(item.getDescr()))
                    ((TextView) helper.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
                else
                    ((TextView) helper.getView(R.id.tvContent)).setText("");
                if (!TextUtils.isEmpty(item.getTag()))
                {
                    helper.getView(R.id.tvTag).setVisibility(View.VISIBLE);
                    // A comma-separated tag list is shown with pipes, so "a,b" shows as "a | b".
                    if (item.getTag().contains(","))
                        ((TextView)helper.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                    else
                        ((TextView)helper.getView(R.id.tvTag)).setText(item.getTag());
                }
                else
                    helper.getView(R.id.tvTag).setVisibility(View.GONE);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // inGroup 1 opens the group chat directly. Any other value opens the
                        // group's detail page, passing the group id as "id".
                        if(item.getInGroup() == 1)
                            RongCallKitUtils.toGroupChatActivity(context,item.getId(),item.getGroupName(),item.getCover());
                        else
                        {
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
     * Created lazily from the app component reached through mContext, so it is only built after
     * the adapter has a context.
     */
    final SearchResultMutualPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SearchResultMutualPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    // Lets the click listeners in this package reach the inherited context
    Context getAdapterContext() {
        return mContext;
    }


    @Override
    public void showLoading() {
        // This and hideLoading belong to the IView contract that the presenter drives around its
        // requests.
        LoadingDialogUtil.show(mContext);
    }


    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    /**
     * 显示信息
     */
    @Override
    public void showMessage(String message) {
        // A null message fails here, before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Only what == 2, the follow-success reply, is handled. Every other code is ignored.
            case 2:
                ToastUtils.showLong(mContext, "关注成功");
                FollowEventBean followEventBean = new FollowEventBean();
                followEventBean = (FollowEventBean) message.obj;
                // message.str carries the user id that follow() matches on, and message.arg1
                // carries the new follow flag. The bean in obj supplies the avatar, number,
                // nickname and remark name.
                follow(new FollowEvent(-1, message.str, followEventBean.getUserImage(), followEventBean.getUsersmNum(), followEventBean.getUsernickName(), followEventBean.getUserremarkName(), message.arg1));
                break;
        }
    }

    /**
     * Every row whose user id equals the event's id is updated and redrawn. The loop does not stop
     * at the first match, so duplicate users all get the new status.
     */
    public void follow(FollowEvent followEvent) {
        for (int i = 0; i < this.mData.size(); i++) {
            if (mData.get(i).getUserId().equals(followEvent.getUserId())) {
                mData.get(i).setAttentionStatus(followEvent.getFollowFlag());

                // Redrawing a single row reruns convert, which maps the new status to the follow
                // button's visibility.
                notifyItemChanged(i);

            }
        }
    }

    private ItemClick mItemClick;

    /**
     * Receives the adapter position of a tapped person row. Group rows handle their own clicks.
     */
    public interface ItemClick {
        void onItemClick(int position);

    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    /**
     * Replaces the list that marks rows with the _h check icon, then rebinds every row.
     */
    public void notifyDataChanged(List<String> userIds) {
        this.userIds = userIds;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list that marks rows with the plain check icon. A user also in userIds still
     * shows the _h icon.
     */
    public void setMemberList(List<String> memberIds)
    {
        this.memberIds = memberIds;
        notifyDataSetChanged();
    }
}
