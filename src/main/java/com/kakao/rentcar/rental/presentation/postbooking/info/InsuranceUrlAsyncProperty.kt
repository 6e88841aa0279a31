/*
 * Property reference to the insurance-URL async value of PostBookingMainState.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

internal val InsuranceUrlAsyncProperty =
    PostBookingMainState::getInsuranceUrlAsync
