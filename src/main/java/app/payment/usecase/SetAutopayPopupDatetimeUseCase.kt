/*
 * Passes the given time to AutopayPopupStore.setShowAutopayPopup, the store
 * GetAutopayPopupDatetimeUseCase reads from.
 */
package app.payment.usecase

import app.popup.repository.AutopayPopupStore
import java.time.ZonedDateTime

class SetAutopayPopupDatetimeUseCase(private val popupRepository: AutopayPopupStore) {
    operator fun invoke(dateTime: ZonedDateTime) {
        popupRepository.setShowAutopayPopup(dateTime)
    }
}
