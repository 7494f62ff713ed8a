/*
 * Arranges a list of image URLs into a grid of square cells and leaves image loading and tap
 * handling to subclasses. setUrlList copies the URLs and calls notifyDataSetChanged, which picks
 * the row and column counts, sets this view's height, then creates, places and adds one ImageView
 * per shown URL. Cell size comes from the width seen in onLayout, so the first onLayout also runs
 * notifyDataSetChanged; a rebuild before any layout works from a width of zero. Unless show-all is
 * on, at most nine cells are drawn, and the ninth gets a dimmed "+N" overlay when more URLs exist.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据图片url画九宫布局
 */
public abstract class NewNineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;//默认最大数量
    /**
     * Gap in pixels between cells, both across and down; a row of three cells loses two gaps from
     * the total width.
     */
    private float mSpacing = 3.0f;
    private static final float DEFUALT_SPACING = 3.0f;
    protected Context mContext;
    private boolean mIsShowAll = false;//是否显示全部图片
    /**
     * Lets only the first onLayout rebuild the children, since that is the first point where the
     * real width is known.
     */
    private boolean mIsFirst = true;

    /**
     * Set by generateChildrenLayout, then read by findPosition to map an index to a cell and by
     * layoutParams for the height.
     */
    private int mColumns;//列数
    private int mRows;//行数
    private int mTotalWidth;//总宽度
    private int mSingleWidth;//每张大图宽度

    /**
     * Owned copy of the URLs; every click listener passes this same list, so the tapped position
     * indexes into it.
     */
    private List<String> mUrlList = new ArrayList<>();//(保存当前组图所有的URL,用于传递给相应点击时所对应的序号确定list中的位置)

    public NewNineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NewNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        // Reads the spacing as a pixel dimension from the first attribute of the NineGridLayout
        // styleable, falling back to 3 pixels.
        mSpacing = a.getDimension(0, DEFUALT_SPACING);

        a.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The list is always empty at construction, so the view starts hidden until URLs arrive.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTotalWidth = r - l;
        // Example: 300 px wide with 3 px spacing gives (300 - 6) / 3 = 98 px per cell.
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }

    }

    //设置图片间距
    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * 设置显示图片的URL数据集合。
     *
     * @param urlList the url list
     */
    public void setUrlList(List<String> urlList) {
        // A null or empty list only hides the view; the URLs already held are kept, not cleared.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mUrlList.clear();
        mUrlList.addAll(urlList);
        notifyDataSetChanged();
    }

    /**
     * 刷新当前view
     */
    public void notifyDataSetChanged() {
        // Clears old children first so repeated refreshes do not stack cells.
        removeAllViews();
        int imgSize = getListSize(mUrlList);
        if (imgSize > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        generateChildrenLayout(imgSize);
        layoutParams();
        for (int i = 0; i < imgSize; i++) {
            final String url = mUrlList.get(i);
            // Example with 12 URLs: indices 0 to 7 are plain cells, index 8 gets the "+3" overlay,
            // then the loop stops; with exactly 9 URLs index 8 is plain.
            if (!mIsShowAll) {
                if (i < 8) {
                    layoutImageView(createImageView(i, url), i, url, false);
                } else {
                    if (imgSize > 9) {
                        layoutImageView(createImageView(i, url), i, url, true);
                    } else {
                        layoutImageView(createImageView(i, url), i, url, false);
                    }
                    break;
                }
            } else {
                layoutImageView(createImageView(i, url), i, url, false);
            }

        }
    }


    /**
     * 设置父类布局参数
     */
    private void layoutParams() {
        int width = mSingleWidth;
        // Rows of square cells plus the gaps between them; 3 rows of 98 px with 3 px spacing gives
        // 294 + 6 = 300 px.
        int height = (int) (width * mRows + mSpacing * (mRows - 1));
        // Needs layout params to be present already, which adding the view to a parent supplies.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }


    private ImageView createImageView(final int position, final String url) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when the cell was made and matches its index in mUrlList.
                onClickImage(position, url, mUrlList);
            }
        });

        return imageView;
    }

    protected abstract void onClickImage(int position, String url, List<String> urlList);


    private void layoutImageView(ImageView imageView, int position, String url, boolean isShowNumber) {
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);

        int[] pox = findPosition(position);
        // Example: with 3 columns, index 4 is row 1, column 1, so 98 px cells and 3 px gaps put it
        // at left = top = 101.
        int left = (int) ((singleWidth + mSpacing) * pox[1]);
        int top = (int) ((singleWidth + mSpacing) * pox[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        imageView.layout(left, top, right, bottom);
        addView(imageView);
        //“+”数字标记
        if (isShowNumber) {
            // Count of URLs not shown; 12 URLs give 3.
            int num = getListSize(mUrlList) - 9;
            if (num > 0) {
                TextView tv = new TextView(mContext);
                String temp = "+" + String.valueOf(num);
                tv.setText(temp);
                tv.setTextColor(Color.WHITE);
                // Top padding of half a cell minus the height of a 30sp font pushes the text
                // toward the middle.
                tv.setPadding(0, singleWidth / 2 - getFontHeight(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics())), 0, 0);
                tv.setTextSize(30);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(Color.BLACK);
                // Alpha 120 of 255 lets the image show through the black backing.
                tv.getBackground().setAlpha(120);
                tv.layout(left, top, right, bottom);
                addView(tv);
            }


        }
        displayImage(imageView, url);
    }


    /**
     * Scans the grid row by row for the cell whose row-major index equals childNum and returns
     * {row, column}; an index outside the grid returns {0, 0}.
     */
    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }

        return position;
    }

    /**
     * 确定每个单元格的值
     *
     * @param length 图片数量
     */
    private void generateChildrenLayout(int length) {
        // One to three images fill a single row; four make a 2x2 grid; five or six a 2x3 grid;
        // seven or more use three columns with rows = ceil(length / 3) when showing all (10 gives
        // 4) or a fixed 3 otherwise.
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;
            if (length == 4) {
                mColumns = 2;
            }
        } else {
            mColumns = 3;
            if (mIsShowAll) {
                mRows = length / 3;
                if (length % 3 > 0) {
                    mRows++;
                }
            } else {
                mRows = 3;
            }

        }
    }

    // 只有一张图片时可以自己设置图片显示大小，这里可以直接使用默认大小。
    protected abstract boolean displayOneImage(ImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(ImageView imageView, String url);

    /**
     * Sizes a lone image, puts it at the top-left corner and makes this view exactly as tall as
     * the image.
     */
    protected void setOneImageLayoutParams(ImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.layout(0, 0, width, height);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }


    private int getListSize(List<String> list) {
        return list == null || list.size() == 0 ? 0 : list.size();
    }


    /**
     * Ascent is negative, so descent minus ascent gives the full line height, rounded up to whole
     * pixels.
     */
    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }


}
