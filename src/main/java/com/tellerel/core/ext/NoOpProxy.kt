package com.tellerel.core.ext

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Shared handler that ignores every call made on a proxy built from it. equals, hashCode and
 * toString answer as for a plain object; other calls return zero or false for primitives, else null.
 */
private val noOpHandler: InvocationHandler =
    InvocationHandler { proxy, method, args ->
        val type = method.returnType
        when {
            method.declaringClass != Any::class.java ->
                if (type.isPrimitive && type != Void.TYPE) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) else null
            method.name == "equals" -> proxy === args[0]
            method.name == "hashCode" -> System.identityHashCode(proxy)
            else -> "NoOpProxy"
        }
    }

public fun getNoOpHandler(): InvocationHandler = noOpHandler

object NoOpProxy {
    fun handler(): InvocationHandler = getNoOpHandler()
}

/**
 * T must be an interface, because Proxy only implements interfaces.
 */
public inline fun <reified T : Any> createEmptyProxy(): T = Proxy.newProxyInstance(
    T::class.java.classLoader,
    arrayOf(T::class.java),
    getNoOpHandler()
) as T
