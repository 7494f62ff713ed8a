// Stand-in for AndroidEventBus (not served): working replacement; delivers events by tag and parameter type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An event reaches every registered {@link Subscriber} method whose tag equals the post's tag and whose
 * parameter type accepts the event (primitive parameters take their boxed events). MAIN methods run on
 * the main Looper, through its queue (after the posting code finishes), POST methods on the posting thread, ASYNC ones on a
 * background thread. Sticky events are kept until removed and handed to {@link #registerSticky}.
 */
public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";

    private static volatile EventBus sDefault;

    private final Map<Object, List<Subscription>> mSubscribers = new IdentityHashMap<>();
    private final Map<EventKey, Object> mStickyEvents = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mAsyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Registers the subscriber's annotated methods; registering the same object again does nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscribers) {
            if (mSubscribers.containsKey(subscriber)) {
                return;
            }
            mSubscribers.put(subscriber, findSubscriptions(subscriber));
        }
    }

    /**
     * Registers, then hands the subscriber every kept sticky event it accepts.
     */
    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Subscription> subs;
        synchronized (mSubscribers) {
            subs = mSubscribers.get(subscriber);
        }
        if (subs == null) {
            return;
        }
        List<Map.Entry<EventKey, Object>> sticky;
        synchronized (mStickyEvents) {
            sticky = new ArrayList<>(mStickyEvents.entrySet());
        }
        for (Map.Entry<EventKey, Object> entry : sticky) {
            for (Subscription s : subs) {
                if (s.accepts(entry.getValue(), entry.getKey().tag)) {
                    deliver(s, entry.getValue());
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscribers) {
            List<Subscription> removed = mSubscribers.remove(subscriber);
            if (removed != null) {
                for (Subscription s : removed) {
                    s.active = false;
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> matches = new ArrayList<>();
        synchronized (mSubscribers) {
            for (List<Subscription> subs : mSubscribers.values()) {
                for (Subscription s : subs) {
                    if (s.accepts(event, tag)) {
                        matches.add(s);
                    }
                }
            }
        }
        for (Subscription s : matches) {
            deliver(s, event);
        }
    }

    public void postSticky(Object event) {
        postSticky(event, DEFAULT_TAG);
    }

    public void postSticky(Object event, String tag) {
        if (event == null) {
            return;
        }
        synchronized (mStickyEvents) {
            mStickyEvents.put(new EventKey(event.getClass(), tag), event);
        }
        post(event, tag);
    }

    public void removeStickyEvent(Class<?> eventClass) {
        synchronized (mStickyEvents) {
            Iterator<EventKey> it = mStickyEvents.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().type == eventClass) {
                    it.remove();
                }
            }
        }
    }

    public void removeStickyEvent(Class<?> eventClass, String tag) {
        synchronized (mStickyEvents) {
            mStickyEvents.remove(new EventKey(eventClass, tag));
        }
    }

    private void deliver(final Subscription s, final Object event) {
        switch (s.mode) {
            case POST:
                s.invoke(event);
                break;
            case ASYNC:
                mAsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
                break;
            case MAIN:
            default:
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        s.invoke(event);
                    }
                });
                break;
        }
    }

    private static List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> result = new ArrayList<>();
        Map<String, Boolean> seen = new HashMap<>();
        Class<?> clazz = subscriber.getClass();
        while (clazz != null && !isSystemClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                String signature = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")" + annotation.tag();
                if (seen.containsKey(signature)) {
                    // Overridden in a subclass: the subclass method is already registered.
                    continue;
                }
                seen.put(signature, Boolean.TRUE);
                method.setAccessible(true);
                result.add(new Subscription(subscriber, method, boxed(method.getParameterTypes()[0]),
                        annotation.tag(), annotation.mode()));
            }
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> paramType;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> paramType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.paramType = paramType;
            this.tag = tag;
            this.mode = mode;
        }

        boolean accepts(Object event, String postTag) {
            return tag.equals(postTag) && paramType.isInstance(event);
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // A failing subscriber is reported and does not stop the poster or the other subscribers.
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private static final class EventKey {
        final Class<?> type;
        final String tag;

        EventKey(Class<?> type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof EventKey)) {
                return false;
            }
            EventKey other = (EventKey) o;
            return type == other.type && tag.equals(other.tag);
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + tag.hashCode();
        }
    }
}
