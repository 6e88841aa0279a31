/*
 * Posts the answers a user picked for one claim question of a booking to the roaming booking API.
 */
package app.core2

import roaming.api.RoamingBookingApi

class ClaimRepository(private val roamingService: RoamingBookingApi) {
  suspend fun sendClaims(bookingId: Long, questionId: Long, answerIds: Array<Long>) {
    roamingService.postClaim(
      bookingId = bookingId,
      questionId = questionId,
      answerIds = answerIds
    )
  }
}
