/*
 * Returns the autopay popup shown time held by AutopayPopupStore, or null when it has none.
 */
package app.payment.usecase

import app.popup.repository.AutopayPopupStore
import java.time.ZonedDateTime

class GetAutopayPopupDatetimeUseCase(private val popupRepository: AutopayPopupStore) {
    operator fun invoke(): ZonedDateTime? {
        return popupRepository.shownAutopayPopupDatetime()
    }
}
