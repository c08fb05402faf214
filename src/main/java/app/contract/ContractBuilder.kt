/*
 * Declares the contract builder DSL. Its methods open returns scopes for a void, a given or a
 * non-null return, or declare how a lambda is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.internal.ContractsDsl

@ContractsDsl
@SinceKotlin("1.3")
@ExperimentalContracts
public interface ContractBuilder {
    @ContractsDsl
    public fun returns(): ReturnsScope

    @ContractsDsl
    public fun returns(value: Any?): ReturnsScope

    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNullScope

    /**
     * When no kind is passed, the invocation count is left unknown.
     */
    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlaceEffect
}
