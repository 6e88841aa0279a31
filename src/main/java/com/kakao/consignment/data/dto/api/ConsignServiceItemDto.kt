/*
 * Groups estimation entries with an optional default service type and banner.
 */
package com.kakao.consignment.data.dto.api

data class ConsignServiceItemDto(
    val service_items: List<EstimationDto>,
    val default_service_type: String?,
    val consignment_banner: ConsignmentBannerDto?
)
