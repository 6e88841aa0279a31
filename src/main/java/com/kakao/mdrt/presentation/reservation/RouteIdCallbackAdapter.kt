/*
 * Forwards each route id to the wrapped callback unchanged.
 */
package com.kakao.mdrt.presentation.reservation

internal class RouteIdCallbackAdapter(private val callback: (Long) -> Unit) : (Long) -> Unit {
    override fun invoke(routeId: Long) {
        callback(routeId)
    }
}
