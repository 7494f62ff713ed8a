/*
 * Renders the user's group list. Each row has a title with an optional do-not-disturb icon, tags,
 * a member count, a description and a horizontal strip of member avatars. For that strip, convert
 * builds a new MyCircleGroupHeadAdapter from the bean's groupUserList and installs it on the row's
 * inner RecyclerView.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vod.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.view.decoration.GroupLookPeopleDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCircleAdapter extends BaseQuickAdapter<MyCircleListBean.ListBean, BaseViewHolder> {

    private Context context;

    public MyCircleAdapter(Context context, List<MyCircleListBean.ListBean> data) {
        super(R.layout.item_activity_my_group, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCircleListBean.ListBean item) {

        if (item != null) {

            // Only the first row shows the top divider, and the else resets recycled views.
            if (helper.getAdapterPosition() == 0) {
                helper.getView(R.id.line_h).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.line_h).setVisibility(View.GONE);
            }

            // An identity value of 2 shows iv_group_mark, and every other value hides it.
            if (item.getIdentity() == 2) {
                helper.getView(R.id.iv_group_mark).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_group_mark).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getGroupName())) {
                ((TextView) helper.getView(R.id.tv_group_title)).setText(item.getGroupName());
            }

            // disturbStatus 0 clears all compound drawables on the title. Any other value puts
            // ico_notice_disturb on the title's right side at its intrinsic size.
            if (item.getDisturbStatus() == 0) {
                ((TextView) helper.getView(R.id.tv_group_title)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            } else {
                Drawable nav_up = context.getResources().getDrawable(R.mipmap.ico_notice_disturb);
                ((TextView) helper.getView(R.id.tv_group_title)).setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
            }

            if (!TextUtils.isEmpty(item.getTag())) {
                helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                // Tags arrive as one comma-separated string, so "a,b,c" is shown as "a | b | c". A
                // single tag without commas is shown unchanged.
                if (item.getTag().contains(",")) {
                    ((TextView) helper.getView(R.id.tv_tag)).setText(item.getTag().replace(",", " | "));
                } else {
                    ((TextView) helper.getView(R.id.tv_tag)).setText(item.getTag());
                }

            } else {
                helper.getView(R.id.tv_tag).setVisibility(View.GONE);
            }

            ((TextView) helper.getView(R.id.tv_group_num)).setText(item.getCurrentUserNum() + "/" + item.getMaxUserNum());

            // The regex removes every whitespace character, including inner ones, so "Hi
            // there\nall" becomes "Hithereall".
            if (!TextUtils.isEmpty(item.getDescr())) {
                ((TextView) helper.getView(R.id.tv_group_explain)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
            } else {
                ((TextView) helper.getView(R.id.tv_group_explain)).setText("");
            }

            ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A fresh inner adapter and layout manager are set on each bind, so the strip always
            // reflects this row's member list even when the view is recycled.
            MyCircleGroupHeadAdapter myCircleGroupHeadAdapter = new MyCircleGroupHeadAdapter(context, item.getGroupUserList());
            ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(myCircleGroupHeadAdapter);
            // The decoration is added once per inner RecyclerView instance. Adding it on every
            // bind of a recycled view would stack the offsets. It gets -3dp converted to pixels.
            if (((RecyclerView) helper.getView(R.id.recyclerView)).getItemDecorationCount() == 0) {
                ((RecyclerView) helper.getView(R.id.recyclerView)).addItemDecoration(new GroupLookPeopleDecoration(DeviceUtils.dip2px(context, -3)));
            }
        }

    }
}
