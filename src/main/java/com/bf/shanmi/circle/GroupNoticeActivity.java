/*
 * Edits a group's notice that arrives inside a serialized "bean" extra, and saves it through the
 * presenter's editGroupInfo. Save ends without a request when the trimmed text equals the
 * original, and refuses only when both the original and the text are empty. The save reply, with
 * what 8, returns the trimmed text to the caller under "notice" with RESULT_OK. The EventBus
 * registration made in initData is released in onDestroy.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class GroupNoticeActivity extends BaseActivity<GroupExplainPresenter> implements IView, View.OnClickListener {


    /**
     * 返回
     */
    ImageView ivBack;
    /**
     * 保存
     */
    TextView tv_save;
    /**
     * 群公告
     */
    EditText et_group_explain;
    /**
     * The notice as it arrived in the bean; Save compares the edited text with it to decide
     * whether a request is needed.
     */
    private String notice;
    /**
     * Taken from the "bean" extra and changed in place before being sent. When it is absent, Save
     * with changed text sends nothing and the screen stays open.
     */
    private EditGroupInfoVOBean editGroupInfoVOBean;

    @Override
    public int initView(final Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_group_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        addListener();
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
        // Both loading dialogs are cancelled, whichever of them is showing.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 8:
                Toast.makeText(this, "发布成功", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                // The caller receives the trimmed text it just saved, not a value read back from
                // the server.
                intent.putExtra("notice",et_group_explain.getText().toString().trim());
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_save:
                // An original of null with an empty box shows the toast. An original of "a" with
                // the box cleared passes, and an empty notice is sent.
                if (TextUtils.isEmpty(notice)&&TextUtils.isEmpty(et_group_explain.getText().toString().trim())) {
                    Toast.makeText(this, "请编辑圈子公告", Toast.LENGTH_LONG).show();
                    return;
                }
                // An original of "hi" with the box holding " hi " trims to an equal string, so the
                // screen closes without a request.
                if(TextUtils.equals(et_group_explain.getText().toString().trim(),notice)){
                    finish();
                }else {
                    if(mPresenter!=null){
                        if(editGroupInfoVOBean!=null){
                            editGroupInfoVOBean.setNotice(et_group_explain.getText().toString().trim());
                            // The change flag marks the notice as edited in the request body.
                            editGroupInfoVOBean.setNoticeChangeFlag(1);
                            editGroupInfo(editGroupInfoVOBean);
                        }
                   }
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
        if(getIntent()!=null&&getIntent().hasExtra("bean")){
            editGroupInfoVOBean =(EditGroupInfoVOBean) getIntent().getSerializableExtra("bean");
            if(editGroupInfoVOBean!=null){
                notice =editGroupInfoVOBean.getNotice();
                // A null or empty notice leaves the box empty.
                if(!TextUtils.isEmpty(notice)){
                    et_group_explain.setText(notice);
                }else {
                    et_group_explain.setText("");
                }
            }
        }
    }
    private void editGroupInfo(EditGroupInfoVOBean editGroupInfoVOBean) {
        if (mPresenter != null && editGroupInfoVOBean != null)
            mPresenter.editGroupInfo(Message.obtain(this, "msg"), editGroupInfoVOBean);
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
