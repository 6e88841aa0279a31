package com.kakao.parking.data.model

import com.kakao.parking.api.model.GarriVex

/**
 * Groups every ticket with the sorted valid subset and the new-bill subset that
 * SeasonTicketsMapper builds.
 */
data class SeasonTickets(
    val tickets: List<GarriVex>,
    val validTickets: List<GarriVex>,
    val newBillTickets: List<GarriVex>
)
