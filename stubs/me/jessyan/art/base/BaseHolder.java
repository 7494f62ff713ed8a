// Stand-in for MVPArt (not served): working replacement; a ViewHolder bound to one item of a DefaultAdapter.
package me.jessyan.art.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected final String TAG = this.getClass().getSimpleName();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows the item at the position.
     */
    public abstract void setData(T data, int position);
}
