/*
 * Pairs a show_fast_connected flag with a nested Detail record.
 */
package com.kakao.t.library.payment.model

data class FastConnectInfoDto(
    val show_fast_connected: Boolean,
    val info: Detail
) {
    /**
     * card_count is kept as a String.
     */
    data class Detail(
        val app_connected: Boolean,
        val card_count: String,
        val pay_user: Boolean
    )
}
