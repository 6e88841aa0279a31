/*
 * Sends a claim for the booking, unpacking the pair as the tip price first and the other values
 * second.
 */
package com.kakao.splyt.presentation.driving

class SubmitClaimsLambda(
    private val claims: Pair<Long, Array<Long>>,
    private val viewModel: DrivingViewModel,
    private val bookingId: Long
) {
    suspend operator fun invoke() {
        val tipPrice = claims.first
        val others = claims.second
        viewModel.sendClaimUseCase(bookingId, tipPrice, others)
    }
}
