// Stand-in for RongCloud IM 2.x io.rong.eventbus.EventBus (not served): working replacement dispatching to onEvent* methods.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subscribers are objects with public one-argument methods named onEvent (posting thread),
 * onEventMainThread (main thread), onEventBackgroundThread or onEventAsync (worker thread). An
 * event reaches every method whose parameter type accepts it.
 */
public class EventBus {
    private static volatile EventBus defaultInstance;

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        synchronized (subscriptions) {
            // Registering the same subscriber twice does nothing here, whereas EventBus 2.x, whose
            // API this mirrors, throws EventBusException.
            if (isRegistered(subscriber)) {
                return;
            }
            for (Method method : subscriber.getClass().getMethods()) {
                String name = method.getName();
                if (!name.startsWith("onEvent") || method.getParameterTypes().length != 1
                        || !Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                int mode;
                if (name.equals("onEvent")) {
                    mode = 0;
                } else if (name.equals("onEventMainThread")) {
                    mode = 1;
                } else if (name.equals("onEventBackgroundThread") || name.equals("onEventAsync")) {
                    mode = 2;
                } else {
                    // Other names starting with onEvent are skipped silently, whereas EventBus 2.x
                    // rejects them with an EventBusException.
                    continue;
                }
                subscriptions.add(new Subscription(subscriber, method, mode));
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return true;
                }
            }
            return false;
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.get(i).active = false;
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                    targets.add(s);
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription s : targets) {
            if (s.mode == 0 || (s.mode == 1 && onMain)) {
                s.invoke(event);
            } else if (s.mode == 1) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
            } else {
                // Both modes use a pool thread, whereas EventBus 2.x runs onEventBackgroundThread
                // on the posting thread unless that is the main thread.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
            }
        }
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final int mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, int mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.mode = mode;
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // A subscriber's exception propagates to the posting or pool thread, whereas
                // EventBus 2.x by default logs it and posts a SubscriberExceptionEvent.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
