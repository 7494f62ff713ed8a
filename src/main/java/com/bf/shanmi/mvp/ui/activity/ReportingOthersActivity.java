/*
 * Runs the screen where the user files a report against another user. It takes an optional written
 * reason, counted against MaxLength, and up to four gallery images. initData reads reportUserId,
 * reportTypeId and reason from the launching Intent. On commit, if images were picked, only their
 * compressed paths are uploaded; handleMessage what 1 then joins the returned URLs and sends the
 * report. With no images, the report goes out at once with null images. handleMessage what 0 posts
 * "event_close_report", which closes ReportingOthersListActivity, and then finishes this screen.
 * The commit button's look and clickability are recomputed after every text change, picker result
 * and "delete_jubao_pic" event.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FullyGridLayoutManager;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.mvp.model.entity.ReportingOthersPresenterBean;
import com.bf.shanmi.mvp.presenter.ReportingOthersPresenter;
import com.bf.shanmi.mvp.ui.adapter.GridImageAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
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
 * Implements TextWatcher so the reason box reports its edits to this activity, which refreshes the
 * counter and the commit button.
 */
public class ReportingOthersActivity extends BaseActivity<ReportingOthersPresenter> implements IView, TextWatcher {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_head_commit)
    TextView tvHeadCommit;
    @BindView(R.id.rl_commit)
    RelativeLayout rlCommit;
    @BindView(R.id.ll_ll)
    RelativeLayout llLl;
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
    private String name;
    /**
     * Used only for the counter text and the limit toast in afterTextChanged; nothing here trims
     * the input to this length.
     */
    int MaxLength = 200;
    private String videoId;
    private String reason;
    private String reportUserId;//被举报人ID
    private String reportTypeId;//举报类型Id
    /**
     * One list is shared by the adapter, the picker preselection and OnClick. onActivityResult
     * replaces the reference and passes the new list to the adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();//上传拼接String
    private String urlListString;//图片String
    private GridImageAdapter adapter;
    private View addView;
    private int themeId;
    /**
     * Image count used by the commit-button test; starts at 0 and is set from picker results and
     * from the delete event.
     */
    private int picCount;
    private String typeId;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_reporting_others;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //右边
        rightButtonType();
        // Missing extras come back as null; reason is shown as the type label and later compared
        // in OnClick to choose the submit path.
        reportUserId = getIntent().getStringExtra("reportUserId");
        reportTypeId = getIntent().getStringExtra("reportTypeId");
        reason = getIntent().getStringExtra("reason");
        textReportTypeId.setText(reason);


        //编辑框
        etAdviceReason.addTextChangedListener(this);
        //选择图片
        getData();


    }

    private void getData() {
        // Four columns to match setSelectMax(4) and the picker's maxSelectNum(4), so a full
        // selection fills one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // onAddPicClickListener is a field initializer, so it is already set when initData reaches
        // this line.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(4);
        recycler.setAdapter(adapter);
        // Theme is stored for the image preview in the item click handler below.
        themeId = R.style.picture_default_style;
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly, so it relies on the adapter showing this
                // same list in the same order.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Types 1, 2 and 3 open image, video and audio preview; any other value falls
                    // through the switch and does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ReportingOthersActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ReportingOthersActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ReportingOthersActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Request code 188 must match the case in onActivityResult. selectionMedia(selectList)
            // starts the picker with the current picks selected, and the result then replaces the
            // whole list.
            PictureSelector.create(ReportingOthersActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(4).isCamera(true).compress(true).selectionMedia(selectList).forResult(188);

        }
    };

    /**
     * The button is disabled only when there are no images and the text is empty or flagged by
     * checkBlankSpace. For example, picCount 2 with empty text enables it, and picCount 0 with
     * "hi" enables it.
     */
    private void rightButtonType() {
        if (picCount == 0 && (TextUtils.isEmpty(etAdviceReason.getText().toString())
                || RegularUtils.checkBlankSpace(etAdviceReason.getText().toString()))) {
            tvHeadCommit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao_no));
            tvHeadCommit.setTextColor(0xFF333333);
            // When clickable is false, touches on rl_commit produce no click, so OnClick is not
            // reached for commit.
            rlCommit.setClickable(false);
        } else {
            tvHeadCommit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao));
            tvHeadCommit.setTextColor(0xFFFFFFFF);
            rlCommit.setClickable(true);
        }
    }


    @Override
    public ReportingOthersPresenter obtainPresenter() {

        return new ReportingOthersPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Wired to rl_back and rl_commit through the view binding's debounced listeners.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_commit:
                // Hides the keyboard before any toast or loading dialog appears.
                closeKeyboard();
                // On the "其他" reason, submission is refused only when the text is empty and no
                // image is picked. isEmpty lets whitespace-only text through here, unlike the
                // button test.
                if (TextUtils.equals(reason, "其他")) {//其他按钮，描述和图片为空的情况下
                    if (etAdviceReason.getText().toString().isEmpty()) {
                        if (selectList == null || selectList.isEmpty()) {
                            ShanToastUtil.TextToast(this, "请输入举报理由");
                            return;
                        }
                    }


                    // Compressed paths are what get uploaded; the original path is only logged.
                    List<String> list = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        list.add(media.getCompressPath());
                        ShanLogUtil.e("图片-----》", media.getPath());
                    }
                    if (list.size() > 0) {
                        // Upload comes first; the report itself is sent later from handleMessage
                        // case 1, once the URLs arrive.
                        mPresenter.upLoadMorePics(Message.obtain(this, "msg"), list);
                    } else {
                        ReportingOthersPresenterBean bean = new ReportingOthersPresenterBean();
                        bean.setReportUserId(reportUserId);
                        bean.setReportTypeId(reportTypeId);
                        // No upload happened in this branch, so no images are sent.
                        bean.setImages(null);
                        bean.setReason(etAdviceReason.getText().toString());
                        mPresenter.reportingUsers(Message.obtain(this, "msg"), bean);
                    }
                } else {
                    // Any other reason builds the same request as the branch above, without the
                    // empty-input check.
                    List<String> list = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        list.add(media.getCompressPath());
                        ShanLogUtil.e("图片-----》", media.getPath());
                    }
                    if (list.size() > 0) {
                        mPresenter.upLoadMorePics(Message.obtain(this, "msg"), list);
                    } else {
                        ReportingOthersPresenterBean bean = new ReportingOthersPresenterBean();
                        bean.setReportUserId(reportUserId);
                        bean.setReportTypeId(reportTypeId);
                        bean.setImages(null);
                        bean.setReason(etAdviceReason.getText().toString());
                        mPresenter.reportingUsers(Message.obtain(this, "msg"), bean);
                    }
                }


                break;
        }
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
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);

        // what 0 means the report succeeded, and what 1 carries the uploaded image URLs.
        switch (message.what) {
            case 0:
                //通过EventBus通知关闭举报页面
                EventBus.getDefault().post("", "event_close_report");
                // Posting first lets the list screen subscribed to "event_close_report" finish
                // too, so both screens close.
                ShanToastUtil.TextToast(this, "举报成功");
                finish();
                break;

            case 1:
                // Unchecked cast: obj is taken to be the list of URL strings from upLoadMorePics.
                urlList = (List<String>) message.obj;
                urlListString = "";
                // Joins the URLs with "&&" and no trailing separator: ["a","b","c"] gives
                // "a&&b&&c", and ["a"] gives "a". An empty list leaves "", so images is sent as ""
                // rather than null.
                for (int i = 0; i < urlList.size(); i++) {
                    if (i == (urlList.size() - 1)) {
                        urlListString += urlList.get(i);
                    } else {
                        urlListString += urlList.get(i) + "&&";//多个图片要用&&链接
                    }
                }
                ReportingOthersPresenterBean bean = new ReportingOthersPresenterBean();
                bean.setReportUserId(reportUserId);
                bean.setReportTypeId(reportTypeId);
                bean.setImages(urlListString);
                // The text is read when the upload result arrives, so edits made during the upload
                // are included.
                bean.setReason(etAdviceReason.getText().toString());
                mPresenter.reportingUsers(Message.obtain(this, "msg"), bean);

                break;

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
        String content = etAdviceReason.getText().toString();
        int length = content.length();
        tvCount.setText(length + "/" + MaxLength);
        // Fires only when the length equals MaxLength exactly; longer text gets no toast.
        if (length == MaxLength) {
            ShanToastUtil.TextToast(this, "已达到字数限制");
        }
        rightButtonType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the selection and picCount unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    picCount = selectList.size();
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    rightButtonType();
                    break;

            }
        }

    }

    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        // peekDecorView returns null when no decor exists yet, and then there is no keyboard to
        // hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            service.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Receives the new image count posted under "delete_jubao_pic" and updates submit. Empty or
     * all-blank text counts as no text here.
     */
    @Subscriber(tag = "delete_jubao_pic")
    public void changePic(int picCount) {
        this.picCount = picCount;
        // Same test as rightButtonType, applied to the count from the event; this method changes
        // only picCount, not selectList.
        if (picCount == 0 && (TextUtils.isEmpty(etAdviceReason.getText().toString())
                || RegularUtils.checkBlankSpace(etAdviceReason.getText().toString()))) {
            tvHeadCommit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao_no));
            tvHeadCommit.setTextColor(0xFF333333);
            rlCommit.setClickable(false);
        } else {
            tvHeadCommit.setBackground(getResources().getDrawable(R.drawable.bg_add_tijiao));
            tvHeadCommit.setTextColor(0xFFFFFFFF);
            rlCommit.setClickable(true);
        }
    }
}
