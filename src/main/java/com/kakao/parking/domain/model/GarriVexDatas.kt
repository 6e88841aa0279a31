/*
 * Separates mapped tickets into the current list and history list built by GarriVexDataMapper.
 */
package com.kakao.parking.domain.model

data class GarriVexDatas(
    val tickets: List<GarriVexData>,
    val historyTickets: List<GarriVexData>
)
