// Stand-in for the Aliyun short-video demo module (not served): the crop screen is a device; it opens as a plain view and returns cancelled.
package com.aliyun.svideo.snap.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoCropActivity extends Activity {
    public static void startCropForResult(Activity activity, int requestCode, AliyunSnapVideoParam param,
                                          int maxDuration, int minDuration) {
        Intent intent = new Intent(activity, AliyunVideoCropActivity.class);
        intent.putExtra("param", param);
        intent.putExtra("maxDuration", maxDuration);
        intent.putExtra("minDuration", minDuration);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("视频裁剪不可用");
        setContentView(view);
        setResult(RESULT_CANCELED);
    }
}
