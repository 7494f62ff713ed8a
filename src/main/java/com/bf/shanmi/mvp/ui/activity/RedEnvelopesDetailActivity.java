/*
 * Shows the detail screen of a transfer between the logged-in user and one other user. It sets the
 * icon, amount, names, timestamps, hint text and action buttons from the bean's status and from
 * whether the user sent it. The starting data comes from the launching intent: a chat Message
 * under "message" and a RedPackageDetailBean under "bean". The type is worked out by comparing the
 * bean's sender id with the logged-in user id. Button clicks call the presenter with the bean id,
 * and each reply comes back through handleMessage, which swaps in the new bean and runs setData
 * again. setData also writes the status into the chat message and can send a status message to the
 * other party.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.RedEnvelopesDetailPresenter;
import com.bf.shanmi.rongyun.message.RedPackageStatusMessage;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.next.easytitlebar.view.EasyTitleBar;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

public class RedEnvelopesDetailActivity extends BaseActivity<RedEnvelopesDetailPresenter> implements IView {

    private TextView       tip;
    private ImageView      img;
    private TextView       username;
    private TextView       sun;
    private TextView       content;
    private TextView       transferAccountsTime;
    private LinearLayout   collectionModule;
    private LinearLayout   expectModule;
    private LinearLayout   arriveModule;
    private LinearLayout   refundModule;
    private LinearLayout   appealModule;
    private TextView       collectionTime;
    private TextView       expectTime;
    private TextView       arriveTime;
    private TextView       refundTime;
    private TextView       appealTime;
    private TextView       collection;
    private TextView       refund;
    private TextView       withdraw;
    private TextView       appeal;
    /**
     * Chat message read from the intent extras. When it is null, setData skips every IM update:
     * the extra, the local store, the event bus post and the status message.
     */
    private Message        message;
    /**
     * "1" when the logged-in user is the sender and "2" otherwise. It is set once in initData, not
     * from handleMessage replies. While it is still empty, setData picks neither role branch and
     * only logs.
     */
    private String         type       = "";
    /**
     * Copied from the bean only when the bean's value is non-empty, so a later bean with an empty
     * appeal type leaves the old value in place. The appeal button reads this field to decide
     * whether a new appeal may be sent.
     */
    private String         appealType = "";
    /**
     * Set only by handleMessage case 207 and cleared by the other cases. While it is true, each
     * setData run with a non-null message also sends a RedPackageStatusMessage.
     */
    private boolean        isReceive  = false;
    /**
     * Current transfer data. Click handlers read this field at click time, so they always use the
     * bean most recently set by initData or handleMessage.
     */
    private RedPackageDetailBean redPackageDetailBean;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_red_envelopes_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EasyTitleBar titleBar = findViewById(R.id.titleBar);
        img = findViewById(R.id.img);
        username = findViewById(R.id.username);
        sun = findViewById(R.id.sun);
        content = findViewById(R.id.content);
        transferAccountsTime = findViewById(R.id.transfer_accounts_time);
        collectionModule = findViewById(R.id.collection_module);
        expectModule = findViewById(R.id.expect_module);
        arriveModule = findViewById(R.id.arrive_module);
        refundModule = findViewById(R.id.refund_module);
        appealModule = findViewById(R.id.appeal_module);
        collectionTime = findViewById(R.id.collection_time);
        expectTime = findViewById(R.id.expect_time);
        arriveTime = findViewById(R.id.arrive_time);
        refundTime = findViewById(R.id.refund_time);
        appealTime = findViewById(R.id.appeal_time);
        collection = findViewById(R.id.collection);
        refund = findViewById(R.id.refund);
        withdraw = findViewById(R.id.withdraw);
        appeal = findViewById(R.id.appeal);
        tip = findViewById(R.id.tip);
        initListener();
        titleBar.setTitle("");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            message = bundle.getParcelable("message");
            redPackageDetailBean = (RedPackageDetailBean) bundle.getSerializable("bean");
            if (redPackageDetailBean != null) {
                // Worked example: the bean's sender id is "u1" and the logged-in user id is "u1",
                // so type becomes "1" (sender). Any other logged-in id gives "2". The sender id
                // must be non-null, because equals is called on it.
                type = redPackageDetailBean.getFromUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId()) ? "1" : "2";
                setData();
            }
        }
    }

    /**
     * Wires the four action buttons to presenter calls. Each call wraps this activity in an art
     * Message, so the presenter's reply reaches handleMessage.
     */
    private void initListener() {
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter to receive the transfer with the current bean id. In the
                // layouts set by setData, this button is visible only for the receiver while the
                // status is "0".
                mPresenter.receiveRedPackage(me.jessyan.art.mvp.Message.obtain(RedEnvelopesDetailActivity.this, "msg"), redPackageDetailBean.getId());
            }
        });
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a refund for the current bean id. Like collection, it is shown only for
                // the receiver while the status is "0".
                mPresenter.refundRedPackage(me.jessyan.art.mvp.Message.obtain(RedEnvelopesDetailActivity.this, "msg"), redPackageDetailBean.getId());
            }
        });
        appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An appeal goes out only when no appeal type has been recorded yet. The code
                // passes "6" and the user's role, "1" or "2", to the presenter. When a type is
                // already recorded, the user sees a toast saying the transfer was already appealed
                // and cannot be appealed again.
                if (TextUtils.isEmpty(appealType)) {
                    mPresenter.appeal(me.jessyan.art.mvp.Message.obtain(RedEnvelopesDetailActivity.this, "msg"), redPackageDetailBean.getId(), "6", type);
                } else {
                    Toast toast = Toast.makeText(RedEnvelopesDetailActivity.this, null, Toast.LENGTH_SHORT);
                    toast.setText("已申诉过, 无法再申诉");
                    toast.show();
                }
            }
        });
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same presenter appeal method as the appeal button, but with "9" and no
                // check on appealType. setData shows this button only in status "6", and only to
                // the party the appeal type points to.
                mPresenter.appeal(me.jessyan.art.mvp.Message.obtain(RedEnvelopesDetailActivity.this, "msg"), redPackageDetailBean.getId(), "9", type);
            }
        });
    }

    /**
     * Redraws the whole screen from redPackageDetailBean: the role branch is chosen by type and
     * the case by the bean's status string. Each case sets the visibility of every module and
     * button, because setData runs again on the same views after each presenter reply. A status
     * with no case, such as "5", leaves all views as they were. The IM updates at the end run for
     * every status.
     */
    private void setData() {
        if (!TextUtils.isEmpty(redPackageDetailBean.getAppealType())) {
            appealType = redPackageDetailBean.getAppealType();
        }
        content.setText(redPackageDetailBean.getContent());
        // Creation time, in milliseconds, is formatted with TimeUtils' default pattern. The other
        // timestamps below are formatted the same way.
        transferAccountsTime.setText(TimeUtils.millis2String(redPackageDetailBean.getCreateTime()));
        // Sender branch. Example: a status of "0" shows the wait icon and the text "待" followed by
        // the receiver's nickname and "领取". It also shows the 24-hour refund hint and hides every
        // module and button.
        if ("1".equals(type)) { //自己是发送者
            switch (redPackageDetailBean.getStatus()) {
                case "0":
                    //待领取
                    img.setImageResource(R.mipmap.wait);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("待" + redPackageDetailBean.getNicknameB() + "领取");
                    tip.setText("24小时内未领取, 将原路退还");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.GONE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "1":
                    //已收款
                    img.setImageResource(R.mipmap.nike);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText(redPackageDetailBean.getNicknameB() + "已收款");
                    collectionTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReceiveTime()));
                    expectTime.setText(TimeUtils.millis2String(redPackageDetailBean.getExpectedTime()));
                    // The hint is a span built by SpanUtils: the grey lead-in text is followed by
                    // the word "申诉" in orange (#FF9F00) with a click span attached.
                    tip.setTextColor(Color.parseColor("#94969F"));
                    //如交易出现纠纷与异常\n可在转账金额到账前申诉
                    SpannableStringBuilder spannableString = new SpanUtils()
                            .append("如交易出现纠纷与异常\n可在转账金额到账前")
                            .append("申诉")
                            .setForegroundColor(Color.parseColor("#FF9F00"))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {

                                }
                            })
                            .create();
                    tip.setText(spannableString);
                    collectionModule.setVisibility(View.VISIBLE);
                    expectModule.setVisibility(View.VISIBLE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    // The appeal button is shown unless receiveHours is exactly "0". When it is
                    // "0", its visibility is not touched here, so it keeps whatever the layout or
                    // an earlier setData run left.
                    if (!"0".equals(redPackageDetailBean.getReceiveHours())) {
                        appeal.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    //过期未收款已退还
                    img.setImageResource(R.mipmap.overdue);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText(redPackageDetailBean.getNicknameB() + "过期未收款已退还");
                    refundTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReturnTime()));
                    tip.setText("对方过期未收款, 转账金额已退还到你的账户");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.GONE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.VISIBLE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "3":
                    //已到账
                    img.setImageResource(R.mipmap.money);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("已到账");
                    collectionTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReceiveTime()));
                    arriveTime.setText(TimeUtils.millis2String(redPackageDetailBean.getSettlementTime()));
                    tip.setText("对方已收款, 转账金额已到达他的账户");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.VISIBLE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.VISIBLE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "4":
                    //已退还
                    img.setImageResource(R.mipmap.refund);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText(redPackageDetailBean.getNicknameB() + "已退还");
                    refundTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReturnTime()));
                    tip.setText("对方已退还, 转账金额已退还到你的账户");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.GONE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.VISIBLE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                // Status "6" shows the receive and appeal-time rows. The texts show that
                // appealType "1" means the sender appealed and "2" means the receiver appealed. So
                // withdraw is visible here only for "1", the sender's own appeal. With any other
                // appealType, the username, tip and withdraw keep their earlier state.
                case "6":
                    //已发起申诉, 转账被冻结
                    img.setImageResource(R.mipmap.appeal);
                    sun.setText(redPackageDetailBean.getSun());
                    collectionTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReceiveTime()));
                    appealTime.setText(TimeUtils.millis2String(redPackageDetailBean.getAppealTime()));
                    if ("1".equals(appealType)) {
                        username.setText("你已发起申诉转账被冻结");
                        tip.setText("你发起申诉转账被冻结");
                        withdraw.setVisibility(View.VISIBLE);
                    } else if ("2".equals(appealType)) {
                        username.setText(redPackageDetailBean.getNicknameB() + "已发起申诉转账被冻结");
                        tip.setText(redPackageDetailBean.getNicknameB() + "发起申诉转账被冻结");
                        withdraw.setVisibility(View.GONE);
                    }
                    // Red (#FF6262) marks the frozen state. Every other case uses grey (#94969F),
                    // apart from the orange "申诉" word in status "1".
                    tip.setTextColor(Color.parseColor("#FF6262"));
                    collectionModule.setVisibility(View.VISIBLE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    break;
            }
        } else if ("2".equals(type)) { //自己是接收者
            switch (redPackageDetailBean.getStatus()) {
                case "0":
                    //待领取
                    img.setImageResource(R.mipmap.wait);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("待你领取");
                    tip.setText("24小时内未领取, 将原路退还");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.GONE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.VISIBLE);
                    // Both choices stay open while the transfer is pending. After the presenter
                    // replies, setData redraws the screen and hides them again for every other
                    // status.
                    refund.setVisibility(View.VISIBLE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "1":
                    //已收款
                    img.setImageResource(R.mipmap.nike);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("你已收款");
                    collectionTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReceiveTime()));
                    expectTime.setText(TimeUtils.millis2String(redPackageDetailBean.getExpectedTime()));
                    tip.setTextColor(Color.parseColor("#94969F"));
                    //如交易出现纠纷与异常\n可在转账金额到账前申诉
                    SpannableStringBuilder spannableString = new SpanUtils()
                            .append("如交易出现纠纷与异常\n可在转账金额到账前")
                            .append("申诉")
                            .setForegroundColor(Color.parseColor("#FF9F00"))
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {

                                }
                            })
                            .create();
                    tip.setText(spannableString);
                    collectionModule.setVisibility(View.VISIBLE);
                    expectModule.setVisibility(View.VISIBLE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    // This uses the same receiveHours rule as the sender's status "1". A value of
                    // "0" leaves the appeal button's visibility untouched.
                    if (!"0".equals(redPackageDetailBean.getReceiveHours())) {
                        appeal.setVisibility(View.VISIBLE);
                    }
                    break;
                case "2":
                    //过期未收款已退还
                    img.setImageResource(R.mipmap.overdue);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("你过期未收款已退还");
                    refundTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReturnTime()));
                    tip.setText("你过期未收款， 转账金额已退还到对方的账户");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.GONE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.VISIBLE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "3":
                    //已到账
                    img.setImageResource(R.mipmap.money);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("已到账");
                    collectionTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReceiveTime()));
                    arriveTime.setText(TimeUtils.millis2String(redPackageDetailBean.getSettlementTime()));
                    tip.setText("你已收款， 转账金额已到达你的账户");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.VISIBLE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.VISIBLE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "4":
                    //已退还
                    img.setImageResource(R.mipmap.refund);
                    sun.setText(redPackageDetailBean.getSun());
                    username.setText("你已退还");
                    refundTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReturnTime()));
                    tip.setText("你已退还， 转账金额已退还到对方账户");
                    tip.setTextColor(Color.parseColor("#94969F"));
                    collectionModule.setVisibility(View.GONE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.VISIBLE);
                    appealModule.setVisibility(View.GONE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    withdraw.setVisibility(View.GONE);
                    break;
                case "6":
                    //已发起申诉, 转账被冻结
                    img.setImageResource(R.mipmap.appeal);
                    sun.setText(redPackageDetailBean.getSun());
                    collectionTime.setText(TimeUtils.millis2String(redPackageDetailBean.getReceiveTime()));
                    appealTime.setText(TimeUtils.millis2String(redPackageDetailBean.getAppealTime()));
                    // The roles are the reverse of the sender's side. Type "1" names the sender
                    // through getNickname and hides withdraw. Type "2" is the receiver's own
                    // appeal, so withdraw is shown.
                    if ("1".equals(appealType)) {
                        username.setText(redPackageDetailBean.getNickname() + "已发起申诉转账被冻结");
                        tip.setText(redPackageDetailBean.getNickname() + "发起申诉转账被冻结");
                        withdraw.setVisibility(View.GONE);
                    } else if ("2".equals(appealType)) {
                        username.setText("你已发起申诉转账被冻结");
                        tip.setText("你发起申诉转账被冻结");
                        withdraw.setVisibility(View.VISIBLE);
                    }
                    tip.setTextColor(Color.parseColor("#FF6262"));
                    collectionModule.setVisibility(View.VISIBLE);
                    expectModule.setVisibility(View.GONE);
                    arriveModule.setVisibility(View.GONE);
                    refundModule.setVisibility(View.GONE);
                    appealModule.setVisibility(View.VISIBLE);
                    collection.setVisibility(View.GONE);
                    refund.setVisibility(View.GONE);
                    appeal.setVisibility(View.GONE);
                    break;
            }
        } else {
            LogUtils.e("11111");
        }

        // The new status is pushed into the chat message three ways. It is set on the in-memory
        // object, saved by message id through RongIMClient with no callback, and posted on
        // RongContext's event bus so subscribers get the updated message.
        if (message != null) {
            message.setExtra(redPackageDetailBean.getStatus());
            RongIMClient.getInstance().setMessageExtra(message.getMessageId(), redPackageDetailBean.getStatus(), null);
            RongContext.getInstance().getEventBus().post(message);
            // Only a setData run that follows handleMessage case 207 gets here with isReceive
            // true. The initial run from initData always has it false.
            if (isReceive) {
                // The status message carries the conversation's target id and the logged-in user's
                // id.
                RedPackageStatusMessage redPackageStatusMessage = new RedPackageStatusMessage(message.getTargetId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                // Sent as a PRIVATE conversation message to the same target. All three send
                // callbacks are empty, so the result of the send is not acted on here.
                RongIM.getInstance().sendMessage(Message.obtain(message.getTargetId(), Conversation.ConversationType.PRIVATE, redPackageStatusMessage), null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });

            }
        }
    }

    @Override
    public RedEnvelopesDetailPresenter obtainPresenter() {
        // Builds the presenter from the app component obtained through this activity's context.
        return new RedEnvelopesDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * No progress indicator is shown while presenter calls run.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Nothing to hide, because showLoading shows nothing.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are shown as short toasts through ToastUtils.
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            case 207:
                // Only this reply turns on isReceive, so only the redraw it triggers sends the
                // RedPackageStatusMessage.
                isReceive = true;
                redPackageDetailBean = (RedPackageDetailBean) message.obj;
                if (redPackageDetailBean != null) {
                    setData();
                }
                break;
            case 208:
                isReceive = false;
                redPackageDetailBean = (RedPackageDetailBean) message.obj;
                if (redPackageDetailBean != null) {
                    setData();
                }
                break;
            case 209:
                isReceive = false;
                redPackageDetailBean = (RedPackageDetailBean) message.obj;
                if (redPackageDetailBean != null) {
                    setData();
                }
                // This reply also opens HelpCenterActivity, whether or not obj held a bean.
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case 210:
                isReceive = false;
                redPackageDetailBean = (RedPackageDetailBean) message.obj;
                if (redPackageDetailBean != null) {
                    setData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the fields are reset: isReceive to false, type to "-1" (which
        // matches neither role branch) and appealType to empty.
        super.onDestroy();
        isReceive = false;
        type = "-1";
        appealType = "";
    }
}
