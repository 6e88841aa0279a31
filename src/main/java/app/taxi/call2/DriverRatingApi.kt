/*
 * Fetches driver rating attributes for one id from TaxiClient.taxi.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.DriverRatingAttributesDto

class DriverRatingApi {

    suspend fun getAttributes(id: String): DriverRatingAttributesDto {
        return TaxiClient.taxi.getDriverRatingAttributes(id)
    }
}
