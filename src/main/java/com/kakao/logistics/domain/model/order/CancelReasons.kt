/*
 * Holds a cancellation title, fee and reasons, each reason pairing a type with info text.
 */
package com.kakao.logistics.domain.model.order

data class CancelReasons(
    val title : String,
    val cancellationFee : Int,
    val reasons : List<Reason>
) {

    data class Reason(
        val type : String,
        val info : String
    )

    companion object {
        const val REASON_TYPE_ETC = "etc"
    }
}
