/*
 * Runs the wallet withdrawal screen: the user types an amount, picks a payout method and confirms
 * it in a password dialog. initData restores a saved method through checkBankType, wires the
 * amount field's watchers and sends three presenter requests; their replies reach handleMessage by
 * message.what and fill in the balance, fee, minimum and bind info. The chosen method is kept in
 * shared fields (account, opType, realName, countPic, countNum, IS_DEPOSIT_SUCCESS). The picker
 * dialog, ChangeBankEvent and checkBankType each overwrite these fields, and case 2 reads them to
 * build the DepositPasswordDialog. Event-bus subscribers close the screen, reload the saved method
 * or fetch the bind info again.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ChangeBankEvent;
import com.bf.shanmi.mvp.model.UserBindInfoBean;
import com.bf.shanmi.mvp.model.entity.DepositInfoBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.presenter.WithdrawActivityPresenter;
import com.bf.shanmi.mvp.ui.dialog.ChouseWechatAliTXDialog;
import com.bf.shanmi.mvp.ui.dialog.DepositFailDialog;
import com.bf.shanmi.mvp.ui.dialog.DepositPasswordDialog;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.next.easytitlebar.view.EasyTitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity<WithdrawActivityPresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    @BindView(R.id.button_tv)
    TextView button_tv;

    @BindView(R.id.cb_view)
    CheckBox cb_view;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.edit)
    EditText edit;

    @BindView(R.id.tv_warn)
    TextView tv_warn;

    @BindView(R.id.tv_warn_hint)
    TextView tv_warn_hint;

    @BindView(R.id.tv_can_recharge)
    TextView tv_can_recharge;

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    @BindView(R.id.tv_banck_user)
    TextView tv_banck_user;
    @BindView(R.id.tv_set_withdraw_way)
    TextView tv_set_withdraw_way;
    @BindView(R.id.way_ll)
    LinearLayout ll_way;
    @BindView(R.id.tv_pic)
    TextView tv_pic;

    /**
     * Account of the chosen method; an empty value makes the withdraw button show the
     * choose-a-method toast.
     */
    private String account = "";

    private String totalFree;

    /**
     * Fee read from the "withdraw_percent" setting in handleMessage case 10 and passed to the
     * password dialog as a string.
     */
    private int poundage;

    private String type;

    /**
     * Drawable resource id of the chosen method's icon, handed to DepositPasswordDialog.
     */
    private int countPic;

    /**
     * Minimum amount read from "month_first_money"; it is 0 until case 10 arrives, so before that
     * any amount passes the minimum check.
     */
    private int miniamount  ;

    /**
     * "1" or "2"; the code treats "1" as the getUserAlipayVO option and any other value as the
     * getUserWechatVO option.
     */
    private String opType;

    /**
     * True only when the method came from saved preferences in checkBankType; the picker and
     * ChangeBankEvent reset it to false, and case 2 uses it to choose where countNum comes from.
     */
    private boolean IS_DEPOSIT_SUCCESS;

    /**
     * Starts at "0", so before case 1 loads the balance every positive amount counts as over the
     * limit and the button stays gray.
     */
    private String walletBlance = "0";
    private String withdrawBlance = "0";

    /**
     * Default monthly cap shown by DepositFailDialog until case 1 replaces it with the server
     * value.
     */
    private String monthWithdrawLimit = "80000";

    private List<TopicMoneyRequestBean> Reqestbean ;

    private String realName;

    /**
     * Display label in the form name(last four digits), e.g. "A(1234)".
     */
    private String countNum;

    /**
     * Set once the user taps the method row, so that onResume stops hiding that row.
     */
    private boolean showWithdraw = false;

    @Override
    public int initView(Bundle bundle) {

        // Uses a dark status-bar font on the title color; keyboardEnable(false) leaves keyboard
        // resizing to the window.
        ImmersionBar.with(this)
                .statusBarColor(R.color.withdraw_title_color)
                .flymeOSStatusBarFontColor("#000000")
                .statusBarDarkFont(true,0.2f)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(false)
                .init();

        return R.layout.activity_withdraw;
    }

    @Override
    public void initData(Bundle bundle) {
        // Restores any saved method before the watchers are attached, so the row and the fields
        // are filled before the first check.
        checkBankType();

        setEdit();

        // Puts the button in its gray, unclickable state for the empty field before any balance is
        // known.
        checkCanDeposit();

        mPresenter.getDepositInfo(Message.obtain(this,"msg"));
        // Asks for the fee and minimum settings by key; case 10 matches the same two strings.
        TopicMoneyBean topicMoneyBean = new TopicMoneyBean();
        List<String> typeList = new ArrayList<>();
        typeList.add("withdraw_percent");
        typeList.add("month_first_money");
        topicMoneyBean.setTypeList(typeList);
        mPresenter.tipic_money(Message.obtain(this,"msg"),topicMoneyBean);

        // Its reply is handled as what 18 and fills bindInfoBean, which the method row needs.
        mPresenter.getUserBindInfo(Message.obtain(this,"msg"));

        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back in the title bar goes through the same path as the hardware back key, so
                // the screen closes and the keyboard is hidden.
                closeKeyboard();
            }
        });
        titleBar.getRightLayout().getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawActivity.this,WithdrawHistoryActivity.class));
            }
        });


        // With no long-click and an action-mode callback that refuses to start, the copy/paste
        // menu never appears, so the amount can only be typed.
        edit.setLongClickable(false);
        edit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        // Keeps the full-screen extract editor from covering the layout in landscape.
        edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    /**
     * Static, so it outlives this activity instance; it stays null until case 18 sets it.
     */
    private static UserBindInfoBean bindInfoBean;

    private void checkBankType(){
        // Saved method data is used only when the stored user-id mark is set and equals the
        // logged-in user's id; otherwise the views are left as they are.
        if (TextUtils.isEmpty(SPUtils.getString("user_userid_mark",""))
                ||(!TextUtils.equals(SPUtils.getString("user_userid_mark",""), LoginUserInfoUtil.getLoginUserInfoBean().getUserId()))) {
            return;
        }

        // A saved card_type means a method was stored earlier; without one the row is hidden and
        // the prompt text is shown instead.
        if(!TextUtils.isEmpty(SPUtils.getString("card_type",""))){

            if (TextUtils.isEmpty(SPUtils.getString("bank_card_type",""))
                    || TextUtils.isEmpty(SPUtils.getInt("card_pic",-1)+"")) {
                return;
            }else {
                iv_pic.setVisibility(View.VISIBLE);
                ll_way.setVisibility(View.VISIBLE);
                tv_set_withdraw_way.setText("");
                type = SPUtils.getString("card_type","");
                account = SPUtils.getString("bank_card_type","");
                realName = SPUtils.getString("user_name","");
                // Type "1" shows only the last four characters of the account, e.g. "6222001234"
                // shows "1234"; substring throws for fewer than four characters, and the catch
                // then shows the whole account.
                if ("1".equals(type)){
                    tv_pic.setText("支付宝提现");
                    countPic = R.drawable.icon_zhifubao;
                    iv_pic.setImageResource(R.drawable.icon_zhifubao);
                    try {
                        tv_banck_user.setText(account.substring(account.length()-4, account.length()));
                    }catch (Exception e){
                        tv_banck_user.setText(account);
                    }
                    opType = "1";
                }else {
                    tv_pic.setText("微信提现");
                    countPic = R.drawable.icon_wchat_pay ;
                    iv_pic.setImageResource(R.drawable.icon_wchat_pay);
                    opType = "2";
                    tv_banck_user.setText(account);
                }
                // Marks that case 2 should rebuild countNum from the saved preferences.
                IS_DEPOSIT_SUCCESS = true;
            }
        }else {
            tv_set_withdraw_way.setText("请选择提现方式");
            iv_pic.setVisibility(View.GONE);
            ll_way.setVisibility(View.GONE);
        }
    }


    private void checkCanDeposit(){
        // The button is enabled only when the text passes RegularUtils.checkDecimalsFloat, is not
        // empty, is not above walletBlance and is not literally "0", "0.0" or "0.00". With a
        // balance of "100.00", "50" enables it, while "120" or "0.00" leaves it gray.
        if (RegularUtils.checkDecimalsFloat(edit.getText().toString())
        &&!TextUtils.isEmpty(edit.getText().toString())
                &&!(Double.valueOf(edit.getText().toString()) > Double.valueOf(walletBlance))
                &&!TextUtils.equals(edit.getText().toString(),"0")
                &&!TextUtils.equals(edit.getText().toString(),"0.0")
                &&!TextUtils.equals(edit.getText().toString(),"0.00")){
            button_tv.setBackground(getResources().getDrawable(R.drawable.shape_wallect_rechange_bg));
            button_tv.setClickable(true);
            button_tv.setTextColor(Color.WHITE);
        }else {
            button_tv.setBackground(getResources().getDrawable(R.drawable.shape_wallect_rechange_bg_gray));
            button_tv.setClickable(false);
            button_tv.setTextColor(Color.WHITE);
        }
    }

    /**
     * Sets up amount-field input: the first watcher limits decimals, the second shows the
     * over-balance warning and checks the button again.
     */
    private void setEdit() {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setSelection(edit.getText().length());
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();

                // 如果没有小数点符号 或 如果小数点位于开头 或 小数点以下存在两位以上数字
                int posDot = temp.indexOf(".");
                // Returns when there is no dot or the dot is the first character.
                if (posDot <= 0) {return;}
                // Deletes the third digit after the dot; e.g. "12.345" has posDot 2, 6-2-1 is 3,
                // so it deletes position 5 and leaves "12.34". The deletion fires the watcher
                // again, and it then stops at two digits.
                if (temp.length()-posDot-1>2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(edit.getText().toString())){
                    try{
                        // Parsing can throw for partial text such as "."; the catch below keeps
                        // the warnings unchanged in that case.
                        if(Double.valueOf(edit.getText().toString()) >
                                Double.valueOf(walletBlance)){
                            // Over the balance, the red warning takes the place of the
                            // monthly-remaining hint; otherwise the hint comes back.
                            tv_warn.setText("输入金额超过可提现余额");
                            tv_warn.setTextColor(0xFFFF6262);
                            tv_warn.setVisibility(View.VISIBLE);
                            tv_warn_hint.setVisibility(View.INVISIBLE);
                            checkCanDeposit();
                        }else {
                            tv_warn.setText("");
                            tv_warn.setVisibility(View.INVISIBLE);
                            tv_warn_hint.setVisibility(View.VISIBLE);
                            checkCanDeposit();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks again after every edit, including deletions that empty the field, which
                // onTextChanged skips.
                checkCanDeposit();
            }
        });
        edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Shows the cursor on touch; returning false lets the EditText handle the
                    // touch as usual.
                    edit.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @Override
    public WithdrawActivityPresenter obtainPresenter() {
        return new WithdrawActivityPresenter(ArtUtils.obtainAppComponentFromContext(this));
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

    /**
     * Click handler for the layout's views, chosen by view id.
     */
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tv_agreement:
                startActivity(new Intent(WithdrawActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", "云账户共享经济合作伙伴协议")
                        .putExtra("url", "http://inline-prod.example/#/wcontract"));
                break;
            case R.id.button_tv:
                // The checks run in order: a method is chosen, the agreement box is ticked, then
                // the amount is at least the minimum. Only after all three is the presenter asked
                // for the deposit count.
                if(TextUtils.isEmpty(opType) || TextUtils.isEmpty(account)){
                    ToastUtils.showLong(WithdrawActivity.this,"请先选择提现方式");
                    return;
                }
                else if (!cb_view.isChecked()){
                    ShanToastUtil.TextToast("请先同意《云账户共享经济合作伙伴协议》");
                }else {
                    // A strict less-than, so with miniamount 10 the value "9.5" is refused and
                    // "10" passes.
                    if(Double.valueOf(edit.getText().toString())
                            < Double.valueOf(miniamount)){
                        ShanToastUtil.TextToast("提现金额必须大于"+miniamount);
                    }else {
                        mPresenter.getDepositCount(Message.obtain(this,"msg"));
                    }
                }
                break;
            case R.id.tv_recharge_all:
                // Fills in the floored, two-decimal balance, e.g. "123.00", which also runs both
                // watchers.
                edit.setText(""+walletBlance);
                break;
            case R.id.way_ll:
                // Stops onResume from hiding the row after the picker returns.
                showWithdraw = true;
                if(bindInfoBean == null){
                    startActivity(new Intent(WithdrawActivity.this,NewCashWithdrawalActivity.class));
                }else {
                    // Opens the picker only if either a getUserWechatVO id card or a
                    // getUserAlipayVO number exists; otherwise, as when bindInfoBean is null, it
                    // opens NewCashWithdrawalActivity.
                    if((bindInfoBean.getUserWechatVO() != null && !TextUtils.isEmpty(bindInfoBean.getUserWechatVO().getIdCard()))
                            || (bindInfoBean.getUserAlipayVO() != null && !TextUtils.isEmpty(bindInfoBean.getUserAlipayVO().getAliNumber()))){
                        new ChouseWechatAliTXDialog(WithdrawActivity.this,bindInfoBean,type,new ChouseWechatAliTXDialog.Onchouse(){
                            @Override
                            public void chouse(String chouse) {
                                // Each branch rewrites every shared method field and clears
                                // IS_DEPOSIT_SUCCESS, so case 2 uses these values and not the
                                // saved preferences.
                                if(TextUtils.equals(chouse,"1")){
                                    ll_way.setVisibility(View.VISIBLE);
                                    tv_set_withdraw_way.setText("");
                                    account = bindInfoBean.getUserAlipayVO().getAliNumber();
                                    iv_pic.setVisibility(View.VISIBLE);
                                    iv_pic.setImageResource(R.drawable.icon_zhifubao);
                                    tv_pic.setText("支付宝提现");
                                    opType = "1";
                                    countPic = R.drawable.icon_zhifubao;
                                    realName = bindInfoBean.getUserAlipayVO().getRealName();
                                    countNum = buildCountNum(realName, account);
                                    IS_DEPOSIT_SUCCESS = false;
                                    try {
                                        tv_banck_user.setText(bindInfoBean.getUserAlipayVO().getAliNumber().substring(bindInfoBean.getUserAlipayVO().getAliNumber().length() -4, bindInfoBean.getUserAlipayVO().getAliNumber().length()));
                                    }catch (Exception e){
                                        tv_banck_user.setText(bindInfoBean.getUserAlipayVO().getAliNumber());
                                    }
                                    // Checks the button again now that a method is set.
                                    checkCanDeposit();
                                }else{
                                    ll_way.setVisibility(View.VISIBLE);
                                    tv_set_withdraw_way.setText("");
                                    // For this option, account holds the real name rather than a
                                    // number, so buildCountNum gives "name()" unless the name has
                                    // four or more characters.
                                    account = bindInfoBean.getUserWechatVO().getRealName();
                                    opType = "2";
                                    realName = bindInfoBean.getUserWechatVO().getRealName();
                                    countNum = buildCountNum(realName, account);
                                    IS_DEPOSIT_SUCCESS = false;
                                    tv_pic.setText("微信提现");
                                    iv_pic.setVisibility(View.VISIBLE);
                                    countPic = R.drawable.icon_wchat_pay;
                                    iv_pic.setImageResource(R.drawable.icon_wchat_pay);
                                    tv_banck_user.setText(bindInfoBean.getUserWechatVO().getRealName());
                                    checkCanDeposit();
                                }
                            }
                        }).show();
                    }else {
                        startActivity(new Intent(WithdrawActivity.this,NewCashWithdrawalActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

            case 0:
                break;
            case 1:
                // Case 1 carries the balance info. The wallet balance is floored to whole units
                // before display, e.g. "123.78" becomes 123.0 and shows as "123.00";
                // withdrawBlance is kept raw and formatted only for the hint text.
                DepositInfoBean data = (DepositInfoBean)message.obj;
                monthWithdrawLimit = data.getMonthWithdrawLimit();
                walletBlance = data.getWalletBlance();
                double blance = Math.floor(Double.valueOf(walletBlance));
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                walletBlance = decimalFormat.format(blance)+"";
                withdrawBlance = data.getWithdrawBlance();
                tv_can_recharge.setText(""+walletBlance);
                tv_warn_hint.setVisibility(View.VISIBLE);
                tv_warn_hint.setText("本月剩余提现金额 "+ decimalFormat.format(Double.valueOf(withdrawBlance)) + " / 剩余提现次数" + data.getWithdrawMonthNum());
                break;
            case 2:
                try {
                    // Amounts above the remaining monthly allowance stop here with
                    // DepositFailDialog showing the cap and what remains.
                    if(Double.valueOf(edit.getText().toString()) >
                            Double.valueOf(withdrawBlance)){
                        new DepositFailDialog(this, monthWithdrawLimit, withdrawBlance).show();
                        return;
                    }
                    // When the method came from preferences, countNum is rebuilt from the saved
                    // name and the last four characters of the saved number, e.g. "A" and
                    // "6222001234" give "A(1234)"; a number shorter than four characters gives
                    // "A()".
                    if(IS_DEPOSIT_SUCCESS){
                        String result;
                        if(SPUtils.getString("bank_card_type","").length() >= 4){
                            String allNUm = SPUtils.getString("bank_card_type","").substring(SPUtils.getString("bank_card_type","").length() -4);
                            result = SPUtils.getString("bank_card_type","").substring(SPUtils.getString("bank_card_type","").length() -4, SPUtils.getString("bank_card_type","").length());
                        }else {
                            result = "";
                        }
                        countNum = SPUtils.getString("user_name","")+"("+result+")";
                        // Uses the in-memory fields when they are set; otherwise it falls back to
                        // the values stored in preferences.
                        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(opType) && !TextUtils.isEmpty(countPic+"")){
                            new DepositPasswordDialog(this, poundage+"", account, opType, realName, edit.getText().toString(), countPic, countNum).show();

                        }else {
                            new DepositPasswordDialog(this, poundage+"", SPUtils.getString("bank_card_type",""), SPUtils.getString("card_type",""), SPUtils.getString("user_name",""), edit.getText().toString(), SPUtils.getInt("card_pic",-1), countNum).show();
                        }
                    }else {
                        // countNum was set by the picker dialog or withdraw(event) when the
                        // method was chosen.
                        new DepositPasswordDialog(this, poundage+"", account, opType, realName, edit.getText().toString(), countPic, countNum).show();
                    }
                }catch (Exception e){
                    // Any parse failure of the amount or the allowance ends here without opening a
                    // dialog.
                    e.printStackTrace();
                }
                break;
            case 3:
                showDepositFail();
                break;
            case 10:
                // Case 10 holds the settings list; Integer.parseInt accepts only whole-number
                // strings, and any other value throws out of this method.
                Reqestbean = (List<TopicMoneyRequestBean>)message.obj;
                for (int i = 0; i < Reqestbean.size(); i++) {
                    switch (Reqestbean.get(i).getType()){
                        case "withdraw_percent"://手续费
                            poundage =  Integer.parseInt(Reqestbean.get(i).getValue());
                            break;
                        case "month_first_money"://最低提现金额
                            miniamount     =  Integer.parseInt(Reqestbean.get(i).getValue());
                            break;
                    }
                }
                break;
            case 18:
                // Case 18 caches the bind info that the method row's click handler reads.
                bindInfoBean = (UserBindInfoBean) message.obj;
                break;
        }
    }

    /**
     * Shows a one-button notice that the daily limit of five wrong password entries was reached;
     * the dialog cannot be dismissed by touching outside it.
     */
    private void showDepositFail(){

            EasyCommonDialog.getInstance(this)
                    .setMessage("您今日密码输入错误次数已达五次，请明日再试")
                    .touchCancel(false)
                    .setMode(1)
                    .positiveTextColor(0xFF484A53)
                    .setPositiveButton("确定", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View view) {
                            dialog.dismiss();
                            return false;
                        }
                    })
                    .create()
                    .show();
    }

    /**
     * Applies a method chosen on another screen. For example, number "6222001234" and name "B"
     * give the label "B(1234)", and numbers shorter than four characters give "B()".
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void withdraw(ChangeBankEvent event){
        iv_pic.setVisibility(View.VISIBLE);
        String result;
        if(event.getNumber().length() >= 4){
            String allNUm = event.getNumber().substring(event.getNumber().length() -4);
            result = event.getNumber().substring(event.getNumber().length() -4, event.getNumber().length());
        }else {
            result = "";
        }
        iv_pic.setImageResource(event.getPic());
        tv_banck_user.setText(event.getName()+"("+result+")");
        account = event.getNumber();
        opType = event.getType()+"";
        realName = event.getName();
        countPic = event.getPic();
        countNum =  event.getName()+"("+result+")";
        // A method chosen through this event is used as is in case 2, not replaced by the saved
        // preferences.
        IS_DEPOSIT_SUCCESS = false;
        checkCanDeposit();
    }

    /**
     * Builds the name(last four) label used by the picker branches; a null or short number gives
     * empty brackets.
     */
    private String buildCountNum(String name, String number) {
        String result = number != null && number.length() >= 4 ? number.substring(number.length() - 4) : "";
        return name + "(" + result + ")";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the method row when nothing is saved and the user has not opened the picker yet.
        if(!showWithdraw && TextUtils.isEmpty(SPUtils.getString("card_type",""))){
            iv_pic.setVisibility(View.GONE);
            ll_way.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen when a withdrawal succeeds elsewhere.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "deposit_success")
    public void finish(String finish){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour; closeKeyboard both finishes the activity and hides
        // the keyboard.
        closeKeyboard();
    }

    // 关闭页面并收起软键盘
    private void closeKeyboard() {
        // finish comes first; the keyboard is then hidden with the decor view's window token,
        // which is skipped if peekDecorView returns null.
        finish();
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * Reloads the saved method from preferences after it is changed elsewhere.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "deposit_update")
    public void updataSuccess(String finish){
        ShanLogUtil.e("提现","修改");
        checkBankType();
    }
    /**
     * Fetches the bind info again after a new binding, so the picker sees the new account.
     */
    @Subscriber(mode=ThreadMode.MAIN, tag = "banding_success")
    public void bandingSuccess(String string){
        mPresenter.getUserBindInfo(Message.obtain(this,"msg"));
    }
}
