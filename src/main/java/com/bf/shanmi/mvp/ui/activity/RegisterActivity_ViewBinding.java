/*
 * Wires RegisterActivity's form views and four clickable views to the activity on construction,
 * and detaches them in unbind. The text views and edit texts are only looked up. get_code_tv,
 * register_tv and agreement_ll are stored in fields and also get click listeners, while back_img
 * gets only a listener. Every listener forwards to the single target.onClick, which has to tell
 * the views apart by id. Each clickable view is also kept in a private view_* field so unbind can
 * remove its listener after the activity's own fields are nulled.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.view.View;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.OnClick;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.CommentNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.IndexLocationBean;
import com.bf.shanmi.mvp.model.entity.PraiseNotifyVOBean;
import com.bf.shanmi.mvp.model.entity.SystemNotifyVOBean;
import com.bf.shanmi.mvp.presenter.RegisterPresenter;
import com.bf.shanmi.mvp.utils.EasyThirdParty;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.Regular;
import com.bf.shanmi.mvp.utils.ShanmiCommomUtils;
import com.bf.shanmi.rongyun.SealUserInfoManager;
import com.bf.shanmi.rongyun.db.RongYunFriendBean;
import com.blankj.utilcode.util.RegexUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.utils.UMUtils;
import io.reactivex.functions.Consumer;
import java.util.regex.Pattern;
import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import org.litepal.LitePal;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bf.shanmi.R;

/** Butter Knife binding, as its annotation processor writes it for the @BindView/@OnClick members. */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view_get_code_tv;
  private View view_register_tv;
  private View view_agreement_ll;
  private View view_back_img;

  /**
   * Uses the decor view as the search root, so every id must be somewhere in the activity's
   * window.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused as a scratch variable for each view that needs both a field and a listener.
    View view;
    target.subhead_tv = Utils.findRequiredViewAsType(source, R.id.subhead_tv, "field 'subhead_tv'", TextView.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.user_name_edt = Utils.findRequiredViewAsType(source, R.id.user_name_edt, "field 'user_name_edt'", EditText.class);
    target.input_password_edt = Utils.findRequiredViewAsType(source, R.id.input_password_edt, "field 'input_password_edt'", EditText.class);
    target.phone_edt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phone_edt'", EditText.class);
    target.input_code_edt = Utils.findRequiredViewAsType(source, R.id.input_code_edt, "field 'input_code_edt'", EditText.class);
    // Unlike the plain lookups above, findRequiredView and castView are separate steps here, so
    // the same View can be kept for unbinding and given a listener. A missing id or a wrong type
    // throws IllegalStateException with the quoted description.
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_code_tv' and method 'onClick'");
    target.get_code_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_code_tv'", TextView.class);
    view_get_code_tv = view;
    // DebouncingOnClickListener is Butter Knife's shared debouncer: a click that arrives while an
    // earlier click from any such listener is still being dispatched is ignored, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'register_tv' and method 'onClick'");
    target.register_tv = Utils.castView(view, R.id.register_tv, "field 'register_tv'", TextView.class);
    view_register_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Also required, so binding fails if the layout lacks this id.
    target.invitation_code_edt = Utils.findRequiredViewAsType(source, R.id.invitation_code_edt, "field 'invitation_code_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll' and method 'onClick'");
    target.agreement_ll = Utils.castView(view, R.id.agreement_ll, "field 'agreement_ll'", LinearLayout.class);
    view_agreement_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_img has no matching field in the activity, so the view is kept only in view_back_img,
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view_back_img = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup, which would otherwise hit the
    // view_* fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subhead_tv = null;
    target.city_tv = null;
    target.user_name_edt = null;
    target.input_password_edt = null;
    target.phone_edt = null;
    target.input_code_edt = null;
    target.get_code_tv = null;
    target.register_tv = null;
    target.invitation_code_edt = null;
    target.agreement_ll = null;

    // Listeners are removed because each anonymous listener captures target. Left in place, they
    // would keep the activity reachable through any view that outlives it. The view references are
    // then dropped.
    view_get_code_tv.setOnClickListener(null);
    view_get_code_tv = null;
    view_register_tv.setOnClickListener(null);
    view_register_tv = null;
    view_agreement_ll.setOnClickListener(null);
    view_agreement_ll = null;
    view_back_img.setOnClickListener(null);
    view_back_img = null;
  }
}
