/*
 * Forwards safe-return operations to TaxiClient.taxi: checking a phone against restrictions, and
 * reading, creating, updating and deactivating the safe-return setting.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.RestrictedPhone
import com.kakao.taxi.model.SafeReturn

class SafeReturnRepository {
    suspend fun checkSafeReturnRestrictedPhone(
        phone: String
    ): RestrictedPhone? {
        return TaxiClient.taxi.checkSafeReturnRestrictedPhone(phone)
    }

    suspend fun deactivateSafeReturn() {
        TaxiClient.taxi.deactivateSafeReturn()
    }

    suspend fun getSafeReturn(): SafeReturn? {
        return TaxiClient.taxi.getSafeReturn()
    }

    /**
     * postSafeReturn and putSafeReturn return nothing, so callers learn only that the request
     * finished.
     */
    suspend fun postSafeReturn(safeReturn: SafeReturn) {
        TaxiClient.taxi.postSafeReturn(safeReturn)
    }

    suspend fun putSafeReturn(safeReturn: SafeReturn) {
        TaxiClient.taxi.putSafeReturn(safeReturn)
    }
}
