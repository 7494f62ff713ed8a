/*
 * Connects LocalSongsFragment's song list field to its RecyclerView in the inflated layout, and
 * clears that field again on unbind.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bf.shanmi.R;

public class LocalSongsFragment_ViewBinding implements Unbinder {
    private LocalSongsFragment target;

    @UiThread
    public LocalSongsFragment_ViewBinding(LocalSongsFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view is of another type.
        target.rvLocalSongs = Utils.findRequiredViewAsType(source, R.id.rv_local_songs, "field 'rvLocalSongs'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalSongsFragment target = this.target;
        // Each binding can be unbound once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLocalSongs = null;
    }
}
