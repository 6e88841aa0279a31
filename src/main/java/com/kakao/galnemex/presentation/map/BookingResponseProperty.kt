/*
 * Selects the booking response from a map state as an untyped value.
 */
package com.kakao.galnemex.presentation.map

private data object BookingResponseProperty : (MapState) -> Any? {

  override fun invoke(state: MapState) = state.bookingResponse
}
