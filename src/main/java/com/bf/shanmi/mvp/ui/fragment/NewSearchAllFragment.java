/*
 * Shows the combined "all" tab of a search. On creation it reads the keyword from its arguments,
 * shows a loading dialog and asks the presenter for page 1 of results. Replies arrive in
 * handleMessage, which fills three sections (one matched user, up to two recommended videos and
 * the first locked video), or shows the empty view when all three are empty. The shared user field
 * feeds the follow button, whose taps go back through the presenter. FollowEvent and
 * VideoUnlockEvent subscribers then restyle the button and the unlock count on the main thread,
 * and the jump rows switch the hosting activity's tabs.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.VideoUnlockEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.SearchResultBean;
import com.bf.shanmi.mvp.presenter.NewSearchAllPresenter;
import com.bf.shanmi.mvp.ui.activity.NewSearchResultActivity;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NewSearchAllFragment extends BaseFragment<NewSearchAllPresenter> implements IView {
    @BindView(R.id.civ_head)
    MiRingLayout civ_head;
    @BindView(R.id.lv_unlock_head)
    MiRingLayout lv_unlock_head;
    @BindView(R.id.iv_shan_head1)
    MiRingLayout iv_shan_head1;
    @BindView(R.id.iv_shan_head2)
    MiRingLayout iv_shan_head2;
    @BindView(R.id.tv_check)
    TextView tv_check;
    @BindView(R.id.tv_online_type)
    TextView tv_online_type;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.fans_count)
    TextView fans_count;
    @BindView(R.id.add_attention_tv)
    TextView add_attention_tv;
    @BindView(R.id.tv_unlock_name)
    TextView tv_unlock_name;
    @BindView(R.id.iv_unlock_pic)
    ImageView iv_unlock_pic;
    @BindView(R.id.tv_shanpai_name1)
    TextView tv_shanpai_name1;
    @BindView(R.id.tv_shanpai_name2)
    TextView tv_shanpai_name2;
    @BindView(R.id.iv_shanpai1)
    ImageView iv_shanpai1;
    @BindView(R.id.iv_shanpai2)
    ImageView iv_shanpai2;
    @BindView(R.id.tv_shanpai_text1)
    TextView tv_shanpai_text1;
    @BindView(R.id.tv_shanpai_text2)
    TextView tv_shanpai_text2;
    @BindView(R.id.tv_watch_count1)
    TextView tv_watch_count1;
    @BindView(R.id.tv_watch_count2)
    TextView tv_watch_count2;
    @BindView(R.id.tv_unlock_text)
    TextView tv_unlock_text;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.ll_list_all)
    LinearLayout ll_list_all;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.iv_is_lock)
    ImageView iv_is_lock;
    @BindView(R.id.unlockCount)
    TextView unlockCount;
    @BindView(R.id.ll_shanpai_pic2)
    LinearLayout ll_shanpai_pic2;
    @BindView(R.id.ll_shanpai_pic1)
    LinearLayout ll_shanpai_pic1;
    @BindView(R.id.ll_shanpai)
    LinearLayout ll_shanpai;
    @BindView(R.id.ll_unlock)
    LinearLayout ll_unlock;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.sl_show)
    ScrollView sl_show;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    /**
     * Starts as an empty bean so the follow-button handlers have an object before the first result
     * arrives; handleMessage replaces it with the searched user, and follow() rewrites its
     * attention code.
     */
    SearchResultBean.SearchResultUserBean user=new SearchResultBean.SearchResultUserBean();

    /**
     * Accumulates the locked videos of every result delivered; likeCount only looks at index 0.
     */
    List<BaseVideoBean> unlockVideoList=new ArrayList<>();
    private String key;
    /**
     * Page number sent with the search request, starting at 1.
     */
    private int page=1;
    /**
     * Last unlock count computed by likeCount, that is, the parsed count plus one.
     */
    private int new_count;

    /**
     * Sets no arguments, so whoever creates the fragment must attach a Bundle holding "keyword"
     * before it is shown, because initData reads it from getArguments().
     */
    public static NewSearchAllFragment newInstance() {

        return new NewSearchAllFragment();
    }



    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because a fragment's view is added to the container by the
        // framework, not by the inflater.
        return inflater.inflate(R.layout.fragment_search_new_all, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without arguments getArguments() returns null and this line throws; a Bundle lacking
        // "keyword" yields a null key, which is then sent in the request and used for
        // highlighting.
        key=getArguments().getString("keyword");
        // The dialog stays up until handleMessage receives a reply with what 0 or 1.
        LoadingDialogUtil.show(getContext());
        KasumiUtils.setLocation();
        // Requests page 1 with a page size of 20; the result comes back to handleMessage through
        // the Message built here with this fragment as its target.
        mPresenter.getSearch(Message.obtain(this,"msg"), key,String.valueOf(page),"20");
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Nullable
    @Override
    public NewSearchAllPresenter obtainPresenter() {
        return new NewSearchAllPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * Dispatches replies by message.what: 0 carries a SearchResultBean in obj, and 1 reports a
     * follow change.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                LoadingDialogUtil.cancel();
                SearchResultBean result= (SearchResultBean) message.obj;
                // Kept in the field so later follow taps and FollowEvents act on this user.
                user=result.getSearchUserVO();
                unlockVideoList.addAll(result.getVideoLockResultVOList());
                showUser(result.getSearchUserVO());
                showShanPai(result.getVideoRecommendResultVOList());
                showUnlockVideo(result.getVideoLockResultVOList());
                // The empty view replaces the scroll view only when all three sections are empty:
                // no user id, and neither the recommended nor the locked list has items; a result
                // with no user but one recommended video, for example, keeps the scroll view.
                if(TextUtils.isEmpty(user.getUserId())&&(result.getVideoRecommendResultVOList()==null||result.getVideoRecommendResultVOList().size()==0)&&(result.getVideoLockResultVOList()==null||result.getVideoLockResultVOList().size()==0)){
                    sl_show.setVisibility(View.GONE);
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                LoadingDialogUtil.cancel();
                // Rebroadcasts the follow result with message.str and message.arg1, so any
                // FollowEvent subscriber, including follow() here while this fragment is
                // registered, can update its button.
                EventBus.getDefault().post(new FollowEvent(-1,message.str,message.arg1));
                break;
            default:
                break;
        }
    }
    /**
     * A user with an empty id counts as no user match and hides the whole user row.
     */
    private void showUser(SearchResultBean.SearchResultUserBean bean){
        if(TextUtils.isEmpty(bean.getUserId())){
            ll_user.setVisibility(View.GONE);
        }else {
            ll_user.setVisibility(View.VISIBLE);
            setUsreData(bean);
        }
    }
    private void setUsreData(final SearchResultBean.SearchResultUserBean user) {

        civ_head.setHttpImage(user.getAvatar());
        civ_head.setHttpRing(user.getAuthIconUrl());
        // Tapping the avatar opens that user's personal page, passing the id as "linkId".
        civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
                intent.putExtra("linkId", user.getUserId());
                startActivity(intent);
            }
        });
        // Empty approval text hides the badge rather than leaving it blank.
        if (!TextUtils.isEmpty(user.getApprove())) {
            tv_check.setText(user.getApprove());
        } else {
            tv_check.setVisibility(View.GONE);
        }

        // Online status "0" is the only value that shows the online label.
        if (user.getOnlineStatus().equals("0")) {
            tv_online_type.setVisibility(View.VISIBLE);
        } else {
            tv_online_type.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getName())) {
            // The name is built by KasumiUtils.matcherSearchTitle from Color.RED, the text and the
            // search keyword, as are the other searchable titles in this fragment.
            tv_title.setText(KasumiUtils.matcherSearchTitle(Color.RED, user.getName(), key));
        }
        if (!TextUtils.isEmpty(user.getSmNum())) {
            tv_user_id.setText("ID:" + user.getSmNum());
        }
        if (!TextUtils.isEmpty(user.getFanNum())) {
            fans_count.setText("|  粉丝:"+user.getFanNum() );
        }

        // The follow button is hidden when the found user is the logged-in user.
        if (user.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            add_attention_tv.setVisibility(View.GONE);

        } else {
            add_attention_tv.setVisibility(View.VISIBLE);
            // Attention codes map to button styles: "0" and "3" show the white follow prompt, "1"
            // shows followed and "2" mutual follow, both in grey; any other code leaves the
            // button's text and style unchanged.
            switch (user.getAttention()) {
                case "0":
                case "3":
                    add_attention_tv.setText("+ 关注");
                    add_attention_tv.setTextColor(getResources().getColor(R.color.colorTextWhite));
                    add_attention_tv.setBackgroundResource(R.drawable.bg_acction_selected);
                    break;
                case "1":
                    add_attention_tv.setText("已关注");
                    add_attention_tv.setBackgroundResource(R.drawable.bg_acction_selected_guanzhu);
                    add_attention_tv.setTextColor(getResources().getColor(R.color.text_9A9A9A));
                    break;
                case "2":
                    add_attention_tv.setText("互相关注");
                    add_attention_tv.setBackgroundResource(R.drawable.bg_acction_selected_guanzhu);
                    add_attention_tv.setTextColor(getResources().getColor(R.color.text_9A9A9A));
                    break;
            }
        }

    }
    /**
     * Fills at most two recommended-video cards from the list and ignores extra items; five
     * results, for example, show items 0 and 1.
     */
    private void showShanPai(List<BaseVideoBean> shanpai){
        if(shanpai==null||shanpai.size()==0){
            ll_shanpai.setVisibility(View.GONE);
        }else {
            ll_shanpai.setVisibility(View.VISIBLE);
            // Exactly one item: only the first card is filled and made visible.
            if (shanpai.size() >= 1 && shanpai.size() < 2) {
                ll_shanpai_pic1.setVisibility(View.VISIBLE);
                iv_shan_head1.setHttpImage(shanpai.get(0).getAvatar());
                iv_shan_head1.setHttpRing(shanpai.get(0).getAuthIconUrl());
                ImageLoader.cornerWith(getContext(),shanpai.get(0).getCover(),iv_shanpai1, ShanCommonUtil.dip2px(4),RoundedCornersTransformation.CornerType.ALL);
                // The tap wraps just this video in a new one-item list for
                // VideoUtil.goSingleDetail.
                iv_shanpai1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<BaseVideoBean> list = new ArrayList<>();
                        list.add(shanpai.get(0));
                        VideoUtil.goSingleDetail(getAttachActivity(), list);
                    }
                });
                if (!TextUtils.isEmpty(shanpai.get(0).getTitle())) {
                    tv_shanpai_text1.setText(KasumiUtils.matcherSearchTitle(Color.RED, shanpai.get(0).getTitle(), key));
                }
                if (!TextUtils.isEmpty(shanpai.get(0).getNickname())) {
                    tv_shanpai_name1.setText(KasumiUtils.matcherSearchTitle(Color.RED, shanpai.get(0).getNickname(), key));
                }
                if (!TextUtils.isEmpty(shanpai.get(0).getWatchCount())) {
                    tv_watch_count1.setText(shanpai.get(0).getWatchCount());
                }
            }
            // Two or more items: the first card is filled the same way as the one-item case, and
            // the second card from item 1.
            if (shanpai.size() >= 2) {
                ll_shanpai_pic1.setVisibility(View.VISIBLE);
                ll_shanpai_pic2.setVisibility(View.VISIBLE);
                iv_shan_head1.setHttpImage(shanpai.get(0).getAvatar());
                iv_shan_head1.setHttpRing(shanpai.get(0).getAuthIconUrl());
                ImageLoader.cornerWith(getContext(),shanpai.get(0).getCover(),iv_shanpai1, ShanCommonUtil.dip2px(4),RoundedCornersTransformation.CornerType.ALL);
                iv_shanpai1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<BaseVideoBean> list = new ArrayList<>();
                        list.add(shanpai.get(0));
                        VideoUtil.goSingleDetail(getAttachActivity(), list);
                    }
                });
                if (!TextUtils.isEmpty(shanpai.get(0).getTitle())) {
                    tv_shanpai_text1.setText(KasumiUtils.matcherSearchTitle(Color.RED, shanpai.get(0).getTitle(), key));
                }
                if (!TextUtils.isEmpty(shanpai.get(0).getNickname())) {
                    tv_shanpai_name1.setText(KasumiUtils.matcherSearchTitle(Color.RED, shanpai.get(0).getNickname(), key));
                }
                if (!TextUtils.isEmpty(shanpai.get(0).getWatchCount())) {
                    tv_watch_count1.setText(shanpai.get(0).getWatchCount());
                }
                iv_shan_head2.setHttpImage(shanpai.get(1).getAvatar());
                iv_shan_head2.setHttpRing(shanpai.get(1).getAuthIconUrl());
                ImageLoader.cornerWith(getContext(),shanpai.get(1).getCover(),iv_shanpai2, ShanCommonUtil.dip2px(4),RoundedCornersTransformation.CornerType.ALL);
                iv_shanpai2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<BaseVideoBean> list = new ArrayList<>();
                        list.add(shanpai.get(1));
                        VideoUtil.goSingleDetail(getAttachActivity(), list);
                    }
                });
                if (!TextUtils.isEmpty(shanpai.get(1).getTitle())) {
                    tv_shanpai_text2.setText(KasumiUtils.matcherSearchTitle(Color.RED, shanpai.get(1).getTitle(), key));
                }
                if (!TextUtils.isEmpty(shanpai.get(1).getNickname())) {
                    tv_shanpai_name2.setText(KasumiUtils.matcherSearchTitle(Color.RED, shanpai.get(1).getNickname(), key));
                }
                if (!TextUtils.isEmpty(shanpai.get(1).getWatchCount())) {
                    tv_watch_count2.setText(shanpai.get(1).getWatchCount());
                }

            }
        }
    }
    /**
     * Displays only the first locked video of the list, with its unlock count, highlighted title,
     * author, tag and lock icon.
     */
    private void showUnlockVideo(final List<BaseVideoBean>unlockVideo){
        if(unlockVideo.size()==0||unlockVideo==null){
            ll_unlock.setVisibility(View.GONE);
        }else {
            ll_unlock.setVisibility(View.VISIBLE);
            lv_unlock_head.setHttpImage(unlockVideo.get(0).getAvatar());
            lv_unlock_head.setHttpRing(unlockVideo.get(0).getAuthIconUrl());
            ImageLoader.cornerWith(getContext(),unlockVideo.get(0).getCover(),iv_unlock_pic,ShanCommonUtil.dip2px(4),RoundedCornersTransformation.CornerType.ALL);
            iv_unlock_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the recommended cards, the tap passes the whole locked list, not just
                    // the item shown.
                    VideoUtil.goSingleDetail(getAttachActivity(), unlockVideo);
                }
            });
            // getUnlockNum is a string shown as is; likeCount later parses it to add one.
            unlockCount.setText(unlockVideo.get(0).getUnlockNum());
            if (!TextUtils.isEmpty(unlockVideo.get(0).getTitle())) {
                tv_unlock_text.setText(KasumiUtils.matcherSearchTitle(Color.RED, unlockVideo.get(0).getTitle(),key));
            }
            if (!TextUtils.isEmpty(unlockVideo.get(0).getNickname())) {
                tv_unlock_name.setText(unlockVideo.get(0).getNickname());
            }
            // The tag background is looked up by KasumiUtils.Tag only when a tag name exists; the
            // tag text is set either way.
            if (!TextUtils.isEmpty(unlockVideo.get(0).getTagName())) {
                ll_tag.setBackgroundResource(KasumiUtils.Tag(unlockVideo.get(0).getTagName()));
            }
            tv_tag.setText(unlockVideo.get(0).getTagName());
            // The open-lock icon appears only when lockStatus is "1" and isLock is "0"; every
            // other combination shows the closed lock.
            if (TextUtils.equals(unlockVideo.get(0).getLockStatus(), "1")) {
                if (TextUtils.equals(unlockVideo.get(0).getIsLock(), "0")) {
                    iv_is_lock.setImageResource(R.drawable.new_unlock);
                } else {
                    iv_is_lock.setImageResource(R.drawable.new_lock);
                }
            } else {
                iv_is_lock.setImageResource(R.drawable.new_lock);
            }
        }
    }

    /**
     * A follow tap sends the stored user's id and the current attention code, converted by
     * VideoUtil.toFollow; the three jump rows switch the host to tabs 1, 2 and 3.
     */
    @OnClick({R.id.add_attention_tv,R.id.rl_user_jump,R.id.rl_shanpai_jump,R.id.rl_unlock_jump})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.add_attention_tv:
                LoadingDialogUtil.show(getContext());
                // The loading dialog shown here is cancelled when the reply with what 1 arrives.
                mPresenter.attention(Message.obtain(this,"msg"),user.getUserId(), VideoUtil.toFollow(user.getAttention()));
                break;
            // These casts require the fragment to be hosted by NewSearchResultActivity; any other
            // host throws ClassCastException.
            case R.id.rl_user_jump:
                    ((NewSearchResultActivity) getAttachActivity()).changeTab(1);
                break;
            case R.id.rl_shanpai_jump:
                    ((NewSearchResultActivity) getAttachActivity()).changeTab(2);
                break;
            case R.id.rl_unlock_jump:
                    ((NewSearchResultActivity) getAttachActivity()).changeTab(3);
                break;
        }
    }
    /**
     * Runs on the main thread for each FollowEvent posted on the default bus.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // An event about the logged-in user only hides the button.
        if (TextUtils.equals(event.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            add_attention_tv.setVisibility(View.GONE);
            return;
        }
        add_attention_tv.setVisibility(View.VISIBLE);
        // Storing the new flag keeps the next follow tap in step with what the button shows; the
        // int flag becomes the same string codes used in setUsreData.
        user.setAttention("" + event.getFollowFlag());
        // Same code-to-style mapping as setUsreData; flag 2, for example, becomes "2" and shows
        // mutual follow in grey.
        switch (event.getFollowFlag() + "") {
            case "0":
            case "3":
                add_attention_tv.setText("+ 关注");
                add_attention_tv.setTextColor(getResources().getColor(R.color.colorTextWhite));
                add_attention_tv.setBackgroundResource(R.drawable.bg_acction_selected);
                break;
            case "1":
                add_attention_tv.setText("已关注");
                add_attention_tv.setBackgroundResource(R.drawable.bg_acction_selected_guanzhu);
                add_attention_tv.setTextColor(getResources().getColor(R.color.text_9A9A9A));
                break;
            case "2":
                add_attention_tv.setText("互相关注");
                add_attention_tv.setBackgroundResource(R.drawable.bg_acction_selected_guanzhu);
                add_attention_tv.setTextColor(getResources().getColor(R.color.text_9A9A9A));
                break;

        }
    }
    /**
     * 解锁/付费成功更新界面
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void likeCount(VideoUnlockEvent event) {
        // Nothing to update before any locked video has been received.
        if (unlockVideoList.isEmpty()) {
            return;
        }
        String like_count= unlockVideoList.get(0).getUnlockNum();
        // A count of "12" gives 13; a non-numeric count is only logged, and new_count keeps its
        // previous value, 0 before any successful parse.
        try {
            new_count= Integer.parseInt(like_count)+1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only an event for the first locked video, the one on screen, changes the icon and the
        // count.
        if(TextUtils.equals(event.getVideoId(),unlockVideoList.get(0).getId())){
            iv_is_lock.setImageResource(R.drawable.new_lock);
            unlockCount.setText(new_count+"");
        }

    }

}
