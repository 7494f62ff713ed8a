/*
 * Shows the user's collected items as two tabbed pages, each a child list fragment in a pager,
 * with a toolbar that switches between browsing and an edit mode for picking and removing items.
 * The static currentSize holds the active tab index, and the toolbar handlers, tab listener and
 * hide handler all route actions to the child for that index. isEditState drives upDateEditState,
 * which restyles the toolbar, locks swiping and tells both children to redraw. Children report
 * their selection count back through toSelectState, and a "toRefresh" event-bus post reloads both
 * lists unless editing. initData must run after the views are bound, since it uses every bound
 * field.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.pager.BaseFragmentPagerAdapter;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.MineCollectPresenter;
import com.bf.shanmi.view.widget_new.ControlViewPager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class MineCollectFragment extends BaseFragment<MineCollectPresenter> implements IView{
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.textCancel)
    TextView textCancel;
    @BindView(R.id.textRemove)
    TextView textRemove;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.viewPager)
    ControlViewPager viewPager;

    /**
     * Parallel lists: titleList.get(i) labels page i, and initTabStatus reads the titles by the
     * tab index.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList= new ArrayList<>();

    /**
     * True while managing items; tab selection and reselection are ignored and pager swiping is
     * locked while it holds.
     */
    private boolean isEditState = false;
    /**
     * Only ever set back to false here, on leaving edit mode, before being passed to selectAll on
     * both children.
     */
    private boolean isSelectAllState = false;
    /**
     * Static, so it is shared by every instance and outlives this fragment. It holds the index of
     * the selected tab (0 for 作品, 1 for 探索). It is reset to 0 when the tabs are built and
     * otherwise changes only when a tab is picked outside edit mode.
     */
    public static int currentSize;

    /**
     * Kept so the toolbar and tab handlers can call the two child instances directly.
     */
    private MineCollectWorksFragment mineCollectWorksFragment;
    private MineCollectExploreFragment mineCollectExploreFragment;

    public static MineCollectFragment newInstance() {
        MineCollectFragment fragment = new MineCollectFragment();
        return fragment;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_mine_collect, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleList.add("作品");
        titleList.add("探索");

        mineCollectWorksFragment = MineCollectWorksFragment.newInstance();
        mineCollectExploreFragment = MineCollectExploreFragment.newInstance();

        fragmentList.add(mineCollectWorksFragment);
        fragmentList.add(mineCollectExploreFragment);

        // Order matters: the adapter must be set before setupWithViewPager, which builds tabs from
        // it, and initTabStatus must follow, or getTabCount would be 0 and getTabAt(0) would
        // return null.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), titleList, fragmentList));
        viewPager.setNoScroll(false);
        tabLayout.setupWithViewPager(viewPager);
        initTabStatus();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAttachActivity().finish();
            }
        });

        // This overlay is made visible only in edit mode by upDateEditState, so its click
        // absorption applies only then.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截自定义,否则下面button被选中了
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No-op outside edit mode, where the button is also INVISIBLE; clears the current
                // tab's selection, then upDateEditState clears both children again on leaving edit
                // mode.
                if(isEditState){
                    switch (currentSize){
                        case 0:
                            if(mineCollectWorksFragment != null){
                                mineCollectWorksFragment.selectAll(false);
                            }
                            break;
                        case 1:
                            if(mineCollectExploreFragment != null){
                                mineCollectExploreFragment.selectAll(false);
                            }
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }

                    isEditState = false;
                    upDateEditState();
                }
            }
        });

        textRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the mode flag: "管理" means browsing, and edit mode is
                // entered only if the current child's isCanEdit returns true (a null child does
                // not block it).
                if(textRemove.getText().toString().equals("管理")){
                    switch (currentSize){
                        case 0:
                            if(mineCollectWorksFragment != null){
                                if(!mineCollectWorksFragment.isCanEdit()){
                                    return;
                                }
                            }
                            break;
                        case 1:
                            if(mineCollectExploreFragment != null){
                                if(!mineCollectExploreFragment.isCanEdit()){
                                    return;
                                }
                            }
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }

                    isEditState = true;
                    upDateEditState();
                }else{
                    switch (currentSize){
                        case 0:
                            if(mineCollectWorksFragment != null){
                                mineCollectWorksFragment.cancelCollect();
                            }
                            break;
                        case 1:
                            if(mineCollectExploreFragment != null){
                                mineCollectExploreFragment.cancelCollect();
                            }
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public MineCollectPresenter obtainPresenter() {
        // The presenter is built from the app component reached through the attached activity.
        return new MineCollectPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Dismisses whichever of the two loading dialogs may be showing; showLoading opens
        // neither.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(getAttachActivity(),message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment while editing clears the current tab's selection and leaves edit
        // mode, so it is shown again in browsing state.
        if(hidden){
            if(isEditState){
                switch (currentSize){
                    case 0:
                        if(mineCollectWorksFragment != null){
                            mineCollectWorksFragment.selectAll(false);
                        }
                        break;
                    case 1:
                        if(mineCollectExploreFragment != null){
                            mineCollectExploreFragment.selectAll(false);
                        }
                        break;
                    case 2:
                        break;
                    default:
                        break;
                }

                isEditState = false;
                upDateEditState();
            }
        }
    }

    private void initTabStatus(){
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets a custom view whose text and indicator image are restyled on selection
            // below.
            View view = LayoutInflater.from(getAttachActivity()).inflate(R.layout.new_item_minecollect_tab, null);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(titleList.get(i));
            tabLayout.getTabAt(i).setCustomView(view);
        }

        ((TextView)(tabLayout.getTabAt(0).getCustomView().findViewById(R.id.textView))).setTextColor(Color.parseColor("#FF9F00"));
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.imageView).setVisibility(View.VISIBLE);
        // Reset to match the first page, which starts out highlighted; since the field is static,
        // this also overrides any value left by an earlier instance.
        currentSize = 0;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While editing, a tab change leaves currentSize and the highlight on the old tab.
                if(!isEditState){
                    currentSize = tab.getPosition();
                    // Restyles every tab: the selected one gets the active color and a visible
                    // indicator, and the others get grey text with INVISIBLE indicators, which
                    // still keep their layout space.
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        View tabChild = tabLayout.getTabAt(i).getCustomView();
                        if (i == tab.getPosition()) {
                            ((TextView)(tabChild.findViewById(R.id.textView))).setTextColor(Color.parseColor("#FF9F00"));
                            tabChild.findViewById(R.id.imageView).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView)(tabChild.findViewById(R.id.textView))).setTextColor(Color.parseColor("#999999"));
                            tabChild.findViewById(R.id.imageView).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if(!isEditState){
                    // Scrolls the child's list to position 0 only when the tracked index agrees
                    // with the tab. For example, if tab 1 was picked during edit mode, currentSize
                    // stays 0, so reselecting tab 1 later does not scroll.
                    if(currentSize == tab.getPosition()){
                        switch (tab.getPosition()){
                            case 0:
                                if(mineCollectWorksFragment != null){
                                    mineCollectWorksFragment.scrollRecyclerView(0);
                                }
                                break;
                            case 1:
                                if(mineCollectExploreFragment != null){
                                    mineCollectExploreFragment.scrollRecyclerView(0);
                                }
                                break;
                            case 2:
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        });
    }

    /**
     * Applies isEditState to the UI. Entering edit mode hides the back button, locks swiping,
     * shows the overlay and cancel button, and leaves the remove button disabled at 0.3 alpha
     * until toSelectState enables it. Leaving restores browsing and clears selection in both
     * children, and both lists redraw either way.
     */
    public void upDateEditState(){
        if(isEditState){
            ivBack.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
            view.setVisibility(View.VISIBLE);
            textCancel.setVisibility(View.VISIBLE);
            textRemove.setText("移除收藏");
            textRemove.setTextColor(Color.parseColor("#FB3B3B"));
            textRemove.setAlpha(0.3f);
            textRemove.setEnabled(false);

            if(mineCollectWorksFragment != null){
                mineCollectWorksFragment.refreshRecyclerView();
            }
            if(mineCollectExploreFragment != null){
                mineCollectExploreFragment.refreshRecyclerView();
            }
        }else{
            ivBack.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(false);
            view.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the cancel button's space in the toolbar.
            textCancel.setVisibility(View.INVISIBLE);
            textRemove.setText("管理");
            textRemove.setTextColor(Color.parseColor("#555555"));
            textRemove.setAlpha(1);
            textRemove.setEnabled(true);

            isSelectAllState = false;

            if(mineCollectWorksFragment != null){
                mineCollectWorksFragment.selectAll(isSelectAllState);
                mineCollectWorksFragment.refreshRecyclerView();
            }
            if(mineCollectExploreFragment != null){
                mineCollectExploreFragment.selectAll(isSelectAllState);
                mineCollectExploreFragment.refreshRecyclerView();
            }
        }
    }

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Sets only the flag; the UI changes only when upDateEditState is called afterwards.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    /**
     * Called with the current selection count. For example, a count of 3 gives "移除收藏(3)", enabled
     * at full alpha, while 0 or a negative count reverts to the disabled label.
     */
    public void toSelectState(int count) {
        if(count > 0){
            textRemove.setText("移除收藏("+count+")");
            textRemove.setTextColor(Color.parseColor("#FB3B3B"));
            textRemove.setAlpha(1f);
            textRemove.setEnabled(true);
        }else{
            textRemove.setText("移除收藏");
            textRemove.setTextColor(Color.parseColor("#FB3B3B"));
            textRemove.setAlpha(0.3f);
            textRemove.setEnabled(false);
        }
    }

    public void toRefresh(){
        // Skipped while editing, leaving both lists and their selection as they are.
        if(!isEditState){
            if(mineCollectWorksFragment != null){
                mineCollectWorksFragment.refreshAllRecyclerView();
            }
            if(mineCollectExploreFragment != null){
                mineCollectExploreFragment.refreshAllRecyclerView();
            }
        }
    }

    /**
     * Runs on every event-bus post tagged "toRefresh"; whichPage is ignored, so both lists are
     * reloaded.
     */
    @Subscriber(tag = "toRefresh")
    public void sendVideoTop(String whichPage){
        toRefresh();
    }
}
