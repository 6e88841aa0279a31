/*
 * Dispatcher action carrying a sharing-domain Booking, not the rental one, plus an optional
 * referrer scheme.
 */
package app.cynovo

import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.screendispatcher.DispatcherAction

data class GoToUseScreenAction(
    val booking: Booking,
    override val referrerAppScheme: String? = null
) : DispatcherAction
