/*
 * Sums both counts; for example, 2 on-demand plus 3 reservation gives 5.
 */
@file:JvmName("MultiCallInfoKt")

package com.kakao.wheel.api.model.receive

fun MultiCallInfo.getAllCallCount() = ondemandCount + reservationCount
