/*
 * Pairs an optional path string with a route time.
 */
package com.kakao.consignment.domain.model.api

data class DrivingRoute(
        val path: String?,
        val time: Int
)
