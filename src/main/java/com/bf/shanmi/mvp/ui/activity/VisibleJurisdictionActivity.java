/*
 * Screen for choosing who can see something: public, friends or private. Tapping one of the three
 * rows marks its icon group_ok and the other two group_no, and stores a code in type ("0", "1" or
 * "2"). Each tap also clears fendIds. The confirm text returns both values to the caller with
 * result code 1 and then finishes. A result for request 100 with code 101 carries a "fendIds"
 * string. Its handler stores that string and marks the friends option without clearing the ids.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class VisibleJurisdictionActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back_img;//返回
    private TextView title_tv;//标题
    private TextView subhead_tv;//确定
    private LinearLayout open_ll;//公开
    private ImageView open_img;//公开
    private LinearLayout frind_ll;//好友
    private ImageView frend_img;//好友
    private LinearLayout privacy_ll;//隐私
    private ImageView privacy_img;//隐私

    /**
     * Visibility code returned on confirm. If confirm is tapped before any choice, "0" (public) is
     * returned.
     */
    private String type = "0";
    /**
     * Id string returned with the result. Every option tap resets it to "", so only the
     * request-100 result leaves it non-empty.
     */
    private String fendIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShanCommonUtil.setStatusBarMode(this, 1);
        setContentView(R.layout.activity_visible_jurisdiction);

        initView();
        initListenr();
    }

    /**
     * 找到控件
     */
    private void initView() {
        back_img = findViewById(R.id.back_img);
        title_tv = findViewById(R.id.title_tv);
        subhead_tv = findViewById(R.id.subhead_tv);
        open_ll = findViewById(R.id.open_ll);
        open_img = findViewById(R.id.open_img);
        frind_ll = findViewById(R.id.frind_ll);
        frend_img = findViewById(R.id.frend_img);
        privacy_ll = findViewById(R.id.privacy_ll);
        privacy_img = findViewById(R.id.privacy_img);

        title_tv.setText("设置可见");
        subhead_tv.setVisibility(View.VISIBLE);
        subhead_tv.setText("确定");
    }

    /**
     * 设置监听
     */
    private void initListenr() {
        back_img.setOnClickListener(this);
        subhead_tv.setOnClickListener(this);
        open_ll.setOnClickListener(this);
        frind_ll.setOnClickListener(this);
        privacy_ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            // Each option sets all three icons, so exactly one option shows as selected
            // afterwards.
            case R.id.open_ll://公开
                open_img.setImageResource(R.mipmap.group_ok);
                frend_img.setImageResource(R.mipmap.group_no);
                privacy_img.setImageResource(R.mipmap.group_no);
                type = "0";
                fendIds = "";
                break;
            case R.id.frind_ll://朋友
                open_img.setImageResource(R.mipmap.group_no);
                frend_img.setImageResource(R.mipmap.group_ok);
                privacy_img.setImageResource(R.mipmap.group_no);
                type = "1";
                fendIds = "";
                break;
            case R.id.privacy_ll://隐私
                open_img.setImageResource(R.mipmap.group_no);
                frend_img.setImageResource(R.mipmap.group_no);
                privacy_img.setImageResource(R.mipmap.group_ok);
                type = "2";
                fendIds = "";
                break;
            case R.id.subhead_tv://确定
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("fendIds", fendIds);
                // Result code 1 is used rather than RESULT_OK (-1), so the caller has to check for
                // 1.
                setResult(1, intent);
                finish();


                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 101 is handled. It marks the friends option like a tap on
        // it, but keeps the received ids instead of clearing them.
        if (requestCode == 100 && resultCode == 101) {
            fendIds = data.getStringExtra("fendIds");
            open_img.setImageResource(R.mipmap.group_no);
            frend_img.setImageResource(R.mipmap.group_ok);
            privacy_img.setImageResource(R.mipmap.group_no);
            type = "1";
        }
    }
}
