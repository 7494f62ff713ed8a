/*
 * Lets the user pick one first-level tag and at most one second-level tag under it, then hands the
 * choice back to the caller. initData reads any earlier choice from intent extras, wires two
 * adapters and asks the presenter for the tag tree. The adapters render from the shared lists
 * mFatherList and mChildList and the shared picks selectorBean and selector2Bean. handleMessage
 * fills the lists and restores the earlier choice, and clicks change the picks and refresh the
 * adapters, which redraw highlights by comparing ids. The confirm button packs the picks into a
 * result intent.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.ReleaseDiscountSelectorTagEntity;
import com.bf.shanmi.mvp.presenter.ReleaseDiscountPresenter;
import com.bf.shanmi.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 甩货-->选择标签
 */
public class ReleaseDiscountSelectorTagActivity extends BaseActivity<ReleaseDiscountPresenter> implements IView{
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvButton)
    TextView tvButton;
    @BindView(R.id.recyclerViewFatherTag)
    RecyclerView recyclerViewFatherTag;
    @BindView(R.id.recyclerViewChildTag)
    RecyclerView recyclerViewChildTag;

    /**
     * Both are built in initData. The parent adapter's click handler refreshes adapterChild, which
     * is assigned later in initData but before any row can be tapped.
     */
    private BaseRecyclerAdapter<ReleaseDiscountSelectorTagEntity> adapterFather;
    private BaseRecyclerAdapter<ReleaseDiscountSelectorTagEntity> adapterChild;

    /**
     * Backing lists held by the adapters. Their contents are replaced in place with clear and
     * addAll, so the adapters keep the same list references.
     */
    private List<ReleaseDiscountSelectorTagEntity> mFatherList = new ArrayList<>();
    private List<ReleaseDiscountSelectorTagEntity> mChildList = new ArrayList<>();

    /**
     * The current first- and second-level picks. selector2Bean is either null or one of
     * selectorBean's children, because choosing a new parent clears it and children are picked
     * only from mChildList.
     */
    private ReleaseDiscountSelectorTagEntity selectorBean,selector2Bean;

    /**
     * The caller's earlier choice, applied once the tag list arrives. Each stays an empty string
     * when its extra is absent.
     */
    private String tagId1="", tagName1="";
    private String tagId2="", tagName2="";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_release_discount_selector_tag;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = this.getIntent();

        // Each extra is read only when present, so a missing one keeps the empty default instead
        // of becoming null.
        if (intent.hasExtra("tagId1"))
            tagId1 = intent.getStringExtra("tagId1");
        if (intent.hasExtra("tagName1"))
            tagName1 = intent.getStringExtra("tagName1");

        if (intent.hasExtra("tagId2"))
            tagId2 = intent.getStringExtra("tagId2");
        if (intent.hasExtra("tagName2"))
            tagName2 = intent.getStringExtra("tagName2");


        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setting a result, so the caller gets no tag extras.
                finish();
            }
        });
        //确定
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tagId1 and tagName1 are added only when a parent is chosen. tagId2 and tagName2
                // are always added, as empty strings when no child is chosen.
                Intent intent = new Intent();
                if (selectorBean != null){
                    intent.putExtra("tagId1",selectorBean.getId());
                    intent.putExtra("tagName1",selectorBean.getTagName());

                }
                if (selector2Bean != null){
                    intent.putExtra("tagId2",selector2Bean.getId());
                    intent.putExtra("tagName2",selector2Bean.getTagName());
                } else {
                    intent.putExtra("tagId2","");
                    intent.putExtra("tagName2","");
                }
                setResult(RESULT_OK, intent);
                finish();
            }        });

        //一级标签
        adapterFather = new BaseRecyclerAdapter<ReleaseDiscountSelectorTagEntity>(this, recyclerViewFatherTag, R.layout.new_item_release_discount_selector_tag_father, mFatherList) {
            @Override
            public void convert(BaseRecyclerHolder holder, ReleaseDiscountSelectorTagEntity item, int position, boolean isScrolling) {

                ConstraintLayout constraintLayout = holder.getView(R.id.constraintLayout);
                View view = holder.getView(R.id.view);
                TextView textView = holder.getView(R.id.textView);

                textView.setText(item.getTagName());

                // The chosen parent row shows its indicator view on a white background. Every
                // other row, and every row when nothing is chosen, hides the indicator on a light
                // gray background.
                if (selectorBean != null){
                    if (TextUtils.equals(selectorBean.getId(),item.getId())){
                        view.setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    } else {
                        view.setVisibility(View.INVISIBLE);
                        textView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    }
                } else {
                    view.setVisibility(View.INVISIBLE);
                    textView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                }
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a parent drops the child pick and swaps mChildList to the new
                        // parent's children, then both lists are redrawn.
                        selectorBean = item;
                        selector2Bean=null;
                        adapterFather.notifyDataSetChanged();
                        mChildList.clear();
                        mChildList.addAll(selectorBean.getChildrenList());

                        adapterChild.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerViewFatherTag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewFatherTag.setAdapter(adapterFather);

        //二级标签
        adapterChild = new BaseRecyclerAdapter<ReleaseDiscountSelectorTagEntity>(this, recyclerViewChildTag, R.layout.new_item_release_discount_selector_tag_child, mChildList) {
            @Override
            public void convert(BaseRecyclerHolder holder, ReleaseDiscountSelectorTagEntity item, int position, boolean isScrolling) {
                ConstraintLayout constraintLayout = holder.getView(R.id.constraintLayout);
                TextView textView = holder.getView(R.id.textView);
                MarqueeTextView marqueeTextView = holder.getView(R.id.marqueeTextView);

                textView.setText(item.getTagName());
                marqueeTextView.setText(item.getTagName());

                // The chosen child gets the selected background and shows the marquee text in
                // place of the plain text. All other children show the plain text.
                if (selector2Bean != null){
                    if (TextUtils.equals(selector2Bean.getId(),item.getId())){
                        constraintLayout.setBackgroundResource(R.drawable.new_bg_release_discount);
                        textView.setVisibility(View.GONE);
                        marqueeTextView.setVisibility(View.VISIBLE);
                    } else {
                        constraintLayout.setBackgroundResource(R.drawable.new_bg_release_discount_un);
                        textView.setVisibility(View.VISIBLE);
                        marqueeTextView.setVisibility(View.GONE);
                    }
                } else {
                    constraintLayout.setBackgroundResource(R.drawable.new_bg_release_discount_un);
                    textView.setVisibility(View.VISIBLE);
                    marqueeTextView.setVisibility(View.GONE);
                }

                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works as a toggle: tapping the chosen child clears it, and tapping any
                        // other child replaces it, so at most one child is chosen.
                        if (selector2Bean != null){
                            if (TextUtils.equals(selector2Bean.getId(),item.getId())){
                                selector2Bean=null;
                            } else {
                                selector2Bean=item;

                            }
                        } else {
                            selector2Bean=item;

                        }
                        adapterChild.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerViewChildTag.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewChildTag.addItemDecoration(BaseRecyclerSpace.itemDecoration(2, 15, true));
        recyclerViewChildTag.setAdapter(adapterChild);

        //启动请求
        mPresenter.queryProductTagList(Message.obtain(this,"msg"));
    }

    @Override
    public ReleaseDiscountPresenter obtainPresenter() {
        return new ReleaseDiscountPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    /**
     * Cancels both loading dialogs, so whichever one is open gets closed.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();

    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this,message);
    }

    @Override
    protected void onDestroy() {
        // Releases the status bar state set in initView before the base teardown runs.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case 1000://获取标签列表

                // A null or empty list leaves the lists and the picks unchanged.
                List<ReleaseDiscountSelectorTagEntity> mlist = (List<ReleaseDiscountSelectorTagEntity>) msg.obj;
                if (mlist != null && mlist.size() > 0){

                    mFatherList.clear();
                    mFatherList.addAll(mlist);

                    // Restores the caller's parent by id. If ids repeat, the last match wins and
                    // its children fill mChildList.
                    for (ReleaseDiscountSelectorTagEntity entity: mFatherList){
                        if (TextUtils.equals(tagId1,entity.getId())){
                            selectorBean = entity;

                            mChildList.clear();
                            mChildList.addAll(selectorBean.getChildrenList());
                        }
                    }

                    // Falls back to the first parent when no id matched. A pick set by an earlier
                    // reply or a click is kept, because this runs only while selectorBean is null.
                    if (selectorBean==null){
                        selectorBean = mFatherList.get(0);

                        mChildList.clear();
                        mChildList.addAll(selectorBean.getChildrenList());
                    }

                    // Restores the child pick only from the chosen parent's children. If tagId2
                    // matches none of them, selector2Bean keeps its current value.
                    for (ReleaseDiscountSelectorTagEntity entity: mChildList){
                        if (TextUtils.equals(tagId2,entity.getId())){
                            selector2Bean = entity;
                        }
                    }

                    adapterFather.notifyDataSetChanged();
                    adapterChild.notifyDataSetChanged();
                }
                break;
        }
    }
}
