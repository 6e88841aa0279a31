/*
 * Forwards the given codes to the service's agree call and returns its result unchanged.
 */
package agreement2

import app.agreement.AgreementService
import com.kakao.t.library.user.data.model.remote.AgreementInfoWithCode

class AgreementAgreer(
  private val agreementRepository: AgreementService
) {

  suspend operator fun invoke(codes: List<String>): List<AgreementInfoWithCode> = agreementRepository.agree(codes)

}
