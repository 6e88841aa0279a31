/*
 * Pairs a deep-link location request with its position index.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.LocationRequest

data class DeepLinkWayPoint(
    val locationRequest: LocationRequest,
    val index: Int
)
