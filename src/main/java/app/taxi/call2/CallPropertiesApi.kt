/*
 * Fetches call properties from TaxiClient.taxi, optionally narrowed to one product code.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.CallProperties

class CallPropertiesApi {

    /**
     * When productCode is omitted, null is forwarded unchanged.
     */
    suspend fun getCallProperties(
        productCode: String? = null,
    ): CallProperties {
        return TaxiClient.taxi.getCallProperties(productCode)
    }
}
