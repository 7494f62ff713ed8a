/*
 * Copies PersonalEditActivity's views into its fields by resource ID, wires six row containers to
 * its OnClick handler, and undoes both in unbind. The constructor finds every view once, all
 * beneath one source view. Each clickable container is also kept in a private field here, so
 * unbind can detach its listener even when the activity has no field for it. The binding holds the
 * activity from construction until unbind, and unbind may run only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.next.easytitlebar.view.EasyTitleBar;

public class PersonalEditActivity_ViewBinding implements Unbinder {
  private PersonalEditActivity target;

  /**
   * Click containers kept only so unbind can remove their listeners; five of them (nick_cl,
   * birthday_cl, sex_cl, avator_cl, intro_cl) have no activity field, so these are the only
   * references this class has to them.
   */
  private View inviteClView;
  private View nickClView;
  private View birthdayClView;
  private View sexClView;
  private View avatorClView;
  private View introClView;

  @UiThread
  public PersonalEditActivity_ViewBinding(PersonalEditActivity target) {
    // Searches the window's whole decor view, so the activity's content must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalEditActivity_ViewBinding(final PersonalEditActivity target, View source) {
    this.target = target;

    View view;
    // Each Butter Knife lookup throws IllegalStateException, with the quoted description in its
    // message, if the ID is absent or the view is not of the given class.
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.birthday_tv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthday_tv'", TextView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
    target.nick_tv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nick_tv'", TextView.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'", TextView.class);
    target.invite_code_tv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'invite_code_tv'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EasyTitleBar.class);
    target.arrow_invite = Utils.findRequiredViewAsType(source, R.id.arrow_invite, "field 'arrow_invite'", ImageView.class);
    // invite_cl is both a field and a click target: the view is found once, cast into the field,
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.invite_cl, "field 'invite_cl' and method 'OnClick'");
    target.invite_cl = Utils.castView(view, R.id.invite_cl, "field 'invite_cl'", ConstraintLayout.class);
    inviteClView = view;
    // The debouncing listener drops a click that comes too soon after an earlier one; the
    // anonymous class captures target, so the view keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Click-only container; like the other five, it passes the clicked view to the same OnClick,
    // so that one handler sees which view was tapped.
    view = Utils.findRequiredView(source, R.id.nick_cl, "method 'OnClick'");
    nickClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_cl, "method 'OnClick'");
    birthdayClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_cl, "method 'OnClick'");
    sexClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avator_cl, "method 'OnClick'");
    avatorClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intro_cl, "method 'OnClick'");
    introClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalEditActivity target = this.target;
    // Since this.target is nulled just below, a second unbind reaches this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sex_tv = null;
    target.head_iv = null;
    target.birthday_tv = null;
    target.id_tv = null;
    target.nick_tv = null;
    target.city_tv = null;
    target.intro_tv = null;
    target.invite_code_tv = null;
    target.titleBar = null;
    target.arrow_invite = null;
    target.invite_cl = null;

    // Removing each listener drops the reference from the view to the activity that the anonymous
    // listener holds.
    inviteClView.setOnClickListener(null);
    inviteClView = null;
    nickClView.setOnClickListener(null);
    nickClView = null;
    birthdayClView.setOnClickListener(null);
    birthdayClView = null;
    sexClView.setOnClickListener(null);
    sexClView = null;
    avatorClView.setOnClickListener(null);
    avatorClView = null;
    introClView.setOnClickListener(null);
    introClView = null;
  }
}
