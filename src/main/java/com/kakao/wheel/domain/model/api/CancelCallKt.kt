/*
 * Treat a null cancel-reason flag the same as false.
 */
@file:JvmName("CancelCallKt")

package com.kakao.wheel.domain.model.api

fun CancelCall.isRequireRetry() = this.isRetriableReason == true
fun CancelCall.isDriverNoShow() = this.isDriverNoshowReason == true
