/*
 * Top-level remote response: all regular booking infos plus an isFree flag.
 */
package com.kakao.mdrt.data.model.remote

data class RegularBookingInfosResponseDto(
    val regularBookingInfos: List<RegularBookingInfoDto>,
    val isFree: Boolean,
)
