/*
 * Checks whether a phone number is restricted by passing it to the safe-return repository and
 * returning its RestrictedPhone result unchanged.
 */
package app.safereturn

import app.call.repository2.SafeReturnUseCase
import com.kakao.taxi.model.RestrictedPhone

class CheckRestrictedPhoneUseCase(
    private val safeReturnRepository: SafeReturnUseCase
) {
    suspend operator fun invoke(phone: String): RestrictedPhone =
        safeReturnRepository.checkSafeReturnRestrictedPhone(phone)
}
