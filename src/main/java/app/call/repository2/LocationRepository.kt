/*
 * Groups three lookups on the injected TaxiInfoApi: a taxi's position by driver id, ads points of
 * interest by call id, and a reassuring message share URL by taxi id.
 */
package app.call.repository2

import app.taxi.call2.TaxiInfoApi
import com.kakao.taxi.model.AdsPoiResponse
import com.kakao.taxi.model.LatLongItem
import com.kakao.taxi.model.RessuringMessage

class LocationRepository(
    private val locationDataSource: TaxiInfoApi,
) {
    /**
     * Each lookup here returns its nullable result unchanged, so callers must handle null.
     */
    suspend fun getTaxiLocation(
        driverId: String,
    ): LatLongItem? {
        return locationDataSource.getTaxiLocation(
            driverId = driverId,
        )
    }
    suspend fun getAdsPoi(
        callId: String,
    ): AdsPoiResponse? {
        return locationDataSource.getAdsPoi(
            callId,
        )
    }
    /**
     * This one is keyed by taxiId rather than the driverId or callId used above.
     */
    suspend fun getReassuringMessageShareUrl(
        taxiId: String,
    ): RessuringMessage? {
        return locationDataSource.getReassuringMessageShareUrl(
            taxiId = taxiId,
        )
    }
}
