/*
 * Shows a full-screen dialog that asks for a number no greater than a given maximum and reports
 * cancel or confirm to an OnCloseListener. The text watcher clamps any larger entry to the
 * maximum, confirm rejects an empty entry with a toast, and a tap on the background closes the
 * dialog only when the isNull flag is set. onCreate also captures the host activity's window
 * through its drawing cache, scales the capture to a tenth of its size and blurs it.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.utils.FastBlur;

public class SetSunNumberDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout all_rl;
    private ImageView img;
    private boolean isNull=false;
    private TextView title_tv, cancel_tv, confirm_tv;
    private EditText input_number_edt;
    private OnCloseListener listener;
    private String title;
    private Activity activity;
    private Context context;
    /**
     * Upper bound for the entry; it is shown in the hint and enforced by the watcher, with no
     * lower bound.
     */
    private int max=0;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String number);
    }

    /**
     * context is cast to Activity for ImmersionBar, so it has to be an Activity; ac is the
     * activity whose window is captured in onCreate.
     */
    public SetSunNumberDialog(Context context, Activity ac,boolean isNull, String title, OnCloseListener listener,int max) {
        super(context, R.style.LOGINT_Transparent);
        ImmersionBar.with((Activity)context, this).fullScreen(true).init();
        this.listener = listener;
        this.title = title;
        this.context = context;
        this.isNull = isNull;
        activity = ac;
        this.max = max;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_sun_number);
        initView();

        // The drawing cache is enabled and built first, so that getDrawingCache returns a bitmap
        // of the activity's current window.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        //获取截屏
        Bitmap bitmap = view.getDrawingCache();
        // Scaling to a tenth before blurring means the radius-8 blur runs on far fewer pixels; for
        // example, 1080 by 1920 becomes 108 by 192.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 10,
                bitmap.getHeight() / 10, false);
        //模糊半径为8
        FastBlur.doBlur(bitmap,8, true);
    }

    private void initView() {
        all_rl = findViewById(R.id.all_rl);
        img = findViewById(R.id.img);
        title_tv = findViewById(R.id.title_tv);
        cancel_tv = findViewById(R.id.cancel_tv);
        confirm_tv = findViewById(R.id.confirm_tv);
        input_number_edt = findViewById(R.id.input_number_edt);

        title_tv.setText(title);
        all_rl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        input_number_edt.setHint("最大值"+max);

        input_number_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The value is compared as a BigInteger, so entries longer than a long still
                // compare against max. For example, with max 500, typing 5000 resets the text to
                // 500; the setText call re-enters this method, where 500 is not greater, so the
                // reset happens once.
                String e =input_number_edt.getText().toString();
                if(!TextUtils.isEmpty(e)){
                    if (new BigInteger(e).compareTo(BigInteger.valueOf(max)) > 0){
                        ShanToastUtil.TextToast(context,"最大值"+max);
                        input_number_edt.setText(""+max);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel tells the listener false with an empty number, then dismisses the dialog in
            // every case.
            case R.id.cancel_tv:
                if (listener != null) {
                    listener.onClick(SetSunNumberDialog.this, false, "");
                }
                dismiss();
                break;
            case R.id.confirm_tv:
                // Confirm passes the text as typed and does not dismiss here, so the listener
                // receives the dialog and can close it.
                String number = input_number_edt.getText().toString();
                try {
                    if (TextUtils.isEmpty(number)) {
                        ShanToastUtil.TextToast(context,"请输入阳光值");
                        return;
                    }
                } catch (Exception e) {

                }

                if (listener != null) {
                    listener.onClick(SetSunNumberDialog.this, true, number);
                }
                break;
            // A background tap closes the dialog only when isNull was true in the constructor, and
            // the listener is not told.
            case R.id.all_rl:
                if (isNull){
                    dismiss();
                }
                break;
        }
    }
}
