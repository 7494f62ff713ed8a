/*
 * Collects the fields of a new circle application on one screen and submits them through
 * CreateGroupPresenter. initData wires the adapters and listeners, then asks the presenter for the
 * member-count options. Presenter results come back through handleMessage, keyed by message.what.
 * Every input change, picker result or tag edit calls setBackground, which recomputes the submit
 * button style from getViewState. The submit handler re-checks the same inputs in a fixed order
 * before calling submitApply, and the tag list keeps a shared add-tag entry that showGroupTag adds
 * or removes to cap user tags at ADD_TAG_NUM.
 */
package com.bf.shanmi.circle;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.adapter.CreateGroupSortAdapter;
import com.bf.shanmi.circle.adapter.CreateGroupTagAdapter;
import com.bf.shanmi.circle.adapter.GroupNumberPeopleAdapter;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.GroupNumBean;
import com.bf.shanmi.circle.bean.GroupTagBean;
import com.bf.shanmi.circle.presenter.CreateGroupPresenter;
import com.bf.shanmi.circle.util.CircleUtils;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.ui.activity.HelpCenterActivity;
import com.bf.shanmi.mvp.ui.dialog.EditNameOrInviteCodeDialog;
import com.bf.shanmi.mvp.ui.dialog.GroupAddressDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * @desc 创建圈子
 */

public class CreateGroupActivity extends BaseActivity<CreateGroupPresenter> implements IView, View.OnClickListener, CreateGroupTagAdapter.DeleteGroupTag,
        TextWatcher, CommonPopWindow.ViewClickListener {
    ImageView ivBack, iv_group_customer_service, iv_add_group_head;
    EditText et_group_title, et_apply_explain, et_group_explain, et_group_phone, et_member_sm;
    TextView tv_submit, tv_group_sort, tv_city;
    RecyclerView recyclerViewTag, recyclerView;
    /**
     * Size limit used by showGroupTag: the add-tag entry is kept only while listTag has at most
     * this many entries, so users can hold at most 10 real tags.
     */
    public static final int ADD_TAG_NUM = 10;
    /**
     * Name given to the add-tag entry. The tag click handler compares against it to tell the add
     * entry apart from user tags.
     */
    public static final String ADD_TAG = "添加标签";
    /**
     * Backs the member-count grid. Case 200 of handleMessage appends to it, and its item click
     * stores the chosen entry's id in groupNumId.
     */
    private List<GroupNumBean> list = new ArrayList<>();
    /**
     * User tags plus the shared mGroupTagBean add entry. Size checks elsewhere count that entry,
     * so one element means no user tags yet.
     */
    private List<GroupTagBean> listTag = new ArrayList<>();
    /**
     * The one add-tag entry, created once and reused. showGroupTag and submitApply find it with
     * contains/remove, so it must stay the same instance in listTag.
     */
    private GroupTagBean mGroupTagBean;
    private GroupNumberPeopleAdapter mGroupNumberPeopleAdapter;
    private CreateGroupTagAdapter mCreateGroupTagAdapter;
    private CreateGroupSortAdapter mCreateGroupSortAdapter;
    private SelectorPictureDialog selectorPictureDialog;
    private EditNameOrInviteCodeDialog dialog;
    /**
     * Picks a background color index for each new tag.
     */
    private Random random = new Random();
    /**
     * Request code for both the camera and gallery pickers. onActivityResult handles only results
     * with this code.
     */
    public static final int REQUEST_CODE_HEAD = 101;
    private GroupAddressDialog addressDialog;
    /**
     * Category options for the popup grid. Filled by case 212, and its emptiness decides whether
     * tapping the category label loads data or shows the popup.
     */
    List<CreateGroupSortBean> listSorts = new ArrayList<>();
    /**
     * Set in getChildView when the category popup is built, so the category item click can dismiss
     * it.
     */
    private PopupWindow popupWindow;
    /**
     * Selected category id, sent with the application and handed to the sort adapter each time it
     * is refreshed.
     */
    private String classifyId = "";
    /**
     * cover and groupNumId stay null until chosen, which TextUtils.isEmpty treats as missing. The
     * location fields start empty and are set by the address dialog callbacks.
     */
    private String cover, groupNumId, provinceId = "", provinceName = "", cityId = "", cityName = "", areaId, areaName;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_create_circle;
    }

    /**
     * Order matters: the RecyclerViews and adapters must exist before addListener attaches item
     * listeners to them, and before getData seeds the tag list and requests member counts.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        selectorPictureDialog = new SelectorPictureDialog(this);
        initRecyclerView();
        initTagRecyclerView();
        addListener();
        getData();
    }

    @Override
    public CreateGroupPresenter obtainPresenter() {
        return new CreateGroupPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Codes handled here: 2 carries an UploadBean, 3 closes the screen, 200 a member-count
        // list, 212 a category list. Any other code is ignored.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 2:
                UploadBean obj = (UploadBean) message.obj;
                if (obj != null) {
                    if (obj.getPathFileName() != null) {
                        // The uploaded path is kept as cover. A non-empty cover is one of the
                        // conditions in getViewState and in the submit checks.
                        cover = obj.getPathFileName(); //图片地址
                        ShanImageLoader.cornerWith(CreateGroupActivity.this, cover, iv_add_group_head, DeviceUtils.dip2px(this, 4));
                        setBackground();
                    }
                }
                break;
            case 3:
                Toast.makeText(this, "申请成功", Toast.LENGTH_LONG).show();
                finish();
                break;
            // New items are appended rather than replacing the list. getData clears list
            // beforehand, so one request yields one set.
            case 200:
                List<GroupNumBean> list1 = (List<GroupNumBean>) message.obj;
                if (list1 != null) {
                    list.addAll(list1);
                    mGroupNumberPeopleAdapter.setNewData(list);
                }
                break;
            // The popup is shown even when list2 is null, in which case it displays whatever
            // listSorts already holds.
            case 212:
                List<CreateGroupSortBean> list2 = (List<CreateGroupSortBean>) message.obj;
                if (list2 != null) {
                    listSorts.clear();
                    listSorts.addAll(list2);
                }
                showGroupPopWindow();
                break;
        }
    }

    /**
     * Four-column grid. Change animations are turned off so per-item refreshes from
     * notifyDataChanged do not cross-fade.
     */
    private void initRecyclerView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mGroupNumberPeopleAdapter = new GroupNumberPeopleAdapter(this, list);
        recyclerView.setAdapter(mGroupNumberPeopleAdapter);
    }

    private void initTagRecyclerView() {
        ((SimpleItemAnimator) recyclerViewTag.getItemAnimator()).setSupportsChangeAnimations(false);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // Wrapping rows let tags of different widths flow onto as many lines as needed, starting
        // at the left.
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewTag.setLayoutManager(layoutManager);
        mCreateGroupTagAdapter = new CreateGroupTagAdapter(this, listTag, true);
        recyclerViewTag.setAdapter(mCreateGroupTagAdapter);
        mCreateGroupTagAdapter.setDeleteGroupTag(this);
    }

    /**
     * Runs each time the category popup is built with a new RecyclerView. The adapter is created
     * once and reused, so its data stays the shared listSorts.
     */
    private void initSortRecyclerView(RecyclerView sortRecyclerView) {
        ((SimpleItemAnimator) sortRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        sortRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column spacing decoration, added to the new RecyclerView on each popup build.
        sortRecyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(3, 20, false));
        if (mCreateGroupSortAdapter == null)
            mCreateGroupSortAdapter = new CreateGroupSortAdapter(this, listSorts);
        sortRecyclerView.setAdapter(mCreateGroupSortAdapter);
        // Hands the adapter the current classifyId before display.
        mCreateGroupSortAdapter.notifyDataChanged(classifyId);
        mCreateGroupSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds and null check keep a stale position from throwing. The label and
                // classifyId change only for a valid item.
                if (listSorts.size() > position && listSorts.get(position) != null) {
                    tv_group_sort.setText(listSorts.get(position).getName());
                    classifyId = listSorts.get(position).getId();
                    mCreateGroupSortAdapter.notifyDataChanged(classifyId);
                }
                // The button style is refreshed and the popup closed even when the tapped position
                // was invalid.
                setBackground();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Must run after initRecyclerView and initTagRecyclerView, because it dereferences both
     * adapters.
     */
    private void addListener() {
        ivBack.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        iv_add_group_head.setOnClickListener(this);
        iv_group_customer_service.setOnClickListener(this);
        // First listener is the camera path (type 1), second the gallery path (type 2). Both go
        // through needPermission.
        selectorPictureDialog.initData(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needPermission(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(2);
            }
        });
        mCreateGroupTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Handlers here and in onClick continue only when CheckUtils.isFastClick returns
                // true.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // Only the add-tag entry opens the input dialog. Taps on user tags do nothing
                // here, since removal goes through deleteGroupTag.
                if (listTag.size() > position && listTag.get(position).getTagName() != null && listTag.get(position).getTagName().equals(ADD_TAG)) {
                    dialog = new EditNameOrInviteCodeDialog(CreateGroupActivity.this, "7");
                    dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                        @Override
                        public void confirm(String type, String groupTag) {
                            if ("7".equals(type) && !TextUtils.isEmpty(groupTag)) {
                                GroupTagBean mGroupTagBean = new GroupTagBean();
                                // nextInt gives an index from 0 to ranColor.length - 1. For
                                // example, with 6 colors it yields 0 to 5.
                                int mRandomColor = random.nextInt(CircleUtils.ranColor.length);
                                mGroupTagBean.setTagName(groupTag);
                                mGroupTagBean.setBgColor(CircleUtils.ranColor[mRandomColor]);
                                // New tags go to the front, so the add entry stays last.
                                // showGroupTag may then remove it if the count passes the limit.
                                listTag.add(0, mGroupTagBean);
                                showGroupTag();
                                setBackground();
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        mGroupNumberPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside the list. The adapter is told the selected
                // position, and groupNumId holds that entry's id.
                if (list.size() > position) {
                    groupNumId = list.get(position).getId();
                    mGroupNumberPeopleAdapter.notifyDataChanged(position);
                    setBackground();
                }
            }
        });
        // Only these three texts trigger a button restyle on typing. The phone and member fields
        // are optional in both checks.
        et_group_title.addTextChangedListener(this);
        et_group_explain.addTextChangedListener(this);
        et_apply_explain.addTextChangedListener(this);
        tv_city.setOnClickListener(this);
        tv_group_sort.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click below goes through the same fast-click gate.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_add_group_head:
                if (selectorPictureDialog != null)
                    selectorPictureDialog.show();
                break;
            case R.id.iv_group_customer_service:
                //在线客服
                startActivity(new Intent(this, HelpCenterActivity.class));
                break;
            case R.id.tv_city:
                // The dialog and its callbacks are built once and reused for later taps.
                if (addressDialog == null)
                    addressDialog = new GroupAddressDialog(this, new GroupAddressDialog.OnAddressSelect() {
                        @Override
                        public void onDialogCallback(GroupAddressDialog.AddressBean provinceBean, GroupAddressDialog.AddressBean.CityListBean cityBean, GroupAddressDialog.AddressBean.CityListBean.AreaListBean areaBean) {
                            provinceId = provinceBean.getCode();
                            provinceName = provinceBean.getName();
                            cityId = cityBean.getCode();
                            cityName = cityBean.getName();
                            // With an area the label reads "city area". Without one it shows the
                            // city only, and areaId and areaName are not updated.
                            if (areaBean != null) {
                                areaId = areaBean.getCode();
                                areaName = areaBean.getName();
                                tv_city.setText(cityName + " " + areaName);
                            } else {
                                tv_city.setText(cityName);
                            }
                            setBackground();
                        }

                        @Override
                        public void onDialogCancel(String title) {
                            // A non-empty title replaces the label and resets the location fields,
                            // with provinceId set to "0". Because the label no longer matches the
                            // literal checked on submit, the city check then passes.
                            if (!TextUtils.isEmpty(title)) {
                                tv_city.setText(title);
                                provinceId = "0";
                                provinceName = "";
                                cityId = "";
                                cityName = "";
                                areaId = "";
                                areaName = "";
                                setBackground();
                            }
                        }
                    });
                addressDialog.show();
                break;
            case R.id.tv_group_sort:
                // Loaded categories open the popup directly. Otherwise the presenter is asked for
                // them, and case 212 opens the popup once they arrive.
                if (listSorts != null && listSorts.size() > 0) {
                    showGroupPopWindow();
                } else if (mPresenter != null) {
                    mPresenter.queryClassifyTreeList(Message.obtain(this, "msg"));
                }
                break;
            case R.id.tv_submit:
                // Checks run in this order and only the first failure is toasted. For example,
                // with no cover and no title, only the cover message appears.
                if (TextUtils.isEmpty(cover)) {
                    Toast.makeText(this, "请上传圈子封面", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(et_group_title.getText().toString().trim())) {
                    Toast.makeText(this, "请编辑圈子名称", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(groupNumId)) {
                    Toast.makeText(this, "请选择圈子人数", Toast.LENGTH_LONG).show();
                    return;
                } else if (listTag.size() <= 1) {
                    Toast.makeText(this, "请添加圈子标签", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.equals(tv_city.getText().toString().trim(), "选择")) {
                    Toast.makeText(this, "请选择城市", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.equals(tv_group_sort.getText().toString().trim(), "选择")) {
                    Toast.makeText(this, "请选择圈子分类", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(et_group_explain.getText().toString().trim())) {
                    Toast.makeText(this, "请编辑圈子说明", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(et_apply_explain.getText().toString().trim())) {
                    Toast.makeText(this, "请编辑申请说明", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    submitApply();
                }
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit in the three watched fields re-evaluates the submit button style.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setBackground();
    }

    /**
     * Worked case: with 9 user tags plus the add entry (size 10), adding one makes 11, which is
     * over ADD_TAG_NUM, so the add entry is removed and 10 tags remain. Deleting one then gives 9,
     * and the entry is appended again at the end.
     */
    private void showGroupTag() {
        if (listTag.size() <= ADD_TAG_NUM) {
            if (!listTag.contains(mGroupTagBean))
                listTag.add(mGroupTagBean);
        } else {
            if (listTag.contains(mGroupTagBean))
                listTag.remove(mGroupTagBean);
        }
        mCreateGroupTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteGroupTag(int type) {
        // type is treated as a list index. Out-of-range values are ignored. After removal the add
        // entry is re-evaluated and the button restyled.
        if (listTag.size() > type) {
            listTag.remove(type);
            showGroupTag();
            setBackground();
        }
    }

    /**
     * Resets both lists and seeds listTag with only the add entry before requesting member counts.
     */
    private void getData() {
        list.clear();
        listTag.clear();
        initGroupTagBean();
        mCreateGroupTagAdapter.setNewData(listTag);
        if (mPresenter != null) {
            mPresenter.queryAllGroupNum(Message.obtain(this, "msg"));
        }
    }

    /**
     * Reuses the existing bean when present, so later contains/remove calls still find the same
     * instance.
     */
    private void initGroupTagBean() {
        if (mGroupTagBean == null)
            mGroupTagBean = new GroupTagBean();
        mGroupTagBean.setTagName(ADD_TAG);
        mGroupTagBean.setBgColor(R.drawable.bg_labels_item_colors);
        listTag.add(mGroupTagBean);
    }

    /**
     * Works on a copy so removing the add entry does not change the on-screen list. Only user tags
     * reach CircleUtils.listToString3 with a comma separator.
     */
    private void submitApply() {
        List<GroupTagBean> listData = new ArrayList<>();
        listData.addAll(listTag);
        if (listData.contains(mGroupTagBean)) {
            listData.remove(mGroupTagBean);
        }
        if (mPresenter != null) {
            mPresenter.addCreateGroupApply(Message.obtain(this, "msg"), cover, et_group_title.getText().toString().trim(), groupNumId, CircleUtils.listToString3(listData, ","), et_apply_explain.getText().toString().trim(),
                    et_group_explain.getText().toString().trim(), et_group_phone.getText().toString().trim(), et_member_sm.getText().toString().trim(), classifyId, provinceId, provinceName,
                    cityId, cityName, areaId, areaName);
        }
    }

    /**
     * Mirrors the submit checks, except that texts are not trimmed here. Whitespace-only input
     * therefore counts as filled for the button style, but submit still rejects it.
     */
    private boolean getViewState() {
        return !TextUtils.isEmpty(et_group_title.getText().toString()) && listTag.size() > 1 && !TextUtils.isEmpty(et_group_explain.getText().toString())
                && !TextUtils.isEmpty(et_apply_explain.getText().toString()) && !TextUtils.equals(tv_city.getText().toString(), "选择") && !TextUtils.equals(tv_group_sort.getText().toString(), "选择")
                && !TextUtils.isEmpty(cover) && !TextUtils.isEmpty(groupNumId);
    }

    /**
     * The highlighted background is used only when every condition in getViewState holds. It
     * changes appearance only, since submit re-validates on its own.
     */
    private void setBackground() {
        if (getViewState()) {
            tv_submit.setBackgroundResource(R.drawable.bg_group_submit_h);
        } else {
            tv_submit.setBackgroundResource(R.drawable.bg_group_submit_n);
        }
    }

    private void needPermission(int type) {
        // RxPermissions emits one Boolean for the combined request, true only when both camera and
        // storage are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // Type 1 opens the camera. Any other value opens the gallery limited to one
                    // image. Both compress and crop to a 1:1 ratio.
                    if (type == 1) {
                        PictureSelector.create(CreateGroupActivity.this).openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .forResult(REQUEST_CODE_HEAD);
                    } else {
                        PictureSelector.create(CreateGroupActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .isCamera(false)
                                .compress(true)
                                .enableCrop(true)
                                .withAspectRatio(1, 1)
                                .circleDimmedLayer(false)
                                .forResult(REQUEST_CODE_HEAD);
                    }
                } else {
                    ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                }
            }
        });
    }

    /**
     * Only a successful result for REQUEST_CODE_HEAD with at least one item is used. The first
     * item's compressed path is uploaded while a loading dialog shows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HEAD && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                String picPath = selectList.get(0).getCompressPath();
                //更换头像
                LoadingDialogUtil.show(this);
                if (mPresenter != null)
                    mPresenter.upLoadGroupHead(Message.obtain(this, "msg"), picPath);
            }
        }
    }

    /**
     * Builds a fresh bottom popup on each call. The builder's view click listener is this
     * activity, so getChildView sets up the content.
     */
    private void showGroupPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_type)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_create_group), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Stores the popup for later dismissal, then fills the category grid. The confirm button only
     * closes the popup, because a selection is applied as soon as an item is tapped.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        popupWindow = mPopupWindow;
        switch (layoutResId) {
            case R.layout.dialog_group_type:
                TextView tvDetermine = view.findViewById(R.id.tvDetermine);
                RecyclerView sortRecyclerView = view.findViewById(R.id.recyclerView);
                initSortRecyclerView(sortRecyclerView);
                tvDetermine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Clears and drops the lists, adapters and dialog references. Anything that touches them after
     * this call would hit null.
     */
    private void resetData() {
        list.clear();
        list = null;
        listTag.clear();
        listTag = null;
        listSorts.clear();
        listSorts = null;
        if (mGroupNumberPeopleAdapter != null) {
            mGroupNumberPeopleAdapter = null;
        }
        if (mCreateGroupTagAdapter != null) {
            mCreateGroupTagAdapter = null;
        }
        if (mCreateGroupSortAdapter != null) {
            mCreateGroupSortAdapter = null;
        }
        if (selectorPictureDialog != null) {
            selectorPictureDialog = null;
        }
        if (dialog != null) {
            dialog = null;
        }
        if (addressDialog != null) {
            addressDialog = null;
        }
    }

    /**
     * EventBus unregistration comes before resetData, pairing with the register call in initData.
     */
    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetData();
    }
}
