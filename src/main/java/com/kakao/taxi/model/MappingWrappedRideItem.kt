/*
 * Holds the wrapped ride items together with flags and the causing error, kept apart as gateway
 * and other exceptions.
 */
package com.kakao.taxi.model

import com.kakao.t.library.core.util.exception.GatewayException

data class MappingWrappedRideItem(
    val wrappedRideItem: List<WrappedRideItem>,
    val isGatewayException: Boolean = false,
    val gatewayException: GatewayException? = null,
    val isNonGatewayException: Boolean = false,
    val nonGatewayException: Throwable? = null,
)
