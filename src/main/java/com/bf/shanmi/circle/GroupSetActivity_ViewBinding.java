/*
 * Binds the views of a GroupSetActivity's layout to that activity's fields, and later clears them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by resource id
 * inside a source view, checks its class where one is given, and stores it on the target. unbind()
 * then nulls every one of those fields and refuses to run a second time. The one-argument
 * constructor searches the activity window's decor view, so it must run after the activity's
 * content view has been set.
 */
package com.bf.shanmi.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;
import com.bf.shanmi.view.MarqueeTextView;

public class GroupSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set to null once unbind() has run, which is
     * how a repeat call is detected.
     */
    private GroupSetActivity target;

    public GroupSetActivity_ViewBinding(GroupSetActivity target) {
        // Searching from the decor view lets ids anywhere in the window's view hierarchy be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing from source, naming the quoted field in the message.
     * The AsType lookups also throw if the view has a different class, so a layout change that
     * drops or retypes one of these ids fails here at binding time rather than later in use.
     */
    public GroupSetActivity_ViewBinding(GroupSetActivity target, View source) {
        this.target = target;

        // Fields bound with findRequiredView and no class, such as main_group_set, lt_add_friends,
        // lt_group_switch and rt_notice, are typed only as View.
        target.main_group_set = Utils.findRequiredView(source, R.id.main_group_set, "field 'main_group_set'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_group_set = Utils.findRequiredViewAsType(source, R.id.iv_group_set, "field 'iv_group_set'", ImageView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_update_group = Utils.findRequiredViewAsType(source, R.id.tv_update_group, "field 'tv_update_group'", TextView.class);
        // tv_more is bound as an ImageView despite its prefix, so the layout element with this id
        // must be an ImageView.
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", ImageView.class);
        target.lt_add_friends = Utils.findRequiredView(source, R.id.lt_add_friends, "field 'lt_add_friends'");
        target.tv_find_group = Utils.findRequiredViewAsType(source, R.id.tv_find_group, "field 'tv_find_group'", TextView.class);
        target.iv_group_add_switch = Utils.findRequiredViewAsType(source, R.id.iv_group_add_switch, "field 'iv_group_add_switch'", ImageView.class);
        target.iv_group_image = Utils.findRequiredViewAsType(source, R.id.iv_group_image, "field 'iv_group_image'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.recyclerViewTag = Utils.findRequiredViewAsType(source, R.id.recyclerViewTag, "field 'recyclerViewTag'", RecyclerView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.lt_group_switch = Utils.findRequiredView(source, R.id.lt_group_switch, "field 'lt_group_switch'");
        target.tv_group_info_name = Utils.findRequiredViewAsType(source, R.id.tv_group_info_name, "field 'tv_group_info_name'", TextView.class);
        target.tv_group_sort = Utils.findRequiredViewAsType(source, R.id.tv_group_sort, "field 'tv_group_sort'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_group_sort_name = Utils.findRequiredViewAsType(source, R.id.tv_group_sort_name, "field 'tv_group_sort_name'", TextView.class);
        target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
        target.iv_replace_head = Utils.findRequiredViewAsType(source, R.id.iv_replace_head, "field 'iv_replace_head'", ImageView.class);
        // The layout must declare this id as the app's MarqueeTextView, not a plain TextView, or
        // the type check fails.
        target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", MarqueeTextView.class);
        target.tv_group_classify = Utils.findRequiredViewAsType(source, R.id.tv_group_classify, "field 'tv_group_classify'", TextView.class);
        target.rt_notice = Utils.findRequiredView(source, R.id.rt_notice, "field 'rt_notice'");
        target.iv_notice_arrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'iv_notice_arrow'", ImageView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first while the old target's fields can still
        // be reached below.
        GroupSetActivity target = this.target;
        // A second unbind() fails here, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view tree, and any code that
        // reads these fields after unbind() gets null.
        target.main_group_set = null;
        target.ivBack = null;
        target.tv_title = null;
        target.iv_group_set = null;
        target.tv_group_name = null;
        target.tv_update_group = null;
        target.tv_more = null;
        target.lt_add_friends = null;
        target.tv_find_group = null;
        target.iv_group_add_switch = null;
        target.iv_group_image = null;
        target.recyclerView = null;
        target.recyclerViewTag = null;
        target.tv_content = null;
        target.lt_group_switch = null;
        target.tv_group_info_name = null;
        target.tv_group_sort = null;
        target.tv_city = null;
        target.tv_group_sort_name = null;
        target.tv_city_name = null;
        target.iv_replace_head = null;
        target.content_tv = null;
        target.tv_group_classify = null;
        target.rt_notice = null;
        target.iv_notice_arrow = null;
        target.tv_notice = null;
        target.tv_notice_content = null;
    }
}
