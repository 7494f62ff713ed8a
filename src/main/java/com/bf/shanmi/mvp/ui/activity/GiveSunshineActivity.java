/*
 * Lets the user send part of a sunshine balance to a chosen receiver. The balance arrives as the
 * "totalSunshine" intent extra. initData shows it, attaches a watcher that trims the amount to two
 * decimals and flags amounts over the balance, and wires the title bar's right button to validate
 * input and ask for confirmation before calling the presenter. The receiver is picked in the
 * friends list opened by onViewClicked and arrives through getNamess, which sets the id and name
 * that the submit check and dialog read.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.GiveSunshinePresenter;
import com.bf.shanmi.mvp.ui.dialog.CommomDialog;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.event.TransferCardVouchersEvent;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * Description: 阳光获赠人的信息界面
 */
public class GiveSunshineActivity extends BaseActivity<GiveSunshinePresenter> implements IView {
    EasyTitleBar titleBar;
    TextView tvChooseName;
    TextView tvSureName;
    ImageView ivDottedLine1;
    ImageView ivChoose;
    TextView tvName;
    TextView tvId;
    EditText sunshineNumEt;
    /**
     * Format string from the sunshine_surplus resource, filled in by the view binding; initData
     * puts the balance into it.
     */
    String sunshineSurplus;
    /**
     * User id and name of the receiver. Both stay empty until getNamess runs, so submitting before
     * a receiver is picked hits the empty-id branch.
     */
    private String SideId = "", receiveName = "";
    /**
     * Balance kept as text and parsed with Double.valueOf on every comparison, so a missing or
     * non-numeric extra makes those parses throw.
     */
    private String rechargeSunshine;
    TextView sunSurplusTv;
    TextView warnTv;
    /**
     * Maximum number of digits kept after the decimal point.
     */
    private int digits = 2;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_give_sunshine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rechargeSunshine = getIntent().getStringExtra("totalSunshine");
        // Needs sunshineSurplus and sunSurplusTv to be set by the view binding before this runs.
        sunSurplusTv.setText(String.format(sunshineSurplus, rechargeSunshine));
        sunshineNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With balance "100", typing "150" shows the warning. An empty or non-numeric
                // input makes the parse throw, and the catch hides the warning instead.
                try {
                    if (Double.valueOf(charSequence.toString()) > Double.valueOf(rechargeSunshine)) {
                        warnTv.setVisibility(View.VISIBLE);
                    } else {
                        warnTv.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    warnTv.setVisibility(View.INVISIBLE);
                }

                // With "12.345" the point is at index 2 and three digits follow it, so the text is
                // cut to the first 2 + 2 + 1 = 5 characters, "12.34", with the caret at the end.
                // setText re-enters this watcher with the trimmed value.
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > digits) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + digits + 1);
                        sunshineNumEt.setText(charSequence);
                        sunshineNumEt.setSelection(charSequence.length());
                    }
                }
                // A lone "." becomes "0." with the caret after the point.
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    sunshineNumEt.setText(charSequence);
                    sunshineNumEt.setSelection(2);
                }

                // Blocks leading zeros: "05" is reset to "0" with the caret at 1. "0.5" passes
                // because its second character is the point.
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        sunshineNumEt.setText(charSequence.subSequence(0, 1));
                        sunshineNumEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sunNum = sunshineNumEt.getText().toString();
                // If both fields are empty, one combined toast is shown; if only one is empty, the
                // matching toast is shown.
                if (TextUtils.isEmpty(SideId) && TextUtils.isEmpty(sunNum)) {
                    ShanToastUtil.TextToast(  "请输入赠送阳光数量及接收人");
                } else if (TextUtils.isEmpty(SideId) || TextUtils.isEmpty(sunNum)) {
                    if (TextUtils.isEmpty(SideId)) {
                        ShanToastUtil.TextToast(  "请选择需要转赠阳光的接收人");
                    }
                    if (TextUtils.isEmpty(sunNum)) {
                        ShanToastUtil.TextToast( "请输入转赠数量");
                    }
                } else {
                    // The balance is checked again here because the watcher only shows a warning
                    // and does not block input. A parse failure of either value falls to the catch
                    // below.
                    try {
                        if (Double.valueOf(sunNum) > Double.valueOf(rechargeSunshine)) {
                            ShanToastUtil.TextToast(  "输入的金额超过阳光余额");
                        } else {
                            // The text shows the amount as typed and the name from getNamess. Only
                            // a confirmed dialog calls the presenter, and the dialog is dismissed
                            // either way.
                            new CommomDialog(GiveSunshineActivity.this, true, String.format("是否将%s阳光转赠给“%s”", sunNum, receiveName), new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        mPresenter.giveSunshine(Message.obtain(GiveSunshineActivity.this, "msg"),  SideId,  Double.valueOf(sunNum));
                                    }
                                    dialog.dismiss();
                                }
                            }).show();

                        }
                    }catch (Exception e){
                        ShanToastUtil.TextToast(  "输入数据有误");
                    }

                }
            }
        });
    }

    @Override
    public GiveSunshinePresenter obtainPresenter() {
        return new GiveSunshinePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Both the avatar and the confirmation label open the friends list with the "Gift_giving" flag
     * set. The receiver fields are filled only by getNamess.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose:
            case R.id.tv_sure_name:
                startActivity(new Intent(this, RongImFriendsListActivity.class).putExtra("Gift_giving", true));
                break;
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 is handled: it toasts success and finishes the activity. Other values are
        // ignored.
        switch (message.what) {
            case 0:
                ShanToastUtil.TextToast( "转赠成功");
                finish();
                break;
        }
    }


    /**
     * Fills the receiver section from the event and stores its user id and name for the submit
     * check and dialog. The avatar is then made unclickable, which leaves the now visible
     * tvSureName as the way to pick again.
     */
    @Subscriber
    public void getNamess(TransferCardVouchersEvent TransferCardVouchersEvent) {
        tvChooseName.setText("已选择的阳光接收人");
        ShanImageLoader.headWith(this, TransferCardVouchersEvent.getAvatar(), ivChoose);
        receiveName = TransferCardVouchersEvent.getName();
        tvName.setText(TransferCardVouchersEvent.getName());
        tvId.setText("ID:" + TransferCardVouchersEvent.getShanmi_id());
        SideId = TransferCardVouchersEvent.getUserid();
        tvName.setVisibility(View.VISIBLE);
        tvId.setVisibility(View.VISIBLE);
        ivChoose.setClickable(false);
        tvSureName.setVisibility(View.VISIBLE);
    }

}
