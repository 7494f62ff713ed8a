// Stand-in for NewbieGuide (not served): working replacement — collects guide pages and shows them one after another over the anchor.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores guide settings and shows each page in turn over a FrameLayout anchor or the window's
 * decor view, skipping a label already recorded; show returns nothing here, unlike NewbieGuide,
 * whose show returns a controller.
 */
public class Builder {

    private static final String SP_NAME = "NewbieGuide";

    private final Activity activity;
    private final List<GuidePage> guidePages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private View anchor;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean b) {
        this.alwaysShow = b;
        return this;
    }

    public Builder anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (!alwaysShow && label != null && sp.getBoolean(label, false)) {
            return;
        }
        if (label != null) {
            sp.edit().putBoolean(label, true).apply();
        }
        final ViewGroup parent = anchor instanceof FrameLayout ? (ViewGroup) anchor
                : (ViewGroup) activity.getWindow().getDecorView();
        showPage(parent, 0);
    }

    private void showPage(final ViewGroup parent, final int index) {
        if (index >= guidePages.size()) {
            return;
        }
        final View[] holder = new View[1];
        holder[0] = guidePages.get(index).createView(activity, new Runnable() {
            @Override
            public void run() {
                parent.removeView(holder[0]);
                showPage(parent, index + 1);
            }
        });
        parent.addView(holder[0]);
    }
}
