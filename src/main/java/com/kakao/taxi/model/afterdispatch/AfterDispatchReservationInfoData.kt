/*
 * Carries one reservation's details after dispatch, mostly as preformatted strings plus a pet flag
 * and an integer fare. Duration, pet names and the requirement message may be null.
 */
package com.kakao.taxi.model.afterdispatch

/**
 * Fare is the only numeric field; commission and payment fare are kept as strings.
 */
data class AfterDispatchReservationInfoData(
    val reservationType: String,
    val isPetReservation: Boolean,
    val departureTime: String,
    val duration: String?,
    val fare: Int,
    val reservationPlatformCommission: String,
    val reservationPaymentFare: String,
    val driverName: String,
    val boardingCount: String,
    val petsNames: String?,
    val requirementMessage: String?
) {
    // Value-based hash, consistent with equals.
    override fun hashCode(): Int = listOf(
        reservationType, isPetReservation, departureTime, duration, fare,
        reservationPlatformCommission, reservationPaymentFare, driverName,
        boardingCount, petsNames, requirementMessage
    ).hashCode()

    /**
     * Null fields print as the text null, for example "duration : null". Pairs are separated by
     * commas and the output ends with a trailing space.
     */
    override fun toString(): String =
        "reservationType : $reservationType, isPetReservation : $isPetReservation" +
            ", departureTime : $departureTime, duration : $duration, fare : $fare" +
            ", reservationPlatformCommission : $reservationPlatformCommission, reservationPaymentFare : " +
            "$reservationPaymentFare, driverName : $driverName, boardingCount : $boardingCount" +
            ", petsNames : $petsNames, requirementMessage : $requirementMessage "
}
