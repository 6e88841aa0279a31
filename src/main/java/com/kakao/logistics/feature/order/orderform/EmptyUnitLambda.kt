/*
 * A no-argument callback that does nothing when invoked.
 */
package com.kakao.logistics.feature.order.orderform

private val EmptyUnitLambda: () -> Unit = {}
