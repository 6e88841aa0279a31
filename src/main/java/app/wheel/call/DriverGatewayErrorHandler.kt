/*
 * Handles a driver location gateway exception by returning true without using the exception.
 */
package app.wheel.call

import com.kakao.t.library.core.util.exception.GatewayException

class DriverGatewayErrorHandler : suspend (GatewayException) -> Boolean {
    override suspend fun invoke(e: GatewayException): Boolean = true
}
