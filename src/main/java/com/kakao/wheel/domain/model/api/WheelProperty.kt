/*
 * Holds server-provided service flags and wait times as an immutable value; only
 * showEstimatedDispatchTime must always be present.
 */
package com.kakao.wheel.domain.model.api

data class WheelProperty(
    val hideUserNumber: Boolean?,
    val retryCallPopupWaitTime: Int?,
    // call request : push waiting time
    val retryCallPushWaitTime: Int?,
    val retryVipCallWaitTime: Int?,
    val showEstimatedDispatchTime: Boolean,
    val dispatchingViewToggleDispatchProbability: Float?,
    val showCallPremiumMarketingCovid19: Boolean?
)
