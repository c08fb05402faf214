/*
 * Declares a runtime-retained annotation for functions and property accessors that carries a
 * string key and a class.
 */
package com.tellerel.core.eventbus.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(
	AnnotationTarget.FUNCTION,
	AnnotationTarget.PROPERTY_GETTER,
	AnnotationTarget.PROPERTY_SETTER
)
annotation class BusObserve(
	val key: String,
	val type: KClass<*>
)
