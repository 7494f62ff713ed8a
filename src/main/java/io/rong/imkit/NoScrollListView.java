/*
 * A ListView whose height is measured to fit all its rows, so it can sit inside a scrolling parent
 * and show every item instead of scrolling itself.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 高度按最大值测量，使列表完整展开而不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        // The shift keeps the size within the 30 bits a MeasureSpec holds, because the top two
        // bits carry the mode; AT_MOST lets ListView grow to its rows' total height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
