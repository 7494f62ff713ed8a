/*
 * Events page that shows one of two images, chosen by the "type" extra, and closes from its back
 * image. An EventsPresenter is created, but this view ignores every message and its loading
 * methods do nothing.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.EventsPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class EventsActivity extends BaseActivity<EventsPresenter> implements IView {
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.one_img)
    ImageView one_img;
    @BindView(R.id.two_img)
    ImageView two_img;

    private String type;

    @Override
    public void initData(Bundle savedInstanceState) {

        type = getIntent().getStringExtra("type");

        // Only the exact string "1" shows the first image; any other value, including a missing
        // extra (null), shows the second.
        if (TextUtils.equals("1",type)){
            one_img.setVisibility(View.VISIBLE);
            two_img.setVisibility(View.GONE);
        }else {
            one_img.setVisibility(View.GONE);
            two_img.setVisibility(View.VISIBLE);
        }

        // The back image only finishes the activity.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public EventsPresenter obtainPresenter() {
        return new EventsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String s) {
        ArtUtils.snackbarText(s);
    }

    @Override
    public void handleMessage(Message message) {
        // No message has an effect; case 0 only breaks.
        switch (message.what) {
            case 0:
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_events;
    }

}
