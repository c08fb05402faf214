@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contract

import kotlin.SinceKotlin
import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

/**
 * The body is empty, so builder never runs and calling contract does nothing at run time.
 */
@ContractsDsl
@SinceKotlin("1.3")
@ExperimentalContracts
@InlineOnly
@Suppress("UNUSED_PARAMETER")
/**
 * Wrap the expression in the `contract` call to declare callee contract.
 */
public inline fun contract(builder: ContractBuilder.() -> Unit) {}
