/*
 * Holds the option data from a remote response: pickup methods, cautions and reservation periods,
 * plus optional unacceptable-item, tooltip and loading-option data described by the nested types.
 */
package com.kakao.logistics.data.source.remote.model.option

import com.kakao.logistics.data.source.remote.model.caution.CautionDto
import com.kakao.logistics.data.source.remote.model.pickupmethod.PickupMethodDto

/**
 * Only the first three lists are non-nullable; the other five properties may be null, so callers
 * must handle their absence.
 */
data class OptionListResponseDto(
    val pickup_methods: List<PickupMethodDto>,
    val cautions: List<CautionDto>,
    val reservation_period: List<String>,
    val not_acceptable: List<NotAcceptable>?,
    val safe_quick_activate_cautions: List<CautionDto>?,
    val portfolio_tooltip: PortfolioTooltipDto?,
    val dropoff_loading_options: List<LoadingOptionDto>?,
    val pickup_loading_options: List<LoadingOptionDto>?
) {
    data class NotAcceptable(
        val cautions: List<String>,
        val text: String?
    )

    data class PortfolioTooltipDto(
        val name: String,
        val bg_color: String,
        val image: String,
        val description: String,
        val key: String
    )

    /**
     * Only caption may be null here; price is a plain Int with no unit stated.
     */
    data class LoadingOptionDto(
        val type: String,
        val info: String,
        val caption: String?,
        val price: Int
    )
}
