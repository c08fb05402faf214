/*
 * Declares the contracts DSL scope with a single infix function that turns a Boolean condition
 * into a conditional effect. Its annotations limit it to experimental contract use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ConditionalEffect
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ContractsDsl
@SinceKotlin("1.3")
@ExperimentalContracts
public interface ConditionalContractScope : ContractScope {
    @ExperimentalContracts
    @ContractsDsl
    public infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
