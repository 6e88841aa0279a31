/*
 * Carries the same five nullable fields as ABCallCancel, but as a separate type.
 */
package com.kakao.wheel.domain.model.abtest

data class ABDispatch (

    val call_id: String?,
    val root_call_id: String?,
    val service_type: String?,
    val price_now:Int?,
    val estimated_dispatch_probability: String?,

    )
