/*
 * Read-only helpers over CallInfo: a localized driver-type label and boolean checks on state, tags
 * and driver type.
 */
@file:JvmName("CallInfoKt")

package com.kakao.wheel.domain.model.api

import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.resources8.StringIds

fun CallInfo.Driver.getTypeText() =
    WheelPlugin.applicationContext.getString(
        when (type) {
            CallInfo.Driver.Type.PARTNER,
            CallInfo.Driver.Type.PREMIUM_PARTNER,
            CallInfo.Driver.Type.NORMAL -> StringIds.wheel_postdispatch_driver_normal
            CallInfo.Driver.Type.SUPPORTERS -> StringIds.wheel_postdispatch_driver_supporters
            CallInfo.Driver.Type.PREMIUM -> StringIds.wheel_postdispatch_driver_premium
        }
    )


fun CallInfo.isDispatching() = state is CallState.Dispatching
fun CallInfo.isDriving() = state is CallState.Driving
/**
 * Exact, case-sensitive match on a single tag.
 */
fun CallInfo.isReservation() = tags.contains("RESERVATION")
/**
 * A null driver yields null, which is not in the list, so the result is false.
 */
fun CallInfo.isSharedCall() = driver?.type in listOf(CallInfo.Driver.Type.PREMIUM_PARTNER, CallInfo.Driver.Type.PARTNER)
