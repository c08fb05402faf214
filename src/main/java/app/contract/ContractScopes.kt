/*
 * Four marker interfaces with no members, each opted into ExperimentalContracts; two of them
 * extend ConditionalContractScope, and CallsInPlaceEffect extends ContractScope.
 */
package app.contract

import kotlin.contracts.ExperimentalContracts

@ExperimentalContracts
public interface ContractScope

@ExperimentalContracts
public interface ReturnsScope : ConditionalContractScope

@ExperimentalContracts
public interface ReturnsNotNullScope : ConditionalContractScope

@ExperimentalContracts
public interface CallsInPlaceEffect : ContractScope
