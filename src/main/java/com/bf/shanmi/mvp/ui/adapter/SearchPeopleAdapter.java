/*
 * Renders people search results. Each row shows an avatar, a gender icon beside the name, a
 * membership badge, a verification icon, identity, signature, city, and a follow-status button.
 * Fields that are empty, or that hold the text "null", fall back to placeholder text or hide their
 * view. Taps on the follow button are passed to FollowOnClick with the row's current position, and
 * the caller updates the data.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.NewSearchPeopleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/*
 *  搜索人列表
 * */

public class SearchPeopleAdapter extends BaseQuickAdapter<NewSearchPeopleBean.ListBean, BaseViewHolder> {

    private Context context;


    /**
     * The rows use item_search_people, and the given list becomes the adapter's data.
     */
    public SearchPeopleAdapter(Context context, List<NewSearchPeopleBean.ListBean> data) {
        super(R.layout.item_search_people, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchPeopleBean.ListBean item) {
        if (item != null) {

            //设置头像
            ShanImageLoader.cornerWithHeader(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head), ShanCommonUtil.dip2px(14),
                    RoundedCornersTransformation.CornerType.RIGHT);

            //设置性别
            if (TextUtils.equals(item.getSex(), "1")) {
                // A sex value of "1" picks the woman icon. Any other value, including null, picks
                // the man icon.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_world_sex_woman_vip);
                ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_my_world_sex_man_vip);
                ((TextView) helper.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            (( TextView) helper.getView(R.id.tv_name)).setCompoundDrawablePadding(2);

            //设置是否显示会员
            if (TextUtils.equals(item.getIsMember(),"1")){
                helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

           //设置昵称
           if (!TextUtils.isEmpty(item.getNickName())) {
               // setText changes only the text, so the gender icon set above stays in place.
               helper.setText(R.id.tv_name, item.getNickName());
           }else {
               helper.setText(R.id.tv_name, "");

           }

            //设置是否认证
            if (!TextUtils.isEmpty(item.getShowIcon())) {
                helper.getView(R.id.iv_authentication).setVisibility(View.VISIBLE);
                // The icon is loaded from the URL in showIcon, and its view is shown only when
                // that URL is non-empty.
                ShanImageLoader.defaultWith(mContext,item.getShowIcon(),(ImageView)helper.getView(R.id.iv_authentication));
            }else {
                helper.getView(R.id.iv_authentication).setVisibility(View.GONE);
            }

           //设置身份
           if (!TextUtils.isEmpty(item.getUserOccupation())&&!item.getUserOccupation().equals("null")) {
               helper.setText(R.id.tv_identity, "身份：" + item.getUserOccupation());
           }else {
               helper.setText(R.id.tv_identity, "身份：" + "暂无");
           }

           //设置签名
           if (!TextUtils.isEmpty(item.getIntro())) {
               helper.setText(R.id.tv_autograph, item.getIntro());
           }else {
               helper.setText(R.id.tv_autograph, "这个人很懒，什么都没有留下！");
           }

           //设置地址
            if (!TextUtils.isEmpty(item.getCityName())&&!item.getCityName().equals("null")) {
                helper.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                if (item.getCityName().endsWith("市")) {
                    // One trailing "市" is cut off, so "杭州市" is shown as "杭州".
                    helper.setText(R.id.tv_address, item.getCityName().substring(0, item.getCityName().length() - 1));
                } else {
                    helper.setText(R.id.tv_address, item.getCityName());
                }
            }else {
                // A missing city hides the view entirely rather than showing placeholder text.
                helper.getView(R.id.tv_address).setVisibility(View.GONE);
            }


           //关注状态
            if (!TextUtils.isEmpty(item.getAttentionStatus())) {
                helper.getView(R.id.iv_follow_state).setVisibility(View.VISIBLE);
                // A status of "1" shows image_trends_each_other_follow, "2" shows
                // image_trends_is_follow, and any other non-empty value shows
                // image_trends_add_follow.
                if (item.getAttentionStatus().equals("1")) {
                    ((ImageView) helper.getView(R.id.iv_follow_state)).setImageResource(R.mipmap.image_trends_each_other_follow);
                } else if (item.getAttentionStatus().equals("2")) {
                    ((ImageView) helper.getView(R.id.iv_follow_state)).setImageResource(R.mipmap.image_trends_is_follow);
                } else {
                    ((ImageView) helper.getView(R.id.iv_follow_state)).setImageResource(R.mipmap.image_trends_add_follow);
                }
            } else {
                // An empty status hides the button, but the click listener below is still attached
                // to it.
                helper.getView(R.id.iv_follow_state).setVisibility(View.GONE);
            }

            //设置关注点击事件
            helper.getView(R.id.iv_follow_state).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFollowOnClick!=null){
                        // The position is read when the tap happens, so it follows inserts and
                        // removals. RecyclerView returns NO_POSITION (-1) for a row that is being
                        // removed.
                        mFollowOnClick.followOnClick(helper.getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Null until seFollowOnClick is called. Until then, taps on the follow button do nothing.
     */
    private FollowOnClick mFollowOnClick;

    public void seFollowOnClick(FollowOnClick followOnClick) {
        mFollowOnClick = followOnClick;
    }

    public interface FollowOnClick {
        void followOnClick(int position);
    }

}
