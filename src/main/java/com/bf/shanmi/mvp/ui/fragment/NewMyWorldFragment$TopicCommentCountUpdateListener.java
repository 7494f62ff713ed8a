/*
 * Writes a new comment count from the comment dialog into the fragment's profile entity as a
 * string, then shows it formatted by VideoUtil.toWatchCount.
 */
package com.bf.shanmi.mvp.ui.fragment;

import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.index.find.UserCommentListDialog;

class NewMyWorldFragment$TopicCommentCountUpdateListener implements UserCommentListDialog.OnCommentUpdateListener {
    final NewMyWorldFragment fragment;

    NewMyWorldFragment$TopicCommentCountUpdateListener(NewMyWorldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateCount(int count) {
        fragment.newPersonalDataEntity.setCommentNum(count + "");
        fragment.tv_my_world_comment_num.setText(VideoUtil.toWatchCount(fragment.newPersonalDataEntity.getCommentNum()));
    }
}
