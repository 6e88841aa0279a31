/*
 * Passes an optional product code to the injected CallPropertiesApi and returns its nullable
 * CallProperties unchanged.
 */
package app.call.repository2

import app.taxi.call2.CallPropertiesApi
import com.kakao.taxi.model.CallProperties

class CallPropertiesRepository(
    private val callPropertiesDataSource: CallPropertiesApi,
) {
    /**
     * A null productCode, which is the default, is forwarded as null.
     */
    suspend fun getCallProperties(
        productCode: String? = null,
    ): CallProperties? {
        return callPropertiesDataSource.getCallProperties(
            productCode,
        )
    }
}
