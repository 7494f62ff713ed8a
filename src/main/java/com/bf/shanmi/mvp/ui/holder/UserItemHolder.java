package com.bf.shanmi.mvp.ui.holder;

import android.view.View;

import com.bf.shanmi.mvp.model.entity.User;

import me.jessyan.art.base.BaseHolder;

/**
 * Holder for one row of UserAdapter (layout recycle_list). User carries no fields yet, so there
 * is nothing to bind.
 */
public class UserItemHolder extends BaseHolder<User> {

    public UserItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(User data, int position) {
    }
}
