/*
 * Looks up the most recently used payment method for "RENTCAR" among the configured payment
 * providers and returns only its id, or null when none is found.
 */
package app.rentcar.usecase

import com.kakao.rentcar.common.domain.entity.PaymentInfoSettings
import app.paymentmethod.repository.LastPaymentMethodCache

/**
 *  최근 사용한 결제 수단 조회
 */
class LastPaymentMethodIdFetcher(
    private val lastPaymentMethodRepository: LastPaymentMethodCache
) {

    suspend operator fun invoke(): String? {
        return lastPaymentMethodRepository.getLastUsedPaymentMethod(
            "RENTCAR",
            PaymentInfoSettings.paymentProviders.toTypedArray()
        )?.id
    }
}
