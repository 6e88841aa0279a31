/*
 * Dispatcher action whose only value is an optional referrer app scheme, defaulting to null.
 */
package app.cynovo

import com.kakao.rentcar.rental.presentation.screendispatcher.DispatcherAction

data class GoToDeliveryMain(
    override val referrerAppScheme: String? = null
) : DispatcherAction
