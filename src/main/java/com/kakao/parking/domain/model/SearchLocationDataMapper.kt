/*
 * Converts a search result into SearchLocationData, or null when it has no coordinate or is not a
 * Place, Region, RoadNameAddress or LandLotAddress.
 */
package com.kakao.parking.domain.model

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.locationsearch.model.Pointable
import app.result2.Mapper

class SearchLocationDataMapper : Mapper<Pointable, SearchLocationData?> {
    override fun mapOf(payload: Pointable): SearchLocationData? = payload.coordinate?.let { coord ->
        val isPlaceable = payload is Pointable.Place
        val title = when {
            isPlaceable -> payload.name
            payload is Pointable.Region -> payload.name
            payload is Pointable.RoadNameAddress -> payload.address
            payload is Pointable.LandLotAddress -> payload.address
            else -> ""
        }
        // Only places carry a separate address line; other kinds leave it empty.
        val address = if (isPlaceable) (payload as Pointable.Place).address else ""

        val type = when (payload) {
            is Pointable.Place -> SearchHistoryData.Type.PLACE
            is Pointable.RoadNameAddress -> SearchHistoryData.Type.ROAD
            is Pointable.LandLotAddress -> SearchHistoryData.Type.LAND
            is Pointable.Region -> SearchHistoryData.Type.REGION
            else -> return null
        }

        // The first value joins type and title, so results with the same type and title produce
        // equal values there.
        SearchLocationData("$type$title", coord, title, address, type)
    }
}
