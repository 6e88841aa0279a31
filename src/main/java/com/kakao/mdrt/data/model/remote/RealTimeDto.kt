/*
 * Real-time boarding estimate fields, each nullable until converted.
 */
package com.kakao.mdrt.data.model.remote

data class RealTimeDto(
    val estimateGetOnTime: String?,
    val isDelay: Boolean?,
    val delayTime: Long?,
)
