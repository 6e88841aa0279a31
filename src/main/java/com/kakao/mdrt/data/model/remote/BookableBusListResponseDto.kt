/*
 * Wraps a list of bookable buses together with an isFree flag.
 */
package com.kakao.mdrt.data.model.remote

data class BookableBusListResponseDto(
    val bookableBuses: List<BookableBusDto>,
    val isFree: Boolean,
)
