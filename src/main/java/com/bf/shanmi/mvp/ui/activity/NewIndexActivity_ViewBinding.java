/*
 * Butter Knife helpers fill a NewIndexActivity's view fields from its layout and send clicks on
 * many of those views to the activity's single onViewClicked handler. The constructor looks up
 * each view under a root view and casts it to the field's declared type. For each clickable view
 * it also keeps the view in a private field of this binder and attaches a debouncing listener.
 * unbind undoes both steps: it nulls the activity's fields and removes each listener through the
 * stored views. Construction must finish first, and unbind can run only once, because a second
 * call finds the target already cleared and throws.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.utils.CustomViewPager;
import com.bf.shanmi.view.MiRingLayout;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object calls unbind when the
 * activity's views should be let go.
 */
public class NewIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and nulled by unbind, and
   * that null also marks that unbind has already run.
   */
  private NewIndexActivity target;

  /**
   * Each view field below holds a view that got a click listener. It is kept only so unbind can
   * remove that listener, and it is read nowhere else in this class.
   */
  private View view2131296871;

  private View view2131297466;

  private View view2131297602;

  private View view2131297069;

  private View view2131297586;

  private View view2131297569;

  private View view2131296363;

  private View view2131296360;

  private View view2131296653;

  private View view2131298976;

  private View view2131297441;

  private View view2131297515;

  private View view2131297630;

  private View view2131298449;

  private View view2131298448;

  private View view2131298533;

  private View view2131298532;

  private View view2131298355;

  private View view2131296437;

  private View view2131298393;

  private View view2131298683;

  private View view2131297443;

  private View view2131297489;

  /**
   * Binds against the activity window's decor view, so the activity's layout must already be set;
   * otherwise the first required lookup finds nothing and throws.
   */
  @UiThread
  public NewIndexActivity_ViewBinding(NewIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field against the given root view, which can be any view that contains these ids,
   * not just the decor view.
   */
  @UiThread
  public NewIndexActivity_ViewBinding(final NewIndexActivity target, View source) {
    // Stored before any lookup. If a lookup throws partway through, the fields assigned before it
    // stay set on the target, but no binder is returned to unbind them.
    this.target = target;

    // One local variable is reused for each clickable view across its lookup, its cast and its
    // listener registration.
    View view;
    // findRequiredViewAsType finds the id under source and casts it. It throws
    // IllegalStateException, naming the quoted field, if the view is absent or of the wrong type.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // Clickable views take two steps: an untyped lookup, then castView. One found view serves both
    // the field and the listener, and the description names both because a missing view breaks
    // both bindings.
    view = Utils.findRequiredView(source, R.id.drawer_iv, "field 'drawerIv' and method 'onViewClicked'");
    target.drawerIv = Utils.castView(view, R.id.drawer_iv, "field 'drawerIv'", LinearLayout.class);
    // Kept for unbind. The anonymous listener below captures target, so while it stays attached
    // the view keeps the activity reachable.
    view2131296871 = view;
    // Butter Knife's DebouncingOnClickListener calls doClick, then ignores clicks on any of its
    // listeners until a re-enable it posts to the main thread has run, so a quick double tap is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler and passes itself as p0, so onViewClicked
        // must tell the sources apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view2131297466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onViewClicked'");
    target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", LinearLayout.class);
    view2131297602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sl = Utils.findRequiredViewAsType(source, R.id.sl, "field 'sl'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    // main_content_ll must be a FrameLayout or a subclass of it in the layout; any other element
    // type makes the cast, and so construction, fail at runtime.
    target.mainContentLl = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'mainContentLl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.head_bg_iv, "field 'headBgIv' and method 'onViewClicked'");
    target.headBgIv = Utils.castView(view, R.id.head_bg_iv, "field 'headBgIv'", ImageView.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
    target.identityIv = Utils.findRequiredViewAsType(source, R.id.identity_iv, "field 'identityIv'", ImageView.class);
    target.momentIv = Utils.findRequiredViewAsType(source, R.id.moment_iv, "field 'momentIv'", ImageView.class);
    target.momentTv = Utils.findRequiredViewAsType(source, R.id.moment_tv, "field 'momentTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    // The guide views use the untyped lookup, so their fields get a plain View and no type check
    // is done.
    target.guide = Utils.findRequiredView(source, R.id.guide, "field 'guide'");
    target.momentDotTv = Utils.findRequiredViewAsType(source, R.id.moment_dot_tv, "field 'momentDotTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moment_cl, "field 'momentCl' and method 'onViewClicked'");
    target.momentCl = Utils.castView(view, R.id.moment_cl, "field 'momentCl'", ConstraintLayout.class);
    view2131297586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'messageIv'", ImageView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.guide1 = Utils.findRequiredView(source, R.id.guide1, "field 'guide1'");
    target.messageDotTv = Utils.findRequiredViewAsType(source, R.id.message_dot_tv, "field 'messageDotTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_cl, "field 'messageCl' and method 'onViewClicked'");
    target.messageCl = Utils.castView(view, R.id.message_cl, "field 'messageCl'", ConstraintLayout.class);
    view2131297569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activeIv = Utils.findRequiredViewAsType(source, R.id.active_iv, "field 'activeIv'", ImageView.class);
    // Here the text view itself is clickable, unlike the image before it, and its container
    // active_cl below also gets a listener. Both go to the same handler with different views.
    view = Utils.findRequiredView(source, R.id.active_tv, "field 'activeTv' and method 'onViewClicked'");
    target.activeTv = Utils.castView(view, R.id.active_tv, "field 'activeTv'", TextView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guide2 = Utils.findRequiredView(source, R.id.guide2, "field 'guide2'");
    target.activeDotTv = Utils.findRequiredViewAsType(source, R.id.active_dot_tv, "field 'activeDotTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.active_cl, "field 'activeCl' and method 'onViewClicked'");
    target.activeCl = Utils.castView(view, R.id.active_cl, "field 'activeCl'", ConstraintLayout.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chatIv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chatIv'", ImageView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
    target.guideChat = Utils.findRequiredView(source, R.id.guide_chat, "field 'guideChat'");
    target.chatDotTv = Utils.findRequiredViewAsType(source, R.id.chat_dot_tv, "field 'chatDotTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_cl, "field 'chatCl' and method 'onViewClicked'");
    target.chatCl = Utils.castView(view, R.id.chat_cl, "field 'chatCl'", ConstraintLayout.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_ll, "field 'walletLl' and method 'onViewClicked'");
    target.walletLl = Utils.castView(view, R.id.wallet_ll, "field 'walletLl'", LinearLayout.class);
    view2131298976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onViewClicked'");
    target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_video_ll, "field 'localVideoLl' and method 'onViewClicked'");
    target.localVideoLl = Utils.castView(view, R.id.local_video_ll, "field 'localVideoLl'", LinearLayout.class);
    view2131297515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect_ll, "field 'myCollectLl' and method 'onViewClicked'");
    target.myCollectLl = Utils.castView(view, R.id.my_collect_ll, "field 'myCollectLl'", LinearLayout.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spread_ll, "field 'spreadLl' and method 'onViewClicked'");
    target.spreadLl = Utils.castView(view, R.id.spread_ll, "field 'spreadLl'", LinearLayout.class);
    view2131298449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spread_list_ll, "field 'spreadListLl' and method 'onViewClicked'");
    target.spreadListLl = Utils.castView(view, R.id.spread_list_ll, "field 'spreadListLl'", LinearLayout.class);
    view2131298448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // teenagers_state_tv and teenagers_ll each get their own listener, so the handler receives
    // whichever of the two was tapped.
    view = Utils.findRequiredView(source, R.id.teenagers_state_tv, "field 'teenagersStateTv' and method 'onViewClicked'");
    target.teenagersStateTv = Utils.castView(view, R.id.teenagers_state_tv, "field 'teenagersStateTv'", TextView.class);
    view2131298533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teenagers_ll, "field 'teenagersLl' and method 'onViewClicked'");
    target.teenagersLl = Utils.castView(view, R.id.teenagers_ll, "field 'teenagersLl'", LinearLayout.class);
    view2131298532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ll, "field 'settingLl' and method 'onViewClicked'");
    target.settingLl = Utils.castView(view, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    view2131298355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer, the animator containers and the gesture views are bound with no listener here,
    // so this binder sets up no click handling for them.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.flAnimator = Utils.findRequiredViewAsType(source, R.id.fl_animator, "field 'flAnimator'", FrameLayout.class);
    target.gesture1 = Utils.findRequiredViewAsType(source, R.id.gesture1, "field 'gesture1'", ImageView.class);
    target.ivGesture1 = Utils.findRequiredViewAsType(source, R.id.iv_gesture1, "field 'ivGesture1'", ImageView.class);
    target.tvGesture1 = Utils.findRequiredViewAsType(source, R.id.tv_gesture1, "field 'tvGesture1'", TextView.class);
    target.clAnimator = Utils.findRequiredViewAsType(source, R.id.cl_animator, "field 'clAnimator'", ConstraintLayout.class);
    // castView fails unless the found view is a MiRingLayout or a subclass of it, so changing the
    // element type for this id in the layout breaks binding at runtime, not at compile time.
    view = Utils.findRequiredView(source, R.id.avator_layout, "field 'avator_layout' and method 'onViewClicked'");
    target.avator_layout = Utils.castView(view, R.id.avator_layout, "field 'avator_layout'", MiRingLayout.class);
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shot, "field 'shot' and method 'onViewClicked'");
    target.shot = Utils.castView(view, R.id.shot, "field 'shot'", LinearLayout.class);
    view2131298393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classification, "field 'tvClassification' and method 'onViewClicked'");
    target.tvClassification = Utils.castView(view, R.id.tv_classification, "field 'tvClassification'", TextView.class);
    view2131298683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_bag, "field 'llGiftBag' and method 'onViewClicked'");
    target.llGiftBag = Utils.castView(view, R.id.ll_gift_bag, "field 'llGiftBag'", LinearLayout.class);
    view2131297443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivXia = Utils.findRequiredViewAsType(source, R.id.iv_xia, "field 'ivXia'", ImageView.class);
    // ll_task gets a listener but no activity field, so the binder's own field is its only
    // reference here and is what lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.ll_task, "method 'onViewClicked'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewIndexActivity target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing, because the
    // first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above trips on any later call; the local
    // copy is still used below.
    this.target = null;

    // Nulling the activity's view fields frees its references to the old layout's views, and any
    // later use of them fails with a NullPointerException instead of acting on a stale view.
    target.tvSearch = null;
    target.ivHead = null;
    target.drawerIv = null;
    target.llSearch = null;
    target.moreIv = null;
    target.sl = null;
    target.vp = null;
    target.mainContentLl = null;
    target.headBgIv = null;
    target.nickTv = null;
    target.identityIv = null;
    target.momentIv = null;
    target.momentTv = null;
    target.stateTv = null;
    target.guide = null;
    target.momentDotTv = null;
    target.momentCl = null;
    target.messageIv = null;
    target.messageTv = null;
    target.guide1 = null;
    target.messageDotTv = null;
    target.messageCl = null;
    target.activeIv = null;
    target.activeTv = null;
    target.guide2 = null;
    target.activeDotTv = null;
    target.activeCl = null;
    target.chatIv = null;
    target.chatTv = null;
    target.guideChat = null;
    target.chatDotTv = null;
    target.chatCl = null;
    target.walletLl = null;
    target.llFriend = null;
    target.localVideoLl = null;
    target.myCollectLl = null;
    target.spreadLl = null;
    target.spreadListLl = null;
    target.teenagersStateTv = null;
    target.teenagersLl = null;
    target.settingLl = null;
    target.drawerLayout = null;
    target.flAnimator = null;
    target.gesture1 = null;
    target.ivGesture1 = null;
    target.tvGesture1 = null;
    target.clAnimator = null;
    target.avator_layout = null;
    target.shot = null;
    target.tvClassification = null;
    target.llGiftBag = null;
    target.ivXia = null;

    // Removing each listener drops the anonymous class's hold on target. The stored view is
    // non-null here only because the constructor completed.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131297466.setOnClickListener(null);
    view2131297466 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131297586.setOnClickListener(null);
    view2131297586 = null;
    view2131297569.setOnClickListener(null);
    view2131297569 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131298976.setOnClickListener(null);
    view2131298976 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
    view2131297515.setOnClickListener(null);
    view2131297515 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131298449.setOnClickListener(null);
    view2131298449 = null;
    view2131298448.setOnClickListener(null);
    view2131298448 = null;
    view2131298533.setOnClickListener(null);
    view2131298533 = null;
    view2131298532.setOnClickListener(null);
    view2131298532 = null;
    view2131298355.setOnClickListener(null);
    view2131298355 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131298393.setOnClickListener(null);
    view2131298393 = null;
    view2131298683.setOnClickListener(null);
    view2131298683 = null;
    view2131297443.setOnClickListener(null);
    view2131297443 = null;
    // ll_task is detached as well, even though the activity has no field for it and nulling fields
    // above would never reach it.
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
  }
}
