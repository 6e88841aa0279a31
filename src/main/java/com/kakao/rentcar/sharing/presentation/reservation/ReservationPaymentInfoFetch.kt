/*
 * Fetches a URL string through the view model's insurance URL use case.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import usecase.GetInsuranceUrlUseCase

internal class ReservationPaymentInfoFetch(
    private val viewModel: ReservationViewModel,
) {
    /**
     * Resolved from the view model on each access rather than stored.
     */
    private val getInsuranceUrlUseCase: GetInsuranceUrlUseCase
        get() = viewModel.getInsuranceUrl

    suspend operator fun invoke(): String = getInsuranceUrlUseCase()
}
