package com.tellerel.core.ext

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Shared handler that ignores every call made on a proxy built from it.
 */
private val noOpHandler: InvocationHandler =
    InvocationHandler { _, _, _ -> }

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
