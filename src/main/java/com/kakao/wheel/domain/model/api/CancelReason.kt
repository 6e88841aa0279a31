/*
 * Pairs an optional reason category with whether its detail is shown.
 */
package com.kakao.wheel.domain.model.api

data class CancelReason(val reason: Category?, val needShowReasonDetail: Boolean)
