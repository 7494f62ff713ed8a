/*
 * Builds and sends a red packet of a chosen amount to the targetId taken from the launching
 * intent. The presenter answers each request through handleMessage: what 201 brings the min, max
 * and default blessing, what 2 brings the balance, and the other codes report the password check
 * and send result. A send runs in this order: the button compares the amount with the balance, the
 * presenter checks the transaction password, and the password dialog calls sendRedPackage. When
 * what 202 returns a package number, a chat message is posted and the screen finishes. A text
 * watcher keeps the amount preview and button state in line with min and max, while the delay
 * options set receiveHours.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.mvp.model.entity.RedPackageConfigBean;
import com.bf.shanmi.mvp.model.entity.WalletSunshaneBean;
import com.bf.shanmi.mvp.presenter.WalletPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.rongyun.message.SendRedPackageMessgae;
import com.bf.shanmi.rongyun.red_package.dialog.TraderPasswordDialog;
import com.bf.shanmi.rongyun.utils.NumberDecimalFilter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 创建红包
 */
public class CreateRedEnvelopesActivity extends BaseActivity<WalletPresenter> implements IView {

    @BindView(R.id.btn_send_red_envelopes)
    Button btnSendRed;
    @BindView(R.id.et_red_num)
    EditText etRedNum;
    @BindView(R.id.et_blessing)
    EditText etBlessing;
    @BindView(R.id.tv_config)
    TextView tvConfig;
    @BindView(R.id.title_bar)
    EasyTitleBar titleBar;
    @BindView(R.id.tv_warn)
    TextView tv_warn;
    @BindView(R.id.rl_warn_max)
    RelativeLayout rl_warn_max;
    @BindView(R.id.tv_sun_flag)
    TextView tv_sun_flag;
    @BindView(R.id.tv_sunshine)
    TextView tvSunshine;
    @BindView(R.id.rl_sun)
    RelativeLayout rl_sun;
    @BindView(R.id.immediately)
    LinearLayout immediately;
    @BindView(R.id.immediately_img)
    ImageView immediatelyImg;
    @BindView(R.id.hour)
    LinearLayout hour;
    @BindView(R.id.hour_img)
    ImageView hourImg;
    @BindView(R.id.day)
    LinearLayout day;
    @BindView(R.id.day_img)
    ImageView dayImg;
    @BindView(R.id.hour_txt)
    TextView hourTxt;
    @BindView(R.id.day_txt)
    TextView dayTxt;

    /**
     * Bounds are held as strings and parsed on every check; they start at 0 and 1000 until what
     * 201 replaces them with the "min" and "max" config values.
     */
    private String min = "0";
    private String max = "1000";
    /**
     * Filled from the "targetId" intent extra and passed both to sendRedPackage and to the chat
     * message sent after success.
     */
    private String targetId = "";
    /**
     * Kept in a field so the retry button inside this same dialog can dismiss it; the field is
     * assigned before any click can fire.
     */
    private Dialog easyCommonDialog;
    /**
     * Replaced by the balance from what 2 on each onResume; the send button compares the typed
     * amount against it.
     */
    private String rechargeNum = "0";   //当前的充值余额
    TraderPasswordDialog traderPasswordDialog;//输入交易密码弹框
    /**
     * Sent whenever the blessing box is blank after trimming, and overwritten by the first
     * blessing entry from the config.
     */
    private String defaultBless = "愿你深夜有灯，愿你下雨有伞！";
    private OptionsPickerView hourPickerView,dayPickerView;
    private int type = 0;//0立即发送  1。经过一定的小时  2.经过一定的天数
    /**
     * Delay sent with the packet, in hours: 0 for immediate, 1 to 24 from the hour picker, or days
     * times 24 from the day picker, so 3 days gives 72.
     */
    private int receiveHours = 0;
    /**
     * Option lists for the two pickers; the picker callback index reads back into them, so index 0
     * means "1".
     */
    private List<String> hourList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_create_red_envelopes;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read before anything else so later send calls have the recipient.
        targetId = getIntent().getStringExtra("targetId");
        // Right-hand title text opens SalesDetailsActivity with from=1 and the logged-in user's id
        // as linkId.
        titleBar.addRightText("转账记录", new EasyTitleBar.MenuBuilder.OnMenuClickListener() {
            @Override
            public void OnMenuEvent() {
                Intent intent = new Intent(CreateRedEnvelopesActivity.this, SalesDetailsActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("linkId", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                startActivity(intent);
            }
        });
        tvConfig = findViewById(R.id.tv_config);
        btnSendRed = findViewById(R.id.btn_send_red_envelopes);
        rl_warn_max = findViewById(R.id.rl_warn_max);
        tvSunshine = findViewById(R.id.tv_sunshine);
        rl_sun = findViewById(R.id.rl_sun);
        //获取红包配置
        mPresenter.getRedPackageConfig(Message.obtain(this, ""));
        btnSendRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the typed amount is greater than the balance, the recharge prompt is
                    // shown instead, e.g. balance "50" and amount "80". If either string fails to
                    // parse, such as empty input, the catch still goes on to the password check.
                    if (Double.valueOf(etRedNum.getText().toString()) > Double.valueOf(rechargeNum)) {
                        showGoPayDialog();
                    } else {
                        mPresenter.checkTransactionPassword(Message.obtain(CreateRedEnvelopesActivity.this, "msg"));
                    }
                } catch (Exception e) {
                    mPresenter.checkTransactionPassword(Message.obtain(CreateRedEnvelopesActivity.this, "msg"));
                }
            }
        });

        //禁止复制粘贴还有长按事件发生
        etRedNum.setLongClickable(false);
        // Returning false from onCreateActionMode cancels the selection action mode, so no copy or
        // paste menu appears.
        etRedNum.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        //不使用全屏输入法编辑界面
        etRedNum.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        //发送的时间选择
        immediately.setOnClickListener(v ->{
            immediatelyImg.setImageResource(R.mipmap.selected);
            hourImg.setImageResource(R.mipmap.unselected);
            dayImg.setImageResource(R.mipmap.unselected);
            type = 0;
            receiveHours = 0;
        });
        // Choosing a delay option only shows its picker; receiveHours keeps its old value until
        // the picker's confirm callback sets it.
        hour.setOnClickListener(v ->{
            immediatelyImg.setImageResource(R.mipmap.unselected);
            hourImg.setImageResource(R.mipmap.selected);
            dayImg.setImageResource(R.mipmap.unselected);
            type = 1;
            if(dayPickerView != null) dayPickerView.dismissImmediately();
            if(hourPickerView != null) hourPickerView.show();
        });
        day.setOnClickListener(v ->{
            immediatelyImg.setImageResource(R.mipmap.unselected);
            hourImg.setImageResource(R.mipmap.unselected);
            dayImg.setImageResource(R.mipmap.selected);
            type = 2;
            // Only one picker is shown at a time, because the other is closed first.
            if(hourPickerView != null) hourPickerView.dismissImmediately();
            if(dayPickerView != null) dayPickerView.show();
        });
        //时间 picker
        initHourPickerView();
        initDayPickerView();

        //设置输入框
        setEdit();
    }
    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the balance is fetched again after coming back
        // from the recharge screen.
        super.onResume();
        //查询当前余额
        mPresenter.getWalletSunshaneData(Message.obtain(this, ""));
    }

    /**
     * Called once from initData and again after the config arrives, so the NumberDecimalFilter
     * uses the latest min and max strings.
     */
    private void setEdit(){
        etRedNum.setSelection(etRedNum.getText().length());
        etRedNum.setFilters(new InputFilter[]{new NumberDecimalFilter(min, max)});
        etRedNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs on the raw text before any leading zeros are removed; the
                // setText below fires this callback again with the cleaned text.
                checkCanDeposit();
                // Leading zeros are stripped and written back. For example, "007" becomes "7", and
                // "0" becomes "", which on the next callback shows "0.00".
                if (s.toString().startsWith("0")) {
                    String chapterSerialNumber = indexFirst(s.toString());//从直到下一个不为0的字符前全部删除
                    etRedNum.setText(chapterSerialNumber);
                } else if(s.length() == 0){
                    tvSunshine.setText("0.00");//txt值默认0.00
                }else{
                    // The preview appends ".00" to the typed text, so "12" shows as "12.00".
                    tvSunshine.setText(s.toString() +".00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etRedNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN restores the cursor; returning false lets the EditText keep its
                // normal touch handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    etRedNum.setCursorVisible(true);
                }
                return false;
            }
        });
    }


    //删除开头的所有0，直到第一个不为0的字符
    private String indexFirst(String value) {
        // The function calls itself once per leading zero, e.g. "0070" → "070" → "70". Null or
        // all-zero input gives "".
        if (value != null && value.length() > 0) {
            if (value.startsWith("0")) {
                return indexFirst(value.substring(1));
            } else {
                return value;
            }
        }
        return "";
    }


    /**
     * Enables the send button only for input that passes RegularUtils.checkDecimalsFloat, is not
     * empty, is not "0", "0.0" or "0.00", and lies within min and max. For example, with max
     * "1000", "1500" shows the max warning in the warning colours and disables the button. Any
     * input that is not usable resets the warning but also leaves the button disabled.
     */
    private void checkCanDeposit() {
        //判断接口返回的最小值和最大值与输入金额判断  接口返回最小值和最大值
        if (RegularUtils.checkDecimalsFloat(etRedNum.getText().toString())
                && !TextUtils.isEmpty(etRedNum.getText().toString())
                && !TextUtils.equals(etRedNum.getText().toString(), "0")
                && !TextUtils.equals(etRedNum.getText().toString(), "0.0")
                && !TextUtils.equals(etRedNum.getText().toString(), "0.00")) {
            // Amount and bounds are compared as doubles, so "999.5" passes a max of "1000".
            if (Double.valueOf(etRedNum.getText().toString())>Double.valueOf(max)) {
                //修改发送按钮的状态
                rl_warn_max.setVisibility(View.VISIBLE);
                tv_warn.setText("最高注入阳光数不可大于" + max);
                tv_sun_flag.setTextColor(Color.parseColor("#E14545"));
                etRedNum.setTextColor(Color.parseColor("#E14545"));
                btnSendRed.setEnabled(false);
            } else if (Double.valueOf(etRedNum.getText().toString())<Double.valueOf(min)) {
                //提示最小值
                rl_warn_max.setVisibility(View.VISIBLE);
                tv_warn.setText("最低注入阳光数不可小于" + min);
                tv_sun_flag.setTextColor(Color.parseColor("#E14545"));
                etRedNum.setTextColor(Color.parseColor("#E14545"));
                btnSendRed.setEnabled(false);
            } else {
                rl_warn_max.setVisibility(View.GONE);
                tv_warn.setText("");
                tv_sun_flag.setTextColor(Color.parseColor("#56565B"));
                etRedNum.setTextColor(Color.parseColor("#94969F"));
                btnSendRed.setEnabled(true);
            }
        } else {
            rl_warn_max.setVisibility(View.GONE);
            tv_warn.setText("");
            tv_sun_flag.setTextColor(Color.parseColor("#56565B"));
            etRedNum.setTextColor(Color.parseColor("#94969F"));
            btnSendRed.setEnabled(false);
        }
    }


    @Override
    public WalletPresenter obtainPresenter() {
        // The presenter is built from the app component taken from this context.
        return new WalletPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(@NonNull String message) {
        // Messages are shown as a snackbar through ArtUtils.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 2:
                WalletSunshaneBean walletSunshaneBean = (WalletSunshaneBean) message.obj;
                if (walletSunshaneBean != null) {
                    // The balance is kept as the string from getRechargeBalance and only replaced
                    // when the bean is non-null.
                    rechargeNum = walletSunshaneBean.getRechargeBalance();
                }
                break;
            case 5://已设置交易密码，弹出密码输入框
                // The typed amount is passed to the password dialog, and the send happens only in
                // its passwordEnd callback.
                traderPasswordDialog = new TraderPasswordDialog(CreateRedEnvelopesActivity.this, etRedNum.getText().toString());
                traderPasswordDialog.setPasswordEndListenr(new TraderPasswordDialog.PasswordEndListenr() {
                    @Override
                    public void passwordEnd(String currentPas) {
                        if (TextUtils.isEmpty(etBlessing.getText().toString().trim())) {
                            // The amount is converted with Integer.valueOf on the current text,
                            // and the blessing falls back to defaultBless when it is blank after
                            // trimming.
                            mPresenter.sendRedPackage(Message.obtain(CreateRedEnvelopesActivity.this, ""), targetId, defaultBless, Integer.valueOf(etRedNum.getText().toString()), currentPas,receiveHours);
                        } else {
                            mPresenter.sendRedPackage(Message.obtain(CreateRedEnvelopesActivity.this, ""), targetId, etBlessing.getText().toString(), Integer.valueOf(etRedNum.getText().toString()), currentPas,receiveHours);
                        }
                    }
                });
                traderPasswordDialog.show();
                break;
            case 6:
                // Shown when the presenter reports what 6. "Set now" opens
                // TransactionPasswordActivity with type "3", and both buttons return false.
                EasyCommonDialog.getInstance(CreateRedEnvelopesActivity.this).setMessage("您还没有设置交易密码，请设置后进行操作")
                        .touchCancel(false)
                        .positiveTextColor(0xFFFF9F00)
                        .negativeTextColor(0xFF030025)
                        .setPositiveButton("去设置", new EasyCommonDialog.OnPositiveClickListener() {
                            @Override
                            public boolean onPositiveEvent(Dialog dialog, View view) {
                                Intent intent = new Intent(CreateRedEnvelopesActivity.this, TransactionPasswordActivity.class);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                                return false;
                            }
                        }).setNegativeButton("稍后设置", new EasyCommonDialog.OnNegativeClickListener() {
                    @Override
                    public boolean onNegativeEvent(Dialog dialog, View view) {
                        return false;
                    }
                }).create().show();
                break;
            case 201:
                RedPackageConfigBean redPackageConfigBean = (RedPackageConfigBean) message.obj;
                if (redPackageConfigBean != null) {
                    if (redPackageConfigBean.getRed_package_blessing() != null && redPackageConfigBean.getRed_package_blessing().size() > 0) {
                        // Only the first blessing entry is used as the default.
                        defaultBless = redPackageConfigBean.getRed_package_blessing().get(0).getDictValue();
                    }
                    if (redPackageConfigBean.getRed_package_config() != null && redPackageConfigBean.getRed_package_config().size() > 0) {
                        // Entries are matched by dictCode; if a code repeats, the later entry
                        // overwrites the earlier one.
                        for (RedPackageConfigBean.ConfigBean configBean : redPackageConfigBean.getRed_package_config()) {
                            if ("min".equals(configBean.getDictCode())) {
                                min = configBean.getDictValue();
                            }
                            if ("max".equals(configBean.getDictCode())) {
                                max = configBean.getDictValue();
                            }
                        }
                    }
                }
                // This runs even when the bean is null, so the filter and range text then use the
                // current min and max, which start at 0 and 1000.
                setEdit();
                tvConfig.setText("您可注入的阳光范围在" +min+"～"+ max + "（阳光）之间");
                break;
            case 202:
                // The obj is the package number, which goes into the chat message together with
                // the blessing, the amount text, the sender's user id and targetId before the
                // screen closes.
                String packageNum = (String) message.obj;
                SendRedPackageMessgae sendRedPackageMessgae = new SendRedPackageMessgae();
                if (TextUtils.isEmpty(etBlessing.getText().toString().trim())) {
                    sendRedPackageMessgae.sendMsg(packageNum, defaultBless, etRedNum.getText().toString(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), targetId);
                } else {
                    sendRedPackageMessgae.sendMsg(packageNum, etBlessing.getText().toString(), etRedNum.getText().toString(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), targetId);
                }
                finish();
                break;
            case 203:
                String msg = (String) message.obj;
                // Retry builds a new password dialog that sends the same way as case 5. Forgot
                // password opens ValidatePhoneActivity with type 4.
                easyCommonDialog = new EasyCommonDialog(CreateRedEnvelopesActivity.this).setMessage(msg)
                        .touchCancel(false)
                        .positiveTextColor(0xFFFF9F00)
                        .negativeTextColor(0xFF030025)
                        .setPositiveButton("重试", new EasyCommonDialog.OnPositiveClickListener() {
                            @Override
                            public boolean onPositiveEvent(Dialog dialog, View view) {
                                if (easyCommonDialog != null) {
                                    easyCommonDialog.dismiss();
                                }
                                traderPasswordDialog = new TraderPasswordDialog(CreateRedEnvelopesActivity.this, etRedNum.getText().toString());
                                traderPasswordDialog.setPasswordEndListenr(new TraderPasswordDialog.PasswordEndListenr() {
                                    @Override
                                    public void passwordEnd(String currentPas) {
                                        if (TextUtils.isEmpty(etBlessing.getText().toString().trim())) {
                                            mPresenter.sendRedPackage(Message.obtain(CreateRedEnvelopesActivity.this, ""), targetId, defaultBless, Integer.valueOf(etRedNum.getText().toString()), currentPas,receiveHours);
                                        } else {
                                            mPresenter.sendRedPackage(Message.obtain(CreateRedEnvelopesActivity.this, ""), targetId, etBlessing.getText().toString(), Integer.valueOf(etRedNum.getText().toString()), currentPas,receiveHours);
                                        }
                                    }
                                });
                                traderPasswordDialog.show();
                                return false;
                            }
                        }).setNegativeButton("忘记密码", new EasyCommonDialog.OnNegativeClickListener() {
                    @Override
                    public boolean onNegativeEvent(Dialog dialog, View view) {
                        startActivity(new Intent(CreateRedEnvelopesActivity.this, ValidatePhoneActivity.class).putExtra("type", 4));
                        return false;
                    }
                }).create();
                easyCommonDialog.show();
                break;
            case 204:
                showGoPayDialog();
                break;
        }
    }


    //充值对话框
    public void showGoPayDialog() {
        // Shown both when the local balance check fails and when the presenter sends what 204.
        // "Recharge" opens RechargeDetailActivity, and onResume then refreshes the balance on
        // return.
        EasyCommonDialog.getInstance(CreateRedEnvelopesActivity.this).title("温馨提示")
                .setMessage("可用余额不足，请充值后再次尝试！", Color.parseColor("#A3A3A3"))
                .touchCancel(false)
                .positiveTextColor(0xFFFF9F00)
                .setPositiveButton("去充值", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View view) {
                        Intent intent = new Intent(CreateRedEnvelopesActivity.this, RechargeDetailActivity.class);
                        startActivity(intent);
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View view) {
                return false;
            }
        }).create().show();
    }
    private void initHourData() {
        hourList.clear();
        // This fills "1" through "24" as whole hours.
        for (int i = 1; i<= 24 ; i++) {
            hourList.add(String.valueOf(i));
        }

    }

    private void initHourPickerView() {
        initHourData();
        //条件选择器初始化
        hourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                hourTxt.setText(hourList.get(options1)+"小时");
                // receiveHours is set from the chosen entry, so index 5 gives "6小时" and 6 hours.
                receiveHours = Integer.valueOf(hourList.get(options1));
                hourPickerView.dismissImmediately();
                dayPickerView.dismissImmediately();
            }
        })
                .setSelectOptions(0, 0)//默认选中项
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("请选择时间")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setLabels("小时", null, null)
                .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                .setCancelColor(Color.parseColor("#898989"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#FF9F00"))//确定按钮文字颜色
                .setTextColorCenter(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false) //能否点击Dialog外部取消
                .build();
        // The picker shows the list filled by initHourData just above.
        hourPickerView.setPicker(hourList);//添加数据
    }

    private void initDayData() {
        dayList.clear();
        // This fills "1" through "365" as whole days.
        for (int i = 1; i<= 365 ; i++) {
            dayList.add(String.valueOf(i));
        }
    }

    /*
    条件选择器初始化
     */
    private void initDayPickerView() {
        initDayData();
        dayPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                dayTxt.setText(dayList.get(options1)+"天");
                // Days are turned into hours for the same receiveHours field, e.g. index 1 → "2天"
                // → 48.
                receiveHours = Integer.parseInt(dayList.get(options1)) * 24;
                dayPickerView.dismissImmediately();
                hourPickerView.dismissImmediately();
            }
        })
                .setSelectOptions(0, 0)//默认选中项
                .setTitleSize(16)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setTitleText("请选择时间")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setLabels("天", null, null)
                .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                .setCancelColor(Color.parseColor("#898989"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#FF9F00"))//确定按钮文字颜色
                .setTextColorCenter(Color.parseColor("#FF9F00"))
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.parseColor("#FFFFFF"))
                .setOutSideCancelable(false) //能否点击Dialog外部取消
                .build();
        // The picker shows the list filled by initDayData.
        dayPickerView.setPicker(dayList);//添加数据
    }
}
