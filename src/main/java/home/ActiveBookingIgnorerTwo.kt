/*
 * A Home.ActiveBooking callback whose invoke drops its argument and returns Unit.
 */
package home

import com.kakao.rentcar.rental.domain.entity.Home

private object ActiveBookingIgnorerTwo : (Home.ActiveBooking) -> Unit {
    override fun invoke(activeBooking: Home.ActiveBooking) = Unit
}
