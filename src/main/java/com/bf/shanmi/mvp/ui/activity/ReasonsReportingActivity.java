/*
 * Lets the user give a reason for reporting a video and attach up to four pictures, then sends the
 * report through the presenter. The intent supplies the shown name, the videoId and the typeId.
 * Edits to the text field and picture events keep the commit button in step with the text and the
 * picture count. Picking pictures leads to onActivityResult, which hands their compressed paths to
 * the presenter for upload. The presenter answers in handleMessage: what 1 carries the uploaded
 * URL list, and what 0 means the report went through; urlList and picCount are the state the
 * commit click sends and the button rule reads.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FullyGridLayoutManager;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.mvp.presenter.ReasonsReportingPresenter;
import com.bf.shanmi.mvp.ui.adapter.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as its own TextWatcher, so every edit of etAdviceReason re-runs the counter and the button
 * rule.
 */
public class ReasonsReportingActivity extends BaseActivity<ReasonsReportingPresenter> implements IView, TextWatcher {


    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text_reportTypeId)
    TextView textReportTypeId;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_adviceReason)
    EditText etAdviceReason;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_commit)
    RelativeLayout rl_commit;
    @BindView(R.id.tv_head_commit)
    TextView tv_head_commit;
    /**
     * This field does not cap the input itself; it only feeds the counter label and the toast that
     * fires at exactly 100 characters.
     */
    int MaxLength = 100;

    private GridImageAdapter adapter;
    /**
     * Current picks, shared with the adapter and handed back to the picker as its preselection;
     * each picker result replaces this list as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String name;

    private int themeId;
    private String videoId;
    private String typeId;

    /**
     * Picture URLs returned by the presenter's upload (what 1), sent unchanged with the report on
     * commit.
     */
    private List<String> urlList = new ArrayList<>();
    /**
     * Set from the size of urlList or from the delete event; a count of zero together with an
     * empty reason disables commit.
     */
    private int picCount;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_reasons_reporting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the watcher is attached; with picCount 0 and an empty field, the button
        // starts disabled.
        rightButtonType();
        name = getIntent().getStringExtra("name");
        videoId = getIntent().getStringExtra("videoId");
        typeId = getIntent().getStringExtra("typeId");
        ShanLogUtil.e("typeId===>", typeId);
        textReportTypeId.setText(name);
        etAdviceReason.addTextChangedListener(this);
        getData();
    }

    /**
     * Disables commit only when no picture is counted and the text is empty or
     * RegularUtils.checkBlankSpace returns true for it. For example, picCount 0 with text "" gives
     * the grey drawable, dark text and an rl_commit that can't be clicked, while picCount 1
     * enables it whatever the text.
     */
    private void rightButtonType() {
        if (picCount == 0 && (TextUtils.isEmpty(etAdviceReason.getText().toString())
                || RegularUtils.checkBlankSpace(etAdviceReason.getText().toString()))) {
            tv_head_commit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao_no));
            tv_head_commit.setTextColor(0xff333333);
            rl_commit.setClickable(false);
        } else {
            tv_head_commit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao));
            tv_head_commit.setTextColor(0xffffffff);
            rl_commit.setClickable(true);
        }
    }

    /**
     * 获取本地已选中图片
     */
    private void getData() {
        // Four columns, matching the cap of four set on both the adapter and the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter gets this same list instance; onActivityResult reassigns selectList and so
        // must call setList again.
        adapter.setList(selectList);
        adapter.setSelectMax(4);
        recycler.setAdapter(adapter);

        themeId = R.style.picture_default_style;

        // Previews by media kind: per the case comments, pictureToVideo yields 1 for image, 2 for
        // video and 3 for audio, and any other value does nothing.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ReasonsReportingActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ReasonsReportingActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ReasonsReportingActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    /**
     * Opens the gallery for images only, up to four, with the camera option and compression on.
     * Passing selectList preselects the current picks, so the result stands for the whole
     * selection.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(ReasonsReportingActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(4)
                    .isCamera(true)
                    .compress(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    public ReasonsReportingPresenter obtainPresenter() {
        return new ReasonsReportingPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only checks the message for null; nothing is shown.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.rl_back, R.id.rl_commit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_commit:
                closeKeyboard();
                // For the "其他" reason, text or a non-empty URL list is required; with neither, a
                // prompt toast appears and nothing is sent. Other reasons go straight to the
                // presenter, though the button rule may already have left rl_commit unclickable.
                if (TextUtils.equals(name, "其他")) {
                    if (etAdviceReason.getText().toString().isEmpty()) {
                        if (urlList == null || urlList.isEmpty()) {
                            ShanToastUtil.TextToast(this, "请输入举报理由");
                            return;
                        }
                    }
                    // The presenter receives typeId, the text, videoId and urlList; its reply
                    // arrives in handleMessage.
                    mPresenter.getReasonsReporting(Message.obtain(this, "msg"), typeId, etAdviceReason.getText().toString(), videoId, urlList);
                } else {
                    mPresenter.getReasonsReporting(Message.obtain(this, "msg"), typeId, etAdviceReason.getText().toString(), videoId, urlList);
                }
                break;
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // what 0 means the report is done: it posts event_close_report with an empty payload for
        // subscribers, then toasts and finishes. what 1 is an upload reply whose obj is cast to
        // List<String>.
        switch (message.what) {
            case 0:
                EventBus.getDefault().post("", "event_close_report");
                ShanToastUtil.TextToast(this, "举报成功");
                finish();
                break;
            case 1:
                // Replaces urlList and recounts from it; for example, three uploaded URLs give
                // picCount 3 and an enabled commit button.
                urlList = (List<String>) message.obj;
                picCount = urlList.size();
                ShanLogUtil.e("picCount===>", picCount + "");
                rightButtonType();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled; a cancel leaves selectList and urlList as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // Sends the compressed path of every selected picture, not only the new ones; the
                // what 1 reply then replaces urlList.
                List<String> list = new ArrayList<>();
                for (LocalMedia path : selectList) {
                    list.add(path.getCompressPath());
                    ShanLogUtil.e("图片-----》", path.getPath());
                }
                mPresenter.upLoadMorePics(Message.obtain(this, "msg"), list);
                // The adapter needs the new list instance because selectList was reassigned above.
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, 37 characters show "37/100"; the limit toast fires only when the length
        // equals exactly 100.
        String str = etAdviceReason.getText().toString();
        tvCount.setText(str.length() + "/" + MaxLength);
        if (str.length() == MaxLength) {
            ShanToastUtil.TextToast(this, "已达到字数限制");
        }
        rightButtonType();
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor yet, and then nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * Receives the new picture count after a thumbnail is deleted. Here only empty text counts as
     * no reason, and urlList is rebuilt from the remaining pictures.
     */
    @Subscriber(tag = "delete_jubao_pic")
    public void changePic(int picCounts) {
        // When pictures remain, they are uploaded again, and picCount is later overwritten by the
        // size of the what 1 reply.
        picCount = picCounts;
        if (picCount == 0) {
            urlList = new ArrayList<>();
        } else {
            List<String> list = new ArrayList<>();
            for (LocalMedia media : selectList) {
                list.add(media.getCompressPath());
            }
            mPresenter.upLoadMorePics(Message.obtain(this, "msg"), list);
        }
        // For example, deleting the last picture while only spaces are typed leaves commit enabled
        // here.
        if (picCount == 0 && TextUtils.isEmpty(etAdviceReason.getText().toString())) {
            tv_head_commit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao_no));
            tv_head_commit.setTextColor(0xff333333);
            rl_commit.setClickable(false);
        } else {
            tv_head_commit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao));
            tv_head_commit.setTextColor(0xffffffff);
            rl_commit.setClickable(true);
        }
    }

}
