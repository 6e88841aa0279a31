/*
 * Value holder for call-card push completion and driver counts.
 */
package com.kakao.wheel.domain.model.api

data class DispatchProgress(
    val isCallCardsPushDone: Boolean,
    val callCardsPushDoneDriversCount: Int,
    val dispatchableDriversCount: Int,
    val maxDisplayDriversCount: Int
)
