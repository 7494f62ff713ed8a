/*
 * Base for screens. onCreate inflates the layout returned by initView and binds ButterKnife,
 * registers a network receiver, runs initData, posts the Teenager EventBus event and checks
 * battery extras; onDestroy unbinds and unregisters that receiver. dispatchTouchEvent drops a down
 * event that arrives within RESTRICT_TIME of the previous one, and hides the keyboard when a down
 * lands outside the focused EditText. getSystemService installs an inflater factory that routes
 * EditText tags to BaseLayoutInflaterFactory, and getResources resets the configuration to
 * defaults on every call so the font scale stays fixed.
 */
package me.jessyan.art.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.ThirdViewUtil;

import org.simple.eventbus.EventBus;

/**
 * ================================================
 * Activity基类，如需自定义请实现 {@link IActivity}
 * <p>
 * ================================================
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P>{
    protected final String TAG = getClass().getSimpleName();
    public P mPresenter;
    private Unbinder mUnbinder;
    private Cache<String, Object> mCache;
    private long lastClickTime = 0; //上次点击时间
    private long RESTRICT_TIME = 300; //限制重复点击的时长（毫秒）
    private boolean isMonitorQuickClick = true;//是否对所有button做快速点击监听(默认300毫秒内多次点击无效)
    private boolean isShouldHideInputState = true; //是否点击不属于EditText时隐藏有焦点的EditText内输入框
    private boolean isShowNetWorkChang = false;
    private NetWorkChangReceiver netWorkChangReceiver;
    private NetWorkChangReceiver.OnNetworkTypeListener onNetworkTypeListener;

    /**
     * 提供 Activity 级别的缓存，首次调用时创建
     *
     * @return Cache
     */
    @Override
    public synchronized Cache<String, Object> provideCache() {
        // Built on first request from the app component's cache factory; synchronized so that
        // concurrent first calls create one cache, not two.
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // ThirdViewUtil may swap the tag for a replacement view; a null result falls back to
        // normal platform inflation.
        View autoView = ThirdViewUtil.convertAutoView(name, context, attrs);
        return autoView != null ? autoView : super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in initView or setContentView is only printed, so onCreate goes on and the
        // receiver, initData and the later steps still run, even with no content view.
        try {
            int layout = initView(savedInstanceState);
            //如果initView返回0,框架则不会调用setContentView(),当然也不会 Bind ButterKnife
            if (layout != 0) {
                setContentView(layout);
                //绑定到butterknife
                mUnbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered before initData, so a type listener set earlier is handed to the new receiver
        // here, and one set during initData reaches it through setOnNetworkTypeListener.
        initReceiver();
        initData(savedInstanceState);
        initTeenager();
        isEmulator();

    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 兼容 Activity 被回收时，重新获取 Presenter
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initTeenager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mPresenter = null;
        this.mUnbinder = null;
        // Undoes the registration made in initReceiver and expects that call to have run, since
        // the platform throws for a receiver that is not registered.
        unregisterReceiver(netWorkChangReceiver);
    }

    /**
     * 是否使用 {@link EventBus}
     *
     * @return 返回 {@code true}
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    public void initReceiver() {
        /**注册网络变化的广播*/
        netWorkChangReceiver = new NetWorkChangReceiver();
        if (onNetworkTypeListener != null) {
            netWorkChangReceiver.setOnNetworkTypeListener(onNetworkTypeListener);
        }
        // The connected flag is ignored: both connecting and disconnecting post an empty string on
        // the updateApp tag.
        netWorkChangReceiver.setOnNetworkChangedListener(new NetWorkChangReceiver.OnNetworkChangedListener() {
            @Override
            public void onChanged(boolean wifi) {
                EventBus.getDefault().post("","updateApp");
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
    }

    private void initTeenager() {
        EventBus.getDefault().post("","Teenager");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A suppressed down returns true before any view sees it, so that tap does not
                // register as a click.
                if (isMonitorQuickClick && isFrequentlyClick()) {
                    return true;
                }
                // getCurrentFocus may return null; isShouldHideInput then returns false, so
                // getWindowToken is never called on null.
                View v = getCurrentFocus();
                if (isShouldHideInputState && isShouldHideInput(v, ev)) {
                    hideSoftInput(v.getWindowToken());
                }
                return super.dispatchTouchEvent(ev);
            default:
                // Other actions go through the window first and then onTouchEvent, the same order
                // the superclass uses, without this override's checks.
                if (getWindow().superDispatchTouchEvent(ev)) {
                    return true;
                }
                return onTouchEvent(ev);
        }
    }

    /**
     * 设置 点击不属于EditText时隐藏有焦点的EditText内输入框
     *
     * @param shouldHideInput
     */
    public void setShouldHideInputState(boolean shouldHideInput) {
        this.isShouldHideInputState = shouldHideInput;
    }

    /**
     * 判断本次点击与上次点击的间隔是否在限制时长之内
     *
     * @return
     */
    private boolean isFrequentlyClick() {
        // Every down updates lastClickTime, even a rejected one, so a steady stream of taps stays
        // blocked. Downs at 1000, 1200 and 1450 ms give gaps of 200 and 250, both at most 300, so
        // only the first passes. The first tap is compared against 0 and passes.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (timeD <= RESTRICT_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the view's position in the window plus its size. For a field at
            // left 0, top 100, 200 wide and 50 tall, a touch at (50, 120) keeps the keyboard and
            // one at (50, 160) hides it. The comparisons are strict, so a touch exactly on an edge
            // counts as outside.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here reapplies the default configuration before the superclass
        // handles the change, so a changed system font scale does not take effect.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 始终使用默认配置，使字体大小不随系统设置变化
     *
     * @return
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults resets every field, font scale 1 among them, and updateConfiguration
        // applies that to the shared Resources each time this getter runs.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 为 LayoutInflater 设置默认的 Factory
     *
     * @param name
     * @return
     */
    @Override
    public Object getSystemService(String name) {
        if (name.equals(Context.LAYOUT_INFLATER_SERVICE)) {
            LayoutInflater layoutInflater = (LayoutInflater) super.getSystemService(name);
            // A LayoutInflater accepts a factory only once, so one is installed only while none is
            // set; an inflater that already has a factory is returned unchanged.
            if (layoutInflater.getFactory() == null) {
                final LayoutInflater.Factory baseFactory = new BaseLayoutInflaterFactory();
                layoutInflater.setFactory2(new LayoutInflater.Factory2() {
                    @Override
                    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                        View view = baseFactory.onCreateView(name, context, attrs);
                        // BaseLayoutInflaterFactory returns null for any tag but EditText, so
                        // every other tag is built by the AppCompat delegate as usual.
                        return view != null ? view : getDelegate().createView(parent, name, context, attrs);
                    }

                    @Override
                    public View onCreateView(String name, Context context, AttributeSet attrs) {
                        return onCreateView(null, name, context, attrs);
                    }
                });
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }

    private void isEmulator() {
        // A null receiver only reads the last sticky battery broadcast and registers nothing, so
        // nothing needs unregistering.
        Intent batteryInfoIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Missing extras default to 99999, which matches neither pair in the check below.
        int level = batteryInfoIntent.getIntExtra("voltage", 99999);
        int temperature = batteryInfoIntent.getIntExtra("temperature", 99999);
        // When voltage and temperature match either pair, the home screen is started in a new
        // task, which moves this app to the background.
        if ((level == 0 && temperature == 0) || (level == 10000 && temperature == 0)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    /**
     * 是否对所有button做快速点击监听
     *
     * @return
     */
    public boolean isMonitorQuickClick() {
        return isMonitorQuickClick;
    }

    public void setMonitorQuickClick(boolean monitorQuickClick) {
        isMonitorQuickClick = monitorQuickClick;
    }


    public NetWorkChangReceiver.OnNetworkTypeListener getOnNetworkTypeListener() {
        return onNetworkTypeListener;
    }

    public void setOnNetworkTypeListener(NetWorkChangReceiver.OnNetworkTypeListener onNetworkTypeListener) {
        this.onNetworkTypeListener = onNetworkTypeListener;
        // Forwarded only when the receiver already exists; a listener set earlier is stored here
        // and passed on when initReceiver creates the receiver.
        if (netWorkChangReceiver != null) {
            netWorkChangReceiver.setOnNetworkTypeListener(onNetworkTypeListener);
        }

    }
}
