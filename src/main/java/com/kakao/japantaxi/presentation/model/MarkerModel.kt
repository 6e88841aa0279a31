/*
 * Bundles optional start, end and driver points with a mutable status, two mutable flags that
 * default to false, estimated pickup and drop-off dates, an identifier string and an optional
 * bearing.
 */
package com.kakao.japantaxi.presentation.model

import java.util.Date

data class MarkerModel(
    val startPoint: PointModel?,
    val endPoint: PointModel?,
    val driverPoint: PointModel?,
    var status: StatusModel,
    var isChangedStatus: Boolean = false,
    val unexpectedModel: UnexpectedModel?,
    var needDelayedPickup: Boolean = false,
    val dropOffEstimatedAt: Date?,
    val pickupEstimatedAt: Date?,
    val uniqueNumber: String?,
    val bearing: Double?
)
