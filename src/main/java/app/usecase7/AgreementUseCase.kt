/*
 * Fetches the user agreements to show at one fixed point, always querying the service with the
 * same showing-at code.
 */
package app.usecase7

import app.agreement.AgreementService
import com.kakao.t.library.user.data.model.remote.Agreement

class AgreementUseCase(private val agreementRepository: AgreementService) {

    suspend operator fun invoke(): List<Agreement> {
        return agreementRepository.getUserAgreementsShowingAt(SHOWING_AT_CODE)
    }

    private companion object {
        const val SHOWING_AT_CODE = "METROCALLBUS_CARDREGISTER"
    }
}
