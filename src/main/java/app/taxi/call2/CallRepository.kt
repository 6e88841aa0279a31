/*
 * Forwards call lookups and wait-option queries to the shared TaxiClient.taxi service and keeps no
 * state of its own. Only getCurrentCall reads local state: it takes the stored active call id from
 * LocalActiveCallPrefs before fetching that call.
 */
package app.taxi.call2

import app.call.session.LocalActiveCallPrefs
import app.taxi.TaxiClient
import com.kakao.taxi.model.BlueWaitOptions
import com.kakao.taxi.model.OnGoingCall
import com.kakao.taxi.model.TaxiCall

class CallRepository {

    suspend fun getBlueWaitOptions(
        originLat: Double,
        originLng: Double,
        destinationLat: Double,
        destinationLng: Double
    ): BlueWaitOptions? =
        TaxiClient.taxi.getBlueWaitOptions(
            originLat,
            originLng,
            destinationLat,
            destinationLng
        )

    suspend fun getCall(callId: String) = TaxiClient.taxi.getCall(callId)

    suspend fun getCurrentCall(): TaxiCall? {
        // With no stored active call id, this returns null without making a request.
        val callId = LocalActiveCallPrefs.get() ?: return null
        return TaxiClient.taxi.getCall(callId)
    }

    /**
     * A null productCode is passed as is to getOngoingCalls.
     */
    suspend fun getOnGoingCall(productCode: String? = null): List<OnGoingCall>? =
        TaxiClient.taxi.getOngoingCalls(productCode)

}
