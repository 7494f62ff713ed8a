/*
 * Shows a paged feed of friend activity entries, requested from DynamicPresenter.getDyanmic with
 * the stored latitude and longitude, 20 entries per page. Pull-to-refresh resets to page 1 and
 * clears the shared list DyanmicDetailBeanList, and load-more asks for the next page. The
 * presenter hands each page back through handleMessage with what 0, where it is appended and given
 * to the adapter, and hideLoading stops both refresh animations. The adapter's convert shows a
 * dtype 4 entry as a row of user cells with follow buttons, and any other dtype as a row of video
 * covers with lock overlays.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.DyanmicBean;
import com.bf.shanmi.mvp.model.entity.DyanmicDetailBean;
import com.bf.shanmi.mvp.presenter.DynamicPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.LinkMovementMethodReplacement;
import com.bf.shanmi.mvp.utils.TextColorBuilder;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class DynamicActivity extends BaseActivity<DynamicPresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initList; each row is drawn by its convert method.
     */
    private BaseQuickAdapter<DyanmicDetailBean, BaseViewHolder> mAdapter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds every page loaded since the last refresh; a refresh clears it and notifies the adapter
     * before the new request.
     */
    List<DyanmicDetailBean> DyanmicDetailBeanList = new ArrayList<>();
    /**
     * Page numbers start at 1; refresh resets to 1, and load-more increments before requesting.
     */
    private int page = 1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_dynamic;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setLocation runs before the coordinates are read from LoginUserInfoUtil for the first
        // request.
        KasumiUtils.setLocation();
        // Numbers are sent as strings by concatenating with "", for example latitude 31.2 becomes
        // "31.2"; "20" is the page size.
        mPresenter.getDyanmic(Message.obtain(this, "msg"), "" + LoginUserInfoUtil.getLonLatbean().getLatitude(), "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "" + page, "20");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                DyanmicDetailBeanList.clear();
                // Notifying right after clear removes the old rows at once, instead of leaving
                // them until the page-1 reply arrives.
                mAdapter.notifyDataSetChanged();
                mPresenter.getDyanmic(Message.obtain(DynamicActivity.this, "msg"), "" + LoginUserInfoUtil.getLonLatbean().getLatitude(), "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "1", "20");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After the first page, the first load-more asks for page "2", the next for "3",
                // and so on.
                page++;
                mPresenter.getDyanmic(Message.obtain(DynamicActivity.this, "msg"), "" + LoginUserInfoUtil.getLonLatbean().getLatitude(), "" + LoginUserInfoUtil.getLonLatbean().getLongitude(), "" + page, "20");
            }
        });
        initList();
    }


    private void initList() {
        // Starts with an empty list; rows arrive through setNewData in handleMessage.
        mAdapter = new BaseQuickAdapter<DyanmicDetailBean, BaseViewHolder>(R.layout.item_dynamic, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, final DyanmicDetailBean item) {
                int touColor = ContextCompat.getColor(DynamicActivity.this, R.color.dynamic_tou_color);
                int puColor = ContextCompat.getColor(DynamicActivity.this, R.color.dynamic_pu_color);
                int followColor = ContextCompat.getColor(DynamicActivity.this, R.color.button_clickable_true);
                LinearLayout recommend_vg = helper.getView(R.id.recommend_vg);
                ImageView head_iv = helper.getView(R.id.iv_head);
                TextView title = helper.getView(R.id.title);
                // Row views are recycled, so the title is cleared first; otherwise an entry whose
                // branch sets no title would show the previous entry's title.
                title.setText("");
                TextView content = helper.getView(R.id.content);
                helper.setText(R.id.tv_time, item.getTime());
                ImageLoader.headWith(DynamicActivity.this, item.getAttentionAvatar(), head_iv);
                head_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserId()));
                    }
                });
                // dtype 4 lists users from getUserAttentionDynamicResultVOList; every other dtype
                // lists videos from getVideoRecommendResultVOList.
                if (item.getDtype() == 4) {
                    // Clears cells left by the entry this recycled row showed before, so cells are
                    // not added twice.
                    recommend_vg.removeAllViews();
                    for (int i = 0; i < item.getUserAttentionDynamicResultVOList().size(); i++) {
                        View view_recommend = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.inflate_recommend, null);
                        // Fits three cells per row: if the screen width is 1080 and dip2px(95)
                        // gives 285, each cell is (1080 - 285) / 3 = 265 wide, with a dip2px(10)
                        // right margin.
                        int width = (ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(95)) / 3;
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearParams.rightMargin = ShanCommonUtil.dip2px(10);
                        view_recommend.setLayoutParams(linearParams);
                        ImageView head_ii = view_recommend.findViewById(R.id.head_iv);
                        LinkMovementMethodReplacement.assistTextView(title);
                        // The same title is set on every pass, so the result is the same as one
                        // pass; with an empty user list the title stays "".
                        title.setText(new TextColorBuilder()
                                .addTextPart(item.getAttentionName(), touColor, new TextColorBuilder.OnClickListener() {
                                    @Override
                                    public void onClick(View widget, CharSequence clickedText) {
                                        startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserId()));
                                    }
                                })
                                .addTextPart(puColor, "关注了")
                                .build());
                        ImageLoader.headWith(DynamicActivity.this, item.getUserAttentionDynamicResultVOList().get(i).getAuthorAvatar(), head_ii);
                        TextView nick_tv = view_recommend.findViewById(R.id.nick_tv);
                        nick_tv.setText(item.getUserAttentionDynamicResultVOList().get(i).getAuthorName());
                        TextView kind_iv = view_recommend.findViewById(R.id.kind_follow_tv);
                        // When the listed author is the logged-in user, the follow button is
                        // blanked and given no listener. Each cell is freshly inflated, so no
                        // listener or tag from an earlier bind is left on it.
                        if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserAttentionDynamicResultVOList().get(i).getAuthorId())) {
                            kind_iv.setBackground(null);
                            kind_iv.setText("");
                        } else {
                            kind_iv.setSelected(false);
                            // The tag carries the attention state that the click handler reads
                            // back; state 1 draws the button as already followed, with the text
                            // "去看看", the follow color and the selected state.
                            kind_iv.setTag(item.getUserAttentionDynamicResultVOList().get(i).getAttentionState());
                            if (item.getUserAttentionDynamicResultVOList().get(i).getAttentionState() == 1) {
                                kind_iv.setText("去看看");
                                kind_iv.setTextColor(followColor);
                                kind_iv.setTag(1);
                                kind_iv.setSelected(true);
                            }
                            int finalI = i;
                            kind_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tag 1 opens that author's page. Otherwise the button is
                                    // switched to the followed look and tag 1 before
                                    // presenter.attention is called, so a second tap opens the
                                    // page instead of following again.
                                    if ((int) kind_iv.getTag() == 1) {
                                        startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserAttentionDynamicResultVOList().get(finalI).getAuthorId()));
                                    } else {
                                        kind_iv.setText("去看看");
                                        kind_iv.setTextColor(followColor);
                                        kind_iv.setTag(1);
                                        kind_iv.setSelected(true);
                                        mPresenter.attention(Message.obtain(DynamicActivity.this, "msg"), item.getUserAttentionDynamicResultVOList().get(finalI).getAuthorId());
                                    }
                                }
                            });
                        }

                        // The loop index changes, so a copy is needed for the anonymous listener,
                        // which may capture only effectively final locals.
                        int finalI = i;
                        head_ii.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserAttentionDynamicResultVOList().get(finalI).getAuthorId()));
                            }
                        });
                        recommend_vg.addView(view_recommend);
                    }
                } else {
                    recommend_vg.removeAllViews();
                    for (int i = 0; i < item.getVideoRecommendResultVOList().size(); i++) {
                        View view_recommend = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.inflate_dynamic_dianzan, null);
                        int width = (ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(95)) / 3;
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearParams.rightMargin = ShanCommonUtil.dip2px(10);
                        view_recommend.setLayoutParams(linearParams);
                        ImageView head_ii = view_recommend.findViewById(R.id.image);
                        ImageView iv2 = view_recommend.findViewById(R.id.image2);
                        ImageView iv3 = view_recommend.findViewById(R.id.image3);
                        LinkMovementMethodReplacement.assistTextView(title);

                        // Lock overlays: lockStatus "1" with isLock "0" gives a blurred cover and
                        // image2; lockStatus "1" with any other isLock gives a rounded cover and
                        // image3; any other lockStatus gives a rounded cover and no overlay.
                        if (item.getVideoRecommendResultVOList().get(i).getLockStatus().equals("1")) {
                            if (item.getVideoRecommendResultVOList().get(i).getIsLock().equals("0")) {
                                ImageLoader.Blur(DynamicActivity.this, item.getVideoRecommendResultVOList().get(i).getCover(), head_ii);
                                iv2.setVisibility(View.VISIBLE);
                                iv3.setVisibility(View.GONE);
                            } else {
                                ImageLoader.cornerWith(DynamicActivity.this, item.getVideoRecommendResultVOList().get(i).getCover(), head_ii);
                                iv2.setVisibility(View.GONE);
                                iv3.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ImageLoader.cornerWith(DynamicActivity.this, item.getVideoRecommendResultVOList().get(i).getCover(), head_ii);
                            iv2.setVisibility(View.GONE);
                            iv3.setVisibility(View.GONE);
                        }

                        recommend_vg.addView(view_recommend);
                        int finalI = i;
                        // A tap wraps only this video in a new one-element list and opens it with
                        // VideoUtil.goSingleDetail.
                        view_recommend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<BaseVideoBean> list = new ArrayList<>();
                                list.add(item.getVideoRecommendResultVOList().get(finalI));
                                VideoUtil.goSingleDetail(DynamicActivity.this, list);
                            }
                        });
                    }
                }
                // Only dtype 1 rewrites the title here. The loop sets it on every pass, so the
                // last pass wins. One video gives "X赞了Y的作品", while three give "X赞了3个作品". With no
                // videos the title stays empty.
                switch (item.getDtype()) {
                    case 1:
                        for (int i = 0; i < item.getVideoRecommendResultVOList().size(); i++) {
                            if (i + 1 == 1) {
                                title.setText(new TextColorBuilder()
                                        .addTextPart(item.getAttentionName(), touColor, new TextColorBuilder.OnClickListener() {
                                            @Override
                                            public void onClick(View widget, CharSequence clickedText) {
                                                startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserId()));
                                            }
                                        })
                                        .addTextPart(puColor, "赞了")
                                        .addTextPart(item.getVideoRecommendResultVOList().get(0).getNickname(), touColor, new TextColorBuilder.OnClickListener() {
                                            @Override
                                            public void onClick(View widget, CharSequence clickedText) {
                                                startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserId()));
                                            }
                                        })
                                        .addTextPart(puColor, "的作品")
                                        .build());
                            } else {
                                title.setText(new TextColorBuilder()
                                        .addTextPart(item.getAttentionName(), touColor, new TextColorBuilder.OnClickListener() {
                                            @Override
                                            public void onClick(View widget, CharSequence clickedText) {
                                                startActivity(new Intent(DynamicActivity.this, PersonalPageActivity.class).putExtra("linkId", item.getUserId()));
                                            }
                                        })
                                        .addTextPart(puColor, "赞了" + (i + 1) + "个作品")
                                        .build());
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        // A vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public DynamicPresenter obtainPresenter() {
        return new DynamicPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {
    }


    @Override
    public void hideLoading() {
        // Skipped when refreshLayout is not bound (null); otherwise both the refresh and the
        // load-more animations are ended, since this call does not tell which one was running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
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
            // what 0 carries a DyanmicBean page. A null or empty page adds nothing and sets an
            // EmptyView, with the empty-dynamic drawable and tip.
            case 0:
                DyanmicBean demandbean = (DyanmicBean) message.obj;
                if (demandbean.getList() == null || demandbean.getList().isEmpty()) {
                    mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_active_dynamic, R.string.empty_dynamic_tip));
                } else {
                    // The whole accumulated list is passed each time: page 1 with 20 entries plus
                    // page 2 with 20 entries gives setNewData 40 rows.
                    DyanmicDetailBeanList.addAll(demandbean.getList());
                    mAdapter.setNewData(DyanmicDetailBeanList);
                }
                break;
            default:
                break;
        }
    }
}
