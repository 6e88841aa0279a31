/*
 * Asks the agreement service for the agreements shown at the given location and checks each one's
 * required and agreed flags.
 */
package app.verify.usecase

import app.agreement.AgreementService
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * 필수 약관 중 동의하지 않은 항목이 있으면 true
 */
class RequiredAgreementCheckUseCase(
    private val agreementRepository: AgreementService
) {
    /**
     * An empty agreement list yields false, because any finds no match.
     */
    suspend operator fun invoke(showingAt: String): Boolean =
        agreementRepository.getUserAgreementsShowingAt(showingAt)
            .any { agreement: Agreement ->
                agreement.required && !agreement.agreed
            }

}
