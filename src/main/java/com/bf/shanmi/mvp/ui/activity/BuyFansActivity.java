/*
 * Lets the user pick one of their videos and a fan count to buy, shows the sunshine cost, and
 * submits the purchase through BuyFansPresenter. On start it asks the presenter for the account's
 * remaining quota. That quota arrives in handleMessage as code 9998 and replaces the default quota
 * and per-fan price fields. Choosing a video goes through startActivityForResult with request code
 * 9001, and onActivityResult stores the returned entity. Each edit of the count and each returned
 * selection re-runs showSubmit, and the submit click checks the count against the remaining quota
 * before calling releaseFansPush.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigInteger;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorEntity;
import com.bf.shanmi.mvp.model.entity.MyWorksSelectorRemainBuyEntity;
import com.bf.shanmi.mvp.presenter.BuyFansPresenter;
import com.bf.shanmi.mvp.ui.dialog.InsufficientBalanceDialog;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class BuyFansActivity extends BaseActivity<BuyFansPresenter> implements IView {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivEdit)
    ImageView ivEdit;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction; //编辑内容
    @BindView(R.id.etSunNum)
    EditText etSunNum;
    @BindView(R.id.tvSunNum)
    TextView tvSunNum;
    @BindView(R.id.tvShowTag)
    TextView tvShowTag;
    //提交申请
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Video chosen on the selector screen; it is null until onActivityResult receives one, and
     * while it is null the submit button stays disabled.
     */
    private MyWorksSelectorEntity selectorEntity;
    /**
     * Created on the first 4001 message and reused afterwards, so the activity holds at most one
     * balance dialog.
     */
    private InsufficientBalanceDialog insufficientBalanceDialog;
    /**
     * Default quota, replaced by the server value when message 9998 arrives; it is only forwarded
     * to releaseFansPush and is not checked here.
     */
    private int maxBuyNum = 100000;  //最大可购买粉丝上限，一个app你平台最多购买上限为10w粉丝
    /**
     * Starts at 0, so until the 9998 reply fills it in, the submit click rejects any positive
     * count.
     */
    private int canBuyNum = 0; //当前可购买粉丝数 max够购买上限-已购买了的
    /**
     * Per-fan price used in the cost calculation; the default of 200 is overwritten by
     * getFansPushSun on message 9998.
     */
    private int buyOneFansSunNum = 200; //购买一个粉丝对应的阳光值
    /**
     * Recomputed on each text change as count times per-fan price, then sent to releaseFansPush
     * truncated to an int.
     */
    private double buyAllFansSunNum = 0; //购买全部粉丝对应的阳光值


    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_buy_fans;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The add image and the edit icon open the same selector with request code 9001, so a
        // first pick and a replacement both go through the same onActivityResult branch.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyFansActivity.this, BuyFansSelectorVideoListActivity.class);
                startActivityForResult(intent, 9001);
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyFansActivity.this, BuyFansSelectorVideoListActivity.class);
                startActivityForResult(intent, 9001);
            }
        });

        etSunNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs before the count is parsed so the button state follows every edit,
                // including edits that empty the field.
                showSubmit();
                String sunNum = s.toString().trim();
                // An empty field or a lone "0" costs nothing; afterTextChanged then clears the
                // "0".
                if (TextUtils.isEmpty(sunNum) || TextUtils.equals("0", sunNum)) {
                    tvSunNum.setText("将消耗" + 0 + "阳光值");
                    buyAllFansSunNum = 0;
                } else {
                    // BigInteger avoids int overflow on long digit strings, and the cap at 1001
                    // keeps any oversized entry apart from the 1000 limit: typing 250000 gives
                    // 1001, which triggers the reset below.
                    int num = new BigInteger(sunNum).min(BigInteger.valueOf(1001)).intValue();
                    if(num>1000){
                        // Setting the text re-enters this watcher with "1000", so the nested call
                        // also computes the cost for 1000; the cursor is moved back to the end
                        // because setText resets the selection.
                        etSunNum.setText("1000");
                        Selection.setSelection(etSunNum.getText(), etSunNum.getText().length());
                        num  = 1000;
                        ToastUtils.showLong(BuyFansActivity.this, "单次购买粉丝数已达上限");
                    }
                    // Example: 5 fans at the default price of 200 gives 1000, shown as
                    // "将消耗10.0阳光值" because dividing the double by 100 keeps a decimal.
                    buyAllFansSunNum = num * buyOneFansSunNum;
                    tvSunNum.setText("将消耗" + buyAllFansSunNum / 100 + "阳光值");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that begins with 0 is wiped, so leading zeros such as "05" cannot stay
                // in the field.
                if (s.toString().startsWith("0")) {
                    etSunNum.setText("");
                    Selection.setSelection(etSunNum.getText(), etSunNum.getText().length());
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: video chosen, count entered, then count within the
                // remaining quota; the first one that fails shows a toast and stops the request.
                if (selectorEntity == null) {
                    ToastUtils.showLong(BuyFansActivity.this, "请选择动态视频");
                    return;
                }
                if (TextUtils.isEmpty(etSunNum.getText().toString().trim())) {
                    ToastUtils.showLong(BuyFansActivity.this, "请输入粉丝数量");
                    return;
                }
                if (canBuyNum < Integer.parseInt(etSunNum.getText().toString().trim())) {
                    ToastUtils.showLong(BuyFansActivity.this, "您还可购买的粉丝数为" + canBuyNum);
                    return;
                }
                // The count is sent as the trimmed text, along with the quota fields and the cost
                // the watcher last computed.
                mPresenter.releaseFansPush(Message.obtain(BuyFansActivity.this, "msg"), selectorEntity.getId(),
                        etSunNum.getText().toString().trim(), maxBuyNum, canBuyNum, buyOneFansSunNum, (int) buyAllFansSunNum);
            }
        });

        // Sets the initial button state; with no video chosen yet, this disables it.
        showSubmit();
        //开始获取购买粉丝可购买数量
        mPresenter.remainBuyFansPush(Message.obtain(BuyFansActivity.this, "msg"));
    }

    /**
     * Enables the orange button only when a video is chosen and the count parses to a value above
     * zero; every other case falls back to the grey disabled style, with 25 passed to
     * FilletUtils.display for the rounded background.
     */
    private void showSubmit() {
        if (selectorEntity == null) {
            GradientDrawable fillet = FilletUtils.display(this, Color.parseColor("#D6D6D6"), 25);
            tvSubmit.setBackground(fillet);
            tvSubmit.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(etSunNum.getText().toString().trim())) {
                GradientDrawable fillet = FilletUtils.display(this, Color.parseColor("#D6D6D6"), 25);
                tvSubmit.setBackground(fillet);
                tvSubmit.setEnabled(false);
            } else if (new BigInteger(etSunNum.getText().toString().trim()).signum() <= 0) {
                GradientDrawable fillet = FilletUtils.display(this, Color.parseColor("#D6D6D6"), 25);
                tvSubmit.setBackground(fillet);
                tvSubmit.setEnabled(false);
            } else {
                GradientDrawable fillet = FilletUtils.display(this, Color.parseColor("#FF9F00"), 25);
                tvSubmit.setBackground(fillet);
                tvSubmit.setEnabled(true);
            }

        }
    }

    @Override
    public BuyFansPresenter obtainPresenter() {
        return new BuyFansPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showLong(this, msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes handled: 1000 ends a successful purchase, 4001 carries the balance as a String,
        // and 9998 carries the remaining-quota entity.
        switch (msg.what) {
            case 1000:
                ToastUtils.showLong(this, "购买成功");
                finish();
                break;
            case 4001:
                String balance = (String) msg.obj;
                // The dialog is built once with the first balance; later messages only update its
                // text before showing it again.
                if (insufficientBalanceDialog == null) {
                    insufficientBalanceDialog = new InsufficientBalanceDialog(this, balance);
                }
                insufficientBalanceDialog.setText(balance);
                insufficientBalanceDialog.show();
                break;
            case 9998:
                // 获取购买可以用到的数据
                MyWorksSelectorRemainBuyEntity data = (MyWorksSelectorRemainBuyEntity) msg.obj;
                // A null payload keeps the current values, but the hint below is still shown using
                // the current canBuyNum.
                if (data != null) {
                    maxBuyNum = data.getBuyFansMaxCount();
                    canBuyNum = data.getRemainFansCount();
                    buyOneFansSunNum = data.getFansPushSun();
                }
                if (tvShowTag != null) {
                    tvShowTag.setText("因账户限制原因，您还可购买的粉丝数量为" + canBuyNum);
                    // Setting the same text again fires the watcher, so the shown cost is
                    // recalculated with the new per-fan price; the cursor then returns to the end.
                    etSunNum.setText(etSunNum.getText().toString());
                    Selection.setSelection(etSunNum.getText(), etSunNum.getText().length());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9001:
                    //选择动态回传的参数
                    selectorEntity = (MyWorksSelectorEntity) intent.getSerializableExtra("selectorEntity");
                    // The chosen cover replaces the add image with 5dp rounded corners, and the
                    // edit icon appears so the video can be changed.
                    if (selectorEntity != null) {
                        ShanImageLoader.cornerWith(BuyFansActivity.this, selectorEntity.getCover(), ivAdd, DisplayUtils.dp2px(BuyFansActivity.this, 5));
                        tvIntroduction.setText(selectorEntity.getTitle());
                        ivEdit.setVisibility(View.VISIBLE);
                    }
                    // Re-evaluated here because a new selection may enable submission for a count
                    // that was already entered.
                    showSubmit();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before destruction keeps its window from outliving the activity.
        if (insufficientBalanceDialog != null) insufficientBalanceDialog.dismiss();
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
