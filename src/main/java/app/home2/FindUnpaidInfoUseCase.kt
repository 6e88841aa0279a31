package app.home2

import app.paymentmethod.repository.PaymentService
import payment4.UnpaidInfo

/** 미납 건이 하나 이상 있을 때만 미납 정보를 반환하고, 없으면 null을 반환한다. */
class FindUnpaidInfoUseCase(
    private val paymentMethodRepository: PaymentService
) {
    /**
     * A count of zero or below yields null, so callers only see real unpaid entries.
     */
    suspend operator fun invoke(
        accountType: String = "KAKAOT",
        requestedApp: String = "TAPP"
    ): UnpaidInfo? = paymentMethodRepository.unpaidInfo(accountType, requestedApp).takeIf { it.unpaidCount > 0 }
}
