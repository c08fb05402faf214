/*
 * Declares a functional interface whose invoke takes one argument and returns R.
 */
package app.callback

/**
 * 接受 1 个参数的函数类型。
 */
fun interface Function1<P1, R> : Function<R> {
     fun invoke(p1: P1): R
}
