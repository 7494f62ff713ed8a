/*
 * A bottom panel with two horizontal lists, one for beauty adjustments and one for filters, that
 * share a single SeekBar. Tapping a tab calls setBeauty to swap which list is shown. Tapping an
 * item selects it, and the bar then loads that item's stored level from mSzSeekBarValue. Moving
 * the bar repositions the value label, stores the level both in that table and in
 * SharedPreferences, and reports it through OnBeautyFilterChangeListener. In the inflating
 * constructor, initView, then initData, then initSeekBarValue must run in that order, because each
 * step reads views or data that the step before it set up.
 */
package com.bf.shanmi.record.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.local.BeautyBean;
import com.bf.shanmi.mvp.utils.SharedPreferencesManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class BeautyPannel extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public final static int ITEM_TYPE_BEAUTY = 0;
    public final static int ITEM_TYPE_FILTTER = 1;
    public final static String MENU_BEAUTY = "menu_beauty";
    public final static String MENU_FILTER = "menu_filter";
    public final static int FILTER_BAILAN = 0;

    /**
     * Views looked up in initView. They exist only when the layout has been inflated, which in
     * this file happens only in the two-argument constructor.
     */
    private RecyclerView beauty_recycler;
    private RecyclerView filter_recycler;
    private View back_view;
    private LinearLayout beauty_menu_ll01;
    private LinearLayout beauty_menu_ll02;
    private TextView beauty_menu_tv01;
    private TextView beauty_menu_tv02;
    private View beauty_menu_view01;
    private View beauty_menu_view02;

    private TextView mSeekBarValue = null;
    /**
     * Selects the active row of mSzSeekBarValue and decides which list shows the selection marker.
     * 0 means the beauty list and 1 means the filter list.
     */
    private int mMenuType = 0;
    /**
     * Mirrors the selection of whichever list is active. It is the column that onProgressChanged
     * writes to and the position it reports.
     */
    private int mSelectPosition = 0;
    /**
     * The beauty and filter selections are remembered separately, so that switching tabs in
     * setBeauty restores each list's last pick.
     */
    private int mBeatySelectPosition = 0;
    private int mFilterSelectPosition = 0;
    /**
     * Level table indexed [menu][item]. Row 0 holds the 9 beauty levels and row 1 holds the 18
     * filter levels. It stays null until initSeekBarValue runs.
     */
    private int[][] mSzSeekBarValue = null;

    /**
     * Positions 0 to 8 line up index for index with the entries of mBeautyString. That makes the
     * type passed to onBeautyChange equal to one of these constants.
     */
    public static final int BEAUTY_MEIYAN = 0;
    public static final int BEAUTY_WHITE = 1;
    public static final int BEAUTY_RED = 2;
    public static final int BEAUTY_BIG_EYE = 3;
    public static final int BEAUTY_SLIM_FACE = 4;
    public static final int BEAUTY_V_FACE = 5;
    public static final int BEAUTY_SHORT_NOSE = 6;
    public static final int BEAUTY_SHORT_FACE = 7;
    public static final int BEAUTY_CHIN = 8;
    /**
     * Matches the length of mBeautyString and bounds the preference loop in initSeekBarValue.
     * FILTER_COUNT plays the same role for the 18 filter names.
     */
    public final int BEAUTY_COUNT = 9;
    private String[] mBeautyString;
    private int[] mBeautyRes;
    public final int FILTER_COUNT = 18;
    private String[] mBeautyFilterTypeString;
    private int[] mBeautyFilterRes;

    private SeekBar mThirdGradleSeekBar;

    private BaseQuickAdapter<BeautyBean, BaseViewHolder> beautyAdapter;
    private BaseQuickAdapter<BeautyBean, BaseViewHolder> filterAdapter;

    private ArrayList<BeautyBean> beautyDataList = new ArrayList<>();
    private ArrayList<BeautyBean> filterDataList = new ArrayList<>();
    private Context mContext;

    private OnBeautyFilterChangeListener mBeautyChangeListener;

    public void setBeautyParamsChangeListener(OnBeautyFilterChangeListener beautyChangeListener) {
        mBeautyChangeListener = beautyChangeListener;
    }

    /**
     * A plain holder of beauty settings with default levels.
     */
    public static class BeautyParams {

        public Bitmap mFilterBmp;

        public float mExposure = 0.0f;
        public int mBeautyLevel = 4;
        public int mWhiteLevel = 1;
        public int mRuddyLevel = 0;
        public int mBigEyeLevel;
        public int mFaceSlimLevel;
        public int mFaceVLevel;
        public int mNoseScaleLevel;
        public int mFaceShortLevel;
        public int mSharpenLevel = 3;
        /**
         * Takes one of the BEAUTYPARAM_BEAUTY_STYLE_ constants below, from 0 to 2.
         */
        public int mBeautyStyle = BEAUTYPARAM_BEAUTY_STYLE_SMOOTH;//0:光滑 1：自然 2:朦胧
        public int mChinSlimLevel;
        public int filterIndex;
        public int mFilterMixLevel = 5;
        public String mMotionTmplPath;

        public String mGreenFile;

        public int mCaptureMode = 0;
        public static final int BEAUTYPARAM_BEAUTY_STYLE_SMOOTH    = 0;  //光滑
        public static final int BEAUTYPARAM_BEAUTY_STYLE_NATURAL   = 1;  //自然
        public static final int BEAUTYPARAM_BEAUTY_STYLE_HAZY      = 2;  //朦胧
    }

    /**
     * Callbacks fired from onProgressChanged. onBeautyChange receives the beauty list position and
     * the bar value. onFilterChange receives the bitmap from getFilterBitmapByIndex and the bar
     * value.
     */
    public interface OnBeautyFilterChangeListener {

        void onBeautyChange(int type, int value);

        void onFilterChange(Bitmap resBitmap, int progress);

    }

    public BeautyPannel(@NonNull Context context) {
        super(context);

        mBeautyString = new String[]{"磨皮", "美白", "红润", "大眼", "瘦脸", "V脸", "瘦鼻", "短脸", "下巴"};
        mBeautyRes = new int[]{R.drawable.mopi, R.drawable.beauty_meibai, R.drawable.hongrun, R.drawable.dayan, R.drawable.shoulian, R.drawable.vlian, R.drawable.bizi, R.drawable.duanlian, R.drawable.xiaba};
        mBeautyFilterTypeString = new String[]{"原图", "标准", "樱红", "云裳", "纯真", "白兰", "元气", "超脱", "香氛", "美白", "浪漫", "清新", "唯美", "粉嫩", "怀旧", "蓝调", "清凉", "日系"};
        mBeautyFilterRes = new int[]{R.drawable.biaozhun, R.drawable.biaozhun, R.drawable.yinghong, R.drawable.yunshang, R.drawable.chunzhen, R.drawable.bailan, R.drawable.yuanqi, R.drawable.chaotuo, R.drawable.xiangfen, R.drawable.meibai, R.drawable.langman, R.drawable.qingxin, R.drawable.weimei, R.drawable.fennen, R.drawable.huaijiu, R.drawable.landiao, R.drawable.qinglang, R.drawable.rixi};
    }

    /**
     * This is the only constructor that inflates the layout and wires the views. The Android
     * framework calls it when the panel is declared in XML.
     */
    public BeautyPannel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.beauty_pannel, this);
        this.mContext = context;
        mBeautyString = new String[]{"磨皮", "美白", "红润", "大眼", "瘦脸", "V脸", "瘦鼻", "短脸", "下巴"};
        mBeautyRes = new int[]{R.drawable.mopi, R.drawable.beauty_meibai, R.drawable.hongrun, R.drawable.dayan, R.drawable.shoulian, R.drawable.vlian, R.drawable.bizi, R.drawable.duanlian, R.drawable.xiaba};
        mBeautyFilterTypeString = new String[]{"原图", "标准", "樱红", "云裳", "纯真", "白兰", "元气", "超脱", "香氛", "美白", "浪漫", "清新", "唯美", "粉嫩", "怀旧", "蓝调", "清凉", "日系"};
        mBeautyFilterRes = new int[]{R.drawable.biaozhun, R.drawable.biaozhun, R.drawable.yinghong, R.drawable.yunshang, R.drawable.chunzhen, R.drawable.bailan, R.drawable.yuanqi, R.drawable.chaotuo, R.drawable.xiangfen, R.drawable.meibai, R.drawable.langman, R.drawable.qingxin, R.drawable.weimei, R.drawable.fennen, R.drawable.huaijiu, R.drawable.landiao, R.drawable.qinglang, R.drawable.rixi};

        initView(view);
        initData();
        initSeekBarValue();
        // If the stored level differs from the bar's current progress, setProgress already fires
        // onProgressChanged. That call rewrites the same preference, and no listener can be set
        // yet.
        mThirdGradleSeekBar.setProgress(mSzSeekBarValue[0][0]);
        mSeekBarValue.setText("" + mSzSeekBarValue[0][0]);
        float v = mSeekBarValue.getPaint().measureText("" + mSzSeekBarValue[0][0]);
        // Before layout, getLeft() returns 0. The label therefore starts at the 32dp track inset
        // minus half its text width, with no progress term, until the bar next changes.
        float dis = mThirdGradleSeekBar.getLeft() - v / 2.0f + ShanCommonUtil.dip2px(32);
        mSeekBarValue.setX(dis);
    }

    public BeautyPannel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mBeautyString = new String[]{"磨皮", "美白", "红润", "大眼", "瘦脸", "V脸", "瘦鼻", "短脸", "下巴"};
        mBeautyRes = new int[]{R.drawable.mopi, R.drawable.beauty_meibai, R.drawable.hongrun, R.drawable.dayan, R.drawable.shoulian, R.drawable.vlian, R.drawable.bizi, R.drawable.duanlian, R.drawable.xiaba};
        mBeautyFilterTypeString = new String[]{"原图", "标准", "樱红", "云裳", "纯真", "白兰", "元气", "超脱", "香氛", "美白", "浪漫", "清新", "唯美", "粉嫩", "怀旧", "蓝调", "清凉", "日系"};
        mBeautyFilterRes = new int[]{R.drawable.biaozhun, R.drawable.biaozhun, R.drawable.yinghong, R.drawable.yunshang, R.drawable.chunzhen, R.drawable.bailan, R.drawable.yuanqi, R.drawable.chaotuo, R.drawable.xiangfen, R.drawable.meibai, R.drawable.langman, R.drawable.qingxin, R.drawable.weimei, R.drawable.fennen, R.drawable.huaijiu, R.drawable.landiao, R.drawable.qinglang, R.drawable.rixi};

    }

    /**
     * Binds the views. The SeekBar listener is registered here, so every later setProgress call
     * that changes the value goes through onProgressChanged.
     */
    private void initView(View view) {

        beauty_recycler = view.findViewById(R.id.beauty_recycler);
        filter_recycler = view.findViewById(R.id.filter_recycler);

        back_view = view.findViewById(R.id.back_view);
        mThirdGradleSeekBar = view.findViewById(R.id.ThirdGradle_seekbar);

        beauty_menu_ll01 = view.findViewById(R.id.beauty_menu_ll01);
        beauty_menu_ll02 = view.findViewById(R.id.beauty_menu_ll02);

        beauty_menu_tv01 = view.findViewById(R.id.beauty_menu_tv01);
        beauty_menu_tv02 = view.findViewById(R.id.beauty_menu_tv02);

        beauty_menu_view01 = view.findViewById(R.id.beauty_menu_view01);
        beauty_menu_view02 = view.findViewById(R.id.beauty_menu_view02);

        mSeekBarValue = view.findViewById(R.id.TextSeekBarValue);
        mThirdGradleSeekBar.setOnSeekBarChangeListener(this);

    }

    private void initData() {

        // The first tab calls setBeauty(0), which shows the filter list. The second tab calls
        // setBeauty(1), which shows the beauty list.
        beauty_menu_ll01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBeauty(0);
            }
        });
        beauty_menu_ll02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setBeauty(1);
            }
        });
        back_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole panel. Nothing here shows it again.
                BeautyPannel.this.setVisibility(View.GONE);
            }
        });

        // The lists are cleared first so that a repeated call does not duplicate items.
        beautyDataList.clear();
        // This check keeps mBeautyRes[i] in bounds. If there were more names than drawables, the
        // list would stay empty. The current arrays are both 9 long, so every name gets an item.
        if (mBeautyString.length <= mBeautyRes.length) {
            for (int i = 0; i < mBeautyString.length; i++) {
                BeautyBean bean = new BeautyBean();
                bean.setImgRes(mBeautyRes[i]);
                bean.setStr(mBeautyString[i]);
                beautyDataList.add(bean);
            }
        }

        filterDataList.clear();
        // The same bounds rule applies to filters. Both arrays hold 18 entries.
        if (mBeautyFilterTypeString.length <= mBeautyFilterRes.length) {
            for (int i = 0; i < mBeautyFilterTypeString.length; i++) {
                BeautyBean bean = new BeautyBean();
                bean.setImgRes(mBeautyFilterRes[i]);
                bean.setStr(mBeautyFilterTypeString[i]);
                filterDataList.add(bean);
            }
        }

        initList();

    }

    private void initList() {
        // Both adapters share the item layout and the fields mMenuType and mSelectPosition. A
        // marker appears only in the list whose menu type is active, at the selected position.
        beautyAdapter = new BaseQuickAdapter<BeautyBean, BaseViewHolder>(R.layout.item_record_beaty, beautyDataList) {
            @Override
            protected void convert(BaseViewHolder helper, BeautyBean item) {
                ImageLoader.defaultWith(mContext, item.getImgRes(), (ImageView) helper.getView(R.id.item_beaty_iv));
                helper.setText(R.id.item_beaty_tv, item.getStr());

                if (mMenuType == 0 && mSelectPosition == helper.getAdapterPosition()) {
                    helper.getView(R.id.item_select_iv).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_select_iv).setVisibility(View.GONE);
                }
            }

        };
        // notifyDataSetChanged rebinds every row so the old marker disappears. setProgress then
        // loads this item's stored level. It triggers onProgressChanged only when that level
        // differs from the current progress.
        beautyAdapter.setOnItemClickListener((adapter, view, position) -> {
            mBeatySelectPosition = position;
            mSelectPosition = mBeatySelectPosition;
            beautyAdapter.notifyDataSetChanged();
            mThirdGradleSeekBar.setProgress(mSzSeekBarValue[mMenuType][mSelectPosition]);
        });
        beauty_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        beauty_recycler.setAdapter(beautyAdapter);

        filterAdapter = new BaseQuickAdapter<BeautyBean, BaseViewHolder>(R.layout.item_record_beaty, filterDataList) {
            @Override
            protected void convert(BaseViewHolder helper, BeautyBean item) {
                ImageLoader.defaultWith(mContext, item.getImgRes(), (ImageView) helper.getView(R.id.item_beaty_iv));
                helper.setText(R.id.item_beaty_tv, item.getStr());
                if (mMenuType == 1 && mSelectPosition == helper.getAdapterPosition()) {
                    helper.getView(R.id.item_select_iv).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.item_select_iv).setVisibility(View.GONE);
                }
            }

        };
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFilterSelectPosition = position;
                mSelectPosition = mFilterSelectPosition;
                filterAdapter.notifyDataSetChanged();
                // The stored level for the newly picked filter.
                int value = mSzSeekBarValue[mMenuType][mSelectPosition];
                // SeekBar.setProgress does not fire the listener when the value is unchanged. In
                // that case onProgressChanged is called directly so that the new filter is still
                // reported. For example, if two filters are both at 0, switching between them
                // still reaches onFilterChange.
                if (mThirdGradleSeekBar.getProgress() == value) {
                    onProgressChanged(mThirdGradleSeekBar, value, false);
                } else {
                    mThirdGradleSeekBar.setProgress(value);
                }
            }
        });
        filter_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        filter_recycler.setAdapter(filterAdapter);

    }

    /**
     * Runs only once, while the table is null. Each level is read from a key made of the menu
     * prefix plus its index, for example menu_beauty3 or menu_filter17, with a default of 0. Rows
     * 2 to 15 and the columns past each count stay 0.
     */
    private void initSeekBarValue() {
        if (mSzSeekBarValue == null) {
            mSzSeekBarValue = new int[16][32];
            for (int j = 0; j < BEAUTY_COUNT; j++) {
                mSzSeekBarValue[0][j] = SharedPreferencesManager.getValue(MENU_BEAUTY + j, 0);
            }
            for (int j = 0; j < FILTER_COUNT; j++) {
                mSzSeekBarValue[1][j] = SharedPreferencesManager.getValue(MENU_FILTER + j, 0);
            }
        }
    }

    /**
     * An argument of 0 selects the filter list (mMenuType 1), and any other value selects the
     * beauty list (mMenuType 0). In both cases the tab styles are swapped and the selection
     * remembered for that list is restored. The last line then moves the bar to that item's stored
     * level.
     */
    private void setBeauty(int beauty) {
        if (beauty == 0) {
            beauty_menu_tv01.setTextColor(Color.WHITE);
            beauty_menu_tv02.setTextColor(Color.parseColor("#50ffffff"));
            beauty_menu_view01.setVisibility(View.VISIBLE);
            beauty_menu_view02.setVisibility(View.INVISIBLE);
            beauty_recycler.setVisibility(View.GONE);
            filter_recycler.setVisibility(View.VISIBLE);
            mMenuType = 1;
            mSelectPosition = mFilterSelectPosition;
        } else {
            beauty_menu_tv02.setTextColor(Color.WHITE);
            beauty_menu_tv01.setTextColor(Color.parseColor("#50ffffff"));
            beauty_menu_view01.setVisibility(View.INVISIBLE);
            beauty_menu_view02.setVisibility(View.VISIBLE);
            filter_recycler.setVisibility(View.GONE);
            beauty_recycler.setVisibility(View.VISIBLE);
            mMenuType = 0;
            mSelectPosition = mBeatySelectPosition;
        }
        mThirdGradleSeekBar.setProgress(mSzSeekBarValue[mMenuType][mSelectPosition]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        mSeekBarValue.setText(String.valueOf(progress));
        // keep the value label centred above the thumb
        float v = mSeekBarValue.getPaint().measureText(String.valueOf(progress));
        // The thumb spans the bar width minus a 32dp inset on each side. Suppose getLeft() is 0,
        // the width is 1000px, dip2px(32) is 64, the max is 100, progress is 50 and the text is
        // 20px wide. Then the label's x is 0 - 10 + 64 + (1000 - 128) / 100 * 50 = 490.
        float dis = seekBar.getLeft() - v / 2.0f + ShanCommonUtil.dip2px(32) + (seekBar.getWidth() - 2 * ShanCommonUtil.dip2px(32)) / (float) Math.abs(seekBar.getMax()) * progress;
        mSeekBarValue.setX(dis);

        // The level is stored in the table before it is dispatched. This lets a later item click
        // or tab switch restore it without reading preferences again.
        mSzSeekBarValue[mMenuType][mSelectPosition] = progress;

        // Filtering by id makes only the panel's own bar persist and report values.
        if (seekBar.getId() == R.id.ThirdGradle_seekbar) {
            if (mMenuType == 0) { // 美颜滤镜
                // The level is written to preferences on every progress step, including during a
                // drag. The key used here is the one initSeekBarValue reads on the next
                // construction.
                SharedPreferencesManager.setValue(MENU_BEAUTY + mSelectPosition, progress);
                if (mBeautyChangeListener != null) {
                    mBeautyChangeListener.onBeautyChange(mSelectPosition,progress);
                }
            } else if(mMenuType == 1){//滤镜
                SharedPreferencesManager.setValue(MENU_FILTER + mSelectPosition, progress);
                if (mBeautyChangeListener != null) {
                    // The selected filter position picks the bitmap passed with the level.
                    mBeautyChangeListener.onFilterChange(getFilterBitmapByIndex(mSelectPosition),progress);
                }
            }
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        resources.openRawResource(id, value);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    private Bitmap getFilterBitmapByIndex(int index) {

        return null;
    }

}
