/*
 * Turns the nullable cancel-reason flags into plain Booleans, where a missing reason counts as
 * false.
 */
@file:JvmName("CancelCallKt")

package com.kakao.wheel.api.model.receive

fun CancelCall.isDriverNoShow() : Boolean {
    this.is_driver_noshow_reason?.let {
        return it == true
    }
    return false
}

fun CancelCall.isRequireRetry() : Boolean {
    this.is_retriable_reason?.let {
        return it == true
    }
    return false
}
