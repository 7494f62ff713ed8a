/*
 * Collects a real name, ID card number and Alipay account in a dialog and submits them through a
 * lazily created CashWithdrawalPresenter, either as an edit of an existing binding or as a new
 * one. onCreate inflates the layout, runs initView and then initData; this order matters because
 * initData writes into the fields that initView looks up. Save checks the input locally before
 * calling the presenter. The presenter's result comes back through handleMessage, which posts two
 * EventBus events and closes the dialog. onStop destroys and clears the presenter, and
 * getPresenter builds a new one on the next save.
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
import com.bf.shanmi.mvp.model.entity.AliPayBindBean;
import com.bf.shanmi.mvp.presenter.CashWithdrawalPresenter;

import java.util.regex.Pattern;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class BingAlipayDialog extends Dialog implements IView {
    private Context context;
    private onClikListener onClikListener;
    private EditText etName, etIdCard, etAliPayAcount;
    private ImageView ivClose;
    private TextView tvSave, tvTitle;
    /**
     * Null until the first save creates it through getPresenter, and null again after onStop.
     */
    private CashWithdrawalPresenter mPresenter;
    /**
     * Used both to prefill the fields when isBind is true and to choose between edit and new
     * binding. Save calls getId() on it without a null check, so it must not be null.
     */
    private AliPayBindBean aliPayBindBean;
    private boolean isBind;
    private LinearLayout ll_parent;

    public BingAlipayDialog(Context context, AliPayBindBean aliPayBindBean, boolean isBind) {
        super(context, R.style.Transparent);
        this.context = context;
        this.aliPayBindBean = aliPayBindBean;
        this.isBind = isBind;
    }

    /**
     * Builds the presenter from the app component reached through the stored context, at most once
     * until onStop clears it.
     */
    private CashWithdrawalPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CashWithdrawalPresenter(ArtUtils.obtainAppComponentFromContext(context));
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding_ali);
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * The fields are filled from the bean only when isBind is true; otherwise only the title text
     * changes.
     */
    private void initData() {
        if (isBind) {
            tvTitle.setText("修改支付宝");
            etName.setText(aliPayBindBean.getRealName());
            etIdCard.setText(aliPayBindBean.getIdCard());
            etAliPayAcount.setText(aliPayBindBean.getAliNumber());
        } else {
            tvTitle.setText("绑定支付宝");
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ll_parent = findViewById(R.id.ll_parent);
        tvTitle = findViewById(R.id.tv_title);
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_idCard);
        etAliPayAcount = findViewById(R.id.et_aliPay);
        tvSave = findViewById(R.id.tv_save);

        // Tapping the background hides the soft keyboard and leaves the dialog open.
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All three fields must be non-empty. The text is not trimmed, so a field holding
                // only spaces passes this check.
                if (TextUtils.isEmpty(etAliPayAcount.getText().toString()) || TextUtils.isEmpty(etIdCard.getText().toString()) || TextUtils.isEmpty(etName.getText().toString())) {
                    ArtUtils.snackbarText("请完善信息！");
                } else {
                    // The ID check runs only after the emptiness check passes. A failure shows a
                    // snackbar and sends nothing.
                    if (!personIdValidation(etIdCard.getText().toString())) {
                        ArtUtils.snackbarText("身份证号不合法！");
                        return;
                    }
                    // A non-empty bean id selects editAliPay whatever isBind says. The argument
                    // orders differ: editAliPay takes account, id, ID card, name, while
                    // bindingAlipay takes account, name, ID card.
                    if (!TextUtils.isEmpty(aliPayBindBean.getId())) {
                        getPresenter().editAliPay(Message.obtain(BingAlipayDialog.this, ""), etAliPayAcount.getText().toString(),
                                aliPayBindBean.getId(), etIdCard.getText().toString(), etName.getText().toString());
                    } else {
                        getPresenter().bindingAlipay(Message.obtain(BingAlipayDialog.this, ""), etAliPayAcount.getText().toString(), etName.getText().toString(), etIdCard.getText().toString());
                    }

                }
            }
        });
    }

    /**
     * 验证手机格式
     */
    private boolean isMobile(String mobiles) {
        String telRegex = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        return Pattern.compile(telRegex, Pattern.CASE_INSENSITIVE).matcher(mobiles).matches();
    }

    /**
     * Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by a lowercase x.
     * String.matches must match the whole string and the patterns are case-sensitive, so
     * "11010519491231002x" passes and the same value ending in "X" fails.
     */
    public boolean personIdValidation(String text) {
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // The what values 1 and 2 are handled the same way: a snackbar, an empty-string post to
        // the "updateView" and "banding_success" tags, then dismiss. All other values are ignored.
        switch (message.what) {
            case 1:
            case 2:
                ArtUtils.snackbarText("保存成功");
                EventBus.getDefault().post("", "updateView");
                EventBus.getDefault().post("", "banding_success");
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    public interface onClikListener {
        void sign(String avatarUrl, String name);
    }

    public onClikListener getOnClikListener() {
        return onClikListener;
    }

    public void setOnClikListener(onClikListener onClikListener) {
        this.onClikListener = onClikListener;
    }

    /**
     * peekDecorView returns null when the window has no decor yet, and in that case nothing
     * happens.
     */
    private void closeKeyboard() {
        View view1 = getWindow().peekDecorView();
        if (view1 != null) {
            InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
    }
}
