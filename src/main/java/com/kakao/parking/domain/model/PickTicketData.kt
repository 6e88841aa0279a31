/*
 * Ticket text from getTicketData; exceedPriceRaw holds the unformatted difference.
 */
package com.kakao.parking.domain.model

data class PickTicketData(
    val ticketName: String,
    val ticketPrice: String,
    val exceedPrice: String?,
    val exceedPriceRaw: Int?,
    val discountPrice: String?
)
