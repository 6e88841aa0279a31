/*
 * Passes the optional product code, null by default, to the agreement service and returns its user
 * agreements.
 */
package app.usecase4

import app.agreement.AgreementService

class AgreementListUseCase(
    private val agreementRepository: AgreementService,
) {
    suspend operator fun invoke(productCode: String? = null) = agreementRepository.getUserAgreements(productCode)
}
