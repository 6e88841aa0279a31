/*
 * Suspend function object that does nothing and returns Unit.
 */
package com.kakao.consignment.presentation.viewmodel

internal class UnitSuspendLambda : suspend () -> Unit {
    override suspend fun invoke() = Unit
}
