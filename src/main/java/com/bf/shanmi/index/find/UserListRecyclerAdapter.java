/*
 * Shows a list of people as cards in a RecyclerView, with an optional leaderboard header of up to
 * three recommended users. The id of each entry picks its row type: an id of "-1" gives a header
 * row, which is filled from the bean passed to setRecommendUserAndGroupBean, and any other id
 * gives a person card bound from that SearchPeopleBean. Tapping a card opens MyWorldActivity for
 * that user. Follow, chat and call taps are handed to listeners the host registers through the
 * setters, and the call tap goes out only after a ConfirmCallDialog confirm. The from label and
 * the condition string change which controls appear, and every card tap does nothing while
 * IndexFragment.value is "1" or CheckUtils.isFastClick() returns false.
 */
package com.bf.shanmi.index.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.live.dialog.ConfirmCallDialog;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.view.widget_new.SquareImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class UserListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, load images, build the call dialog and start MyWorldActivity; the
     * intents built here add no task flags.
     */
    private Context mContext;
    /**
     * Held by reference and not copied, so changes the caller makes to this list show once the
     * adapter is notified; rows are read from it by position.
     */
    private List<SearchPeopleBean> mListBean;
    /**
     * Compared with the literal "关注" on each card bind to choose between showing the friend badge
     * and showing the follow button.
     */
    private String from;
    /**
     * Keeps the dialog built by the most recent call tap; every tap replaces it with a new dialog.
     */
    private ConfirmCallDialog confirmCallDialog;
    /**
     * Data for the header row. It stays null until the setter runs, and while it is null a header
     * row is bound with nothing.
     */
    private RecommendUserAndGroupBean mRecommendUserAndGroupBean;
    /**
     * The leaderboard in the header is shown only while this is null or empty.
     */
    private String condition;
    /**
     * The listeners below are optional; each click handler that uses one checks it for null and
     * skips the call when it is unset.
     */
    private OnConfirmClickListener onConfirmClickListener;
    private OnToAttentionListener onToAttentionListener;
    private OnToEvaluationListener onToEvaluationListener;
    private OnToChartListener onToChartListener;

    public UserListRecyclerAdapter(Context context, List<SearchPeopleBean> listBean, String from) {
        this.mContext = context;
        this.mListBean = listBean;
        this.from = from;
    }

    /**
     * Does not notify the adapter, so the header shows the new data only on the next bind of a row
     * whose id is "-1".
     */
    public void setRecommendUserAndGroupBean(RecommendUserAndGroupBean mRecommendUserAndGroupBean) {
        this.mRecommendUserAndGroupBean = mRecommendUserAndGroupBean;
    }

    /**
     * Read only when the header binds, so changing it needs a rebind of the header row to show or
     * hide the leaderboard.
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public int getItemViewType(int position) {
        if (mListBean.get(position).getId().equals("-1")){
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 inflates the leaderboard layout and any other value inflates the card layout;
        // onBindViewHolder then picks its work by the holder class.
        if (viewType ==1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_top_ranking_look_people, parent, false);
            return new TitleHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_find_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderView, final int position) {
        // The two instanceof checks are independent, and a header row takes its data from
        // mRecommendUserAndGroupBean rather than from its own list entry.
        if (holderView instanceof TitleHolder) {

            TitleHolder holder = (TitleHolder) holderView;
            if (mRecommendUserAndGroupBean != null) {
                recommendUserAndGroup(holder, mRecommendUserAndGroupBean);
            }
        }
        if (holderView instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holderView;
            final SearchPeopleBean item = mListBean.get(position);
            // The rounded white background drawable is rebuilt on every bind rather than shared
            // between rows.
            GradientDrawable drawable = FilletUtils.display(mContext, Color.parseColor("#ffffff"), 12);
            viewHolder.rootView.setBackground(drawable);
            // Scales 105 units of a 375-unit reference width to this screen and truncates to int.
            // For example, if dp2Px gave 1125 and 315 on a 1080-pixel-wide screen, the name width
            // limit is 1080 / 1125 * 315 = 302.4, which becomes 302.
            int maxWidth = (int) (ViewUtil.getScreenWidth(mContext) / (float) ViewUtil.dp2Px(mContext, 375) * (float) ViewUtil.dp2Px(mContext, 105));
            viewHolder.tvName.setMaxWidth(maxWidth);

            // The call button and its divider are shown only when contactShow is exactly "1" and
            // contact is non-empty. INVISIBLE keeps their space, so the card layout does not shift
            // between rows.
            if (TextUtils.isEmpty(item.getContactShow())) {
                viewHolder.callPhone.setVisibility(View.INVISIBLE);
                viewHolder.line.setVisibility(View.INVISIBLE);
            } else {
                if ("1".equals(item.getContactShow())) {
                    if (TextUtils.isEmpty(item.getContact())) {
                        viewHolder.callPhone.setVisibility(View.INVISIBLE);
                        viewHolder.line.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.callPhone.setVisibility(View.VISIBLE);
                        viewHolder.line.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.callPhone.setVisibility(View.INVISIBLE);
                    viewHolder.line.setVisibility(View.INVISIBLE);
                }
            }
            // Listeners are set again on every bind and capture this bind's item, so a recycled
            // holder never acts on the data of a previous row.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap goes on only when isFastClick returns true; every card action applies
                    // this same guard and the IndexFragment.value check.
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    if ("1".equals(IndexFragment.value)) {
                        //ignored while IndexFragment.value is "1"
                    } else {
                        // linkId carries the user id and type is 0, the same extras the header
                        // entries send.
                        Intent intent = new Intent(mContext, MyWorldActivity.class);
                        intent.putExtra("linkId", item.getUserId());
                        intent.putExtra("type", 0);
                        mContext.startActivity(intent);
                    }
                }
            });
            //加载头像
            ShanImageLoader.cornerWith(mContext, item.getAvatar(), viewHolder.ivHead, DisplayUtils.dp2px(mContext, 12), RoundedCornersTransformation.CornerType.ALL);
            // For the user's own card, both the friend badge and the follow button are hidden.
            // With from "关注", the follow button is hidden and the badge shows when isFriend is
            // "1". In every other case the badge is hidden and the follow button shows only when
            // attentionStatus is "0".
            if (ShanCommonUtil.checkSelf(item.getUserId())) {
                viewHolder.isFriend.setVisibility(View.GONE);
                viewHolder.ivAttention.setVisibility(View.GONE);
            } else if ("关注".equals(from)) {
                viewHolder.ivAttention.setVisibility(View.GONE);
                if ("1".equals(item.getIsFriend())) {
                    viewHolder.isFriend.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.isFriend.setVisibility(View.GONE);
                }
            } else {
                viewHolder.isFriend.setVisibility(View.GONE);
                if (TextUtils.equals("0", item.getAttentionStatus()) ) {
                    viewHolder.ivAttention.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivAttention.setVisibility(View.GONE);
                }
            }
            // The follow tap hides the button first and then hands the item to
            // onToAttentionListener.
            viewHolder.ivAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    if ("1".equals(IndexFragment.value)) {
                        //ignored while IndexFragment.value is "1"
                    } else {
                        // INVISIBLE keeps the button's space. A later bind sets its visibility
                        // again from attentionStatus alone.
                        viewHolder.ivAttention.setVisibility(View.INVISIBLE);
                        if (onToAttentionListener != null) {
                            onToAttentionListener.onToAttention(item);
                        }
                    }
                }
            });
            // The chat tap only forwards the item; what happens next depends on the registered
            // listener.
            viewHolder.sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    if ("1".equals(IndexFragment.value)) {
                        //ignored while IndexFragment.value is "1"
                    } else {
                        if (onToChartListener != null) {
                            onToChartListener.onToChart(item);
                        }
                    }
                }
            });
            viewHolder.callPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CheckUtils.isFastClick()) {
                        return;
                    }
                    if ("1".equals(IndexFragment.value)) {
                        //ignored while IndexFragment.value is "1"
                    } else {
                        // The host listener gets the user id and contact only when the dialog
                        // calls onConfirm.
                        confirmCallDialog = new ConfirmCallDialog(mContext, new ConfirmCallDialog.OnConfirmClickListener() {

                            @Override
                            public void onConfirm() {
                                if (onConfirmClickListener != null) {
                                    onConfirmClickListener.onConfirm(item.getUserId(), item.getContact());
                                }
                            }
                        });
                        confirmCallDialog.show();
                    }
                }
            });

            viewHolder.tvName.setText(item.getNickName());

            // The VIP image is loaded from personalIcon and shown only when isMember is exactly
            // "1"; otherwise it is GONE and frees its space.
            if (TextUtils.equals("1", item.getIsMember())) {
                viewHolder.ivVip.setVisibility(View.VISIBLE);
                ShanImageLoader.defaultWith(mContext, item.getPersonalIcon(), viewHolder.ivVip);
            } else {
                viewHolder.ivVip.setVisibility(View.GONE);
            }

            // The certification image is shown only when showIcon holds a URL, and that URL is
            // also the image loaded into it.
            if (TextUtils.isEmpty(item.getShowIcon())) {
                viewHolder.ivCertification.setVisibility(View.GONE);
            } else {
                viewHolder.ivCertification.setVisibility(View.VISIBLE);
                ShanImageLoader.defaultWith(mContext, item.getShowIcon(), viewHolder.ivCertification);
            }

            // Builds "occupation | city" and puts the placeholder "暂无" in for an empty value or
            // the literal text "null". For example, an empty occupation with the city "杭州市" gives
            // "暂无 | 杭州".
            String address = "";
            if(TextUtils.isEmpty(item.getUserOccupation()) || "null".equals(item.getUserOccupation())) {
                address = address + "暂无";
            } else {
                address = address + item.getUserOccupation();
            }
            address = address + " | ";
            if (TextUtils.isEmpty(item.getCityName()) || "null".equals(item.getCityName())) {
                address = address + "暂无";
            } else {
                // Drops one trailing "市" from the city name: "杭州市" becomes "杭州", and a name
                // without that suffix is kept unchanged.
                if (item.getCityName().endsWith("市")) {
                    String cityName = item.getCityName().substring(0, item.getCityName().length() - 1);
                    address = address + cityName;
                } else {
                    address = address + item.getCityName();
                }
            }
            viewHolder.tvAddress.setText(address);

            // An empty intro is replaced with a fixed placeholder sentence, so the content line is
            // never blank.
            if (TextUtils.isEmpty(item.getIntro())) {
                viewHolder.tvContent.setText("对方很懒，没有留下任何介绍");
            } else {
                viewHolder.tvContent.setText(item.getIntro());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until a list is supplied.
        return mListBean == null ? 0 : mListBean.size();
    }

    /**
     * Chooses how many leaderboard slots to fill from the size of recommendUsers. One entry fills
     * only slot "one", two entries fill "one" and "two", and three or more fill all three slots,
     * so entries past index 2 are never read.
     */
    private void recommendUserAndGroup(TitleHolder holder, RecommendUserAndGroupBean mRecommendUserAndGroupBean) {

        if (mRecommendUserAndGroupBean != null) {
            //展示上榜用户排行榜
            if (mRecommendUserAndGroupBean.getRecommendUsers() != null && mRecommendUserAndGroupBean.getRecommendUsers().size() > 0 && TextUtils.isEmpty(condition)) {
                holder.lt_top_rank.setVisibility(View.VISIBLE);
                //展示一个用户
                if (mRecommendUserAndGroupBean.getRecommendUsers().size() == 1) {
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) != null) {
                        holder.rl_recommend_two.setVisibility(View.INVISIBLE);
                        holder.rl_recommend_one.setVisibility(View.VISIBLE);
                        holder.rl_recommend_three.setVisibility(View.INVISIBLE);

                        ShanImageLoader.headWith(mContext,mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(),
                                holder.iv_head_one);
                        // visitNum is turned into a string by concatenation before
                        // VideoUtil.toWatchCount formats it for display.
                        holder.tv_visit_one.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum() + ""));
                        holder.tv_user_name_one.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getNickName());

                        // The click reads the list again at tap time, so if the bean's list
                        // changes after binding, the tap opens whichever user is then at index 0.
                        holder.rl_recommend_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(0).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(mContext, MyWorldActivity.class);
                                mContext.startActivity(intent);
                            }
                        });

                    }
                }
                //展示两个
                else if (mRecommendUserAndGroupBean.getRecommendUsers().size() == 2) {
                    // Only the third slot is hidden here. The first two become visible only when
                    // their entries are non-null.
                    holder.rl_recommend_three.setVisibility(View.INVISIBLE);
                    //第一个
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) != null) {
                        holder.rl_recommend_one.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(mContext,mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(),
                                holder.iv_head_one);
                        holder.tv_visit_one.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum() + ""));
                        holder.tv_user_name_one.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getNickName());
                        holder.rl_recommend_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(0).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(mContext, MyWorldActivity.class);

                                mContext.startActivity(intent);
                            }
                        });
                    }
                    //第二个
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(1) != null) {
                        holder.rl_recommend_two.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(mContext, mRecommendUserAndGroupBean.getRecommendUsers().get(1).getAvatar(),
                                holder.iv_head_two);
                        holder.tv_visit_two.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getVisitNum() + ""));
                        holder.tv_user_name_two.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getNickName());
                        holder.rl_recommend_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(1).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(mContext, MyWorldActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                }
                //展示三个
                else  {
                    // This branch is reached for any size of three or more; it reads indexes 0 to
                    // 2, and each slot is filled only if its entry is non-null.
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) != null) {
                        holder.rl_recommend_one.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(mContext,mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(),
                                holder.iv_head_one);
                        holder.tv_visit_one.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum() + ""));
                        holder.tv_user_name_one.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getNickName());
                        holder.rl_recommend_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(0).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(mContext, MyWorldActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(1) != null) {
                        holder.rl_recommend_two.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(mContext, mRecommendUserAndGroupBean.getRecommendUsers().get(1).getAvatar(),
                                holder.iv_head_two);
                        holder.tv_visit_two.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getVisitNum() + ""));
                        holder.tv_user_name_two.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getNickName());
                        holder.rl_recommend_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(1).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(mContext, MyWorldActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(2) != null) {
                        holder.rl_recommend_three.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(mContext, mRecommendUserAndGroupBean.getRecommendUsers().get(2).getAvatar(),
                                holder.iv_head_three);
                        holder.tv_visit_three.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(2).getVisitNum() + ""));
                        holder.tv_user_name_three.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(2).getNickName());
                        holder.rl_recommend_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(2).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(mContext, MyWorldActivity.class);
                                mContext.startActivity(intent);
                            }
                        });
                    }

                }
            } else {
                // The whole leaderboard is hidden when recommendUsers is null or empty, or when
                // condition is non-empty.
                holder.lt_top_rank.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Looks up the card's child views once when the holder is created, so binding does no
     * findViewById calls. isFriend maps to is_friend, sendMessage to send_message and callPhone to
     * call_phone.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView ivHead;
        ImageView ivAttention;
        TextView tvName;
        ImageView ivCertification;
        ImageView ivVip;
        TextView tvAddress;
        TextView tvContent;
        ImageView isFriend;
        LinearLayout sendMessage;
        LinearLayout callPhone;
        ConstraintLayout rootView;
        ImageView line;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivHead = itemView.findViewById(R.id.ivHead);
            ivAttention = itemView.findViewById(R.id.ivAttention);
            isFriend = itemView.findViewById(R.id.is_friend);
            tvName = itemView.findViewById(R.id.tvName);
            ivCertification = itemView.findViewById(R.id.ivCertification);
            ivVip = itemView.findViewById(R.id.ivVip);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvContent = itemView.findViewById(R.id.tvContent);
            sendMessage = itemView.findViewById(R.id.send_message);
            callPhone = itemView.findViewById(R.id.call_phone);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Holds the three leaderboard slots, each with a head image, a visit count and a name;
     * lt_top_rank is the container that shows or hides the whole board.
     */
    class TitleHolder extends RecyclerView.ViewHolder {

        View lt_top_rank, rl_recommend_two, rl_recommend_one, rl_recommend_three;
        ImageView iv_head_two, iv_head_one, iv_head_three;
        TextView tv_visit_two, tv_visit_one, tv_visit_three;
        TextView tv_user_name_two, tv_user_name_one, tv_user_name_three;
        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            lt_top_rank = itemView.findViewById(R.id.lt_top_rank);
            rl_recommend_two = itemView.findViewById(R.id.rl_recommend_two);
            rl_recommend_one = itemView.findViewById(R.id.rl_recommend_one);
            rl_recommend_three = itemView.findViewById(R.id.rl_recommend_three);
            iv_head_two = itemView.findViewById(R.id.iv_head_two);
            iv_head_one = itemView.findViewById(R.id.iv_head_one);
            iv_head_three = itemView.findViewById(R.id.iv_head_three);
            tv_visit_two = itemView.findViewById(R.id.tv_visit_two);
            tv_visit_one = itemView.findViewById(R.id.tv_visit_one);
            tv_visit_three = itemView.findViewById(R.id.tv_visit_three);
            tv_user_name_two = itemView.findViewById(R.id.tv_user_name_two);
            tv_user_name_one = itemView.findViewById(R.id.tv_user_name_one);
            tv_user_name_three = itemView.findViewById(R.id.tv_user_name_three);
        }
    }

    /**
     * Can be set before or after binding, because the call dialog reads this field only when it is
     * confirmed.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Receives the card's user id and contact after the user confirms the call dialog.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String userId, String contact);
    }

    public void setOnToAttentionListener(OnToAttentionListener onToAttentionListener) {
        this.onToAttentionListener = onToAttentionListener;
    }

    /**
     * Called after the follow button is already hidden, with the whole item, so the receiver can
     * update its attentionStatus before the next bind.
     */
    public interface OnToAttentionListener {
        void onToAttention(SearchPeopleBean item);
    }

    public void setOnToEvaluationListener(OnToEvaluationListener onToEvaluationListener) {
        this.onToEvaluationListener = onToEvaluationListener;
    }

    public interface OnToEvaluationListener {
        void onToEvaluation(SearchPeopleBean item, ViewHolder viewHolder, int position);
    }

    public void setOnToChartListener(OnToChartListener onToChartListener) {
        this.onToChartListener = onToChartListener;
    }

    /**
     * Receives the tapped card's item when its message button passes the click guards.
     */
    public interface OnToChartListener {
        void onToChart(SearchPeopleBean item);
    }

}
