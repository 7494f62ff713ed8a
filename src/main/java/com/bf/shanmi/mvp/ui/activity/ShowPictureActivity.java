/*
 * Full-screen image viewer: a horizontal RecyclerView with a PagerSnapHelper pages one image at a
 * time through the URLs from the "imageUrl" extra. It starts at the "position" extra, while
 * MyIndicator is sized to the list. Each page loads its URL into a zoomable PhotoView with Glide,
 * and tapping an image closes the viewer.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget.MyIndicator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class ShowPictureActivity extends Activity {

    private int position = 0;
    private List<String> url;
    RecyclerView rcv_imageList;
    MyIndicator myIndicator;
    private BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ShanCommonUtil.setStatusBarMode(this, 2);
        setContentView(R.layout.new_activity_show_photo);
        if (getIntent().hasExtra("imageUrl")) {
            // Read back as a string ArrayList; ShopDetailActivity puts its ArrayList of URLs under
            // this key.
            url = getIntent().getStringArrayListExtra("imageUrl");
        }
        // Index of the first image to show; 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        rcv_imageList = findViewById(R.id.rcv_imageList);
        myIndicator = findViewById(R.id.MyIndicator);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_imageList.setLayoutManager(manager);

        // The snap helper settles each fling on a single full-width page, giving pager-like
        // swiping on a plain RecyclerView.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rcv_imageList);
        baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_show_image, url) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                PhotoView imageView = helper.getView(R.id.imageView);
                Glide.with(ShowPictureActivity.this)
                        .load(item).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        };
        rcv_imageList.setAdapter(baseQuickAdapter);
        // Jumps straight to the requested page without animation; for example, position 4 opens on
        // the fifth URL.
        rcv_imageList.scrollToPosition(position);
        myIndicator.init(ShowPictureActivity.this, url.size(), rcv_imageList);
    }

    @Override
    protected void onPause() {
        // Zero enter and exit animations, so the viewer closes without the default transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
