/*
 * Turns a car list item into a callback with no arguments that reports the rental company of the
 * item's car.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

import app.carlist.CarListItem
import com.kakao.rentcar.rental.domain.entity.RentalCompany

internal class RentalCompanyClickAction(
    private val onRentalCompanyClick: (RentalCompany) -> Unit,
    private val item: CarListItem
) : () -> Unit {

    override operator fun invoke() {
        // The company is looked up through item.car each time the click happens.
        onRentalCompanyClick(item.car.rentalCompany)
    }
}
