// Stand-in for the Tencent UGC demo video picker screen (not served): it opens as a plain view.
package com.tencent.liteav.demo.videoediter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class TCVideoEditChooseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("视频编辑不可用");
        setContentView(view);
    }
}
