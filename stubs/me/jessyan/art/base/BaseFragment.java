// Stand-in for MVPArt (not served): working replacement of the MVP fragment base (presenter, EventBus, ButterKnife, lazy first load).
package me.jessyan.art.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.jessyan.art.base.delegate.IFragment;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

/**
 * onCreate: EventBus registration (when {@link #useEventBus()}) and {@link #obtainPresenter()}.
 * onCreateView: {@link #initView} and ButterKnife binding on the returned view.
 * {@link #initData} runs once per created view: when the activity is created, or, for a lazy fragment
 * ({@link #userLazy} field, initialised from {@link #userLazy()} and changeable in initView), once the
 * fragment is also visible to the user.
 * {@link #isFirstLoad} stays true until the fragment is first paused.
 * onDestroy: unregistration and the presenter's onDestroy.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment<P> {
    protected final String TAG = this.getClass().getSimpleName();
    public P mPresenter;
    protected Context mContext;
    protected FragmentActivity mActivity;
    protected boolean userLazy = true;
    protected boolean isFirstLoad = true;
    private Cache<String, Object> mCache;
    private Unbinder mUnbinder;
    private boolean isViewCreated;
    private boolean isDataInitiated;
    private Bundle mSavedInstanceState;

    @NonNull
    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(getAttachActivity()).cacheFactory().build(CacheType.FRAGMENT_CACHE);
        }
        return mCache;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    /**
     * The activity this fragment was attached to; kept after detaching.
     */
    public FragmentActivity getAttachActivity() {
        return mActivity != null ? mActivity : getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLazy = userLazy();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        setPresenter(obtainPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        mSavedInstanceState = savedInstanceState;
        if (!userLazy) {
            isDataInitiated = true;
            initData(savedInstanceState);
        } else {
            loadLazily();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadLazily();
    }

    private void loadLazily() {
        if (userLazy && isViewCreated && !isDataInitiated && getUserVisibleHint()) {
            isDataInitiated = true;
            initData(mSavedInstanceState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isDataInitiated = false;
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    /**
     * Whether the first {@link #initData} waits until the fragment is visible to the user.
     */
    protected boolean userLazy() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setPresenter(@Nullable P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    /**
     * Fills the view once it exists (see the class comment for when); fragments override it as protected or public.
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);
}
