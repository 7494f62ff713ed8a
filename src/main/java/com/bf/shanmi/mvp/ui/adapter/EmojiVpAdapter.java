/*
 * Splits EMOJIS into fixed-size pages and builds one GridView per page in the constructor. Each
 * page is a 7-column grid whose last cell is "del". The pages are kept in mPages and simply
 * attached to or detached from the ViewPager container. A tap on a non-empty cell passes that
 * cell's string to the OnEmojiClickListener. setupWithPagerPoint adds one dot per page and
 * recolours the dots as pages change.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板的分页：每页 7 列 4 行，前 27 格为表情，第 28 格为删除键（回调 "del"）
 */
public class EmojiVpAdapter extends PagerAdapter {
    /**
     * Each page holds this many emoji cells plus one extra cell for "del", giving 28 cells in the
     * 7-column grid.
     */
    private static final int PAGE_SIZE = 27;
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06", "\uD83D\uDE07",
            "\uD83D\uDE08", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0C", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE0F",
            "\uD83D\uDE10", "\uD83D\uDE11", "\uD83D\uDE12", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE15", "\uD83D\uDE16", "\uD83D\uDE17",
            "\uD83D\uDE18", "\uD83D\uDE19", "\uD83D\uDE1A", "\uD83D\uDE1B", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE1E", "\uD83D\uDE1F",
            "\uD83D\uDE20", "\uD83D\uDE21", "\uD83D\uDE22", "\uD83D\uDE23", "\uD83D\uDE24", "\uD83D\uDE25", "\uD83D\uDE26", "\uD83D\uDE27",
            "\uD83D\uDE28", "\uD83D\uDE29", "\uD83D\uDE2A", "\uD83D\uDE2B", "\uD83D\uDE2C", "\uD83D\uDE2D", "\uD83D\uDE2E", "\uD83D\uDE2F",
            "\uD83D\uDE30", "\uD83D\uDE31", "\uD83D\uDE32", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDE35", "\uD83D\uDE36", "\uD83D\uDE37",
            "\uD83D\uDE42", "\uD83D\uDE43", "\uD83D\uDE44", "\uD83E\uDD10", "\uD83E\uDD11", "\uD83E\uDD12", "\uD83E\uDD13", "\uD83E\uDD14",
            "\uD83E\uDD15", "\uD83E\uDD17", "\uD83E\uDD23", "\uD83E\uDD24", "\uD83E\uDD25", "\uD83E\uDD27", "\uD83E\uDD28", "\uD83E\uDD29",
            "\uD83E\uDD2A", "\uD83E\uDD2B", "\uD83E\uDD2D", "\uD83E\uDD70", "\uD83E\uDD73", "\uD83E\uDD7A", "\uD83D\uDC4D", "\uD83D\uDC4E",
            "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83D\uDC4C", "\u270C", "\uD83E\uDD1D", "\u2764", "\uD83D\uDC94",
            "\uD83C\uDF39", "\uD83C\uDF81", "\uD83C\uDF89", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF1E"
    };

    private Context mContext;
    private List<GridView> mPages = new ArrayList<>();
    private OnEmojiClickListener onEmojiClickListener;

    public EmojiVpAdapter(Context context) {
        mContext = context;
        // Ceiling division: with the 94 entries in EMOJIS, (94 + 26) / 27 = 4 pages. Pages 1 to 3
        // are full, and page 4 holds 13 emojis and 14 empty cells.
        int pageCount = (EMOJIS.length + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int page = 0; page < pageCount; page++) {
            // The array is final because the click listener below captures it and indexes it by
            // grid position.
            final String[] datas = new String[PAGE_SIZE + 1];
            for (int i = 0; i < PAGE_SIZE; i++) {
                int index = page * PAGE_SIZE + i;
                // Cells past the end of EMOJIS are padded with "", so every page keeps its 28-cell
                // shape.
                datas[i] = index < EMOJIS.length ? EMOJIS[index] : "";
            }
            datas[PAGE_SIZE] = "del";
            GridView gridView = new GridView(context);
            gridView.setNumColumns(7);
            gridView.setSelector(android.R.color.transparent);
            gridView.setAdapter(new EmojiGvAdapter(context, datas));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String emoji = datas[position];
                    // Empty padding cells are ignored. The delete cell is reported as the plain
                    // string "del", so the listener has to tell it apart from real emojis.
                    if (onEmojiClickListener != null && emoji.length() > 0) {
                        onEmojiClickListener.onClick(emoji);
                    }
                }
            });
            mPages.add(gridView);
        }
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    /**
     * 在 pointLayout 中放与页数相同的圆点，并随翻页切换选中点
     */
    public void setupWithPagerPoint(ViewPager viewPager, final LinearLayout pointLayout) {
        pointLayout.removeAllViews();
        // Each dot is 6dp square, with 3dp margins on both sides.
        int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mPages.size(); i++) {
            View point = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            pointLayout.addView(point, params);
        }
        // The dot for the pager's current item is highlighted first. Each call adds another
        // page-change listener to the ViewPager.
        selectPoint(pointLayout, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(pointLayout, position);
            }
        });
    }

    /**
     * A fresh oval drawable is set on every dot. The dot at position gets the darker colour and
     * all others the lighter one.
     */
    private void selectPoint(LinearLayout pointLayout, int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? 0xFF999999 : 0xFFDDDDDD);
            pointLayout.getChildAt(i).setBackground(drawable);
        }
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages are built once and reused. destroyItem removes the page from the container, so it
        // can be added again here without a parent conflict.
        GridView page = mPages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnEmojiClickListener {
        void onClick(String emoji);
    }
}
