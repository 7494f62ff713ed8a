/*
 * Shows the app update prompt from an UpdataAppBean and follows download progress reported over
 * EventBus. onCreate sets the layout, registers with EventBus and fills version, notes and package
 * size; updateState "2" shows the forced-update block on a yellow background and "1" the optional
 * one on white. Cancel and confirm report to OnUpDataListener and close, while the forced button
 * only reports, so the dialog stays up to show progress. The subscribers swap between the progress
 * bar, ll_strong_mis and the optional block, and receive events only between onCreate and onStop.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.ProgressUpdataEvent;
import com.bf.shanmi.event.UpdataEvent;
import com.bf.shanmi.mvp.model.entity.UpdataAppBean;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.gyf.barlibrary.ImmersionBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 版本更新弹窗
 */
public class UpdateAppDialog extends Dialog implements View.OnClickListener {
    private UpdataAppBean bean;
    private TextView dialog_content_tv;
    private LinearLayout ll_strong_mis;
    private LinearLayout ll_soft_updata;
    private TextView tv_go;
    private NumberProgressBar mNumberProgressBar;
    private TextView tv_apk_size;
    private Context mContext;
    private TextView tv_version_name;
    /**
     * Status-bar helper set up in the constructor and released in dismiss.
     */
    private ImmersionBar immersionBar;
    public UpdateAppDialog(Context context, UpdataAppBean bean, OnUpDataListener listener) {
        super(context, R.style.EasyInputDialog);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        immersionBar = ImmersionBar.with((Activity)context, this);
        immersionBar.init();
        this.mContext=context;
        this.bean = bean;
        this.onSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_updata_app);
        // Paired with unregister in onStop, so events posted once the dialog has stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        dialog_content_tv = this.findViewById(R.id.dialog_content_tv);
        TextView cancel_tv = this.findViewById(R.id.cancel_tv);// 稍后更新
        TextView confirm_tv = this.findViewById(R.id.confirm_tv); //立即更新
        LinearLayout ll_strong_updata = this.findViewById(R.id.ll_strong_updata); //强制更新
        LinearLayout ll_updata_type = this.findViewById(R.id.ll_updata_type);
        TextView apkSizeView = this.findViewById(R.id.tv_apk_size);
        ll_soft_updata = this.findViewById(R.id.ll_soft_updata);
        mNumberProgressBar = this.findViewById(R.id.number_bar);
        tv_apk_size = this.findViewById(R.id.tv_apk_size);
        tv_go = this.findViewById(R.id.tv_go);
        ll_strong_mis = this.findViewById(R.id.ll_strong_mis);
        LinearLayout ll_soft_updata = this.findViewById(R.id.ll_soft_updata);
        cancel_tv.setOnClickListener(this);
        confirm_tv.setOnClickListener(this);
        ll_strong_updata.setOnClickListener(this);
        tv_version_name = this.findViewById(R.id.tv_version_name);
        tv_version_name.setText(bean.getVersion());

        dialog_content_tv.setText(bean.getContent());
        // Package size is wrapped in parentheses as given, e.g. "12M" shows "(12M)".
        tv_apk_size.setText("(" + bean.getPackageSize() + ")");
        // Any other state, including null, sets no background here and leaves both update blocks
        // as the layout defines them.
        if (TextUtils.equals(bean.getUpdateState(), "2")) {
            ll_updata_type.setBackground(getContext().getResources().getDrawable(R.drawable.shape_updta_bg_yellow));
            ll_strong_updata.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(bean.getUpdateState(), "1")) {
            ll_soft_updata.setVisibility(View.VISIBLE);
            ll_updata_type.setBackground(getContext().getResources().getDrawable(R.drawable.shape_updta_bg_white));
        }
    }

    /**
     * Empty override: the back key does nothing, so the user has to use one of the buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv: //取消
                if (onSelectListener != null) {
                    onSelectListener.onCancelEvent();
                }
                this.dismiss();
                break;
            case R.id.confirm_tv: //确认
                if (onSelectListener != null) {
                    onSelectListener.onConfirmEvent();
                }
                this.dismiss();
                break;
            // No dismiss here; the dialog stays up so the progress subscribers can keep updating
            // it.
            case R.id.ll_strong_updata://强制更新
                if (onSelectListener != null) {
                    onSelectListener.onStrongEvent();
                }
                break;
        }
    }

    public interface OnUpDataListener {
        void onCancelEvent();//取消

        void onConfirmEvent();//确认

        void onStrongEvent(); //强制

    }

    private OnUpDataListener onSelectListener;

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressUpdataEvent event) {
        int pro= event.getPro();
        mNumberProgressBar.setProgress(pro);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataEvent event) {
        // Type 2 swaps ll_strong_mis in for the progress bar; type 1 hides it and shows the
        // optional block; any other type changes nothing.
        if(event.getUpdataType()==2){
            ll_strong_mis.setVisibility(View.VISIBLE);
            mNumberProgressBar.setVisibility(View.GONE);
        }else if(event.getUpdataType()==1){
            ll_strong_mis.setVisibility(View.GONE);
            ll_soft_updata.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Receives String events posted with the "strong" tag and ignores the payload; it hides
     * ll_strong_mis and brings the progress bar back.
     */
    @Subscriber(tag = "strong")
    public void onStrong(String type) {
        ll_strong_mis.setVisibility(View.GONE);
        mNumberProgressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Counterpart for the "soft" tag: hides ll_strong_mis and shows the optional update block.
     */
    @Subscriber(tag = "soft")
    public void onSoft(String type) {
        ll_strong_mis.setVisibility(View.GONE);
        ll_soft_updata.setVisibility(View.VISIBLE);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so the window is gone before the status-bar helper is torn
        // down.
        if(immersionBar != null){
            immersionBar.destroy();
        }
    }
}
