/*
 * Looks up user agreements through the service's getUserAgreementsShowingAt using one of two fixed
 * codes: invoking the object passes the safe-return-home code, and getRobotTaxiAgreement passes
 * the robot-taxi code.
 */
package agreement2

import app.agreement.AgreementService
import com.kakao.t.library.user.data.model.remote.Agreement

class TaxiAgreements(
  private val agreementRepository: AgreementService
) {
  companion object {
    private const val SAFE_RETURN_HOME = "TAXI_SAFERETURNHOME_SAVE"
    private const val ROBOT_TAXI = "TAXI_AUTO_CALL"
  }

  suspend operator fun invoke(): List<Agreement> {
    return agreementRepository.getUserAgreementsShowingAt(SAFE_RETURN_HOME)
  }

  suspend fun getRobotTaxiAgreement(): List<Agreement> {
    return agreementRepository.getUserAgreementsShowingAt(ROBOT_TAXI)
  }
}
