/*
 * Adds no behaviour of its own. Its overrides call the parent setters and return this with the
 * subclass type, so chained setter calls keep the CircleSuspensionDecoration type.
 */
package com.bf.shanmi.circle.helper;

import android.content.Context;

import com.bf.shanmi.view.decoration.SuspensionDecoration;

import java.util.List;

/**
 * 圈子成员列表的字母悬停标题，与 {@link SuspensionDecoration} 相同
 */
public class CircleSuspensionDecoration extends SuspensionDecoration {

    public CircleSuspensionDecoration(Context context, List<?> datas) {
        super(context, datas);
    }

    /**
     * The parent's return value is ignored, and this is returned so a chain can continue on this
     * type.
     */
    @Override
    public CircleSuspensionDecoration setmDatas(List<?> mDatas) {
        super.setmDatas(mDatas);
        return this;
    }

    @Override
    public CircleSuspensionDecoration setHeaderViewCount(int headerViewCount) {
        super.setHeaderViewCount(headerViewCount);
        return this;
    }
}
