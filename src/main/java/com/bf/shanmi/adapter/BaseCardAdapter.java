/*
 * Abstract card source: subclasses give the count, layout id and binding; three cards show by
 * default.
 */
package com.bf.shanmi.adapter;

import android.view.View;

public abstract class BaseCardAdapter {


    public abstract int getCount();

    public int getVisibleCardCount() {
        return 3;
    }

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

}
