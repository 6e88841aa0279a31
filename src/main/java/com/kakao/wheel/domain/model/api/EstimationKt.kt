/*
 * Checks whether an Estimation lists "no_driver_nearby" among its inactive reasons.
 */
@file:JvmName("EstimationKt")

package com.kakao.wheel.domain.model.api

/**
 * A null inactiveReasons is treated as empty, so the result is false.
 */
fun Estimation.isNoDriverNearby(): Boolean =
    inactiveReasons.orEmpty().contains("no_driver_nearby")
