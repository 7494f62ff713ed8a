/*
 * Lets the user enter an ID of at most eight characters, looks up its nickname through the
 * presenter, and reports the entry to a listener when the confirm area is tapped. Each non-empty
 * edit sends a NewReleaseAdvertisPresenter.getNickName request with a Message aimed at this
 * dialog. The reply comes back through handleMessage, which switches between a nickname/ID preview
 * and a not-found label and updates the found flag. The confirm handler passes that flag and the
 * current text to PersonalPopupClickListener, except when the text equals the logged-in user's own
 * SmNum.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.AdvertisNameBean;
import com.bf.shanmi.mvp.presenter.NewReleaseAdvertisPresenter;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.Preconditions;

public class ReleaseSmNumPopupWindow extends Dialog implements IView {

    private ImageView iv_close;
    private ConstraintLayout cl_layout;
    private TextView tv_id_no_found;
    private TextView tv_pop_smnum;
    private TextView tv_pop_name;
    private EditText et_id;
    /**
     * Result of the latest lookup reply handled in handleMessage; it is set false as soon as the
     * field is emptied and is passed unchanged to the listener on confirm.
     */
    private boolean found;
    /**
     * Initial ID; it must be non-null because initView calls length() on it, and an empty string
     * means no lookup is made on open.
     */
    private String SmNum;

    private PersonalPopupClickListener personalPopupClickListener;
    private Context context;
    private NewReleaseAdvertisPresenter advertisPresenter;

    /**
     * The presenter and listener are stored before initView runs, because initView may send a
     * lookup through the presenter right away.
     */
    public ReleaseSmNumPopupWindow(Context context,String SmNum, NewReleaseAdvertisPresenter presenter,PersonalPopupClickListener personalPopupClickListener) {
        super(context, R.style.EasyInputDialog);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_release_smnum_pop, null);
        setContentView(view);
        advertisPresenter = presenter;
        this.context = context;
        this.personalPopupClickListener = personalPopupClickListener;
        this.SmNum = SmNum;
        initView();
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        et_id = findViewById(R.id.et_id);
        cl_layout = findViewById(R.id.cl_layout);
        tv_id_no_found = findViewById(R.id.tv_id_no_found);
        tv_pop_smnum = findViewById(R.id.tv_pop_smnum);
        tv_pop_name = findViewById(R.id.tv_pop_name);
        // This first setText happens before the TextWatcher is attached, so it fills the field and
        // puts the cursor at the end without sending a lookup.
        et_id.setText(SmNum);
        et_id.setSelection(SmNum.length());
        cl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match with the logged-in user's SmNum only shows a toast and keeps the dialog
                // open; otherwise the listener is called and the dialog closes.
                if (TextUtils.equals(et_id.getText().toString(), LoginUserInfoUtil.getLoginUserInfoBean().getSmNum())) {
                    ToastUtils.showShort(context, "不能关联自己");
                } else {
                    personalPopupClickListener.onClick(found, et_id.getText().toString());
                    dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text back to eight characters. The setText call re-enters this watcher
                // with the shortened text, which passes the check, so the cut happens once; for
                // example, pasting a ten-character ID keeps its first eight and shows a toast.
                if (s.length() > 8) {
                    et_id.setText(s.toString().substring(0, 8));
                    et_id.setSelection(8);
                    ShanToastUtil.TextToast("最多只能输入8位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit starts a new nickname request, and found keeps its previous
                // value until the reply arrives; an empty field clears found at once without a
                // request.
                if (!TextUtils.isEmpty(et_id.getText().toString())) {
                    advertisPresenter.getNickName(Message.obtain(ReleaseSmNumPopupWindow.this, "msg"), et_id.getText().toString());
                } else {
                    found = false;
                }
            }
        });
        // A non-empty initial ID is looked up on open, so the preview and the found flag are
        // filled before the user edits anything.
        if (SmNum.length() > 0) {
            et_id.setText(SmNum);
            et_id.setSelection(SmNum.length());
            advertisPresenter.getNickName(Message.obtain(ReleaseSmNumPopupWindow.this, "msg"), SmNum);
        }

    }

    public void setPersonalPopupClickListener(PersonalPopupClickListener personalPopupClickListener) {
        this.personalPopupClickListener = personalPopupClickListener;
    }

    public interface PersonalPopupClickListener {
        void onClick(boolean found, String id);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 11 is handled, with an AdvertisNameBean in obj; any other code is ignored.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 11:
                AdvertisNameBean advertisNameBean = (AdvertisNameBean) message.obj;
                // A null bean and a bean with an empty nickname are treated alike: the preview is
                // hidden, the not-found label is shown and found is cleared.
                if (advertisNameBean == null) {
                    tv_pop_name.setVisibility(View.GONE);
                    tv_pop_smnum.setVisibility(View.GONE);
                    tv_id_no_found.setVisibility(View.VISIBLE);
                    found = false;
                } else if (TextUtils.isEmpty(advertisNameBean.getNickName())) {
                    tv_pop_name.setVisibility(View.GONE);
                    tv_pop_smnum.setVisibility(View.GONE);
                    tv_id_no_found.setVisibility(View.VISIBLE);
                    found = false;
                } else {
                    tv_pop_name.setText(advertisNameBean.getNickName());
                    // The ID shown is read from the field when the reply is handled, not taken
                    // from the reply.
                    tv_pop_smnum.setText(et_id.getText().toString());
                    tv_id_no_found.setVisibility(View.GONE);
                    tv_pop_name.setVisibility(View.VISIBLE);
                    tv_pop_smnum.setVisibility(View.VISIBLE);
                    found = true;
                }
                break;
        }
    }
}
