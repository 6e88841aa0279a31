/*
 * Single shared handler that accepts an active booking and does nothing.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Home

internal data object EmptyActiveBookingClick : (Home.ActiveBooking) -> Unit {
    override fun invoke(it: Home.ActiveBooking) {}
}
