/*
 * Names a function type that takes nothing and returns a T.
 */
package app.callback

typealias Provider<T> = () -> T
