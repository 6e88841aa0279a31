/*
 * Holds a waiting duration and an is_waiting flag; not parcelable.
 */
package com.kakao.wheel.api.model.receive

data class PremiumDriverWaitingTime(val waiting_duration: Int, val is_waiting: Boolean)
