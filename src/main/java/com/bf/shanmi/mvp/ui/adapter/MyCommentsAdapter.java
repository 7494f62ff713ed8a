/*
 * Binds a list of comments into one of two row layouts: view type 0 uses text rows and view type 1
 * uses video rows. Each bind fills in the avatar, names, time and counters. It highlights
 * "@author" in the title and wires clicks to an optional OnItemClickListener. That listener is
 * read at click time, so it can be set before or after rows are bound.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.MyCommentsBean;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCommentsAdapter extends BaseMultiItemQuickAdapter<MyCommentsBean, BaseViewHolder> {
    private Context context;
    public MyCommentsAdapter(Context context) {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        this.context = context;
        // The item's type selects the layout: 0 maps to the text comment row and 1 to the video
        // comment row.
        addItemType(0, R.layout.item_comment_type1);
        addItemType(1, R.layout.item_comment_type2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyCommentsBean item) {
        // Any other view type gets no binding.
        switch (holder.getItemViewType()) {
            case 0:
                initTxtAdapter(holder, item);
                break;
            case 1:
                initVideoAdapter(holder, item);
                break;
        }
    }

    private void initVideoAdapter(BaseViewHolder holder, final MyCommentsBean item) {
        // Captured at bind time, so a click reports the position the row had when it was last
        // bound.
        final int layoutPosition = holder.getLayoutPosition();

        CircleImageView head_imgview = holder.getView(R.id.head_imgview);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_more = holder.getView(R.id.iv_more);

        TextView title = holder.getView(R.id.tv_comment_title);
        RelativeLayout rl_video = holder.getView(R.id.rl_video);
        ImageView iv_cover = holder.getView(R.id.iv_cover);
        ImageView iv_video_play = holder.getView(R.id.iv_video_play);

        TextView time_tv = holder.getView(R.id.time_tv);
        ImageView reply_img = holder.getView(R.id.reply_img);
        TextView comment_number_tv = holder.getView(R.id.comment_number_tv);
        ImageView like_img = holder.getView(R.id.like_img);
        TextView like_number_tv = holder.getView(R.id.like_number_tv);

        // Glide loads the avatar and cover from the item's URLs into the round image and cover
        // views.
        Glide.with(context).load(item.getAvatar()).into(head_imgview);
        Glide.with(context).load(item.getCover()).into(iv_cover);

        tv_name.setText(item.getUserName());
        time_tv.setText(item.getPublishTime());

        String msgTitle = "评论了@" + item.getAuthorName() + "的视频";
        SpannableString msp = new SpannableString(msgTitle);
        // The span runs from '@' up to but not including "的". For author "Tom", "评论了@Tom的视频" is
        // coloured from 3 to 3+4=7, which covers "@Tom".
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA824")), 3, item.getAuthorName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(msp);

        comment_number_tv.setText(String.valueOf(item.getReplyCount()));
        like_number_tv.setText(String.valueOf(item.getPraiseNum()));

        // Each handler checks the listener when tapped, so taps do nothing while no listener is
        // set.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDel(item,layoutPosition);
                }
            }
        });

        reply_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onReply(item,layoutPosition);
                }
            }
        });


        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPraise(item,layoutPosition);
                }
            }
        });

        // Only video rows have this tappable video area, which forwards to onVideoDetails.
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onVideoDetails(item,layoutPosition);
                }
            }
        });

        head_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onHeadDetails(item,layoutPosition);
                }
            }
        });
    }

    private void initTxtAdapter(BaseViewHolder holder, final MyCommentsBean item) {
        final int layoutPosition = holder.getLayoutPosition();

        CircleImageView head_imgview = holder.getView(R.id.head_imgview);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_more = holder.getView(R.id.iv_more);

        TextView title = holder.getView(R.id.tv_comment_title);
        TextView comment_content = holder.getView(R.id.tv_comment_conment);
        TextView time_tv = holder.getView(R.id.time_tv);
        ImageView reply_img = holder.getView(R.id.reply_img);
        TextView comment_number_tv = holder.getView(R.id.comment_number_tv);
        ImageView like_img = holder.getView(R.id.like_img);
        TextView like_number_tv = holder.getView(R.id.like_number_tv);

        Glide.with(context).load(item.getAvatar()).into(head_imgview);

        tv_name.setText(item.getUserName());
        // The title first gets the user name; the spannable set at 436 replaces it.
        title.setText(item.getUserName());
        time_tv.setText(item.getPublishTime());
        comment_number_tv.setText(String.valueOf(item.getReplyCount()));
        like_number_tv.setText(String.valueOf(item.getPraiseNum()));

        String msgTitle = "评论了@" + item.getAuthorName() + "的视频";
        SpannableString msp = new SpannableString(msgTitle);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA824")), 3, item.getAuthorName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(msp);
        // Only text rows show the comment body.
        comment_content.setText(item.getContent());

        like_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPraise(item,layoutPosition);
                }
            }
        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDel(item,layoutPosition);
                }
            }
        });

        reply_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onReply(item,layoutPosition);
                }
            }
        });

        head_imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onHeadDetails(item,layoutPosition);
                }
            }
        });

    }


    /**
     * Callbacks for row actions. Each receives the bound item and its captured position, and the
     * text rows never call onVideoDetails.
     */
    public interface OnItemClickListener {
        void onDel(MyCommentsBean msgBean,int position);
        void onReply(MyCommentsBean msgBean,int position);
        void onVideoDetails(MyCommentsBean msgBean,int position);
        void onHeadDetails(MyCommentsBean msgBean,int position);
        void onPraise(MyCommentsBean msgBean,int position);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
