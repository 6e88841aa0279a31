/*
 * Fetches the current SafeReturn by suspending on the repository's getSafeReturn and returning its
 * result as is.
 */
package app.safereturn

import app.call.repository2.SafeReturnUseCase
import com.kakao.taxi.model.SafeReturn

class GetSafeReturnUseCase(
    private val safeReturnRepository: SafeReturnUseCase
) {
    suspend operator fun invoke(): SafeReturn =
        safeReturnRepository.getSafeReturn()
}
