/*
 * Hosts a fragment that inflates its layout and creates its presenter from the app component, with
 * no data loading or message handling of its own; only showMessage acts, showing the text in a
 * snackbar.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.CityWidePresenter;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class CityWideFragment extends BaseFragment<CityWidePresenter> implements IView {

    public static CityWideFragment newInstance() {
        CityWideFragment cityWideFragment = new CityWideFragment();
        return cityWideFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_wide, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public CityWidePresenter obtainPresenter() {
        // The presenter is built from the component reached through the host activity, so this
        // needs the fragment to be attached.
        return new CityWidePresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

        }
    }

    @Override
    public void setData(Object data) {

    }
}
