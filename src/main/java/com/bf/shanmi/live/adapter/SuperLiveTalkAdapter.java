/*
 * Feeds a live-room chat list shown in a RecyclerView that stacks from the bottom, and renders
 * each message as coloured rich text. A type 1 message is inserted at once and removed 1.5 seconds
 * later. Every other message waits in a queue that a Timer drains one entry per 300 ms by posting
 * to MyHandler, which calls addReal and stops the timer once the queue is empty. addReal
 * auto-scrolls and trims old rows only while the scroll listener has isShowingToLast set, so a
 * reader who scrolled up is not pulled down. release stops the timer and makes later start calls
 * do nothing.
 */
package com.bf.shanmi.live.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.live.entity.LiveInfoTalkEntity;
import com.bf.shanmi.view.widget_new.RichTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;

public class SuperLiveTalkAdapter extends RecyclerView.Adapter<SuperLiveTalkAdapter.ViewHolder> {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<LiveInfoTalkEntity> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnShowToLastListener onShowToLastListener;
    private LiveInfoTalkEntity liveTalkJoinBean;

    /**
     * Messages waiting to be shown; add appends them and MyHandler takes them from the front, so
     * they appear in arrival order.
     */
    private ArrayList<LiveInfoTalkEntity> mQueueDate = new ArrayList<>();
    private Timer mTalkListTimer;
    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the Looper of the
     * thread that constructs the adapter.
     */
    private MyHandler handler = new MyHandler();

    /**
     * True while the list sits at its bottom; it starts true so the first messages auto-scroll.
     */
    private boolean isShowingToLast = true;

    public SuperLiveTalkAdapter(Context context, RecyclerView recyclerView, List<LiveInfoTalkEntity> mData) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mData = mData;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short list pinned to the bottom, as in a chat.
        mLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断recyclerview是否滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    isShowingToLast = true;
                    // Tells the listener that the newest row is in view, in the same way addReal
                    // does while following the bottom.
                    if (onShowToLastListener != null) {
                        onShowToLastListener.onShowToLast(true);
                    }
                } else {
                    isShowingToLast = false;
                }
                // 判断recyclerview是否正在被拖动，如果是，不再视为停在底部
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isShowingToLast = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_item_super_talk_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LiveInfoTalkEntity item = mData.get(position);
        // Type -1 shows only the content, in one colour. Type -2 shows name, content and an image
        // tag built from getImageUrl, and any other type shows name and content. User text goes
        // through htmlText, so markup typed into it is shown as text.
        if (item.getType() == -1) {
            holder.richTextView.setRichText("<font color='#EF9C12'>" + htmlText(item.getContent()) + "</font>");
        } else if (item.getType() == -2) {
            holder.richTextView.setRichText("<font color='#8AEFFF'>" + htmlText(item.getUserName()) + "：</font><font color='#FF9F00'>" + htmlText(item.getContent()) + "</font> <img src=\"" + item.getImageUrl() + "\">");
        } else {
            holder.richTextView.setRichText("<font color='#8AEFFF'>" + htmlText(item.getUserName()) + "：</font><font color='#FFFFFF'>" + htmlText(item.getContent()) + "</font>");
        }
        holder.richTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when CheckUtils.isFastClick returns false, on the viewer's own
                // messages and on type -1 rows; all other rows reach onItemClickListener.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserId())) {
                    return;
                }
                if (item.getType() == -1) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * String.valueOf turns null into the word null, so a missing name or content is shown as that
     * word instead of throwing.
     */
    private static String htmlText(Object text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RichTextView richTextView;

        ViewHolder(View view) {
            super(view);
            richTextView = view.findViewById(R.id.richText);
        }
    }

    public void add(LiveInfoTalkEntity entity) {
        if (entity.getType() == 1) {
            mData.add(entity);
            // lastIndexOf finds the row just appended. The removal task searches again because
            // rows added or removed in the meantime may have moved it.
            final int position = mData.lastIndexOf(entity);
            notifyItemInserted(position);
            // 1.5秒后移除该条
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int index = mData.lastIndexOf(entity);
                        if (index >= 0) {
                            mData.remove(index);
                            notifyItemRemoved(index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
        } else {
            // Every type other than 1 is queued, and start makes sure the draining timer is
            // running.
            mQueueDate.add(entity);
            start();
        }
    }

    public void addReal(LiveInfoTalkEntity entity) {
        // Trims only when the reader is at the bottom, so rows do not vanish under a scrolled-up
        // reader. For example, at 501 rows the first 200 go, leaving 301 before the new row is
        // added. A whole range changes at once, hence notifyDataSetChanged.
        if (isShowingToLast && mData.size() > 500) {
            // 如果滚动到底部，且数据大于500，删除最早的200条
            mData.subList(0, 200).clear();
            notifyDataSetChanged();
        }

        if (liveTalkJoinBean != null) // 有用户加入直播间
        {
            mData.add(mData.size() - 1, entity);
            notifyItemInserted(mData.lastIndexOf(entity));

        } else {
            mData.add(entity);
            notifyItemInserted(mData.lastIndexOf(entity));

        }
        // 判断recyclerview是否滚动到底部
        if (isShowingToLast) {
            if (mData != null && mData.size() > 0) {
                mRecyclerView.scrollToPosition(mData.size() - 1);
            }
            if (onShowToLastListener != null) {
                onShowToLastListener.onShowToLast(true);
            }
        } else {
            if (onShowToLastListener != null) {
                onShowToLastListener.onShowToLast(false);
            }
        }
    }


    // 启动评论定时器
    private void startTimer() {
        mTalkListTimer = new Timer();
        // Runs on the Timer's own thread, first with no delay and then every 300 ms. It only posts
        // messages and leaves list changes to the handler's thread, so each tick shows at most one
        // queued message.
        mTalkListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mQueueDate != null && mQueueDate.size() > 0) {
                    Message msg = new Message();
                    msg.what = 10000;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(10001);
                }
            }
        }, 0, 300);
    }

    //数据显示
    private class MyHandler extends Handler {

        public void handleMessage(Message msg) {
            // 10000 shows and removes the oldest queued message. 10001 is sent by a tick that
            // found the queue empty, and it stops the timer only if the queue is still empty when
            // handled.
            if (msg.what == 10000)
                if (mQueueDate != null && mQueueDate.size() > 0) {
                    addReal(mQueueDate.get(0));
                    mQueueDate.remove(0);
                }
            if (msg.what == 10001 && (mQueueDate == null || mQueueDate.isEmpty())) {
                stop();
            }
        }
    }

    public void start() {
        // Does nothing while a timer runs, so repeated add calls share one timer. It also does
        // nothing after release has cleared mContext.
        if (mTalkListTimer == null && mContext != null) {
            startTimer();
        }
    }

    public void stop() {
        if (mTalkListTimer != null) {
            mTalkListTimer.cancel();
            mTalkListTimer = null;
        }
    }

    /**
     * Unlike stop, this also drops the queued messages and clears mContext, so start can no longer
     * restart the timer.
     */
    public void release() {
        if (mTalkListTimer != null) {
            mTalkListTimer.cancel();
            mTalkListTimer = null;
        }
        mQueueDate.clear();
        mContext = null;
    }

    /**
     * Lets the host jump back to the newest message and resume auto-scrolling without waiting for
     * a scroll event.
     */
    public void setShowingToLast() {
        isShowingToLast = true;
        if (mData != null && mData.size() > 0) {
            mRecyclerView.scrollToPosition(mData.size() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnShowToLastListener(OnShowToLastListener onShowToLastListener) {
        this.onShowToLastListener = onShowToLastListener;
    }


    public interface OnItemClickListener {
        void onItemClick(LiveInfoTalkEntity entity);
    }

    public interface OnShowToLastListener {
        void onShowToLast(boolean isShow);
    }
}
