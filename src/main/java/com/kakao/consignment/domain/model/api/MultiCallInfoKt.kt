/*
 * Adds both call counts into one total; Int addition wraps on overflow.
 */
@file:JvmName("MultiCallInfoKt")

package com.kakao.consignment.domain.model.api

fun MultiCallInfo.getAllCallCount(): Int = ondemandCount + reservationCount
