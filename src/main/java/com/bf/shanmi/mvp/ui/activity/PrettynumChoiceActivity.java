/*
 * Lets the user pick one pretty number from a list fetched by the presenter, load a new random
 * batch, search by keyword, or open CustomPrettynumActivity from the title bar's right button, and
 * then submit the choice. Presenter replies arrive in handleMessage: what 0 loads a random batch,
 * what 1 loads search results, and what 2 confirms the application, posts "PrettynumChoiceOk" and
 * finishes. The current pick is held both in prettynumid and in each bean's status flag, and both
 * are reset whenever the list is replaced. giftid and oldNum come from the intent and go with the
 * submission.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ChoicePrettynumBean;
import com.bf.shanmi.mvp.presenter.PrettynumChoicePresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PrettynumChoiceActivity extends BaseActivity<PrettynumChoicePresenter> implements IView {
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.et_num_search)
    EditText etNumSearch;
    @BindView(R.id.rcv_pretty_nums)
    RecyclerView rcvPrettyNums;
    @BindView(R.id.tv_num_search)
    TextView tvNumSearch;
    /**
     * Read from the extras that PrettynumAuditActivity sets; they are null if the extra is absent.
     */
    private String giftid, oldNum;
    private BaseQuickAdapter<ChoicePrettynumBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Given to the adapter through setNewData, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ChoicePrettynumBean> smData;
    /**
     * Number of the checked row; null or empty blocks submission.
     */
    private String prettynumid;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_prettynum_choice;
    }

    /**
     * The same tag the review screen subscribes to, so one post closes both screens.
     */
    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String str) {
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The listener reads giftid when clicked, so assigning giftid after registering it still
        // passes the intent value.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrettynumChoiceActivity.this, CustomPrettynumActivity.class);
                intent.putExtra("giftid", giftid);
                startActivity(intent);
            }
        });
        Intent intent = getIntent();
        giftid = intent.getStringExtra("giftid");
        oldNum = intent.getStringExtra("oldNum");
        // Sets only the layout manager; the adapter is attached further down.
        initRecyclerView();

        smData = new ArrayList<>();
        // Built with no data; setNewData below hands it smData.
        baseQuickAdapter = new BaseQuickAdapter<ChoicePrettynumBean, BaseViewHolder>(R.layout.item_pretty_nums) {

            @Override
            protected void convert(BaseViewHolder helper, ChoicePrettynumBean item) {
                TextView tvTitle = helper.getView(R.id.tv_prettynum_title);
                CheckBox cbChoice = helper.getView(R.id.cb_prettynum_choice);
                tvTitle.setText("ID:" + item.getNum());
                // Status 0 means unchecked, and any other value checks the box.
                if (item.status == 0) {
                    cbChoice.setChecked(false);
                } else {
                    cbChoice.setChecked(true);
                }
                // Single choice: the click records the number, sets every bean's status to 0,
                // marks this one 1, and redraws the whole list so the previous box unchecks.
                cbChoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prettynumid = item.getNum();
                        clearChecked();
                        item.status = 1;
                        if (baseQuickAdapter != null) baseQuickAdapter.notifyDataSetChanged();
                    }
                });

            }
        };

        rcvPrettyNums.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(smData);
        // The first random batch; its result arrives as what 0.
        mPresenter.getSmNumRandom(Message.obtain(this, "msg"));

    }

    private void initRecyclerView() {
        rcvPrettyNums.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Nullable
    @Override
    public PrettynumChoicePresenter obtainPresenter() {
        return new PrettynumChoicePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Returns early on null, and an empty list also leaves the current list untouched.
                if (message.obj == null) return;  //不然会报空指针
                List<ChoicePrettynumBean> smNumBeans = (List<ChoicePrettynumBean>) message.obj;
                if (smNumBeans != null && smNumBeans.size() > 0) {
                    loadData(smNumBeans);

                }
                break;
            // Unlike what 0, an empty result here clears the list, so a search with no matches
            // shows nothing.
            case 1://模糊查询
                if (message.obj != null) {
                    List<ChoicePrettynumBean> bean = (List<ChoicePrettynumBean>) message.obj;
                    prettynumid = null;
                    if (smData != null) smData.clear();
                    else smData = new ArrayList<>();
                    smData.addAll(bean);
                    if (baseQuickAdapter != null) baseQuickAdapter.notifyDataSetChanged();
                }
                break;
            case 2://申请靓号
                ShanToastUtil.TextToast(this, "靓号选择成功!");
                // The empty string is only a payload; subscribers react to the tag.
                EventBus.getDefault().post("", "PrettynumChoiceOk");
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData(List<ChoicePrettynumBean> list) {
        // Clears the pick because the chosen number may not be in the new list; the new beans keep
        // whatever status they arrive with.
        prettynumid = null;
        if (smData != null) smData.clear();
        else smData = new ArrayList<>();
        smData.addAll(list);
        if (baseQuickAdapter != null) baseQuickAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_update, R.id.rl_submit, R.id.tv_num_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_submit://提交申请
                // Submission needs a pick from the list; nothing is sent without one.
                if (TextUtils.isEmpty(prettynumid)) {
                    ToastUtils.showShort("请选择靓号");
                    return;
                }
                LoadingDialogUtil.show(this);
                mPresenter.smNumApply(Message.obtain(this, "msg"), prettynumid, oldNum, giftid);
                break;
            case R.id.ll_update://换一批
                // Replaces the list through the same what 0 path as the first load.
                mPresenter.getSmNumRandom(Message.obtain(this, "msg"));
                break;
            case R.id.tv_num_search://搜索
                searchNum();
                break;
            default:
                break;
        }
    }

    private void searchNum() {
        // Trimmed, so input of only spaces counts as empty and is rejected.
        String etNum = etNumSearch.getText().toString().trim();
        if (TextUtils.isEmpty(etNum)) {
            ToastUtils.showShort("请输入关键字");
            return;
        }
        mPresenter.smNumFuzzySelect(Message.obtain(this, "msg"), etNum);
    }

    /**
     * 清除已选择的靓号
     */
    private void clearChecked() {
        // Resets every bean's status but leaves prettynumid alone, since the caller sets that
        // itself.
        if (smData != null && smData.size() > 0) {
            for (int i = 0; i < smData.size(); i++) {
                smData.get(i).status = 0;
            }
        }
    }
}
