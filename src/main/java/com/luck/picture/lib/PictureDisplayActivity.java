/*
 * Shows a single image full screen: the URL from the launching intent's "imageUrl" extra is loaded
 * with Glide into the layout's ImageView, and a touch that lifts at the same raw X position where
 * it went down finishes the activity.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class PictureDisplayActivity extends Activity {
    private String url;
    private ImageView imageView;
    private TextView pictureDisplayText;
    /**
     * Raw X of the latest down, move and up events; only downX and upX are compared.
     */
    int downX = 0;
    int moveX = 0;
    int upX = 0;
    int imageKey = 1;
    private final String TAG = "PictureDisplayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this,2);
        setContentView(R.layout.activity_picture_display);
        initView();
    }

    private void initView() {
        url = getIntent().getStringExtra("imageUrl");
        imageView = findViewById(R.id.picture_display_image);
        Glide.with(this)
                .load(url)
                .into(imageView);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // Casting truncates, so 300.4 down and 300.9 up both become 300 and still count as
                // no movement.
                upX = (int) event.getRawX();
                // a tap without horizontal movement closes the screen
                if (upX - downX == 0)
                    finish();
            default:
                break;
        }
        // Default Activity handling still runs and its result is returned.
        return super.onTouchEvent(event);
    }
}
