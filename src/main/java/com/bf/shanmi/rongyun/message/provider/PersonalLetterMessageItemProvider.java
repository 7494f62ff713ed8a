/*
 * Renders a video-share chat message as a card with cover, title, sender nickname and avatar, and
 * on tap opens the video through a chain of presenter requests. A tap stores the tapped view and
 * video id, then queries the video, and each reply comes back through handleMessage keyed by
 * message.what. If the logged-in user owns the video, the detail screen opens at once. Otherwise
 * the code fetches encryption data, then a share state, and opens the screen only when that state
 * allows it. The fields carry state between these asynchronous steps, so each reply works on the
 * latest tap.
 */
package com.bf.shanmi.rongyun.message.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.ShareStateBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.EncryptionBean;
import com.bf.shanmi.mvp.presenter.RongVideoPresenter;
import com.bf.shanmi.rongyun.message.IPluginClickListener;
import com.bf.shanmi.rongyun.message.PersonalLetterMessage;
import com.bf.shanmi.view.MiRingLayout;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 个人信件
 */
@ProviderTag(messageContent = PersonalLetterMessage.class, showReadState = true, showProgress = false)
public class PersonalLetterMessageItemProvider extends IContainerItemProvider.MessageProvider<PersonalLetterMessage> implements IView {
    /**
     * Created lazily on the first tap and then reused. Every request passes a Message that targets
     * this provider, so the replies reach handleMessage.
     */
    private RongVideoPresenter rongVideoPresenter;
    /**
     * View from the latest tap. Its context must be an Activity for any toast or navigation to
     * happen.
     */
    private View mView;

    private String videoId = "";
    /**
     * Holds one element, the queried video. It is read again when the share-state reply arrives,
     * so it must be set under case 5 before that step.
     */
    private List<BaseVideoBean> videoBeans;

    public PersonalLetterMessageItemProvider() {

    }

    IPluginClickListener<PersonalLetterMessage> listener;

    public PersonalLetterMessageItemProvider(IPluginClickListener<PersonalLetterMessage> listener) {
        this.listener = listener;
    }

    @Override
    public void showMessage(String message) {
        // Toasts only when a tap has stored a view whose context is an Activity and the text is
        // non-empty; otherwise the message is dropped.
        if (mView != null && mView.getContext() instanceof Activity && !TextUtils.isEmpty(message)) {
            Toast.makeText(mView.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) return;
        switch (message.what) {
            // Handles the video lookup reply. The bean is wrapped in a one-item list because the
            // detail call takes a list, then the logged-in user's id is compared with the video
            // owner's.
            case 5:
                BaseVideoBean data = (BaseVideoBean) message.obj;
                if (data == null || LoginUserInfoUtil.getLoginUserInfoBean() == null)
                    return;
                videoBeans = new ArrayList<>();
                videoBeans.add(data);
                if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(data.getUserId())) {
                    if (videoBeans != null && videoBeans.size() > 0) {
                        if (mView != null && mView.getContext() instanceof Activity) {
                            VideoUtil.goVideoDetail(21, (Activity) mView.getContext(), videoBeans, 1, 0, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), 1);
                        }
                    }
                } else {
                    // For another user's video, requests encryption data with the stored id and
                    // the owner's id; that reply is handled under case 15.
                    if (videoId != null && data.getUserId() != null)
                        rongVideoPresenter.getEncryption(Message.obtain(this, ""), videoId, data.getUserId());
                }
                break;
            case 25:
                ShareStateBean shareStateBean = (ShareStateBean) message.obj;
                if (shareStateBean == null || LoginUserInfoUtil.getLoginUserInfoBean() == null)
                    return;
                // A flag of 1 only shows a toast. Any other flag opens the detail screen with the
                // list saved under case 5.
                if (shareStateBean.getFlag() == 1) {
                    if (mView != null && mView.getContext() instanceof Activity) {
                        Toast.makeText(mView.getContext(), "视频不见了", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (videoBeans != null && videoBeans.size() > 0) {
                        if (mView != null && mView.getContext() instanceof Activity) {
                            VideoUtil.goVideoDetail(21, (Activity) mView.getContext(), videoBeans, 1, 0, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), 1);
                        }
                    }
                }
                break;
            case 15:
                //初始化视频播放加密信息
                EncryptionBean encryptionBean = (EncryptionBean) message.obj;
                // Forwards the video and user ids from the encryption reply to the share-state
                // request, whose reply is handled under case 25.
                if (encryptionBean != null && rongVideoPresenter != null) {
                    rongVideoPresenter.getVideoShare(Message.obtain(this, ""), encryptionBean.getVideoId(), encryptionBean.getUserId());
                }
                break;
            // Shows a network-error toast, but only if a stored view has an Activity context.
            case 500:
                if (mView != null && mView.getContext() instanceof Activity) {
                    Toast.makeText(mView.getContext(), "网络跑丢了", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent. The holder caches the four child views so that bindView
        // avoids repeated lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_letter_video, null);
        PersonalLetterMessageItemProvider.ViewHolder holder = new PersonalLetterMessageItemProvider.ViewHolder();
        holder.iv_video_photo = view.findViewById(R.id.iv_video_photo);
        holder.tv_content = view.findViewById(R.id.tv_content);
        holder.item_head_iv = view.findViewById(R.id.item_head_iv);
        holder.tv_username = view.findViewById(R.id.tv_username);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, PersonalLetterMessage content, UIMessage message) {
        PersonalLetterMessageItemProvider.ViewHolder holder = (PersonalLetterMessageItemProvider.ViewHolder) view.getTag();
        // The cover is loaded with its corners rounded by 7dp, converted to pixels for the screen
        // density.
        ShanImageLoader.cornerWith(view.getContext(), content.getCover(), holder.iv_video_photo, ShanCommonUtil.dip2px(7f));
        holder.tv_content.setText(content.getTitle());
        holder.tv_username.setText(content.getNickname());
        holder.item_head_iv.setHttpImage(content.getAvatar());
    }

    @Override
    public Spannable getContentSummary(PersonalLetterMessage content) {
        return new SpannableString("[视频]");
    }

    @Override
    public void onItemClick(View view, int position, PersonalLetterMessage message, UIMessage uiMessage) {
        // When CheckUtils.isFastClick returns false, the tap is ignored.
        if (!CheckUtils.isFastClick())
            return;
        if (message == null) {
            return;
        }
        // The view and id are stored before the request because the asynchronous replies read them
        // later. A newer tap overwrites both.
        mView = view;
        videoId = message.getId();
        if (rongVideoPresenter == null) {
            rongVideoPresenter = new RongVideoPresenter(ArtUtils.obtainAppComponentFromContext(mView.getContext()));
        }
        // With a null id the flow ends here and nothing is requested.
        if (videoId != null)
            rongVideoPresenter.queryById(Message.obtain(PersonalLetterMessageItemProvider.this, ""), videoId);
    }

    @Override
    public void onItemLongClickAction(View view, int position, UIMessage message) {
    }


    private static class ViewHolder {
        ImageView iv_video_photo;
        TextView tv_content;
        TextView tv_username;
        MiRingLayout item_head_iv;
    }
}
