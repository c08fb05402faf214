/*
 * Builds dynamic proxies for event-bus interfaces, so calling an interface method looks up a
 * LiveEventBus channel instead of posting an event. create first rejects generic interfaces
 * anywhere in the hierarchy. The proxy then answers each method that Object does not declare with
 * the observable registered under the key and type in the method's BusObserve annotation. The
 * factory itself is a lazily created singleton guarded by double-checked locking.
 */
package com.tellerel.core.eventbus.manager;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;
import com.tellerel.core.eventbus.annotation.BusObserve;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;

public class BusProxyFactory {
    /**
     * volatile so that a thread which sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile BusProxyFactory instance;

    private BusProxyFactory(){

    }

    public static BusProxyFactory getInstance(){
        if (instance == null){
            synchronized (BusProxyFactory.class) {
                if (instance == null) {
                    instance = new BusProxyFactory();
                } else {
                    return instance;
                }
            }
        }
        return instance;
    }



    /**
     * Rejects a return type that cannot be assigned to Observable before looking at annotations.
     * If several annotations match, the last one found is kept, and null is returned when none is
     * present.
     */
    private BusObserve findBusObserve(Method method) {
        BusObserve busObserve = null;
        if (!Observable.class.isAssignableFrom(method.getReturnType())){
            throw new IllegalArgumentException("Method return type must to be Observable");
        }
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof BusObserve){
                busObserve = (BusObserve)annotation;
            }
        }
        return busObserve;
    }


    /**
     * Walks the interface and all its superinterfaces breadth-first and fails on the first generic
     * one. When the generic type is a superinterface, the message also names the root service.
     */
    private void validateServiceApi(Class<?> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Reject type parameters on the interface and on every interface it extends.
        ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
        check.add(service);
        while (!check.isEmpty()) {
            Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ")
                        .append(candidate.getName());
                if (candidate != service) {
                    message.append(" which is an interface of ").append(service.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        validateServiceApi(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, @Nullable Object[] args)
                            throws Throwable {
                        // Methods declared by Object, such as toString and equals, run on the
                        // handler instance itself and never reach the bus.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        BusObserve busObserve = findBusObserve(method);
                        return LiveEventBus.get(busObserve.key(),busObserve.type());
                    }
                });
    }
}
