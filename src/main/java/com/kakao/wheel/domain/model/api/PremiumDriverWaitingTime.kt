/*
 * Plain data holder pairing a waiting duration with a waiting flag.
 */
package com.kakao.wheel.domain.model.api

data class PremiumDriverWaitingTime(val waitingDuration: Int, val isWaiting: Boolean)
