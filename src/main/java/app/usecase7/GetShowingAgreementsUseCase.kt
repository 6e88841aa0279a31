/*
 * Fetches the user agreements to show at the fixed SHOWING_AT_CODE location, via the agreement
 * service.
 */
package app.usecase7

import app.agreement.AgreementService

/**
 * [SHOWING_AT_CODE] 에서 표출할 사용자 약관 목록을 조회한다.
 */
class GetShowingAgreementsUseCase(private val agreementRepository: AgreementService) {
  suspend operator fun invoke() =
      agreementRepository.getUserAgreementsShowingAt(SHOWING_AT_CODE)

  /**
   * Private, so callers cannot choose a different code.
   */
  private companion object {
    @Deprecated("")
    const val SHOWING_AT_CODE = "METROCALLBUS_RESERVATION"
  }
}
