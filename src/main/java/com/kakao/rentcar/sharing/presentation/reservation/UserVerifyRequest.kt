/*
 * Calls requiredVerifyAgreement with a fixed car-sharing user-verify key and returns its Boolean.
 */
package com.kakao.rentcar.sharing.presentation.reservation

private suspend fun ReservationViewModel.userVerifyRequest(): Boolean = requiredVerifyAgreement(
    "CAR_SHARING_USER_VERIFY"
)
