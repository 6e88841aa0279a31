/*
 * Loads frequent locations from the shared taxi client and substitutes an empty list when the call
 * yields null.
 */
package app.call.repository2

import app.taxi.TaxiClient
import com.kakao.taxi.model.FrequentLocation

class FrequentLocationUseCase {

    suspend fun getFrequentLocation(): List<FrequentLocation> =
        TaxiClient.taxi.getFrequentLocation() ?: emptyList()

}
