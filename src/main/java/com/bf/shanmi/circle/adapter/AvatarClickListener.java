/*
 * Click handler for a person row's avatar: it opens MyWorldActivity for the row's user, starting
 * it from the adapter's inherited context and sending along a cache bean built from the row.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;

import me.jessyan.armscomponent.commonsdk.utils.SingleClick;

class AvatarClickListener implements View.OnClickListener {

    final SearchPeopleBean item;

    final GroupFindListAdapter adapter;

    AvatarClickListener(GroupFindListAdapter adapter, SearchPeopleBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // When CheckUtils.isFastClick() returns false, the click is dropped before any intent is
        // built; this check runs in addition to the @SingleClick guard.
        if(!CheckUtils.isFastClick()){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("linkId", item.getUserId());
        // GroupMemberAdapter sends the same type value 0 when it opens this page.
        intent.putExtra("type", 0);
        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item));
        intent.setClass(adapter.getAdapterContext(), MyWorldActivity.class);
        adapter.getAdapterContext().startActivity(intent);
    }
}
