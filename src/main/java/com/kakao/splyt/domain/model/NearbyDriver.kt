/*
 * Serializable data that pairs a driver identifier with its position.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class NearbyDriver(
        val driverId: String,
        val position: Position
) : Serializable
