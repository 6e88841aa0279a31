/*
 * Submits a SafeReturn through the repository's post call, passing the object on unchanged and
 * returning nothing.
 */
package app.safereturn

import app.call.repository2.SafeReturnUseCase
import com.kakao.taxi.model.SafeReturn

class PostSafeReturnUseCase(
    private val safeReturnRepository: SafeReturnUseCase
) {
    suspend operator fun invoke(safeReturn: SafeReturn) {
        safeReturnRepository.postSafeReturn(safeReturn)
    }
}
