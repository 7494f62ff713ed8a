/*
 * Binds recommended groups into cards: a cover sized from a width computed once in the
 * constructor, the group name, tag labels, a member count and a horizontal strip of member
 * avatars. Tapping a tag label opens the group chat when the user is already in the group, or the
 * group description screen otherwise. Each bind builds a fresh GroupLookPeopleHeadAdapter for the
 * avatar strip. That adapter shows at most three heads.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vod.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.circle.util.CircleUtils;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.view.decoration.GroupLookPeopleDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;
import java.util.Random;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class GroupLookPeopleAdapter extends BaseQuickAdapter<RecommendUserAndGroupBean.RecommendGroupsBean, BaseViewHolder> {

    private Context context;
    /**
     * Cover width in pixels: half of the screen width after 48dp of margins. For example, a 1080px
     * screen at density 3 gives (1080 - 144) / 2 = 468.
     */
    private int itemWidth;
    private Random random = new Random();

    public GroupLookPeopleAdapter(Context context, List<RecommendUserAndGroupBean.RecommendGroupsBean> data) {
        super(R.layout.item_group_look_people, data);
        this.context = context;
        this.itemWidth = (ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 48)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendUserAndGroupBean.RecommendGroupsBean item) {
        if (item != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_group_cover).getLayoutParams();
            params.width = itemWidth;
            params.height= (params.width * 112) / 162; // 按 162:112 的比例动态设置宽高
            // The params are written back so the recycled view takes the new size. With width 468,
            // integer math gives a height of 468 * 112 / 162 = 323.
            helper.getView(R.id.iv_group_cover).setLayoutParams(params);

            ShanImageLoader.cornerWith(context, item.getCover(), (ImageView) helper.getView(R.id.iv_group_cover), DisplayUtils.dp2px(context, 4));
            // A null or empty name leaves the text view as it was. Otherwise " >" is appended to
            // the name.
            if (!TextUtils.isEmpty(item.getGroupName()))
                ((TextView)helper.getView(R.id.tv_group_name)).setText(item.getGroupName() + " >");
            if (!TextUtils.isEmpty(item.getTag())) {
                    // 解析字段
                List<String> list = CircleUtils.stringToList(item.getTag(), ",");
                // A null or empty list from the tag string takes the same path as an empty tag:
                // the label row is hidden.
                if (list != null && list.size() > 0) {
                    helper.getView(R.id.labels).setVisibility(View.VISIBLE);
                    ((LabelsView)helper.getView(R.id.labels)).setLabels(list, new LabelsView.LabelTextProvider<String>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, String data) {
                            random.nextInt(CircleUtils.ranColor.length);
                            // The provider is called once per label. Each label gets the arrow
                            // background and its own click listener, and the raw tag string is
                            // returned as the label text.
                            label.setBackgroundResource(R.drawable.bg_labels_item_jiantou);
                            label.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click goes on only when CheckUtils.isFastClick() returns
                                    // true. Otherwise it is dropped.
                                    if (!CheckUtils.isFastClick()) {
                                        return;
                                    }
                                    if (item.getInGroup() == 1) { // 已经在群 直接过去
                                        RongCallKitUtils.toGroupChatActivity(context, item.getId(), item.getGroupName(), item.getCover());
                                    } else { // 没有加群
                                        Intent intent = new Intent(context, GroupExplainActivity.class);
                                        // Only the group id is passed, under the key "id".
                                        intent.putExtra("id", item.getId());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            return data;
                        }
                    });
                } else {
                    // INVISIBLE, not GONE, keeps the row's space in the layout.
                    helper.getView(R.id.labels).setVisibility(View.INVISIBLE);
                }

            } else {
                helper.getView(R.id.labels).setVisibility(View.INVISIBLE);
            }
            ((TextView)helper.getView(R.id.tv_group_num)).setText(item.getCurrentUserNum() + "人加入");

            ((RecyclerView)helper.getView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A new nested adapter is built on every bind. It is fed this group's user list.
            GroupLookPeopleHeadAdapter adapter = new GroupLookPeopleHeadAdapter(context, item.getGroupUserList());
            ((RecyclerView)helper.getView(R.id.recyclerView)).setAdapter(adapter);
            // Recycled RecyclerViews keep their decorations, so this check adds the decoration
            // only on the first bind. Without it, each later bind would stack another spacing
            // pass.
            if (((RecyclerView)helper.getView(R.id.recyclerView)).getItemDecorationCount() == 0)
                ((RecyclerView)helper.getView(R.id.recyclerView)).addItemDecoration(new GroupLookPeopleDecoration(DeviceUtils.dip2px(context, -3F)));
        }
    }
}
