/*
 * A dialog that shows the real name and ID card number from a WeChatBindBean for editing. It
 * switches between a first-time authorize button and a re-authorize button with status text.
 * onCreate looks up the views before filling them, each button forwards to the onClikListener set
 * by the caller, and the close icon dismisses. As an IView, it reacts to message code 3 by
 * announcing success, posting two EventBus events and closing. updateOpenId lets the caller
 * refresh the buttons after a new authorization.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.WeChatBindBean;
import com.bf.shanmi.mvp.presenter.CashWithdrawalPresenter;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * @Description 绑定微信弹窗
 */
public class BindWeChatDialog extends Dialog implements IView {

    private Context mContext;
    private ImageView ivClose;
    private LinearLayout ll_root_view;
    public EditText etName;
    public EditText etIdCard;
    public TextView tvSave;
    public TextView tv_authorization, tv_authorization_again, tv_authorization_status;
    private BindWeChatDialog.onClikListener onClikListener;
    /**
     * Created lazily by getPresenter from the app component obtained through the dialog's context.
     */
    private CashWithdrawalPresenter mPresenter;

    public String opendId;
    public WeChatBindBean weChatBindBean;
    /**
     * Chooses the initial button state in initData; updateOpenId later decides from the openid
     * instead.
     */
    public boolean isBind;

    public BindWeChatDialog(Context context, WeChatBindBean weChatBindBean, boolean isBind) {
        super(context, R.style.Transparent);
        this.mContext = context;
        this.weChatBindBean = weChatBindBean;
        this.isBind = isBind;
    }

    private CashWithdrawalPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CashWithdrawalPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binging_wechat);
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // weChatBindBean must be non-null here. Its openid is copied into the public opendId
        // field, which updateOpenId later overwrites.
        opendId = weChatBindBean.getOpenid();
        etName.setText(weChatBindBean.getRealName());
        etIdCard.setText(weChatBindBean.getIdCard());
        // When bound, the first authorize button is hidden and re-authorize plus its status are
        // shown; when unbound, the reverse.
        if (isBind) {
            tv_authorization.setVisibility(View.GONE);
            tv_authorization_again.setVisibility(View.VISIBLE);
            tv_authorization_status.setVisibility(View.VISIBLE);
        } else {
            tv_authorization.setVisibility(View.VISIBLE);
            tv_authorization_again.setVisibility(View.GONE);
            tv_authorization_status.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ll_root_view = findViewById(R.id.ll_root_view);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_idCard);
        tvSave = findViewById(R.id.tv_save);
        tv_authorization = findViewById(R.id.tv_authorization);
        tv_authorization_again = findViewById(R.id.tv_authorization_again);
        tv_authorization_status = findViewById(R.id.tv_authorization_status);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping empty space on the root layout hides the soft keyboard.
        ll_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClikListener != null) {
                    // The ID card comes first and the name second, matching save(idCard,
                    // userName); both texts are passed untrimmed.
                    onClikListener.save(etIdCard.getText().toString(), etName.getText().toString());
                }
            }
        });

        tv_authorization_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClikListener != null) {
                    // Re-authorizing and first-time authorizing lead to the same bindWechat
                    // callback; only visibility tells them apart.
                    onClikListener.bindWechat();
                }
            }
        });

        tv_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClikListener != null) {
                    onClikListener.bindWechat();
                }
            }
        });

    }

    @Override
    public void showMessage(String message) {
        // A null message fails in Preconditions.checkNotNull before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        if (message.what == 3) {
            //绑定微信成功
            ArtUtils.snackbarText("绑定成功");
            //绑定后 刷新个人信息
            EventBus.getDefault().post("", "updateView");
            // Both the "updateView" and "banding_success" subscribers are notified, each with an
            // empty string payload, before the dialog closes.
            EventBus.getDefault().post("", "banding_success");
            dismiss();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public BindWeChatDialog.onClikListener getOnClikListener() {
        return onClikListener;
    }

    public void setOnClikListener(BindWeChatDialog.onClikListener clikListener) {
        onClikListener = clikListener;
    }

    public interface onClikListener {
        void bindWechat();

        void save(String idCard, String userName);

        void sign(String idCard, String userName);
    }

    /**
     * 更新openId并刷新授权按钮状态
     */
    public void updateOpenId(String openId) {
        // Call this only after onCreate has run, since the authorization views are looked up
        // there. An empty or null openId shows the unbound state.
        this.opendId = openId;
        if (!TextUtils.isEmpty(this.opendId)) {
            tv_authorization.setVisibility(View.GONE);
            tv_authorization_again.setVisibility(View.VISIBLE);
            tv_authorization_status.setVisibility(View.VISIBLE);
        } else {
            tv_authorization.setVisibility(View.VISIBLE);
            tv_authorization_again.setVisibility(View.GONE);
            tv_authorization_status.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {
        // peekDecorView returns null while the window's decor view has not been created yet; in
        // that case there is no keyboard to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
