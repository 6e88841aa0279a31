/*
 * Bundles a required list of estimation entries with an optional default service type, retry popup
 * info and driver banner.
 */
package com.kakao.wheel.data.dto.api

data class WheelServiceItemDto(
    val service_items: List<EstimationDto>,
    val default_service_type: String?,
    val retry_service_popup_info: RetryServicePopupInfoDto?,
    val driver_banner: DriverHomeBannerDto?
)
