/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served): register objects whose @Subscriber
 * methods receive each posted event whose tag matches and whose type fits the method's parameter.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> mSubscribers = new ArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> subscribers;
        synchronized (this) {
            subscribers = new ArrayList<>(mSubscribers);
        }
        for (Object subscriber : subscribers) {
            for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation != null && annotation.tag().equals(tag) && method.getParameterTypes().length == 1
                            && box(method.getParameterTypes()[0]).isInstance(event)) {
                        deliver(subscriber, method, event, annotation.mode());
                    }
                }
            }
        }
    }

    private void deliver(Object subscriber, Method method, Object event, ThreadMode mode) {
        Runnable call = () -> {
            try {
                method.setAccessible(true);
                method.invoke(subscriber, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        // A mode other than MAIN runs the subscriber on the posting thread, so an ASYNC subscriber
        // is called synchronously here, unlike AndroidEventBus, which runs ASYNC subscribers off
        // the posting thread.
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mMain.post(call);
        } else {
            call.run();
        }
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        return type;
    }
}
