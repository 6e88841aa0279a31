/*
 * Immutable value holder pairing a call and its root call with popup, pricing, retry and
 * probability fields.
 */
package com.kakao.wheel.domain.model.abtest

/**
 * Every field is nullable, so readers must handle null for any value that was absent.
 */
data class ABUpCall (
    val call_id: String?,

    val root_call_id: String?,

    val popup_type: String?,

    val service_type: String?,


    val price_recommended: Int?,

    val price_now: Int?,

    val retry_count: Int?,

    val estimated_dispatch_probability: String?

)
