/*
 * Dispatcher action carrying a rental-domain booking; hcode and referrer scheme are optional and
 * null by default.
 */
package app.cynovo

import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.screendispatcher.DispatcherAction

data class GoToReturnScreenAction(
    val booking: Booking,
    val hcode: Hcode? = null,
    override val referrerAppScheme: String? = null
) : DispatcherAction
