/*
 * Dispatcher action carrying a rental booking and a nullable web URL; hcode and referrer scheme
 * are optional and null by default.
 */
package app.cynovo

import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.screendispatcher.DispatcherAction

data class GoToPostBookingScreenAction(
    val booking: Booking,
    val webUrl: String?,
    val hcode: Hcode? = null,
    override val referrerAppScheme: String? = null
) : DispatcherAction
