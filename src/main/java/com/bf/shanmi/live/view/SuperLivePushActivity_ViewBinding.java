/*
 * Wires the live-push activity's view fields to the views in its inflated layout, then releases
 * them, in the generated binder form that ButterKnife's Unbinder interface expects. A constructor
 * searches the view tree under a root, checks each view's type, and writes it into a field on the
 * target activity. The Chinese section markers group these fields into layout, video, create-live
 * form, end-of-live summary and in-live overlay. The target's content must already be inflated
 * when the binder is built. unbind may then run once, setting each field the constructor filled
 * back to null so the activity stops holding those views.
 */
package com.bf.shanmi.live.view;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.CircleImageView;
import com.bf.shanmi.view.widget_new.FlowLikeView;
import com.bf.shanmi.view.widget_new.MaxLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The constructor and unbind must change together: a field bound in one but not cleared in the
 * other keeps its view reachable from the activity after unbind.
 */
public class SuperLivePushActivity_ViewBinding implements Unbinder {
    /**
     * This is the only state the binder holds. It is non-null from construction until the first
     * unbind, and that null/non-null state is how a repeated unbind is detected.
     */
    private SuperLivePushActivity target;

    /**
     * Uses the window's decor view as the search root, so it can reach every view in the
     * activity's window, including the content layout. The activity must have called
     * setContentView before this runs, or the first required lookup fails.
     */
    public SuperLivePushActivity_ViewBinding(SuperLivePushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through ButterKnife's findRequiredViewAsType. If the id is absent under
     * source, or the view is not of the requested class, it throws an IllegalStateException whose
     * message includes the quoted description, and binding stops there. A layout change that drops
     * or retypes any of these ids therefore breaks activity start-up rather than leaving a null
     * field.
     */
    public SuperLivePushActivity_ViewBinding(SuperLivePushActivity target, View source) {
        this.target = target;

        // The description string only feeds the exception message; the field is assigned by the
        // code on the left, so the two must be edited together when a field is renamed.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);

        //布局
        target.layoutLiveView=Utils.findRequiredViewAsType(source, R.id.layoutLiveView, "field 'layoutLiveView'", MaxLayout.class);

        //直播对象
        target.txCloudVideoView = Utils.findRequiredViewAsType(source, R.id.txCloudVideoView, "field 'txCloudVideoView'", TXCloudVideoView.class);

        //创建直播
        target.layoutCreate = Utils.findRequiredViewAsType(source, R.id.layoutCreate, "field 'layoutCreate'", ConstraintLayout.class);
        // The create-live fields below are only looked up here, never shown or hidden. They must
        // still exist in the layout even while the create form is not the visible screen.
        target.ivCreateClose = Utils.findRequiredViewAsType(source, R.id.ivCreateClose, "field 'ivCreateClose'", ImageView.class);
        target.ivCreateCover = Utils.findRequiredViewAsType(source, R.id.ivCreateCover, "field 'ivCreateCover'", ImageView.class);
        // The requested type is the loading-indicator widget class, so the layout entry for this
        // id must use that class or a subclass; a plain View there would fail the type check.
        target.aivCreateCover = Utils.findRequiredViewAsType(source, R.id.aivCreateCover, "field 'aivCreateCover'", AVLoadingIndicatorView.class);

        target.etCreateTitle = Utils.findRequiredViewAsType(source, R.id.etCreateTitle, "field 'etCreateTitle'", EditText.class);
        target.tvCreateType = Utils.findRequiredViewAsType(source, R.id.tvCreateType, "field 'tvCreateType'", TextView.class);

        target.ivCreateKeyword = Utils.findRequiredViewAsType(source, R.id.ivCreateKeyword, "field 'ivCreateKeyword'", ImageView.class);
        target.rvCreateKeyword = Utils.findRequiredViewAsType(source, R.id.rvCreateKeyword, "field 'rvCreateKeyword'", RecyclerView.class);

        target.ivCreateHorizontalScreen = Utils.findRequiredViewAsType(source, R.id.ivCreateHorizontalScreen, "field 'ivCreateHorizontalScreen'", ImageView.class);
        target.tvCreateHorizontalScreen = Utils.findRequiredViewAsType(source, R.id.tvCreateHorizontalScreen, "field 'tvCreateHorizontalScreen'", TextView.class);
        target.ivCreateVerticalScreen = Utils.findRequiredViewAsType(source, R.id.ivCreateVerticalScreen, "field 'ivCreateVerticalScreen'", ImageView.class);
        target.tvCreateVerticalScreen = Utils.findRequiredViewAsType(source, R.id.tvCreateVerticalScreen, "field 'tvCreateVerticalScreen'", TextView.class);

        target.etCreateChargeAmount = Utils.findRequiredViewAsType(source, R.id.etCreateChargeAmount, "field 'etCreateChargeAmount'", EditText.class);

        target.tvCreateMethodStartNow = Utils.findRequiredViewAsType(source, R.id.tvCreateMethodStartNow, "field 'tvCreateMethodStartNow'", TextView.class);
        target.ivCreateMethodStartNow = Utils.findRequiredViewAsType(source, R.id.ivCreateMethodStartNow, "field 'ivCreateMethodStartNow'", ImageView.class);

        target.tvCreateMethodReservation = Utils.findRequiredViewAsType(source, R.id.tvCreateMethodReservation, "field 'tvCreateMethodReservation'", TextView.class);
        target.ivCreateMethodReservationNow = Utils.findRequiredViewAsType(source, R.id.ivCreateMethodReservationNow, "field 'ivCreateMethodReservationNow'", ImageView.class);
        target.tvCreateMethodReservationDate = Utils.findRequiredViewAsType(source, R.id.tvCreateMethodReservationDate, "field 'tvCreateMethodReservationDate'", TextView.class);
        target.tvCreateMethodReservationTime = Utils.findRequiredViewAsType(source, R.id.tvCreateMethodReservationTime, "field 'tvCreateMethodReservationTime'", TextView.class);

        target.etCreateDescription = Utils.findRequiredViewAsType(source, R.id.etCreateDescription, "field 'etCreateDescription'", EditText.class);

        target.tvCreateAnnotate = Utils.findRequiredViewAsType(source, R.id.tvCreateAnnotate, "field 'tvCreateAnnotate'", TextView.class);
        // A constraint-layout Group is looked up like any other view, so the id must name a Group
        // element in the layout, not the views it controls.
        target.groupAnnotate = Utils.findRequiredViewAsType(source, R.id.groupAnnotate, "field 'groupAnnotate'", Group.class);

        target.tvCreateStartLive = Utils.findRequiredViewAsType(source, R.id.tvCreateStartLive, "field 'tvCreateStartLive'", TextView.class);
        target.tvCreateReservationLive = Utils.findRequiredViewAsType(source, R.id.tvCreateReservationLive, "field 'tvCreateReservationLive'", TextView.class);

        //结束直播
        target.layoutEnd = Utils.findRequiredViewAsType(source, R.id.layoutEnd, "field 'layoutEnd'", ConstraintLayout.class);
        target.ivEndClose = Utils.findRequiredViewAsType(source, R.id.ivEndClose, "field 'ivEndClose'", ImageView.class);
        target.ivEndHead = Utils.findRequiredViewAsType(source, R.id.ivEndHead, "field 'ivEndHead'", CircleImageView.class);
        target.tvEndIntegral = Utils.findRequiredViewAsType(source, R.id.tvEndIntegral, "field 'tvEndIntegral'", TextView.class);

        target.tvEndGift = Utils.findRequiredViewAsType(source, R.id.tvEndGift, "field 'tvEndGift'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvEndHeat = Utils.findRequiredViewAsType(source, R.id.tvEndHeat, "field 'tvEndHeat'", TextView.class);
        target.tvEndNum = Utils.findRequiredViewAsType(source, R.id.tvEndNum, "field 'tvEndNum'", TextView.class);

        //直播中
        target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layoutLive, "field 'layoutLive'", ConstraintLayout.class);

        // This is the one lookup with no type check: findRequiredView returns a plain View. The
        // field therefore accepts any widget at this id, and any narrower use needs a cast in the
        // activity.
        target.viewLiveGiftBig = Utils.findRequiredView(source, R.id.viewLiveGiftBig, "field 'viewLiveGiftBig'");
        target.layoutLiveGiftBig = Utils.findRequiredViewAsType(source, R.id.layoutLiveGiftBig, "field 'layoutLiveGiftBig'", LinearLayout.class);

        target.ivLiveTagHead = Utils.findRequiredViewAsType(source, R.id.ivLiveTagHead, "field 'ivLiveTagHead'", CircleImageView.class);
        target.tvLiveTagName = Utils.findRequiredViewAsType(source, R.id.tvLiveTagName, "field 'tvLiveTagName'", TextView.class);
        target.tvLiveTagID = Utils.findRequiredViewAsType(source, R.id.tvLiveTagID, "field 'tvLiveTagID'", TextView.class);

        target.layoutPopularity = Utils.findRequiredViewAsType(source, R.id.layoutPopularity, "field 'layoutPopularity'", ConstraintLayout.class);
        target.pbPopularity = Utils.findRequiredViewAsType(source, R.id.pbPopularity, "field 'pbPopularity'", ProgressBar.class);
        target.tvPopularityNum = Utils.findRequiredViewAsType(source, R.id.tvPopularityNum, "field 'tvPopularityNum'", TextView.class);

        target.layoutHeat = Utils.findRequiredViewAsType(source, R.id.layoutHeat, "field 'layoutHeat'", LinearLayout.class);
        target.tvHeatNum = Utils.findRequiredViewAsType(source, R.id.tvHeatNum, "field 'tvHeatNum'", TextView.class);

        target.rvLiveWatchList = Utils.findRequiredViewAsType(source, R.id.rvLiveWatchList, "field 'rvLiveWatchList'", RecyclerView.class);

        target.tvLiveWatchNum = Utils.findRequiredViewAsType(source, R.id.tvLiveWatchNum, "field 'tvLiveWatchNum'", TextView.class);

        target.ivLiveBuyCarBG = Utils.findRequiredViewAsType(source, R.id.ivLiveBuyCarBG, "field 'ivLiveBuyCarBG'", ImageView.class);
        target.ivLiveBuyCarClose = Utils.findRequiredViewAsType(source, R.id.ivLiveBuyCarClose, "field 'ivLiveBuyCarClose'", ImageView.class);

        target.layoutLiveSmall = Utils.findRequiredViewAsType(source, R.id.layoutLiveSmall, "field 'layoutLiveSmall'", FrameLayout.class);
        target.ivLiveOther = Utils.findRequiredViewAsType(source, R.id.ivLiveOther, "field 'ivLiveOther'", ImageView.class);
        target.ivLiveClose = Utils.findRequiredViewAsType(source, R.id.ivLiveClose, "field 'ivLiveClose'", ImageView.class);
        target.ivLiveTalk = Utils.findRequiredViewAsType(source, R.id.ivLiveTalk, "field 'ivLiveTalk'", ImageView.class);

        // The field and the id have different names: rvLiveList is filled from the view whose id
        // is rvPushList. Renaming either side means updating this line, and searching the code for
        // rvLiveList will not find the layout id.
        target.rvLiveList = Utils.findRequiredViewAsType(source, R.id.rvPushList, "field 'rvLiveList'", RecyclerView.class);
        target.tvUnReadMessage = Utils.findRequiredViewAsType(source, R.id.tvUnReadMessage, "field 'tvUnReadMessage'", TextView.class);

        // FlowLikeView comes from the app's own widget package, so the layout must declare that
        // exact custom class at this id for the type check to pass.
        target.layoutHeart = Utils.findRequiredViewAsType(source, R.id.layoutHeart, "field 'layoutHeart'", FlowLikeView.class);

        target.layoutLiveGift = Utils.findRequiredViewAsType(source, R.id.layoutLiveGift, "field 'layoutLiveGift'", LinearLayout.class);

        // This is the last lookup. If it throws, the earlier fields stay assigned while this one
        // stays unset, because nothing here undoes a partial bind.
        target.tvOpenObserverMode = Utils.findRequiredViewAsType(source, R.id.tvOpenObserverMode, "field 'tvOpenObserverMode'", TextView.class);
    }

    /**
     * Call once, when the activity's views are going away. After that, any activity code that
     * reads these fields sees null.
     */
    @Override
    public void unbind() {
        // Copies the field into a local before clearing it, so the rest of the method can still
        // reach the activity after this.target is already null.
        SuperLivePushActivity target = this.target;
        // A second call finds target null and throws instead of quietly doing nothing, which
        // exposes double-unbind bugs in the activity's lifecycle code.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the repeated-call guard applies even if something later in this method
        // throws.
        this.target = null;

        // Fields are nulled in the same order the constructor assigned them, which makes it easy
        // to check, line by line, that each bound field is also released.
        target.ivBackground = null;

        //布局
        target.layoutLiveView=null;

        //直播对象
        target.txCloudVideoView = null;

        //创建直播
        target.layoutCreate = null;
        target.ivCreateClose = null;
        target.ivCreateCover = null;
        // Only the reference is dropped; the indicator's animation state is whatever the activity
        // left it in, since unbind makes no calls on the views themselves.
        target.aivCreateCover = null;

        target.etCreateTitle = null;
        target.tvCreateType = null;

        target.ivCreateKeyword = null;
        target.rvCreateKeyword = null;

        target.ivCreateHorizontalScreen = null;
        target.tvCreateHorizontalScreen = null;
        target.ivCreateVerticalScreen = null;
        target.tvCreateVerticalScreen = null;

        target.etCreateChargeAmount = null;

        target.tvCreateMethodStartNow = null;
        target.ivCreateMethodStartNow = null;

        target.tvCreateMethodReservation = null;
        target.ivCreateMethodReservationNow = null;
        target.tvCreateMethodReservationDate = null;
        target.tvCreateMethodReservationTime = null;

        target.etCreateDescription = null;

        target.tvCreateAnnotate = null;
        target.groupAnnotate = null;

        target.tvCreateStartLive = null;
        target.tvCreateReservationLive = null;

        //结束直播
        target.layoutEnd = null;
        target.ivEndClose = null;
        target.ivEndHead = null;
        target.tvEndIntegral = null;

        target.tvEndGift = null;
        target.tvEndTime = null;
        target.tvEndHeat = null;
        target.tvEndNum = null;

        //直播中
        target.layoutLive = null;

        // Clearing this View-typed field works the same as the typed ones; unbind never inspects
        // the views, it only overwrites the references.
        target.viewLiveGiftBig = null;
        target.layoutLiveGiftBig = null;

        target.ivLiveTagHead = null;
        target.tvLiveTagName = null;
        target.tvLiveTagID = null;

        target.layoutPopularity = null;
        target.pbPopularity = null;
        target.tvPopularityNum = null;

        target.layoutHeat = null;
        target.tvHeatNum = null;

        target.rvLiveWatchList = null;

        target.tvLiveWatchNum = null;

        target.ivLiveBuyCarBG = null;
        target.ivLiveBuyCarClose = null;

        target.layoutLiveSmall = null;
        target.ivLiveOther = null;
        target.ivLiveClose = null;
        target.ivLiveTalk = null;

        // This is the field that was bound from the rvPushList id; unbind refers to it by field
        // name only.
        target.rvLiveList = null;
        target.tvUnReadMessage = null;

        target.layoutHeart = null;

        target.layoutLiveGift = null;

        // This is the last assignment, and it matches the constructor's final lookup, so every
        // field bound above is null once this line runs.
        target.tvOpenObserverMode = null;
    }
}
