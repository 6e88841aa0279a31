/*
 * Passes safe-return queries and updates straight to the injected repository. The two readers
 * throw NullPointerException on a null result, while the deactivate, post and put calls discard
 * whatever the repository returns.
 */
package app.call.repository2

import app.taxi.call2.SafeReturnRepository
import com.kakao.taxi.model.RestrictedPhone
import com.kakao.taxi.model.SafeReturn

class SafeReturnUseCase(private val safeReturnDataSource: SafeReturnRepository) {

    suspend fun checkSafeReturnRestrictedPhone(phone: String): RestrictedPhone =
        safeReturnDataSource.checkSafeReturnRestrictedPhone(phone)!!

    suspend fun deactivateSafeReturn() {
        safeReturnDataSource.deactivateSafeReturn()
    }

    suspend fun getSafeReturn(): SafeReturn = safeReturnDataSource.getSafeReturn()!!

    suspend fun postSafeReturn(safeReturn: SafeReturn) {
        safeReturnDataSource.postSafeReturn(safeReturn)
    }

    suspend fun putSafeReturn(safeReturn: SafeReturn) {
        safeReturnDataSource.putSafeReturn(safeReturn)
    }

}
