/*
 * List adapter for User items: every view type uses the same row layout and the same holder.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.User;
import com.bf.shanmi.mvp.ui.holder.UserItemHolder;

import java.util.List;

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.base.DefaultAdapter;

public class UserAdapter extends DefaultAdapter<User> {

    public UserAdapter(List<User> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<User> getHolder(View v, int viewType) {
        // viewType is ignored, so every row gets a UserItemHolder.
        return new UserItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycle_list;
    }
}
