/*
 * Report screen for one video: initData titles the page, keeps the "videoId" extra and starts a
 * character counter on the input box. Submitting non-empty text shows a loading dialog and calls
 * the presenter's videoReport with this view's Message. hideLoading cancels that dialog, and a
 * reply with code 0 toasts the returned text and closes the screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.InformPresenter;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 举报
 */

public class InformActivity extends BaseActivity<InformPresenter> implements IView {

    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.text_number_tv)
    TextView text_number_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.init_edt)
    EditText init_edt;

    /**
     * Sent unchanged to videoReport; null if the launching Intent did not supply it.
     */
    private String videoId;


    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_inform;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("举报");

        videoId = getIntent().getStringExtra("videoId");

        initListener();

    }

    @OnClick({R.id.back_img, R.id.submit_tv})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_tv:
                // Only a truly empty box is refused; text made of spaces passes TextUtils.isEmpty
                // and is submitted as is.
                String initConT = init_edt.getText().toString();
                if (TextUtils.isEmpty(initConT)) {
                    ShanToastUtil.TextToast(InformActivity.this, "请输入内容");
                } else {
                    // The dialog stays up until hideLoading runs, since nothing in this method
                    // cancels it after the request.
                    LoadingDialogUtil.show(InformActivity.this);
                    mPresenter.videoReport(Message.obtain(this, "msg"), videoId, initConT);
                }
                break;
        }
    }

    private void initListener() {
        init_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on every edit, e.g. five characters show "5/36"; the counter
                // only reports the length and does not cut the text.
                if (TextUtils.isEmpty(s)) {
                    text_number_tv.setText("0/36");
                } else {
                    text_number_tv.setText(s.length() + "/36");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public InformPresenter obtainPresenter() {
        return new InformPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // The reply text in message.obj must be a String; the screen closes right after the
            // toast, and other codes are ignored.
            case 0:
                ShanToastUtil.TextToast(InformActivity.this, (String) message.obj);
                finish();
                break;
        }
    }
}
