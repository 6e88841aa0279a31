/*
 * Returns ongoing calls for an optional product code from the injected dependency, which is typed
 * as the CallRepository of another package.
 */
package app.call.repository2

import app.taxi.call2.CallRepository
import com.kakao.taxi.model.OnGoingCall

class TaxiHomeRepository(
    private val taxiHomeDataSource: CallRepository,
) {
    suspend fun getOnGoingCallList(
        productCode: String? = null,
    ): List<OnGoingCall>? {
        // A null productCode is forwarded as is, and the nullable list is returned unchanged.
        return taxiHomeDataSource.getOnGoingCall(
            productCode,
        )
    }
}
