/*
 * Groups the required origin, destination and car properties with an optional comment.
 */
package com.kakao.consignment.data.dto.api

data class ConsignCallPropertyDto(
    val origin: OriginDestinationPropertyDto,
    val destination: OriginDestinationPropertyDto,
    val car: CarPropertyDto,
    val comment: String?
)
