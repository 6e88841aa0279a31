/*
 * Mavericks state holding only a default zoom level, 15 unless another is given.
 */
package com.kakao.rentcar.sharing.presentation.detail.station.map

import com.airbnb.mvrx.MavericksState

data class PrineLinState(
    val defaultZoomLevel: Int = 15,
) : MavericksState
