/*
 * Ignores the given rental company, matching the shape of onRentalCompanyClick handlers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import com.kakao.rentcar.rental.domain.entity.RentalCompany

private object NoOpRentalCompanyClick : (RentalCompany) -> Unit {
    override fun invoke(rentalCompany: RentalCompany) {}
}
