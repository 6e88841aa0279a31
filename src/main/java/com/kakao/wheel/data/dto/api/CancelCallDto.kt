/*
 * Wraps a call together with two nullable flags that describe the cancel reason.
 */
package com.kakao.wheel.data.dto.api

data class CancelCallDto(val call: WheelCallDto, val is_retriable_reason: Boolean?, val is_driver_noshow_reason: Boolean?)
