/*
 * Fetches no-show information for one call id from TaxiClient.taxi.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.NoShow

class NoShowApi {

    suspend fun getNoShow(callId: String): NoShow {
        return TaxiClient.taxi.getNoShow(callId)
    }
}
