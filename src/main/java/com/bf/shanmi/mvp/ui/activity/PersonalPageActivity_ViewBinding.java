/*
 * Binds PersonalPageActivity's views by resource ID into 32 activity fields and routes taps on
 * eleven views to the activity's onClick, then undoes both in unbind. The constructor does all
 * lookups once, in a fixed order, beneath one source view, and any missing or mistyped view stops
 * it with an exception. Seven clickable views are also activity fields. Four are click-only and
 * have no activity field. The binding keeps its own reference to all eleven clickable views, so
 * unbind can remove their listeners. The activity stays referenced until unbind, which may run
 * only once.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.utils.CustomViewPager;
import com.bf.shanmi.view.MiRingLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class PersonalPageActivity_ViewBinding implements Unbinder {
  private PersonalPageActivity target;

  /**
   * One field per clickable view, set in the constructor and cleared in unbind; rankListLlView,
   * likeLlView, followLlView and fansLlView are the only references to their views, since the
   * activity has no fields for them.
   */
  private View backIvView;
  private View chatLlView;
  private View editLlView;
  private View followTvView;
  private View followedIvView;
  private View titleChatIvView;
  private View titleFollowTvView;
  private View rankListLlView;
  private View likeLlView;
  private View followLlView;
  private View fansLlView;

  @UiThread
  public PersonalPageActivity_ViewBinding(PersonalPageActivity target) {
    // Uses the window's decor view as the search root, so this constructor needs the activity's
    // layout to be set first; every ID below must exist somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPageActivity_ViewBinding(final PersonalPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the ID is
    // missing or the view is not the given class; for example, a tl_5 that is not a
    // SlidingTabLayout fails here before any later view is bound.
    target.tl_5 = Utils.findRequiredViewAsType(source, R.id.tl_5, "field 'tl_5'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", CustomViewPager.class);
    // rank_ll is typed only as ViewGroup, so any layout container under that ID passes the type
    // check.
    target.rank_ll = Utils.findRequiredViewAsType(source, R.id.rank_ll, "field 'rank_ll'", ViewGroup.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // back_iv is both a field and a click target, so the view is found with the plain lookup, then
    // cast separately into the field; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops a click that comes too soon after an earlier one. Each
    // listener captures target and passes the tapped view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings between click bindings keep the same rules; their order affects only
    // which missing view is reported first.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tab_cl = Utils.findRequiredViewAsType(source, R.id.tab_cl, "field 'tab_cl'", ConstraintLayout.class);
    target.bg_iv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bg_iv'", ImageView.class);
    target.avator_layout = Utils.findRequiredViewAsType(source, R.id.avator_layout, "field 'avator_layout'", MiRingLayout.class);
    target.nick_tv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nick_tv'", TextView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
    target.sex_iv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sex_iv'", ImageView.class);
    target.constellation_tv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellation_tv'", TextView.class);
    target.distance_tv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distance_tv'", TextView.class);
    target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'", TextView.class);
    target.fans_tv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fans_tv'", TextView.class);
    target.follow_num_tv = Utils.findRequiredViewAsType(source, R.id.follow_num_tv, "field 'follow_num_tv'", TextView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_ll, "field 'chat_ll' and method 'onClick'");
    target.chat_ll = Utils.castView(view, R.id.chat_ll, "field 'chat_ll'", LinearLayout.class);
    chatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chat_iv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chat_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_ll, "field 'edit_ll' and method 'onClick'");
    target.edit_ll = Utils.castView(view, R.id.edit_ll, "field 'edit_ll'", LinearLayout.class);
    editLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // follow_tv and title_follow_tv, like chat_ll and title_chat_iv, are separate views with
    // separate IDs and listeners, all routed to the one onClick.
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'follow_tv' and method 'onClick'");
    target.follow_tv = Utils.castView(view, R.id.follow_tv, "field 'follow_tv'", TextView.class);
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.auth_ll = Utils.findRequiredViewAsType(source, R.id.auth_ll, "field 'auth_ll'", LinearLayout.class);
    // followed_iv is clickable as well as stored, so it gets the same find, cast and listener
    // steps as follow_tv.
    view = Utils.findRequiredView(source, R.id.followed_iv, "field 'followed_iv' and method 'onClick'");
    target.followed_iv = Utils.castView(view, R.id.followed_iv, "field 'followed_iv'", ImageView.class);
    followedIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.auth_tv = Utils.findRequiredViewAsType(source, R.id.auth_tv, "field 'auth_tv'", TextView.class);
    target.location_iv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'location_iv'", ImageView.class);
    target.rank_more_iv = Utils.findRequiredViewAsType(source, R.id.rank_more_iv, "field 'rank_more_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_chat_iv, "field 'title_chat_iv' and method 'onClick'");
    target.title_chat_iv = Utils.castView(view, R.id.title_chat_iv, "field 'title_chat_iv'", ImageView.class);
    titleChatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_follow_tv, "field 'title_follow_tv' and method 'onClick'");
    target.title_follow_tv = Utils.castView(view, R.id.title_follow_tv, "field 'title_follow_tv'", TextView.class);
    titleFollowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The coordinator, background layout and toolbar are fields only; no listener is attached, so
    // unbind just nulls them.
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", CoordinatorLayout.class);
    target.rl_back_color = Utils.findRequiredViewAsType(source, R.id.rl_back_color, "field 'rl_back_color'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // From here on the views are click-only: the description mentions just the method, no cast is
    // done, and the view is kept only in this class's field.
    view = Utils.findRequiredView(source, R.id.rank_list_ll, "method 'onClick'");
    rankListLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onClick'");
    likeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_ll, "method 'onClick'");
    followLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fans_ll is the last click-only view; together with rank_list_ll, like_ll and follow_ll, it
    // ends the eleven listeners that unbind must remove.
    view = Utils.findRequiredView(source, R.id.fans_ll, "method 'onClick'");
    fansLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPageActivity target = this.target;
    // this.target is nulled right after this check, so a second call throws here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 32 view fields set in the constructor, so the activity no longer refers to its
    // views.
    target.tl_5 = null;
    target.mViewPager = null;
    target.rank_ll = null;
    target.appBarLayout = null;
    target.back_iv = null;
    target.title_tv = null;
    target.tab_cl = null;
    target.bg_iv = null;
    target.avator_layout = null;
    target.nick_tv = null;
    target.id_tv = null;
    target.sex_iv = null;
    target.constellation_tv = null;
    target.distance_tv = null;
    target.intro_tv = null;
    target.fans_tv = null;
    target.follow_num_tv = null;
    target.like_tv = null;
    target.chat_ll = null;
    target.chat_iv = null;
    target.edit_ll = null;
    target.follow_tv = null;
    target.auth_ll = null;
    target.followed_iv = null;
    target.auth_tv = null;
    target.location_iv = null;
    target.rank_more_iv = null;
    target.title_chat_iv = null;
    target.title_follow_tv = null;
    target.main_content = null;
    target.rl_back_color = null;
    target.toolbar = null;

    // Clears each listener before dropping this class's reference; otherwise the view would keep
    // its anonymous listener, and through it the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    chatLlView.setOnClickListener(null);
    chatLlView = null;
    editLlView.setOnClickListener(null);
    editLlView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    followedIvView.setOnClickListener(null);
    followedIvView = null;
    titleChatIvView.setOnClickListener(null);
    titleChatIvView = null;
    titleFollowTvView.setOnClickListener(null);
    titleFollowTvView = null;
    rankListLlView.setOnClickListener(null);
    rankListLlView = null;
    likeLlView.setOnClickListener(null);
    likeLlView = null;
    followLlView.setOnClickListener(null);
    followLlView = null;
    fansLlView.setOnClickListener(null);
    fansLlView = null;
  }
}
