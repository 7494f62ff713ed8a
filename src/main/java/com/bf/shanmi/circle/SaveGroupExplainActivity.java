/*
 * Edits a circle's description. The EditGroupInfoVOBean from the "bean" extra fills the text
 * field. The save label's colour follows whether the field has text. On save, the trimmed text is
 * written into the bean and sent to the presenter. When the reply with what 8 arrives, the text
 * goes back to the caller under "desc" with RESULT_OK and the screen closes.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.bean.EditGroupInfoVOBean;
import com.bf.shanmi.circle.presenter.GroupExplainPresenter;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * 描述：保存圈子说明
 */
public class SaveGroupExplainActivity extends BaseActivity<GroupExplainPresenter> implements IView, View.OnClickListener {
    ImageView ivBack;
    TextView tv_save;
    EditText et_group_explain;
    /**
     * Filled only from the "bean" extra. If that extra is missing, the field stays null and save
     * does nothing after the empty check.
     */
    private EditGroupInfoVOBean editGroupInfoVOBean;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_save_group_explain;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        addListener();
        // getData runs after addListener, so setting the prefilled text fires the watcher and
        // colours the save label for existing text.
        getData();
    }

    @Override
    public GroupExplainPresenter obtainPresenter() {
        return new GroupExplainPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                // Case 8 is the only reply handled. It shows a toast, returns the result and
                // finishes.
                Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // Reads the field again and returns its trimmed text, the same value written into
                // the bean before the request.
                intent.putExtra("desc", et_group_explain.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        et_group_explain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed length, so text that is only spaces shows the
                // active colour, yet the check in onClick still refuses to save it.
                if (s.length() > 0) {
                    tv_save.setTextColor(SaveGroupExplainActivity.this.getResources().getColor(R.color.commonDialogTColor));
                } else {
                    tv_save.setTextColor(SaveGroupExplainActivity.this.getResources().getColor(R.color.color_cd));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_save:
                // Empty or whitespace-only text shows a hint toast and sends no request.
                if (TextUtils.isEmpty(et_group_explain.getText().toString().trim())) {
                    Toast.makeText(this, "请编辑圈子说明", Toast.LENGTH_LONG).show();
                    return;
                }
                // Both the presenter and the bean must be present. Otherwise the click changes
                // nothing.
                if (mPresenter != null && editGroupInfoVOBean != null) {
                    editGroupInfoVOBean.setDescr(et_group_explain.getText().toString().trim());
                    editGroupInfo(editGroupInfoVOBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (getIntent() != null && getIntent().hasExtra("bean")) {
            // The prefill is skipped when the bean is null or its description is empty.
            editGroupInfoVOBean = (EditGroupInfoVOBean) getIntent().getSerializableExtra("bean");
            if (editGroupInfoVOBean != null && !TextUtils.isEmpty(editGroupInfoVOBean.getDescr())) {
                et_group_explain.setText(editGroupInfoVOBean.getDescr());
            }
        }
    }

    /**
     * 保存圈子信息
     */
    private void editGroupInfo(EditGroupInfoVOBean groupInfoVOBean) {
        if (mPresenter != null && groupInfoVOBean != null) {
            // Passes this view as the message target, so the reply arrives in handleMessage.
            mPresenter.editGroupInfo(Message.obtain(this, "msg"), groupInfoVOBean);
        }
    }

    /**
     * 设置保存时文字颜色
     */
    private void setSaveViewColor() {
        if (!TextUtils.isEmpty(et_group_explain.getText().toString())) {
            tv_save.setTextColor(this.getResources().getColor(R.color.commonDialogTColor));
        } else {
            tv_save.setTextColor(this.getResources().getColor(R.color.color_cd));
        }
    }

    private void resetData() {
        if (editGroupInfoVOBean != null) {
            editGroupInfoVOBean = null;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        // Unregisters from the EventBus that initData registered with, after the base class's own
        // teardown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetData();
    }
}
