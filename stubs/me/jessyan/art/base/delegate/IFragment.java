// Stand-in for MVPArt (not served): working replacement of the contract an MVP fragment fulfils.
package me.jessyan.art.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

public interface IFragment<P extends IPresenter> {

    @NonNull
    Cache<String, Object> provideCache();

    boolean useEventBus();

    View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void setData(@Nullable Object data);

    /**
     * The presenter of this fragment; none unless overridden.
     */
    @Nullable
    default P obtainPresenter() {
        return null;
    }

    void setPresenter(@Nullable P presenter);
}
