/*
 * Renders a shared live-stream card in a RongCloud chat and turns a tap on it into the right way
 * into the live room. A tap records the tapped view and live id, then asks IndexPresenter for pay
 * info. The presenter answers through handleMessage, keyed by message.what. Code 8500 chooses
 * between a pay dialog, a subscription detail screen or a further live query. Paying leads to 8501
 * and the query leads to 6000, and both open the player unless the viewer is blocked. Fields hold
 * the last tap's view, id and pay info, so each callback acts on the most recent tap.
 */
package com.bf.shanmi.rongyun.message.provider;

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

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.index.main.IndexPresenter;
import com.bf.shanmi.live.dialog.SuperLivePullGiftRechargeDialog;
import com.bf.shanmi.live.dialog.SuperLivePullPayDialog;
import com.bf.shanmi.live.entity.LiveFrontPayInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoDetailEntity;
import com.bf.shanmi.live.entity.LiveResultPayEntity;
import com.bf.shanmi.live.view.SuperLiveJoinDetailActivity;
import com.bf.shanmi.live.view.SuperLivePullActivity;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.rongyun.message.IPluginClickListener;
import com.bf.shanmi.rongyun.message.LiveMessage;
import com.bf.shanmi.view.MiRingLayout;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * Registers this provider for LiveMessage content; the chat shows read state for these cards but
 * no send-progress indicator.
 */
@ProviderTag(messageContent = LiveMessage.class, showReadState = true, showProgress = false)
public class LiveMessageItemProvider extends IContainerItemProvider.MessageProvider<LiveMessage> implements IView {
    /**
     * Id of the most recently tapped card; the live-bean queries in the 8500 branch read it from
     * here.
     */
    private String liveInfoId = "";
    /**
     * Created lazily on the first tap from the app component of the tapped view's context, then
     * reused for later taps.
     */
    private IndexPresenter indexPresenter;
    /**
     * Pay info from the latest 8500 result; the 6000 branch for liveType 1 reads its sun and
     * payStatus, so that branch depends on an 8500 having arrived first.
     */
    private LiveFrontPayInfoEntity liveFrontPayInfoEntity;
    IPluginClickListener<LiveMessage> listener;
    /**
     * View of the last tapped item; every dialog, toast and activity start uses its context, so
     * handleMessage and showMessage need a tap to have happened.
     */
    private View mView;
    private SuperLivePullGiftRechargeDialog superLivePullGiftRechargeDialog;//礼物余额不足的时候
    /**
     * Context the recharge dialog was built with; it is compared by identity to decide whether the
     * cached dialog still belongs to the current screen.
     */
    private Context giftRechargeDialogContext;

    public LiveMessageItemProvider() {
    }

    public LiveMessageItemProvider(IPluginClickListener<LiveMessage> listener) {
        this.listener = listener;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mView.getContext(), message);
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            // Live details from queryLiveBean. A viewer who is not blocked goes to the player for
            // liveType 0, and for liveType 1 the stored pay info decides. Example: sun "20" with
            // payStatus "0" opens the subscription detail screen; an empty sun, sun "0", or any
            // other payStatus opens the player.
            case 6000:
                LiveInfoDetailEntity liveInfoDetailEntity = (LiveInfoDetailEntity) message.obj;
                if (TextUtils.equals("0", liveInfoDetailEntity.getBlockStatus())) {//0 未被拉黑   1 已被拉黑
                    if (TextUtils.equals("0", liveInfoDetailEntity.getLiveType())) {
                        Intent intent = new Intent(mView.getContext(), SuperLivePullActivity.class);
                        intent.putExtra("bean", liveInfoDetailEntity);
                        mView.getContext().startActivity(intent);
                    } else if (TextUtils.equals("1", liveInfoDetailEntity.getLiveType())) {
                        if (!TextUtils.isEmpty(liveFrontPayInfoEntity.getSun()) && !TextUtils.equals("0", liveFrontPayInfoEntity.getSun())) {
                            if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {
                                Intent intent = new Intent(mView.getContext(), SuperLiveJoinDetailActivity.class);
                                intent.putExtra("subscribeId", liveInfoDetailEntity.getSubscribeId());
                                mView.getContext().startActivity(intent);
                            } else {
                                Intent intent = new Intent(mView.getContext(), SuperLivePullActivity.class);
                                intent.putExtra("bean", liveInfoDetailEntity);
                                mView.getContext().startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mView.getContext(), SuperLivePullActivity.class);
                            intent.putExtra("bean", liveInfoDetailEntity);
                            mView.getContext().startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showLong(mView.getContext(), "您已被踢出该直播间");
                }
                break;
            // Pay info from queryLivePayInfo, kept for the 6000 branch. A liveType 0 live with a
            // non-empty sun other than "0" and payStatus "0" shows the pay dialog; otherwise the
            // details are queried and come back as 6000. liveType 1 opens the subscription detail
            // screen with payId as subscribeId; other values do nothing.
            case 8500://判断观看付费直播是否存在
                liveFrontPayInfoEntity = (LiveFrontPayInfoEntity) message.obj;
                if (TextUtils.equals("0", liveFrontPayInfoEntity.getLiveType())) {//0 免费    1 付费
                    if (!TextUtils.isEmpty(liveFrontPayInfoEntity.getSun()) && !TextUtils.equals("0", liveFrontPayInfoEntity.getSun())) {
                        if (TextUtils.equals("0", liveFrontPayInfoEntity.getPayStatus())) {//0 未支付   1 支付
                            SuperLivePullPayDialog superLivePullPayDialog = new SuperLivePullPayDialog(mView.getContext(), 0, liveFrontPayInfoEntity.getSun());
                            superLivePullPayDialog.setOnPayListener(new SuperLivePullPayDialog.OnPayListener() {
                                @Override
                                public void onPay() {
                                    // The outer instance is named explicitly because a plain this
                                    // here is the listener; the payment result comes back as 8501.
                                    indexPresenter.payAndWatch(Message.obtain(LiveMessageItemProvider.this, "msg"), liveFrontPayInfoEntity.getPayId());
                                }
                            });
                            superLivePullPayDialog.show();
                        } else {
                            indexPresenter.queryLiveBean(Message.obtain(this, "msg"), liveInfoId);
                        }
                    } else {
                        indexPresenter.queryLiveBean(Message.obtain(this, "msg"), liveInfoId);
                    }
                } else if (TextUtils.equals("1", liveFrontPayInfoEntity.getLiveType())) {//付费直播
                    Intent intent = new Intent(mView.getContext(), SuperLiveJoinDetailActivity.class);
                    intent.putExtra("subscribeId", liveFrontPayInfoEntity.getPayId());
                    mView.getContext().startActivity(intent);
                }
                break;
            // The player opens only when payStatus is "1" and a watch result is present; any other
            // pay result shows nothing.
            case 8501://进入付费直播间,支付
                LiveResultPayEntity liveResultPayEntity = (LiveResultPayEntity) message.obj;
                if (TextUtils.equals("1", liveResultPayEntity.getPayStatus()) && liveResultPayEntity.getWatchLiveResult() != null) {
                    //没有被拉黑
                    if (TextUtils.equals("0", liveResultPayEntity.getWatchLiveResult().getBlockStatus())) {
                        Intent intent = new Intent(mView.getContext(), SuperLivePullActivity.class);
                        intent.putExtra("bean", liveResultPayEntity.getWatchLiveResult());
                        mView.getContext().startActivity(intent);
                    } else {
                        ToastUtils.showLong(mView.getContext(), "您已被踢出该直播间");
                    }
                }
                break;
            case 8504: //礼物余额不足
                // Created once per screen and reused, so repeated 8504 results do not stack new dialogs.
                if (superLivePullGiftRechargeDialog == null || giftRechargeDialogContext != mView.getContext()) {
                    giftRechargeDialogContext = mView.getContext();
                    superLivePullGiftRechargeDialog = new SuperLivePullGiftRechargeDialog(giftRechargeDialogContext);
                    superLivePullGiftRechargeDialog.setOnConfirmListener(new SuperLivePullGiftRechargeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Reads mView at confirm time, so the recharge screen starts from the
                            // context of whichever item was tapped last.
                            Intent intent = new Intent(mView.getContext(), RechargeDetailActivity.class);
                            mView.getContext().startActivity(intent);
                        }
                    });
                }
                superLivePullGiftRechargeDialog.show();
                break;

        }

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The holder is stored as the view's tag so bindView can fetch it instead of looking the
        // views up again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_share_live, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_video_photo = view.findViewById(R.id.iv_video_photo);
        holder.item_head_iv = view.findViewById(R.id.item_head_iv);
        holder.tv_username = view.findViewById(R.id.tv_username);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, LiveMessage content, UIMessage uiMessage) {

        final ViewHolder holder = (ViewHolder) view.getTag();
        // Cover is drawn with 8dp corners, converted to pixels for the device density.
        ShanImageLoader.cornerWith(view.getContext(), content.getCover(), holder.iv_video_photo, ShanCommonUtil.dip2px(8.0F));
        holder.tv_username.setText(content.getNickName());
        holder.item_head_iv.setHttpImage(content.getAvatar());
    }

    /**
     * 点击后查询直播付费信息
     *
     * @param v
     * @param position
     * @param content
     * @param uiMessage
     */
    @Override
    public void onItemClick(View v, int position, LiveMessage content, UIMessage uiMessage) {
        // The tap goes on only when CheckUtils.isFastClick() returns true; otherwise it is dropped
        // before any state changes.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        if (null == content) {
            return;
        }

        mView = v;
        liveInfoId = content.getId();
        if (indexPresenter == null) {
            indexPresenter = new IndexPresenter(ArtUtils.obtainAppComponentFromContext(v.getContext()));
        }
        // A card with a null id still updates mView and the presenter, but it starts no query and
        // no loading dialog.
        if (liveInfoId != null) {
            LoadingBackDialogUtil.show(v.getContext());
            // Passing this as the message target sends the presenter's result back into
            // handleMessage, beginning with code 8500.
            indexPresenter.queryLivePayInfo(Message.obtain(this, "msg"), liveInfoId);
        }

    }

    /**
     * 长按动作
     *
     * @param view
     * @param i
     * @param uiMessage
     */
    @Override
    public void onItemLongClickAction(View view, int i, UIMessage uiMessage) {
    }

    @Override
    public Spannable getContentSummary(LiveMessage content) {
        // Same fixed label for every live card; the message content is not read.
        return new SpannableString("[直播]");
    }

    /**
     * Holds the three views found in newView so bindView fills them directly.
     */
    private static class ViewHolder {
        ImageView iv_video_photo;
        MiRingLayout item_head_iv;
        TextView tv_username;
    }

}
