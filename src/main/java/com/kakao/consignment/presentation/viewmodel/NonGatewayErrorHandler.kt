/*
 * Throwable callback that ignores its argument and always returns true.
 */
package com.kakao.consignment.presentation.viewmodel

internal class NonGatewayErrorHandler : suspend (Throwable) -> Boolean {
    override suspend fun invoke(
        exception: Throwable,
    ): Boolean {
        return true
    }
}
