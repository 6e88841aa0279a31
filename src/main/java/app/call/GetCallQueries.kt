/*
 * Looks up taxi calls through the home repository, either the current call or one call by id,
 * returning null whenever the repository does.
 */
package app.call

import app.taxi.home.TaxiHomeRepository
import com.kakao.taxi.model.CurrentTaxiCall
import com.kakao.taxi.model.TaxiCall

class GetCallQueries(private val getCallRepository: TaxiHomeRepository) {
    suspend fun getCurrentCall(): CurrentTaxiCall? {
        return getCallRepository.getCurrentCall()
    }

    suspend fun getCall(callId: String): TaxiCall? {
        return getCallRepository.getCall(callId)
    }
}
