/*
 * Sends an updated SafeReturn through the repository's put call, passing the object on unchanged
 * and returning nothing once it completes.
 */
package app.safereturn

import app.call.repository2.SafeReturnUseCase
import com.kakao.taxi.model.SafeReturn

class PutSafeReturnUseCase(
    private val safeReturnRepository: SafeReturnUseCase
) {
    suspend operator fun invoke(safeReturn: SafeReturn) {
        safeReturnRepository.putSafeReturn(safeReturn)
    }
}
