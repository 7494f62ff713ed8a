/*
 * Wires the red-envelope creation screen's views into CreateRedEnvelopesActivity. These are a
 * title bar; three option rows, immediately, hour and day, each with an icon and, for hour and
 * day, a text label; the edit texts etRedNum and etBlessing; and the text views tv_sun_flag and
 * tv_warn. The constructors look up each view by id from the given root, and the single-argument
 * form uses the activity window's decor view. unbind nulls the same thirteen fields so the
 * activity no longer holds the views after teardown.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class CreateRedEnvelopesActivity_ViewBinding implements Unbinder {
  private CreateRedEnvelopesActivity target;

  public CreateRedEnvelopesActivity_ViewBinding(CreateRedEnvelopesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateRedEnvelopesActivity_ViewBinding(CreateRedEnvelopesActivity target, View source) {
    this.target = target;

    // Each lookup is by layout id; the string names the field for the exception butterknife throws
    // when that view is absent or of the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.immediately = Utils.findRequiredViewAsType(source, R.id.immediately, "field 'immediately'", LinearLayout.class);
    target.immediatelyImg = Utils.findRequiredViewAsType(source, R.id.immediately_img, "field 'immediatelyImg'", ImageView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", LinearLayout.class);
    target.hourImg = Utils.findRequiredViewAsType(source, R.id.hour_img, "field 'hourImg'", ImageView.class);
    target.hourTxt = Utils.findRequiredViewAsType(source, R.id.hour_txt, "field 'hourTxt'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", LinearLayout.class);
    target.dayImg = Utils.findRequiredViewAsType(source, R.id.day_img, "field 'dayImg'", ImageView.class);
    target.dayTxt = Utils.findRequiredViewAsType(source, R.id.day_txt, "field 'dayTxt'", TextView.class);
    target.etRedNum = Utils.findRequiredViewAsType(source, R.id.et_red_num, "field 'etRedNum'", EditText.class);
    target.etBlessing = Utils.findRequiredViewAsType(source, R.id.et_blessing, "field 'etBlessing'", EditText.class);
    target.tv_sun_flag = Utils.findRequiredViewAsType(source, R.id.tv_sun_flag, "field 'tv_sun_flag'", TextView.class);
    target.tv_warn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tv_warn'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateRedEnvelopesActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running again on
    // an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.immediately = null;
    target.immediatelyImg = null;
    target.hour = null;
    target.hourImg = null;
    target.hourTxt = null;
    target.day = null;
    target.dayImg = null;
    target.dayTxt = null;
    target.etRedNum = null;
    target.etBlessing = null;
    target.tv_sun_flag = null;
    target.tv_warn = null;
  }
}
