/*
 * Carries a fast-connect display flag with nested app, card-count and pay-user details.
 */
package com.kakao.t.library.payment.data.model.remote

data class FastConnectInfoDto(
    val show_fast_connected: Boolean,
    val info: Detail,
) {
    data class Detail(
        val app_connected: Boolean,
        val card_count: String,
        val pay_user: Boolean,
    )
}
