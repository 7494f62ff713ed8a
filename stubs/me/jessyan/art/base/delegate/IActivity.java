// Stand-in for MVPArt (not served): working replacement of the contract an MVP activity fulfils.
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

/**
 * {@link me.jessyan.art.integration.ActivityLifecycle} reads this when the activity is created: it
 * registers the activity on the EventBus when {@link #useEventBus()} and gives it {@link #obtainPresenter()}.
 */
public interface IActivity<P extends IPresenter> {

    @NonNull
    Cache<String, Object> provideCache();

    boolean useEventBus();

    int initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /**
     * The presenter of this activity; none unless overridden.
     */
    @Nullable
    default P obtainPresenter() {
        return null;
    }

    void setPresenter(@Nullable P presenter);

    boolean useFragment();
}
