/*
 * Renders a sunshine red-packet message as a card showing the amount and a claim status, and
 * passes user actions outward. The amount comes from the message content, while the status code is
 * read from the UI message's extra field. Taps are posted on the default EventBus as
 * EventRedPackageClick, which leaves the claim flow to subscribers. Long-pressing a received
 * packet that is not marked "1" or "2" offers remote deletion instead of the kit's default menu.
 */
package com.bf.shanmi.rongyun.message.provider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.WalletPresenter;
import com.bf.shanmi.rongyun.message.IPluginClickListener;
import com.bf.shanmi.rongyun.message.RedEnvelopesMessage;
import com.bf.shanmi.rongyun.model.EventRedPackageClick;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

@ProviderTag(messageContent = RedEnvelopesMessage.class, showReadState = true, showProgress = false)
public class RedEnvelopesMessageItemProvider extends IContainerItemProvider.MessageProvider<RedEnvelopesMessage> {
    /**
     * Set by the most recent newView call.
     */
    private Context context;
    private WalletPresenter mPresenter;

    public RedEnvelopesMessageItemProvider() {
    }

    IPluginClickListener<RedEnvelopesMessage> listener;

    public RedEnvelopesMessageItemProvider(IPluginClickListener<RedEnvelopesMessage> listener) {
        this.listener = listener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_red_package, null);
        RedEnvelopesMessageItemProvider.ViewHolder holder = new RedEnvelopesMessageItemProvider.ViewHolder();
        holder.rlLayout = view.findViewById(R.id.rc_red_package_layout);
        holder.tvTitle = view.findViewById(R.id.tv_title);
        holder.tvStatus = view.findViewById(R.id.tv_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RedEnvelopesMessage content, UIMessage message) {
        RedEnvelopesMessageItemProvider.ViewHolder holder = (RedEnvelopesMessageItemProvider.ViewHolder) view.getTag();
        // Whole numbers are shown as they are. A decimal value such as "12.5" fails parseInt, is
        // parsed as a double and is truncated toward zero, giving 12. An empty amount leaves the
        // title unchanged, so a recycled view keeps the previous item's text.
        if (!TextUtils.isEmpty(content.getSun())) {
            try {
                holder.tvTitle.setText(Integer.parseInt(content.getSun()) + "阳光");
            } catch (Exception e) {
                e.printStackTrace();
                double d = Double.parseDouble(content.getSun());
                holder.tvTitle.setText((int) d + "阳光");
            }

        }

        // A missing extra is treated like "0": the first background and the waiting-to-be-claimed
        // label.
        if (TextUtils.isEmpty(message.getExtra())) {
            holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status1);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("等待领取");
        } else {
            // "1" to "4" and "6" all select the second background, labelled claimed, expired,
            // credited, refunded and appealed in that order. Any other value leaves the background
            // and label from the view's previous binding.
            switch (message.getExtra()) {
                case "0":
                    holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status1);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("等待领取");
                    break;
                case "1":
                    holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status2);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("已被领取");
                    break;
                case "2":
                    holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status2);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("已失效");
                    break;
                case "3":
                    holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status2);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("已到账");
                    break;
                case "4":
                    holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status2);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("已退还");
                    break;
                case "6":
                    holder.rlLayout.setBackgroundResource(R.drawable.bg_item_red_package_status2);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("已申诉");
                    break;
            }
        }

    }


    @Override
    public Spannable getContentSummary(RedEnvelopesMessage content) {
        return new SpannableString("[阳光]");
    }

    @Override
    public void onItemClick(View view, int i, RedEnvelopesMessage content, UIMessage message) {
        // The click only posts the content and UI message. What happens next depends on the
        // subscribers to EventRedPackageClick.
        EventBus.getDefault().post(new EventRedPackageClick(content, message));
    }

    @Override
    public void onItemLongClickAction(View view, int position, UIMessage message) {
        super.onItemLongClickAction(view, position, message);
    }

    private static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvTitle;
        TextView tvStatus;
    }

    @Override
    public void onItemLongClick(View view, int position, final RedEnvelopesMessage model, final UIMessage message) {
        // Only received packets get special handling; sent ones fall through to the default
        // long-press behaviour.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            // Extras "1" and "2" use the default menu. A null extra or any other code, including
            // "3", "4" and "6", shows the delete confirmation.
            if (message.getExtra() != null && ("1".equals(message.getExtra()) || "2".equals(message.getExtra()))) {
                super.onItemLongClick(view, position, model, message);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("阳光未领取是否删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Deletes just this message from the server-side history of the
                                // private conversation with the target. No callback is passed, so
                                // the result is not observed.
                                RongIM.getInstance().deleteRemoteMessages(Conversation.ConversationType.PRIVATE, message.getTargetId(), new Message[]{message.getMessage()}, null);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        } else {
            super.onItemLongClick(view, position, model, message);
        }
    }
}
