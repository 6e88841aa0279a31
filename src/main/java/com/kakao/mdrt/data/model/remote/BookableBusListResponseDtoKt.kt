/*
 * Converts a bookable-bus list response into its domain form by converting each bus entry and
 * copying the free flag unchanged.
 */
package com.kakao.mdrt.data.model.remote

import app.booking8.BookableBus
import app.booking8.BookableBusListResponse

fun BookableBusListResponseDto.toBookableBusListResponse(): BookableBusListResponse {
    return BookableBusListResponse(
        bookableBuses = bookableBuses.map<BookableBusDto, BookableBus> { it.toBookableBus() },
        isFree = isFree,
    )
}
