/*
 * Shows user search results and handles following users from the list. convert fills in each row:
 * avatar, nickname, intro, online state, member badge, auth icon, occupation, city and the follow
 * button. It also wires two click handlers: the follow button calls attention on a presenter
 * created on first use, with this adapter as the IView that receives the reply, and a row click
 * opens MyWorldActivity. The presenter answers through handleMessage. A reply with what == 2 goes
 * to follow, which updates the attention status of each matching row and refreshes that row.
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
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.SearchResultMutualPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Random;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class SearchUserPeopleAdapter extends BaseQuickAdapter<SearchPeopleBean, BaseViewHolder> implements IView {
    /**
     * Used only to load the member badge drawable; the other calls use the base class's mContext.
     */
    private Context context;
    private Random random = new Random();
    /**
     * Stays null until the first follow click, when getPresenter creates it.
     */
    private SearchResultMutualPresenter mPresenter;

    public SearchUserPeopleAdapter(Context context, List<SearchPeopleBean> content) {
        super(R.layout.item_search_user_people,content);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPeopleBean item) {
        if (item != null){
            ShanImageLoader.cornerWith(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.iv_my_world_head),
                    ShanCommonUtil.dip2px(8.0F));
            ((TextView) helper.getView(R.id.tv_my_world_nick)).setText(item.getNickName());
            // The literal string "null" is treated like an empty intro, and either case gets the
            // fixed placeholder text.
            if (TextUtils.isEmpty(item.getIntro()) || "null".equals(item.getIntro())){
                ((TextView) helper.getView(R.id.tv_my_world_hope)).setText("这个人很懒，什么都没有留下！");
            }else {
                ((TextView) helper.getView(R.id.tv_my_world_hope)).setText(item.getIntro());
            }
            // Status "0" shows the online icon. Any other status is decided by how long ago
            // onlineTime was, in milliseconds.
            if ("0".equals(item.getOnLineStatus())){
                ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.icon_online_people);
            }else {
                try {
                    // The threshold is 180 * 60 * 1000 = 10,800,000 ms, which is three hours. A
                    // user last online 2 hours ago gets the just-online icon; one last online 4
                    // hours ago gets the exit icon.
                    if ((System.currentTimeMillis() - Long.valueOf(item.getOnlineTime())) > 180 * 60 * 1000) {
                        ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.icon_exit_online_people);
                    } else {
                        ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.just_online_people);
                    }
                }catch (Exception e){
                    ((ImageView) helper.getView(R.id.iv_online)).setImageResource(R.drawable.icon_exit_online_people);
                }
            }
            // The badge goes at the end of the nickname. It is cleared in the other branch because
            // the TextView may be a reused row that showed a member.
            if (TextUtils.equals(item.getIsMember(), "1")) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.icon_new_vip);
                ((TextView) helper.getView(R.id.tv_my_world_nick)).setCompoundDrawablesWithIntrinsicBounds(null,null, nav_up, null);
            } else {
                ((TextView) helper.getView(R.id.tv_my_world_nick)).setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            }
            // The auth icon is loaded from the item's URL only when one exists; otherwise the view
            // is hidden and takes no space.
            if(!TextUtils.isEmpty(item.getShowIcon())){
                helper.getView(R.id.iv_auth).setVisibility(View.VISIBLE);
                ShanImageLoader.defaultWith(mContext,item.getShowIcon(), (ImageView) helper.getView(R.id.iv_auth));
            }else {
                helper.getView(R.id.iv_auth).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getUserOccupation()) || "null".equals(item.getUserOccupation())) {
                ((TextView) helper.getView(R.id.tv_my_world_job)).setText("暂无");

            } else {
                ((TextView) helper.getView(R.id.tv_my_world_job)).setText(item.getUserOccupation());
            }
            if (TextUtils.isEmpty(item.getCityName()) || "null".equals(item.getCityName())) {
                ((TextView) helper.getView(R.id.tv_my_world_location)).setText("暂无");
            } else {
                // A trailing 市 character is cut from the city name; other names are shown as they
                // are.
                if (item.getCityName().endsWith("市")) {
                    ((TextView) helper.getView(R.id.tv_my_world_location)).setText(item.getCityName().substring(0, item.getCityName().length() - 1));
                } else {
                    ((TextView) helper.getView(R.id.tv_my_world_location)).setText(item.getCityName());
                }
            }
            // The user's own row hides the follow button. INVISIBLE keeps its space so the row
            // layout stays the same.
            if (ShanCommonUtil.checkSelf(item.getUserId())) {
                helper.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                int mFollow = -1;
                // The server's status codes "0" to "3" map to 1, 2, 3 and 0. An unknown code
                // leaves -1, and the button keeps the VISIBLE state set just above.
                switch (item.getAttentionStatus()) {
                    case "0":
                        mFollow = 1;
                        break;
                    case "1":
                        mFollow = 2;
                        break;
                    case "2":
                        mFollow = 3;
                        break;
                    case "3":
                        mFollow = 0;
                        break;
                }
                // 0 and 1 can still be followed; 2 and 3 are already followed
                if (mFollow == 0 || mFollow == 1) {
                    helper.getView(R.id.iv_my_world_follow).setVisibility(View.VISIBLE);
                } else if (mFollow == 2 || mFollow == 3) {
                    helper.getView(R.id.iv_my_world_follow).setVisibility(View.INVISIBLE);
                }
            }
            // A new listener is set on every bind so it captures the current item. The requested
            // action comes from VideoUtil.toFollow, based on the current attention status.
            helper.getView(R.id.iv_my_world_follow).setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    getPresenter().attention(Message.obtain(SearchUserPeopleAdapter.this, "msg"), item.getUserId(),
                            item.getAvatar(), item.getSmNum(), item.getNickName(),"", VideoUtil.toFollow(item.getAttentionStatus()));
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // The row opens the profile only when CheckUtils.isFastClick() returns true.
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    // The target screen receives the user id as linkId, type 0, and a cache bean
                    // built from this search item.
                    Intent intent = new Intent();
                    intent.putExtra("linkId", item.getUserId());
                    intent.putExtra("type", 0);
                    intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item));
                    intent.setClass(mContext, MyWorldActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Built on first use from the app component reached through mContext. Later calls reuse the
     * same instance.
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
        // A null message throws here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 2 is handled; other messages are ignored. The reply carries the user id in
        // str, the user's details in obj and the new follow flag in arg1.
        switch (message.what) {
            case 2:
                ToastUtils.showLong(mContext, "关注成功");
                FollowEventBean mFollowEventBean = new FollowEventBean();
                mFollowEventBean = (FollowEventBean) message.obj;
                follow(new FollowEvent(-1, message.str,
                        mFollowEventBean.getUserImage(), mFollowEventBean.getUsersmNum(), mFollowEventBean.getUsernickName(),
                        mFollowEventBean.getUserremarkName(), message.arg1));
                break;
        }
    }

    /**
     * Scans every row, not just the first match. Each row whose userId equals the event's gets the
     * new attention status and is redrawn by itself, so duplicates of a user all change.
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
