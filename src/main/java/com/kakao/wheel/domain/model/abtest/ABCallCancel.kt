/*
 * Groups nullable call ids, service type, integer price_now and a dispatch probability string.
 */
package com.kakao.wheel.domain.model.abtest

data class ABCallCancel (

    val call_id: String?,
    val root_call_id: String?,
    val service_type: String?,
    val price_now:Int?,
    val estimated_dispatch_probability: String?,

    )
