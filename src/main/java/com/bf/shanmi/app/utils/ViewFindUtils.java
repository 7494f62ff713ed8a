/*
 * Looks up child views by id; hold caches each result in a SparseArray kept as the parent's tag,
 * so repeated lookups skip findViewById.
 */
package com.bf.shanmi.app.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFindUtils {
    public static <T extends View> T hold(View view, int id){

        // The tag must be empty or already hold this cache, because any other tag object fails
        // this cast.
        SparseArray<View> viewHolder=(SparseArray<View>)view.getTag();
        if (viewHolder==null){
            viewHolder=new SparseArray<View>();
            view.setTag(viewHolder);
        }

        View childView=viewHolder.get(id);
        if (childView==null){
            childView = view.findViewById(id);
            viewHolder.put(id, childView);

        }
        return(T)childView;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
