/*
 * Dispatches named events to registered objects by reflection. register asks findEventName for the
 * value of the first @EventName-annotated method declared on the object's class, and stores that
 * value as the object's event name in the listeners map. dispatchEvent then finds each listener
 * whose stored name equals the event and calls a no-argument method whose name is that same value.
 * Each listener object has exactly one event name. The map is a plain HashMap shared by all
 * callers with no locking; getInstance lazily creates the single instance.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.yy.only.base.annotation.EventName;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于注解的事件分发类，通过Java反射调用带有EventName注解的方法
 */
public class AnnotationEventBus {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    static volatile AnnotationEventBus instance;

    public static AnnotationEventBus getInstance() {
        if (instance == null) {
            synchronized (AnnotationEventBus.class) {
                if (instance == null) instance = new AnnotationEventBus();
            }
        }
        return instance;
    }

    // 缓存列表
    private HashMap<Object, String> listeners = new HashMap<Object, String>();

    /**
     * 解绑
     */
    public void unregister(Object objectListener) {
        // 如果上面包含该对象
        if (listeners.containsKey(objectListener)) {
            // Keys are matched by the listener's equals and hashCode, so an equal object can
            // unregister another.
            listeners.remove(objectListener);
        }
    }

    /**
     * 注册
     */
    public void register(Object objectListener) {
        // m is null when the class declares no annotated method or when the reflection lookup
        // throws.
        String m = findEventName(objectListener);
        // 如果上面不包含 并且包含自定义的注解EventName
        if (!listeners.containsKey(objectListener) && !TextUtils.isEmpty(m)) {
            // An object that is already registered keeps its first name, and a later register call
            // only logs.
            listeners.put(objectListener, m);
        } else {
            Log.e("@@@", "EventBusUtils : method  : " + (TextUtils.isEmpty(m) ? null : m));
        }
    }

    /**
     * 执行
     */
    public void dispatchEvent(String eventType) {
        // Iterates over a copy, so a listener may register or unregister while being invoked.
        for (Map.Entry<Object, String> entry : new HashMap<Object, String>(listeners).entrySet()) {
            // 开始判断
            if (entry != null && eventType.equals(entry.getValue())) {
                try {
                    // 取出对应的对象(参数)
                    Object objectListener = entry.getKey();
                    // getDeclaredMethod searches only the listener's own class, not its
                    // superclasses, and only a method with no parameters. If none exists, the
                    // NoSuchMethodException is caught below.
                    String methodName = findEventName(objectListener);
                    // 注解的值同时作为要调用的方法名
                    if (!TextUtils.isEmpty(methodName)) {
                        Method method = objectListener.getClass().getDeclaredMethod(methodName);
                        // Required so that private annotated methods can be invoked.
                        method.setAccessible(true);
                        method.invoke(objectListener);
                    }
                } catch (Exception e) {
                    // A failure in one listener is printed, and the loop goes on to the remaining
                    // listeners.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过注解去找到事件名字，返回第一个带注解的方法上的值
     */
    public String findEventName(Object objectListener) {
        try {
            // 反射机制,接受对象（接受的方法）
            Method[] methods = objectListener.getClass().getDeclaredMethods();
            // getDeclaredMethods returns methods in no particular order, so if several methods are
            // annotated, which value is returned is not fixed.
            for (Method m : methods) {
                // 如果当前的方法上面有自定义的注解，返回它的事件类型
                EventName eventName = m.getAnnotation(EventName.class);
                if (eventName != null) {
                    return eventName.value();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
