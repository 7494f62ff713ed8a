/*
 * Gift chat list screen with a fixed title, a back control that finishes it, and four rows that
 * each open another screen: notices, friends, likes and comments.
 */
package com.bf.shanmi.mvp.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.activity.comment.CommentActivity;
import com.bf.shanmi.mvp.activity.friend.FriendListActivity;
import com.bf.shanmi.mvp.activity.like.LikeListActivity;
import com.bf.shanmi.mvp.activity.message.NoticeActivity;

public class ConversationListActivity extends FragmentActivity {

    /**
     * Set in onCreate before any click can fire; used as the Context of each Intent below.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationlist);
        mContext = this;

        ((TextView) findViewById(R.id.txt_title)).setText("礼物聊天");

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A view holds one click listener, so this one takes the place of the one set just above;
        // both only finish the activity.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.rl_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row starts its screen as a new activity on top of this one, which stays in
                // the back stack.
                startActivity(new Intent(mContext, NoticeActivity.class));
            }
        });

        findViewById(R.id.rl_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FriendListActivity.class));
            }
        });

        findViewById(R.id.rl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LikeListActivity.class));
            }
        });

        findViewById(R.id.rl_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CommentActivity.class));
            }
        });

    }

}
