/*
 * Click handler for a person row's follow button in GroupFindListAdapter: it asks the adapter's
 * lazily created presenter to run the attention request for the row's user, and passes the adapter
 * as the message target, so the reply comes back through the adapter's handleMessage.
 */
package com.bf.shanmi.circle.adapter;

import android.view.View;

import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;
import me.jessyan.art.mvp.Message;

class AttentionClickListener implements View.OnClickListener {

    final SearchPeopleBean item;

    final GroupFindListAdapter adapter;

    AttentionClickListener(GroupFindListAdapter adapter, SearchPeopleBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        adapter.getPresenter().attention(Message.obtain(adapter, "msg"), item.getUserId(), item.getAvatar(),
                item.getSmNum(), item.getNickName(), "", VideoUtil.toFollow(item.getAttentionStatus()));

    }
}
