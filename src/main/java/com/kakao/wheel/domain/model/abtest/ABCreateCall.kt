/*
 * Groups nullable call ids, service type, integer retry_count and a dispatch probability string.
 */
package com.kakao.wheel.domain.model.abtest

data class ABCreateCall (

    val call_id: String?,
    val root_call_id: String?,
    val service_type: String?,
    val retry_count:Int?,
    val estimated_dispatch_probability: String?,

    )
