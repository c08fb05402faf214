/*
 * Declares a functional interface whose invoke takes seven typed arguments and returns R.
 */
package app.callback

/**
 * 接受 7 个参数的函数类型。
 */
fun interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : Function<R> {
     fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7): R
}
