/*
 * Throttles methods marked with SingleClick. Around each call it picks a key: the first View
 * argument, or the method's static join point when there is no View. It drops the call if the same
 * key ran less than a second ago. The key and time live in one shared instance, so all annotated
 * methods share this state.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * {@link SingleClick} 的切面:同一个 View 在 MIN_CLICK_DELAY_TIME 内的再次点击被丢弃。
 * 代码已织入,织入处通过 aspectOf() 取得单例并调用 aroundJoinPoint。
 */
@Aspect
public class SingleClickAspect {

    //两次点击的最小间隔(毫秒)
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Single instance returned by aspectOf, so the throttle state is app-wide.
     */
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * Time of the last call that was allowed through.
     */
    private long lastClickTime = 0;
    /**
     * Held weakly so a remembered view can still be garbage collected.
     */
    private WeakReference<Object> lastKey = null;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Pointcut("execution(@me.jessyan.armscomponent.commonsdk.utils.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                    break;
                }
            }
        }
        Object key = view != null ? view : joinPoint.getStaticPart();
        long now = System.currentTimeMillis();
        // Dropped taps don't update the time, so the window counts from the last call that ran.
        // The same view tapped at 0 ms and 600 ms runs once; a tap at 1200 ms runs again. Tapping
        // another view in between resets the key, so both run.
        if (lastKey != null && lastKey.get() == key && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            //间隔内的重复点击,不执行
            return;
        }
        lastKey = new WeakReference<>(key);
        lastClickTime = now;
        joinPoint.proceed();
    }
}
