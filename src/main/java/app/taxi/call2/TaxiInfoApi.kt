/*
 * Fetches per-ride info from TaxiClient.taxi: ad POIs for a call, a reassuring-message share URL
 * for a taxi and a driver's current location.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.AdsPoiResponse
import com.kakao.taxi.model.LatLongItem
import com.kakao.taxi.model.RessuringMessage

class TaxiInfoApi {

    /**
     * Only this lookup has a nullable result, so a missing ad POI response reaches the caller as
     * null.
     */
    suspend fun getAdsPoi(callId: String): AdsPoiResponse? = TaxiClient.taxi.getAdsPoi(callId)

    suspend fun getReassuringMessageShareUrl(taxiId: String): RessuringMessage = TaxiClient.taxi.getReassuringMessageShareUrl(taxiId)

    /**
     * Keyed by driver id, not by call id.
     */
    suspend fun getTaxiLocation(driverId: String): LatLongItem = TaxiClient.taxi.getTaxiLocation(driverId)
}
