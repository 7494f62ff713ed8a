/*
 * Dialog for entering a whole-number price for locking a video, forwarded to a listener only when
 * it lies within an inclusive range. It works like the call-price dialog but fetches the
 * lock_video_sun_max and lock_video_sun_min keys. Until the presenter's reply reaches
 * handleMessage, the range is 5–30. Typing is shaped in two ways: a filter refuses a lone "0" at
 * the start, and a watcher pulls values above the maximum down to it. The lower bound is checked
 * only when the confirm button is pressed.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.presenter.StartPresenter;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SetVideoLockPriceDialog extends Dialog implements IView {
    private TextView tv_close, tv_recharge;
    private EditText editText;
    private String price;
    /**
     * Callback for a confirmed price; if it is never set, valid confirmations are silently
     * ignored.
     */
    setClick setClick;
    private StartPresenter mPresenter;
    /**
     * Fallback bounds used until the server values are parsed; both ends are accepted on confirm.
     */
    private int maxPrice = 30;
    private int minPrice = 5;
    private Context context;


    public interface setClick {
        void setClick(String price);
    }

    /**
     * Casting context to Activity for the full-screen bar setup means callers must pass an
     * Activity.
     */
    public SetVideoLockPriceDialog(Context context, String price) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.price = price;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    /**
     * The presenter is built lazily the first time a request is made.
     */
    private StartPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StartPresenter(ArtUtils.obtainAppComponentFromContext(context));
        }

        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_video_lock_price);
        initView();
        // The reply to this request is delivered asynchronously to handleMessage; initView has
        // already run, so the hint can be set on editText there.
        List<String> list = new ArrayList<>();
        list.add("lock_video_sun_max");
        list.add("lock_video_sun_min");
        TopicMoneyBean topicMoneyBean = new TopicMoneyBean();
        topicMoneyBean.setTypeList(list);
        getPresenter().dynamicRedPackageMax(Message.obtain(this, "msg"), topicMoneyBean);
    }

    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        tv_recharge = findViewById(R.id.tv_recharge);
        editText = findViewById(R.id.et_price);
        // Shows the existing price with the cursor at its end.
        editText.setText(price);
        editText.setSelection(editText.getText().length());
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any parse failure, such as empty text or a number too large for an int, is
                // caught and shown with the same range toast as an out-of-range value; with bounds
                // 5–30, "40" toasts and "20" reaches the listener.
                try {
                    if (Integer.valueOf(editText.getText().toString()) < minPrice || Integer.valueOf(editText.getText().toString()) > maxPrice) {
                        ToastUtils.showLong(context, "请输入" + minPrice + "～" + maxPrice + "区间内");
                    } else if (setClick != null) {
                        setClick.setClick(editText.getText().toString());
                    }
                } catch (Exception e) {
                    ToastUtils.showLong(context, "请输入" + minPrice + "～" + maxPrice + "区间内");
                }
            }
        });

        // Installed after setText, so the preset price itself is not filtered.
        editText.setFilters(new InputFilter[]{new NumberDecimalFilter()});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With max 30, typing "99" rewrites the field to "30" with the cursor at the end;
                // the nested change event sees 30, which is not above the max, so the recursion
                // ends. Parse errors are swallowed.
                try {
                    if (Integer.valueOf(s.toString()) > maxPrice) {
                        editText.setText(maxPrice + "");
                        editText.setSelection(editText.getText().length());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only an insertion of exactly "0" at position 0 is refused, so an empty field cannot start
     * with zero; other text, including "0" after another digit, is kept as typed.
     */
    class NumberDecimalFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (dstart == 0) {
                    if ("0".equals(source.toString())) {
                        return "";
                    }
                }
                return new SpannableStringBuilder(source, start, end);
            } catch (Exception e) {
                return "";
            }
        }

    }


    public setClick getSetClick() {
        return setClick;
    }

    public void setSetClick(setClick setClick) {
        this.setClick = setClick;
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
        // On 201, each typed value in the list overwrites the matching bound and then the hint is
        // refreshed; absent keys keep their old bound, and a value that fails to parse skips the
        // rest of the loop and the hint update. On 202, only the hint is shown with the current
        // bounds.
        switch (message.what) {
            case 201:
                try {
                    List<TopicMoneyRequestBean> typeList = (List<TopicMoneyRequestBean>) message.obj;
                    for (TopicMoneyRequestBean bean : typeList) {
                        if ("lock_video_sun_max".equals(bean.getType())) {
                            maxPrice = Integer.valueOf(bean.getValue());
                        }
                        if ("lock_video_sun_min".equals(bean.getType())) {
                            minPrice = Integer.valueOf(bean.getValue());
                        }
                    }
                    editText.setHint("请输入" + minPrice + "～" + maxPrice + "区间内");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 202:
                editText.setHint("请输入" + minPrice + "～" + maxPrice + "区间内");
        }
    }
}
