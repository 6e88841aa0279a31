/*
 * Gateway exception callback that ignores the exception and returns true for every call.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.t.library.core.util.exception.GatewayException

internal class GatewayErrorHandler : suspend (GatewayException) -> Boolean {
    override suspend fun invoke(
        exception: GatewayException,
    ): Boolean {
        return true
    }
}
