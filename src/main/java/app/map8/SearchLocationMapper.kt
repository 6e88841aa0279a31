/*
 * Converts a location-search Pointable into a SearchLocationData, picking the name, address and
 * history type by its subtype, or yields null when it cannot.
 */
package app.map8

import app.result2.Mapper
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.searchhistory.SearchHistoryData

class SearchLocationMapper : Mapper<Pointable, SearchLocationData?> {
    /**
     * A null coordinate makes the whole result null; inside run, this is the non-null coordinate.
     */
    override fun mapOf(payload: Pointable): SearchLocationData? = payload.coordinate?.run {
        val isPlace = payload is Pointable.Place
        val name = when {
            isPlace -> payload.name
            payload is Pointable.Region -> payload.name
            payload is Pointable.RoadNameAddress -> payload.address
            payload is Pointable.LandLotAddress -> payload.address
            else -> ""
        }
        val address = when {
            isPlace -> (payload as Pointable.Place).address
            else -> ""
        }
        // Unmatched subtypes return null from mapOf itself, since run is inline.
        val type = when {
            isPlace -> SearchHistoryData.Type.PLACE
            payload is Pointable.RoadNameAddress -> SearchHistoryData.Type.ROAD
            payload is Pointable.LandLotAddress -> SearchHistoryData.Type.LAND
            payload is Pointable.Region -> SearchHistoryData.Type.REGION
            else -> return null
        }
        // The id is the type's string form followed by the name, so two results of one type with
        // the same name share an id whatever their coordinates.
        SearchLocationData("$type$name", this, name, address, type)
    }
}
