/*
 * Renders a Rong IM chat message that carries a personal card, and handles taps on it. newView
 * inflates the item layout and stores a ViewHolder as the view's tag. bindView reads that tag back
 * to fill in the avatar, name and number, and then shows either three video covers or a card
 * label. getContentSummary supplies the conversation-list text. onItemClick opens the card owner's
 * page, or closes the screen when the card belongs to the logged-in user.
 */
package com.bf.shanmi.rongyun.message.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.rongyun.message.IPluginClickListener;
import com.bf.shanmi.rongyun.message.PersonalCenterMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

import org.simple.eventbus.EventBus;

@ProviderTag(messageContent = PersonalCenterMessage.class, showReadState = true, showProgress = false)
public class PersonalCenterMessageItemProvider extends IContainerItemProvider.MessageProvider<PersonalCenterMessage> {
    /**
     * Set only by the one-argument constructor, so it stays null when the no-argument constructor
     * is used.
     */
    IPluginClickListener<PersonalCenterMessage> listener;

    /**
     * Caches the child views looked up once in newView, so bindView does not search the layout on
     * every bind.
     */
    private static class ViewHolder {
        /** 用户头像*/
        ImageView item_head_iv;
        TextView tv_username, tv_sm_num, tv_card;
        //***图片
        View lt_image;
        ImageView iv_image_item_1, iv_image_item_2, iv_image_item_3;
    }

    public PersonalCenterMessageItemProvider() {
    }

    public PersonalCenterMessageItemProvider(IPluginClickListener<PersonalCenterMessage> listener) {
        this.listener = listener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_share_personal, null);

        ViewHolder holder = new ViewHolder();
        holder.item_head_iv = view.findViewById(R.id.item_head_iv);
        holder.tv_username = view.findViewById(R.id.tv_username);
        holder.tv_sm_num = view.findViewById(R.id.tv_sm_num);
        holder.tv_card = view.findViewById(R.id.tv_card);
        holder.lt_image = view.findViewById(R.id.lt_image);
        holder.iv_image_item_1 = view.findViewById(R.id.iv_image_item_1);
        holder.iv_image_item_2 = view.findViewById(R.id.iv_image_item_2);
        holder.iv_image_item_3 = view.findViewById(R.id.iv_image_item_3);

        // bindView casts this tag back to ViewHolder, so a view that was not created here would
        // fail that cast.
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, PersonalCenterMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        ShanImageLoader.headWith(v.getContext(), content.getAvatar(), holder.item_head_iv);
        holder.tv_username.setText(content.getNickName());
        holder.tv_sm_num.setText("闪米号：" + content.getSmNum());

        // The image row appears only when all three covers are non-empty. For example, covers "a",
        // "" and "c" hide lt_image and show tv_card instead.
        if (TextUtils.isEmpty(content.getVideoCoverOne()) || TextUtils.isEmpty(content.getVideoCoverThree()) || TextUtils.isEmpty(content.getVideoCoverTwo())) {
            holder.lt_image.setVisibility(View.GONE);
            holder.tv_card.setVisibility(View.VISIBLE);
        } else {
            holder.lt_image.setVisibility(View.VISIBLE);
            holder.tv_card.setVisibility(View.GONE);
            // The first and third covers use an 8dp radius, converted to pixels for the device
            // density, with a different corner flag set on each; the middle cover is loaded
            // without rounding.
            ShanImageLoader.defaultWithRounded(v.getContext(), content.getVideoCoverOne(), holder.iv_image_item_1, DeviceUtils.dip2px(v.getContext(), 8), false, false, true, false);
            ShanImageLoader.defaultWith(v.getContext(), content.getVideoCoverTwo(), holder.iv_image_item_2);
            ShanImageLoader.defaultWithRounded(v.getContext(), content.getVideoCoverThree(), holder.iv_image_item_3, DeviceUtils.dip2px(v.getContext(), 8), false, false, false, true);
        }
    }


    @Override
    public Spannable getContentSummary(PersonalCenterMessage data) {
        // The summary is fixed text and ignores the message data.
        return new SpannableString("[个人名片]");
    }

    @Override
    public void onItemClick(View view, int position, PersonalCenterMessage data, UIMessage message) {
        // The click is dropped whenever CheckUtils.isFastClick() returns false, before any null
        // check.
        if (!CheckUtils.isFastClick()) { return; }
        if (data == null) {
            return;
        }
        // equals is called on the logged-in user's id, so that id must be non-null here.
        if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(data.getInfoId())) {//名片是自己的
            // If the context is not an Activity, tapping one's own card does nothing.
            if (view.getContext() instanceof Activity) {
                ((Activity) view.getContext()).finish();
                // Subscribers to the "messageToMe" tag receive an empty string.
                EventBus.getDefault().post("", "messageToMe");
            }
        } else {
            Intent intent = new Intent(view.getContext(), MyWorldActivity.class);
            // The card's info id is passed as linkId, with type 0.
            intent.putExtra("linkId", data.getInfoId());
            intent.putExtra("type", 0);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Long-press adds no action for this message type.
     */
    @Override
    public void onItemLongClickAction(View view, int position, UIMessage message) {
    }
}
