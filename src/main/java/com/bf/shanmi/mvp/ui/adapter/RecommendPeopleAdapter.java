/*
 * Shows a list of SearchPeopleBean rows in two alternating layouts and acts as the MVP view for
 * follow requests. getItemViewType picks the man layout for even positions and the woman layout
 * for odd ones, onCreateViewHolder inflates the matching holder, and convert fills it and attaches
 * four click listeners built from the bound item. The follow listeners call a lazily built
 * SearchResultMutualPresenter with messages addressed to this adapter, and handleMessage applies a
 * what 2 result by updating matching rows through follow. Binding, the once-only slide-in flag and
 * follow all share mData.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bf.shanmi.R;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.SearchResultMutualPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class RecommendPeopleAdapter extends BaseQuickAdapter<SearchPeopleBean, BaseViewHolder> implements IView {
    /**
     * Package-visible so the call listeners can start calls from this activity; only the
     * constructor sets it.
     */
    Activity activity;
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder gives the woman layout to
     * this code and to any unknown one.
     */
    private static final int WOMAN = 0x3E9;
    private static final int MAN = 0x3EA;
    /**
     * Created on first use by getPresenter, not in the constructor.
     */
    private SearchResultMutualPresenter mPresenter;

    /**
     * Builds the presenter from the app component found through mContext, so mContext must already
     * be set, as onCreateViewHolder ensures; later calls reuse the same instance.
     */
    final SearchResultMutualPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SearchResultMutualPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    /**
     * Keeps the activity for the call listeners; the list goes to BaseQuickAdapter, and this class
     * reads it as mData.
     */
    public RecommendPeopleAdapter(Activity activity, List<SearchPeopleBean> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fills mContext and mLayoutInflater from the parent on first use, because the presenter,
        // image loading, dialogs and listeners all read them.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        BaseViewHolder baseViewHolder;
        switch (viewType) {
            // WOMAN and any unknown type fall through to the woman layout; only MAN gets the man
            // layout.
            case WOMAN:
            default:
                baseViewHolder = new RecommendPeopleAdapter.WomanViewHolder(mLayoutInflater.inflate(R.layout.item_new_recommend_people_woman, parent, false));
                break;
            case MAN:
                baseViewHolder = new RecommendPeopleAdapter.ManViewHolder(mLayoutInflater.inflate(R.layout.item_new_recommend_people_man, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchPeopleBean item) {
        // The holder type, fixed by position in getItemViewType, picks the branch; both branches
        // do the same steps on their own views. New listeners capturing the current item are
        // attached on every bind, so clicks always act on the bean the row shows now.
        if (holder instanceof WomanViewHolder) {
            // The animation flag lives on the bean at the holder's adapter position, so each item
            // slides in only on its first bind and later rebinds skip it.
            if (!mData.get(holder.getAdapterPosition()).isLoadAnimation()) {
                // holder is typed BaseViewHolder, so this itemView is RecyclerView's root view,
                // not the LinearLayout field of the same name that the holder declares.
                holder.itemView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_animation_from_right));
                mData.get(holder.getAdapterPosition()).setLoadAnimation(true);
            }
            // Woman rows round the avatar's left corners, man rows the right ones, by 14 dp
            // converted to pixels.
            ShanImageLoader.cornerWithHeader(mContext, item.getAvatar(), ((WomanViewHolder) holder).iv_my_world_head, ShanCommonUtil.dip2px(14f), RoundedCornersTransformation.CornerType.LEFT);
            ((WomanViewHolder) holder).tv_my_world_nick.setText(item.getNickName());
            // An empty intro and the literal text null both show the placeholder sentence.
            if (!TextUtils.isEmpty(item.getIntro()) && !"null".equals(item.getIntro())) {
                ((WomanViewHolder) holder).tv_my_world_hope.setText(item.getIntro());
            } else {
                ((WomanViewHolder) holder).tv_my_world_hope.setText("这个人很懒，什么都没有留下！");
            }
            // For members, sex 1 picks the woman VIP icon and any other value, null included,
            // picks the man VIP icon; the VIP view gets the fixed new-VIP drawable, and a present
            // showIcon loads into ivAuth.
            if (TextUtils.equals(item.getIsMember(), "1")) {
                if (TextUtils.equals(item.getSex(), "1")) {
                    ((WomanViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman_vip);
                } else {
                    ((WomanViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man_vip);
                }
                ((WomanViewHolder) holder).iv_my_world_vip.setVisibility(View.VISIBLE);
                ((WomanViewHolder) holder).iv_my_world_vip.setImageResource(R.drawable.icon_new_vip);
                // Each of the four member and showIcon cases sets the visibility of both the VIP
                // view and ivAuth, so a recycled holder keeps nothing from its previous row.
                if(!TextUtils.isEmpty(item.getShowIcon())) {
                    ShanImageLoader.defaultWith(mContext, item.getShowIcon(), ((WomanViewHolder) holder).ivAuth);
                    ((WomanViewHolder) holder).ivAuth.setVisibility(View.VISIBLE);
                }else{
                    ((WomanViewHolder) holder).ivAuth.setVisibility(View.INVISIBLE);
                }
            } else {
                // Non-members get the plain sex icon; a non-empty showIcon loads into the VIP view
                // instead of ivAuth, and both views become GONE when it is empty.
                if (TextUtils.equals(item.getSex(), "1")) {
                    ((WomanViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman);
                } else {
                    ((WomanViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man);
                }
                if(!TextUtils.isEmpty(item.getShowIcon())) {
                    ShanImageLoader.defaultWith(mContext, item.getShowIcon(), ((WomanViewHolder) holder).iv_my_world_vip);
                    ((WomanViewHolder) holder).iv_my_world_vip.setVisibility(View.VISIBLE);
                    ((WomanViewHolder) holder).ivAuth.setVisibility(View.INVISIBLE);
                }else{
                    ((WomanViewHolder) holder).ivAuth.setVisibility(View.GONE);
                    ((WomanViewHolder) holder).iv_my_world_vip.setVisibility(View.GONE);
                }

            }
            // The occupation gets a fixed prefix; empty or the text null shows the prefix with a
            // placeholder word.
            if (!TextUtils.isEmpty(item.getUserOccupation()) && !"null".equals(item.getUserOccupation())) {
                ((WomanViewHolder) holder).tv_my_world_job.setText("身份：" + item.getUserOccupation());
            } else {
                ((WomanViewHolder) holder).tv_my_world_job.setText("身份：暂无");
            }

            // The location row shows only for a real city name; otherwise it is GONE, so the
            // layout closes the gap.
            if (!TextUtils.isEmpty(item.getCityName()) && !"null".equals(item.getCityName())) {
                ((WomanViewHolder) holder).ll_my_world_location.setVisibility(View.VISIBLE);
                // A trailing 市 is dropped: a four-character name ending in it shows its first
                // three characters.
                if (item.getCityName().endsWith("市")) {
                    ((WomanViewHolder) holder).tv_my_world_location.setText(item.getCityName().substring(0, item.getCityName().length() - 1));
                } else {
                    ((WomanViewHolder) holder).tv_my_world_location.setText(item.getCityName());
                }
            } else {
                //默认隐藏
                ((WomanViewHolder) holder).ll_my_world_location.setVisibility(View.GONE);
            }
            // The follow icon is shown unless ShanCommonUtil.checkSelf reports this row's user id;
            // INVISIBLE then keeps its space in the layout.
            if (!ShanCommonUtil.checkSelf(item.getUserId())) {
                ((WomanViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                // Statuses 0 and 3 share one image, while 1 and 2 each have their own.
                switch (item.getAttentionStatus()) {
                    case "3":
                    case "0":{
                        ((WomanViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                        ((WomanViewHolder) holder).iv_my_world_follow.setImageResource(R.mipmap.image_trends_add_follow); // 加关注
                        break;
                    }
                    case "1":{
                        ((WomanViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                        ((WomanViewHolder) holder).iv_my_world_follow.setImageResource(R.mipmap.image_trends_each_other_follow); // 互相关注
                        break;
                    }
                    case "2": {
                        ((WomanViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                        ((WomanViewHolder) holder).iv_my_world_follow.setImageResource(R.mipmap.image_trends_is_follow); // 已经关注
                        break;
                    }
                }
            } else {
                //自己的话隐藏关注的图标
                ((WomanViewHolder) holder).iv_my_world_follow.setVisibility(View.INVISIBLE);
            }
            ((WomanViewHolder) holder).iv_my_world_follow.setOnClickListener(new RecommendPeopleAdapter$WomanFollowClickListener(this, item));
            // 进入个人中心
            ((WomanViewHolder) holder).itemView.setOnClickListener(new RecommendPeopleAdapter$WomanItemClickListener(this, item));
            // 打电话
            ((WomanViewHolder) holder).ivCallPhone.setOnClickListener(new RecommendPeopleAdapter$WomanCallClickListener(this, item));
            // 发短信
            ((WomanViewHolder) holder).ivSendSms.setOnClickListener(new RecommendPeopleAdapter$WomanChatClickListener(this, item));
        } else {
            // Man rows use item_animation_from_left under the same once-per-item flag, where woman
            // rows use the right-hand animation.
            if (!mData.get(holder.getAdapterPosition()).isLoadAnimation()) {
                holder.itemView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_animation_from_left));
                mData.get(holder.getAdapterPosition()).setLoadAnimation(true);
            }
            // Right-side rounded corners, mirroring the woman rows.
            ShanImageLoader.cornerWithHeader(mContext, item.getAvatar(), ((ManViewHolder) holder).iv_my_world_head, ShanCommonUtil.dip2px(14f), RoundedCornersTransformation.CornerType.RIGHT);
            ((ManViewHolder) holder).tv_my_world_nick.setText(item.getNickName());
            if (!TextUtils.isEmpty(item.getIntro()) && !"null".equals(item.getIntro())) {
                ((ManViewHolder) holder).tv_my_world_hope.setText(item.getIntro());
            } else {
                ((ManViewHolder) holder).tv_my_world_hope.setText("这个人很懒，什么都没有留下！");
            }
            // Same member logic as woman rows, applied to iv_my_world_vip1 and ivAuth1 from the
            // man layout.
            if (TextUtils.equals(item.getIsMember(), "1")) {
                if (TextUtils.equals(item.getSex(), "1")) {
                    ((ManViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman_vip);
                } else {
                    ((ManViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man_vip);
                }
                ((ManViewHolder) holder).iv_my_world_vip1.setVisibility(View.VISIBLE);
                ((ManViewHolder) holder).iv_my_world_vip1.setImageResource(R.drawable.icon_new_vip);
                if(!TextUtils.isEmpty(item.getShowIcon())){
                    ShanImageLoader.defaultWith(mContext,item.getShowIcon(),((ManViewHolder)holder).ivAuth1);
                    ((ManViewHolder) holder).ivAuth1.setVisibility(View.VISIBLE);
                }else{
                    ((ManViewHolder) holder).ivAuth1.setVisibility(View.INVISIBLE);
                }
            } else {
                if (TextUtils.equals(item.getSex(), "1")) {
                    ((ManViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_woman);
                } else {
                    ((ManViewHolder) holder).iv_my_world_sex.setImageResource(R.drawable.icon_my_world_sex_man);
                }
                if(!TextUtils.isEmpty(item.getShowIcon())){
                    ShanImageLoader.defaultWith(mContext,item.getShowIcon(),((ManViewHolder)holder).iv_my_world_vip1);
                    ((ManViewHolder) holder).iv_my_world_vip1.setVisibility(View.VISIBLE);
                    ((ManViewHolder) holder).ivAuth1.setVisibility(View.INVISIBLE);
                }else{
                    ((ManViewHolder)holder).ivAuth1.setVisibility(View.GONE);
                    ((ManViewHolder)holder).iv_my_world_vip1.setVisibility(View.GONE);

                }

            }
            if (!TextUtils.isEmpty(item.getUserOccupation()) && !"null".equals(item.getUserOccupation())) {
                ((ManViewHolder) holder).tv_my_world_job.setText("身份：" + item.getUserOccupation());
            } else {
                ((ManViewHolder) holder).tv_my_world_job.setText("身份：暂无");
            }

            // Same city rule as woman rows, including the trailing 市 trim.
            if (!TextUtils.isEmpty(item.getCityName()) && !"null".equals(item.getCityName())) {
                ((ManViewHolder) holder).ll_my_world_location.setVisibility(View.VISIBLE);
                if (item.getCityName().endsWith("市")) {
                    ((ManViewHolder) holder).tv_my_world_location.setText(item.getCityName().substring(0, item.getCityName().length() - 1));
                } else {
                    ((ManViewHolder) holder).tv_my_world_location.setText(item.getCityName());
                }
            } else {
                //默认隐藏
                ((ManViewHolder) holder).ll_my_world_location.setVisibility(View.GONE);
            }
            // Same follow-icon rule as woman rows.
            if (!ShanCommonUtil.checkSelf(item.getUserId())) {
                ((ManViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                switch (item.getAttentionStatus()) {
                    case "3":
                    case "0":{
                        ((ManViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                        ((ManViewHolder) holder).iv_my_world_follow.setImageResource(R.mipmap.image_trends_add_follow); // 加关注
                        break;
                    }
                    case "1":{
                        ((ManViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                        ((ManViewHolder) holder).iv_my_world_follow.setImageResource(R.mipmap.image_trends_each_other_follow); // 互相关注
                        break;
                    }
                    case "2": {
                        ((ManViewHolder) holder).iv_my_world_follow.setVisibility(View.VISIBLE);
                        ((ManViewHolder) holder).iv_my_world_follow.setImageResource(R.mipmap.image_trends_is_follow); // 已经关注
                        break;
                    }
                }

            } else {
                //自己的话隐藏关注的图标
                ((ManViewHolder) holder).iv_my_world_follow.setVisibility(View.INVISIBLE);
            }
            ((ManViewHolder) holder).iv_my_world_follow.setOnClickListener(new RecommendPeopleAdapter$ManFollowClickListener(this, item));
            // 进入个人中心
            ((ManViewHolder) holder).itemView.setOnClickListener(new RecommendPeopleAdapter$ManItemClickListener(this, item));
            // 打电话
            ((ManViewHolder) holder).ivCallPhone.setOnClickListener(new RecommendPeopleAdapter$ManCallClickListener(this, item));
            // 发短信
            ((ManViewHolder) holder).ivSendSms.setOnClickListener(new RecommendPeopleAdapter$ManChatClickListener(this, item));

        }
    }

    @Override
    public int getItemCount() {
        // An absent list gives zero rows rather than an exception.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void showLoading() {
        // The dialog is shown on mContext, which this class fills in onCreateViewHolder.
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public int getItemViewType(int position) {
        // The low bit decides the layout: positions 1, 3 and 5 are woman rows and 0, 2 and 4 are
        // man rows, whatever each bean holds.
        if ((position & 1) == 1) {
            return WOMAN;
        } else {
            return MAN;
        }
    }

    /**
     * Row views for the woman layout, filled by ButterKnife.bind through the matching _ViewBinding
     * class; its itemView hides RecyclerView's field of that name.
     */
    class WomanViewHolder extends BaseViewHolder {
        LinearLayout itemView;
        ImageView iv_my_world_head;
        TextView tv_my_world_nick;
        TextView tv_my_world_hope;
        ImageView iv_my_world_vip;
        TextView tv_my_world_job;
        LinearLayout ll_my_world_location;
        TextView tv_my_world_location;
        ImageView iv_my_world_sex;
        ImageView iv_my_world_follow;
        ImageView ivSendSms;
        ImageView ivCallPhone;
        ImageView ivAuth;

        public WomanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Man-layout counterpart with the same fields, except that the VIP and auth views carry a
     * trailing 1.
     */
    class ManViewHolder extends BaseViewHolder {
        LinearLayout itemView;
        ImageView iv_my_world_head;
        TextView tv_my_world_nick;
        TextView tv_my_world_hope;
        ImageView iv_my_world_vip1;
        TextView tv_my_world_job;
        LinearLayout ll_my_world_location;
        TextView tv_my_world_location;
        ImageView iv_my_world_sex;
        ImageView iv_my_world_follow;
        ImageView ivSendSms;
        ImageView ivCallPhone;
        ImageView ivAuth1;

        public ManViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 2 is handled; every other message is ignored.
        switch (msg.what) {
            case 0x2: // 关注、取关
                FollowEventBean mFollowEventBean = new FollowEventBean();
                // msg.obj must hold a FollowEventBean, or the cast throws ClassCastException.
                mFollowEventBean = (FollowEventBean) msg.obj;
                // The event is built from msg.str, msg.arg1 and the bean's fields, and follow then
                // reads its user id and follow flag.
                FollowEvent event = new FollowEvent(-1, msg.str, mFollowEventBean.getUserImage(), mFollowEventBean.getUsersmNum(), mFollowEventBean.getUsernickName(), mFollowEventBean.getUserremarkName(), msg.arg1);
                follow(event);
                break;
        }
    }


    /**
     * 关注、取关
     *
     * @param bean
     */
    public void follow(FollowEvent bean) {
        // Scans every row rather than stopping at the first match, so duplicate entries of one
        // user all get the new status; notifyItemChanged redraws each match by rebinding it
        // through convert.
        for (int i = 0; i < mData.size(); i++) {
            // The row's own getUserId is the receiver, so each row needs a non-null id.
            if (mData.get(i).getUserId().equals(bean.getUserId())) {
                mData.get(i).setAttentionStatus(bean.getFollowFlag());
                notifyItemChanged(i);
            }
        }
    }

}
