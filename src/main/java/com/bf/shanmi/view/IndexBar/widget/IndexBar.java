/*
 * Draws a vertical column of index letters. On touch, it shows the touched letter in a
 * caller-supplied TextView and scrolls a LinearLayoutManager to the first item with that letter.
 * getIndexTag maps each item to a letter or "#", and the same mapping drives the sort in
 * setmSourceDatasFromNet, the letter list built in initIndexDatas and the search in scrollTo. The
 * letter list is either the full A–Z plus "#" or, in real-index mode, only the tags present in the
 * source. Slot height is the padded height divided by the number of letters, and touch handling
 * maps positions onto the same slots.
 */
package com.bf.shanmi.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.app.utils.PinyinUtils;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.view.city.FriendsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录右侧的字母索引条。设置数据源后按拼音首字母排序（原列表就地排序），
 * 按下某个字母时在提示框中显示该字母并把列表滚动到该字母的第一项。
 */
public class IndexBar extends View {
    /**
     * Twenty-six letters followed by "#", used as the index when real-index mode is off.
     */
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private List<String> mIndexDatas = new ArrayList<>();
    private boolean isNeedRealIndex;
    /**
     * The caller's list, kept by reference and sorted in place.
     */
    private List<?> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount = 0;
    private TextView mPressedShowTextView;
    private Paint mPaint;
    /**
     * Height of one letter's slot in pixels; it is zero when there are no letters.
     */
    private int mGapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        initIndexDatas();
    }

    /**
     * 条目的索引字母：昵称（名称）拼音首字母的大写，非字母为 "#"
     */
    public static String getIndexTag(Object item) {
        String name = null;
        if (item instanceof PersonPageBean) {
            name = ((PersonPageBean) item).getNickName();
        } else if (item instanceof FriendsBean) {
            name = ((FriendsBean) item).getName();
        } else if (item != null) {
            name = item.toString();
        }
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first character of the name is converted, so the tag depends on that character
        // alone.
        String spell = PinyinUtils.getFirstSpell(name.substring(0, 1));
        if (TextUtils.isEmpty(spell)) {
            return "#";
        }
        String tag = spell.substring(0, 1).toUpperCase();
        // Anything whose first spelled character is not A–Z after upper-casing falls under "#".
        return tag.matches("[A-Z]") ? tag : "#";
    }

    private void initIndexDatas() {
        mIndexDatas.clear();
        // Tags are added in source order without duplicates, so after sorting they come out
        // alphabetical with "#" last. With no source, the full alphabet is used even in real-index
        // mode.
        if (isNeedRealIndex && mSourceDatas != null) {
            for (Object item : mSourceDatas) {
                String tag = getIndexTag(item);
                if (!mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        } else {
            Collections.addAll(mIndexDatas, INDEX_STRING);
        }
    }

    /**
     * 按下时显示当前字母的 TextView
     */
    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /**
     * true 时索引只显示数据中出现的字母
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // Rebuilt at once so that switching modes after data is set changes the letter list.
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * 列表头部的条目数，滚动定位时跳过
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /**
     * 设置数据源，并按索引字母排序（"#" 排在最后）
     */
    public IndexBar setmSourceDatasFromNet(List<?> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        if (mSourceDatas != null) {
            // Collections.sort is stable, so items with the same tag keep their original relative
            // order, and "#" compares greater than every letter.
            Collections.sort(mSourceDatas, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    String t1 = getIndexTag(o1);
                    String t2 = getIndexTag(o2);
                    if (t1.equals(t2)) {
                        return 0;
                    }
                    if ("#".equals(t1)) {
                        return 1;
                    }
                    if ("#".equals(t2)) {
                        return -1;
                    }
                    return t1.compareTo(t2);
                }
            });
        }
        // Built after sorting so that a real index lists letters in display order.
        initIndexDatas();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mGapHeight = mIndexDatas.isEmpty() ? 0 : (h - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Recomputed here because the letter list can change after onSizeChanged. It uses integer
        // division: for example, 540 px over 27 letters gives 20 px slots.
        mGapHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // fontMetrics.top is negative, so this centres the text vertically in slot i; with
            // centre alignment, x is the view's horizontal middle.
            float baseline = getPaddingTop() + mGapHeight * i + (mGapHeight - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty() || mGapHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y 95 with 20 px slots and no top padding gives index 4, which is
                // "E" in the full alphabet. Touches above or below the column clamp to the first
                // or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String text = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(text);
                }
                scrollTo(text);
                break;
            // Up, cancel and any other action hide the letter display.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true keeps the following MOVE and UP events coming to this view.
        return true;
    }

    private void scrollTo(String tag) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // A letter with no matching item leaves the list where it is, as happens for unused
        // letters in full-alphabet mode.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(getIndexTag(mSourceDatas.get(i)))) {
                // Adapter positions are shifted past the header rows.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }
}
