/*
 * Wraps the remote list of reservation cards for conversion into domain cards.
 */
package com.kakao.mdrt.data.model.remote

data class ReservationCardListDto(val cardList: List<ReservationCardDto>)
