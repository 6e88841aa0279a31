/*
 * Holds a driver location update: optional command type, booking serial and position.
 */
package com.kakao.galnemex.domain.model.remote

data class DriverLocation(
    val commandType: String?,
    val bookingSrl: Long?,
    val position: Position
)
