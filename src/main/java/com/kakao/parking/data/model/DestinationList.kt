/*
 * Pairs recommended and recently used destination lists, which the mapper fills in input order.
 */
package com.kakao.parking.data.model

data class DestinationList(
    val recommend: List<Destination>,
    val recently: List<Destination>
)
