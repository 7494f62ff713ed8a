/*
 * Loads one existing reward post, chosen by the "linkId" intent extra, fills the form from it, and
 * lets the user change the title, per-person sunshine value, recipient count, content, deadline,
 * categories, visibility and draft/publish state. The presenter answers through handleMessage:
 * what 2 carries the post detail, what 1 the user's balance, and what 0 a success text that is
 * then posted on the EventBus. Category names come from a separate OkHttp request and fill a tag
 * picker inside a right drawer; confirming the drawer turns the chosen names into a
 * comma-separated id string. Text watchers keep value times count in money, which the submit click
 * compares with the balance before publishMs sends the statuses, ids, title, content, deadline and
 * post id through editMs.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.BaseJson;
import com.bf.shanmi.mvp.model.entity.ClassificationItem;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.bf.shanmi.mvp.model.entity.MsDetailBean;
import com.bf.shanmi.mvp.model.entity.UserSunNumberBean;
import com.bf.shanmi.mvp.presenter.RedactMiShangPresenter;
import com.bf.shanmi.mvp.ui.adapter.StringTagAdapter;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nahan.flexbox.interfaces.OnFlexboxSubscribeListener;
import com.nahan.flexbox.widget.TagFlowLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * The presenter type comes from the BaseActivity generic, and the IView methods below are how that
 * presenter reports loading state, messages and results back.
 */
public class RedactMiShangActivity extends BaseActivity<RedactMiShangPresenter> implements IView {
    @BindView(R.id.tv_ms_time)
    TextView tv_ms_time;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.tv_l_type)
    TextView tv_l_type;//草稿默认选中
    @BindView(R.id.tv_r_type)
    TextView tv_r_type;
    @BindView(R.id.tv_l_see)
    TextView tv_l_see;//所有人默认选中
    @BindView(R.id.tv_r_see)
    TextView tv_r_see;
    @BindView(R.id.sun_person_num)
    TextView sun_person_num;//共计需要阳光值
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_sun_num)
    EditText et_sun_num;
    @BindView(R.id.et_person_num)
    EditText et_person_num;
    @BindView(R.id.iv_bigimg)
    ImageView iv_bigimg;
    @BindView(R.id.tv_submit_ms)
    TextView tv_submit_ms;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_publish_type)
    LinearLayout ll_publish_type;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.et_ms_content)
    EditText et_ms_content;


    /**
     * Sent to editMs as String.valueOf, so the server gets "0" or "1". handleMessage also sets it
     * from the detail's rangeType.
     */
    private int publishStatus;//0草稿；1发布;
    /**
     * Sent to editMs the same way, and set from the detail's permType when the post loads.
     */
    private int seeStatus;//0所有人可见；1为你可见;

    /**
     * Holds the 60 labels built in initData. Picker index i stands for i + 1 days from today,
     * which is the offset showTimePicker passes to getOldDate.
     */
    private List<String> timeItems = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;

    private LayoutInflater inflater;
    /**
     * Holds the names currently chosen in the tag layout. The adapter was given this same list
     * object, so onSubscribe refills it in place rather than replacing it.
     */
    private List<String> selectItems = new ArrayList<>();
    /**
     * Holds the full category objects from the last successful response. doTags looks ids up here
     * by name, because the tag layout only knows names.
     */
    private List<ClassificationItem> selectItemsSource=new ArrayList<>();
    /**
     * Holds only the category names, in response order. This is the adapter's data list, so it is
     * cleared and refilled in place.
     */
    private List<String> sourceData = new ArrayList<>();
    private StringTagAdapter adapter;
    private MsDetailBean msDetailBean;

    private UserSunNumberBean userSunNumberBean;
    /**
     * Running total of sunshine value times recipient count, written by both text watchers. It
     * starts at 0, so before any input the balance check on submit passes for any balance that is
     * not negative.
     */
    private double money = 0;
    /**
     * A yyyy-MM-dd string set only by the picker callback. Loading the detail fills tv_ms_time but
     * not this field, so a deadline must be picked again before publishMs will send.
     */
    private String time_data;
    /**
     * Comma-joined category ids built by doTags. publishMs refuses to send while it is empty, and
     * loading the detail does not fill it.
     */
    private String Ids;
    /**
     * The same post id is used both for the detail request and as the target of editMs.
     */
    private String msId;

    /**
     * Returns the layout resource that the base activity inflates before views are bound and
     * initData runs.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_redact_mi_shang;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // msId must be read before the detail request below, which passes it to the presenter.
        msId = getIntent().getStringExtra("linkId");
        title_tv.setText("发布米赏");
        // Calls the private no-argument overload, not this method, so the views are configured
        // before the detail request starts.
        initData();
        initListener();
        // The dialog opened here is closed through hideLoading, which cancels it once the
        // presenter finishes.
        LoadingDialogUtil.show(this);
        mPresenter.miAwardDetail(Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), msId);
    }

    /**
     * Puts the default selections in place, builds the day labels and sets up the locked drawer
     * and the tag layout. It then starts the category request and the balance request; neither
     * waits for the other.
     */
    private void initData() {
        initStatus();
        inflater = LayoutInflater.from(this);
        for (int i = 0; i < 60; i++) {
            timeItems.add((i + 1) + "天后");
        }
        // Locking the drawer closed stops swipe gestures from opening it. The ll_publish_type
        // click still opens and closes it through openDrawer and closeDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // With a factor of 1 the right edge zone becomes the full screen width, for example 1080
        // px on a 1080 px wide display, unless the existing edge size is already larger.
        setDrawerRightEdgeSize(this, drawerLayout, 1f);
        tagFlowLayout.setMode(0);
        //最多可选3个
        tagFlowLayout.setMaxSelection(3);
        // The adapter gets the sourceData and selectItems list objects themselves, so refilling
        // those lists is how new data reaches it.
        adapter = new StringTagAdapter(this,sourceData,selectItems);
        //设置监听
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                for(int i=0;i<selectedItem.size();i++){
                    Log.e("selectedItem", selectedItem.get(i));
                }
                selectItems.clear();
                selectItems.addAll(selectedItem);
                for(int i=0;i<selectItems.size();i++){
                    Log.e("selectedItem++", selectItems.get(i));
                }

            }
        });
        tagFlowLayout.setAdapter(adapter);
        videoCategory();
        // Applies to the content field only: Enter is dropped and the text is capped at 36
        // characters.
        setEditTextInputSpace(et_ms_content);
        // The balance arrives later as handleMessage case 1. Until then userSunNumberBean stays
        // null.
        mPresenter.userYgz(Message.obtain(this, "msg"));
    }

    /**
     * Parses the body as BaseJson<List<ClassificationItem>> and, on success, replaces both
     * category lists before telling the adapter to redraw.
     */
    private void videoCategory() {
        videoCategory(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "videoCategory: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                BaseJson<List<ClassificationItem>> bean = new Gson().fromJson(response, new TypeToken<BaseJson<List<ClassificationItem>>>() {
                }.getType());
                // When the server reports failure, its message is shown and both lists keep their
                // previous contents.
                if (!bean.isSuccess()) {
                    showMessage(bean.getMsg());
                    return;
                }
                // The adapter holds sourceData by reference, so it is refilled in place.
                selectItemsSource.clear();
                sourceData.clear();
                selectItemsSource.addAll(bean.getData());
                for (ClassificationItem item : bean.getData()) {
                    sourceData.add(item.getName());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any space in the title causes all spaces to be removed and the text to be set
                // again. That setText runs this watcher once more, this time with no space. For
                // example, typing a space after "abc" gives "abc " with start 3, which becomes
                // "abc" with the cursor back at 3.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    et_title.setText(str1);
                    et_title.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_sun_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read directly from their views, so the total uses the current
                // person count even though this watcher belongs to the value field.
                String sun_num=et_sun_num.getText().toString();
                String person_num=et_person_num.getText().toString();
                if(!TextUtils.isEmpty(sun_num)){
                    int num=Integer.valueOf(sun_num);
                    // Over 10000 the field is reset to 10000, and a value that is not a multiple
                    // of 10 is reset to 10. For example, 12000 becomes 10000 and 25 becomes 10.
                    // The setText runs this watcher again with the new value, and that pass
                    // computes the total.
                    if(num>10000){
                        et_sun_num.setText("10000");
                        ShanToastUtil.TextToast(RedactMiShangActivity.this,"阳光值最多10000");
                        return;
                    }
                    else if(num%10 != 0){
                        et_sun_num.setText("10");
                        ShanToastUtil.TextToast(RedactMiShangActivity.this,"应赏每人所获得阳光值必须是10的整数倍");
                        return;
                    }

                }
                if(!TextUtils.isEmpty(sun_num)&&!TextUtils.isEmpty(person_num)){
                    // The cast to long comes before the multiply, so 10000 × 1000000 gives
                    // 10000000000 instead of wrapping as an int would. When either field is empty,
                    // money and the label keep their last values.
                    long sum=(long)Integer.valueOf(sun_num)*(Integer.valueOf(person_num));
                    money=sum;
                    sun_person_num.setText(sum+"");
                }
            }
        });
        et_person_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check runs in onTextChanged, unlike the value field's check, which runs in
                // afterTextChanged.
                String sun_num=et_sun_num.getText().toString();
                String person_num=et_person_num.getText().toString();
                if(!TextUtils.isEmpty(sun_num)&&!TextUtils.isEmpty(person_num)){
                   long num1=Integer.valueOf(sun_num);
                   long num2=(Integer.valueOf(person_num));
                   // Above 1000000 the field is reset to the cap. num2 is also set to the cap, so
                   // this pass already totals with it; for example, 500 and 2000000 give
                   // 500000000. The setText also runs this method again with the capped text.
                   if(num2>1000000){
                       et_person_num.setText(1000000L+"");
                       ShanToastUtil.TextToast(RedactMiShangActivity.this,"应赏人数最多1000000");
                       num2=1000000;
                   }
                   long sum=num1*num2;
                    money=sum;
                   sun_person_num.setText(sum+"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnClick({2131296441, 2131297478, 2131297454, 2131297450, 2131298730, 2131298797, 2131298731, 2131298798,
            2131297433, 2131298821, 2131297460, 2131297486})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_l_type:
                //草稿
                publishStatus = 0;
                switchPublishType(publishStatus);
                break;
            case R.id.tv_r_type:
                //发布
                publishStatus = 1;
                switchPublishType(publishStatus);
                break;
            case R.id.tv_l_see:
                //所有人
                seeStatus = 0;
                switchSeePerson(seeStatus);
                break;
            case R.id.tv_r_see:
                //为你可见
                seeStatus = 1;
                switchSeePerson(seeStatus);
                break;
            case R.id.ll_ms_time:
                showTimePicker();
                break;
            case R.id.tv_submit_ms:
                // The keyboard is hidden before the checks, so the toasts that follow are not
                // covered by it.
                if (getWindow().peekDecorView() != null) {         //收起软键盘
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // The balance comes from the userYgz request (handleMessage case 1). Submitting is
                // refused while the balance is unknown or below the computed total.
                if(userSunNumberBean==null){
                    // When the balance is still unknown, a submit click only requests it again and
                    // returns, so the user has to tap once more after the reply arrives.
                    mPresenter.userYgz(Message.obtain(this, "msg"));
                    return;
                }
                if(userSunNumberBean.getMoney()<money){
                    ShanToastUtil.TextToast(RedactMiShangActivity.this,"阳光值不足！请您充值！");
                    return;
                }
                publishMs();
                break;
            // This is the only way the category drawer opens, because initData locked it against
            // swipes.
            case R.id.ll_publish_type:
                if (drawerLayout.isDrawerOpen(ll)) {
                    drawerLayout.closeDrawer(ll);
                } else {
                    drawerLayout.openDrawer(ll);
                }

                break;
            // Confirms the drawer: doTags turns the chosen names into ids, redraws the chips and
            // closes the drawer.
            case R.id.ll_tag_ok:
                for(int i=0;i<selectItems.size();i++){
                    Log.e("selectedItem++1", selectItems.get(i));
                }
                doTags();

                break;
            default:
                break;
        }
    }

    @Override
    public RedactMiShangPresenter obtainPresenter() {
        // Builds the presenter from the app-wide component that the application context provides.
        return new RedactMiShangPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes the dialog that initData opened before the detail request.
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // The presenter signals by what: 0 means the edit succeeded, 1 means the balance arrived,
        // and 2 means the post detail arrived.
        switch (message.what) {
            case 0:
                // After the success text is toasted, an empty string is posted under the tag
                // MI_SHANG_XIU_GAI_OK for subscribers of that tag. The activity itself stays open.
                ShanToastUtil.TextToast(RedactMiShangActivity.this, (String) message.obj);
                EventBus.getDefault().post("", "MI_SHANG_XIU_GAI_OK");
                break;
            case 1:
                // Stored here for the submit click, which compares its getMoney with money.
                userSunNumberBean = (UserSunNumberBean) message.obj;
                break;
            case 2:
                msDetailBean = (MsDetailBean) message.obj;
                Glide.with(this).load(msDetailBean.getCover()).into(iv_bigimg);
                et_title.setText(msDetailBean.getTitle());
                // Setting these two fields runs their watchers, so the same caps and the
                // multiple-of-10 rule apply to loaded values. The person watcher then fills the
                // total, for example 150 for 30 and 5.
                et_sun_num.setText(msDetailBean.getUserMoney() + "");
                et_person_num.setText(msDetailBean.getNeedNum() + "");
                tv_ms_time.setText(msDetailBean.getEndTimeEdit());
                // Only "0" maps to state 0; any other value, including null, maps to 1. The same
                // rule applies to rangeType below.
                if (TextUtils.equals("0", msDetailBean.getPermType())) {
                    seeStatus = 0;
                    switchSeePerson(seeStatus);
                } else {
                    seeStatus = 1;
                    switchSeePerson(seeStatus);
                }
                if (TextUtils.equals("0", msDetailBean.getRangeType())) {
                    publishStatus = 0;
                    switchPublishType(publishStatus);
                } else {
                    publishStatus = 1;
                    switchPublishType(publishStatus);
                }
                // Tags are only drawn as chips here. selectItems and Ids stay as they were, so
                // categories must be chosen in the drawer before publishMs accepts the form.
                if (!TextUtils.isEmpty(msDetailBean.getTag())) {
                    // A tag string without commas becomes one chip; otherwise each comma-separated
                    // part becomes its own chip, so "a,b" gives two.
                    if (msDetailBean.getTag().indexOf(",") == -1) {
                        llTags.removeAllViews();
                        // The chip is inflated with no parent, so its layout params are built
                        // here: wrap content with a 10 px left margin.
                        TextView tev = (TextView) inflater.inflate(R.layout.tag_text_type, null);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 0, 0, 0);
                        tev.setLayoutParams(params);
                        tev.setText(msDetailBean.getTag());
                        llTags.addView(tev);
                    } else {
                        String[] str_tags = msDetailBean.getTag().split(",");
                        llTags.removeAllViews();
                        for (int i = 0; i < str_tags.length; i++) {
                            TextView tev = (TextView) inflater.inflate(R.layout.tag_text_type, null);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(10, 0, 0, 0);
                            tev.setLayoutParams(params);
                            tev.setText(str_tags[i]);
                            llTags.addView(tev);
                        }
                    }
                }
                et_ms_content.setText(msDetailBean.getContent());
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: title, value, count, category ids, content and deadline.
     * The first empty one shows a toast and stops the submit. The title and content are trimmed,
     * so text made only of spaces counts as empty.
     */
    private void publishMs() {
        KasumiUtils.setLocation();
        String title = et_title.getText().toString().trim();
        String ms_content = et_ms_content.getText().toString().trim();
        String need_person = et_person_num.getText().toString().trim();
        String sun_person = et_sun_num.getText().toString().trim();
        IndexLocationBean userBean = LoginUserInfoUtil.getLonLatbean();
        String province = userBean.getProvince();
        String city = userBean.getCity();
        String lat = String.valueOf(userBean.getLatitude());
        String lon = String.valueOf(userBean.getLongitude());

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(sun_person)) {
            ToastUtils.showShort("请输入阳光值");
            return;
        }

        if(TextUtils.isEmpty(need_person)){
            ToastUtils.showShort("请输入应赏人数");
            return;
        }

        if (TextUtils.isEmpty(Ids)) {
            ToastUtils.showShort("请选择分类");
            return;
        }

        if (TextUtils.isEmpty(ms_content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }

        if (TextUtils.isEmpty(time_data)) {
            ShanToastUtil.TextToast(RedactMiShangActivity.this, "请选择截止日期");
            return;
        }

            Log.e(TAG,
                    province + "-" + city + "-" + lat + "-" + lon + "-" + publishStatus + "-" + seeStatus + "-" + title + "-" + Ids + "-" + ms_content + "-" + need_person + "-" + sun_person + "-" + time_data);
            // The result comes back as handleMessage case 0.
            mPresenter.editMs(Message.obtain(this, "msg"),
                    String.valueOf(publishStatus), String.valueOf(seeStatus), Ids, title, ms_content, time_data,msId);

    }


    //点击标签按钮确定，生成textview布局，为已选标签
    private void doTags() {
        // For each selected name, this appends the id of every category with that exact name,
        // followed by a comma, and then cuts the last comma. For example, "a" and "b" with ids 3
        // and 7 give "3,7," and then "3,7". An empty selection leaves Ids as "".
        StringBuffer sb = new StringBuffer();
        Ids = "";
        for (int i = 0; i < selectItems.size(); i++) {
            for (int j = 0; j < selectItemsSource.size(); j++) {
                if (selectItems.get(i).equals(selectItemsSource.get(j).getName())) {
                    sb.append(selectItemsSource.get(j).getId() + ",");
                }
            }
        }
        if(!TextUtils.isEmpty(sb.toString())){
            Ids = sb.toString().substring(0, sb.toString().length() - 1);
        }
        else{
            Ids="";
        }

        Log.e("ids", "" + Ids);
        // The chips are rebuilt only when something is selected. With nothing chosen, the old
        // chips stay on screen while Ids becomes empty.
        if (selectItems != null && selectItems.size() > 0) {
            llTags.removeAllViews();
            for (int i = 0; i < selectItems.size(); i++) {
                TextView tev = (TextView) inflater.inflate(R.layout.tag_text_type, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 0, 0);
                tev.setLayoutParams(params);
                tev.setText(selectItems.get(i));
                llTags.addView(tev);
            }
        }
        if (drawerLayout.isDrawerOpen(ll)) {
            drawerLayout.closeDrawer(ll);
        }

    }

    /**
     * Builds a new picker on each call. A choice at index i shows its label and stores the date i
     * + 1 days ahead, so index 0 means tomorrow. Tapping outside does not close it; only the
     * finish and cancel buttons in the custom layout do.
     */
    private void showTimePicker() {
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_ms_time.setText(timeItems.get(options1));
                time_data = getOldDate((options1+1));
                Log.e("时间", time_data);
            }
        }).setLayoutRes(R.layout.pickerview_choisesex, new CustomListener() {
            @Override
            public void customLayout(View v) {
                RelativeLayout title_choise_ll = v.findViewById(R.id.title_choise_ll);
                title_choise_ll.setBackgroundColor(0xffffffff);
                title_choise_ll.setEnabled(true);
                final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView title_pickerView = v.findViewById(R.id.title_pickerView);
                final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel position to onOptionsSelect above
                        // before the picker is dismissed; cancel skips that step, so time_data
                        // keeps its old value.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setContentTextSize(20)
                .setDividerColor(0xffcccccc)
                .setOutSideCancelable(false)
                .setBgColor(0xffffffff)
                .setTitleBgColor(0xffffffff)
                .setTitleColor(getResources().getColor(R.color.text_222222))
                .setCancelColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.line))
                .setTextColorCenter(getResources().getColor(R.color.text_222222))
                .build();
        pvCustomOptions.setPicker(timeItems);
        pvCustomOptions.show();
    }

    /**
     * These view states match the fields' starting value of 0 for both publishStatus and
     * seeStatus.
     */
    private void initStatus() {
        //默认为所有人可见
        tv_l_see.setSelected(true);
        tv_r_see.setSelected(false);
        //默认为草稿
        tv_l_type.setSelected(true);
        tv_r_type.setSelected(false);
    }

    /**
     * Only 0 selects the left view; any other value selects the right one. switchPublishType below
     * follows the same rule.
     */
    private void switchSeePerson(int status) {
        if (status == 0) {
            tv_l_see.setSelected(true);
            tv_r_see.setSelected(false);
        } else {
            tv_l_see.setSelected(false);
            tv_r_see.setSelected(true);
        }
    }

    private void switchPublishType(int status) {
        if (status == 0) {
            tv_l_type.setSelected(true);
            tv_r_type.setSelected(false);
        } else {
            tv_l_type.setSelected(false);
            tv_r_type.setSelected(true);
        }
    }

    /**
     * The filter drops input that is exactly one newline, which is what the Enter key sends. A
     * pasted text that holds newlines among other characters passes. setFilters replaces any
     * filters the view already had.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        //第一个过滤换行，第二个限制字数
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(36)});
    }

    /**
     * Adds distanceDay to the day of the month. Calendar is lenient by default, so the date rolls
     * into the next month; for example, Jan 30 plus 5 gives Feb 4. The format, parse and format
     * round trip returns the same yyyy-MM-dd text, using the default time zone.
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * 设置手势滑动,只限右边的侧滑
     *
     * @param activity   当前activity
     * @param drawerView DrawerLayout
     * @param displayWidthPercentage 0到1
     */
    private void setDrawerRightEdgeSize(Activity activity, DrawerLayout drawerView, float displayWidthPercentage) {
        // Reads DrawerLayout's private right-side drag helper and its edge size by reflection. It
        // then sets the edge size to the larger of the old size and the screen width times the
        // factor. If a field cannot be found or accessed, the method ends silently and the default
        // edge stays.
        if (activity == null || drawerView == null) return;
        try {
            // 找到右侧的 ViewDragHelper 并读取它的mEdgeSize
            Field rightDraggerField = drawerView.getClass().getDeclaredField("mRightDragger");
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(drawerView);
            Field rightEdgeSizeField = rightDragger.getClass().getDeclaredField("mEdgeSize");
            rightEdgeSizeField.setAccessible(true);
            int rightEdgeSize = rightEdgeSizeField.getInt(rightDragger);

            // 设置新的边缘大小
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            rightEdgeSizeField.setInt(rightDragger, Math.max(rightEdgeSize, (int) (displaySize.x * displayWidthPercentage)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }


    /**
     * Sends a form POST with type=videoTypeV8 to /common/v1/videoCategory, resolved against the
     * Retrofit base URL.
     */
    private void videoCategory(Context context, StringCallback callBack) {
        // The app's own client and base URL, as its Retrofit services use them; the answer reaches callBack on the main thread.
        AppComponent appComponent = ArtUtils.obtainAppComponentFromContext(context);
        Request request = new Request.Builder().url(appComponent.retrofit().baseUrl().resolve("/common/v1/videoCategory"))
                .post(new FormBody.Builder().add("type", "videoTypeV8").build()).build();
        appComponent.okHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back off the main thread, so both results are passed to
                // runOnUiThread, with id 0, before the callback touches views or lists.
                runOnUiThread(() -> callBack.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, so the main-thread callback only
                // receives the finished string.
                String body = response.body().string();
                runOnUiThread(() -> callBack.onResponse(body, 0));
            }
        });
    }

}
