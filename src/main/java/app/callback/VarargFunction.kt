/*
 * Declares a function type called through invokeVararg with an untyped argument list, whose arity
 * reports how many arguments it expects.
 */
package app.callback

import kotlin.jvm.internal.FunctionBase

/**
 * 接受可变数量参数的函数类型。
 *
 * - [arity]：此函数期望的参数数量。
 * - [invokeVararg]：传入实际参数值并调用此函数。
 */
@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {

    /**
     * 传入实际参数值进行调用。
     */
    fun invokeVararg(vararg args: Any?): R

    override val arity: Int
}
