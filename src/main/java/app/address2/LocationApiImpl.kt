/*
 * Adapts the underlying location service to this interface. Reports pass straight through, while
 * searches are filtered to road and region results and reshaped into address items that carry the
 * query.
 */
package app.address2

import app.location.model2.LocationAddress
import app.location.model2.LocationAddressItem
import app.location6.LocationItem
import app.location6.ReportLocationDto

class LocationApiImpl(private val service: api.location.LocationApi) : LocationApi {

    override suspend fun reportLocation(reportLocation: ReportLocationDto) {
        service.reportNewLocation(reportLocation)
    }

    override suspend fun searchAddress(query: String): LocationAddress {
        val locationItem = service.searchLocationAddress(query)

        // Only road and region addresses are turned into address items
        val items = locationItem.documents.filter { it.getAddressType() == LocationItem.AddressType.ROAD_ADDRESS || it.getAddressType() == LocationItem.AddressType.REGION_ADDRESS }.map {
            // Each item receives the query echoed in the service response, not the caller's query
            // argument.
            toAddressItem(it, locationItem.query)
        }
        // Page and datas come from the response unchanged; only the documents are replaced by the
        // filtered items.
        return LocationAddress(locationItem.page,locationItem.datas, items)
    }

    private fun toAddressItem(item: LocationItem, query: String): LocationAddressItem {
        return with(item) {
            LocationAddressItem(
                query, getAddressType(), id,
                when (getAddressType()) {
                    LocationItem.AddressType.REGION_ADDRESS -> landAddress.firstOrNull()?.addressName ?: ""
                    LocationItem.AddressType.ROAD_ADDRESS -> roadAddress.firstOrNull()?.addressName ?: ""
                    else -> ""
                },
                when (getAddressType()) {
                    // The second text is the opposite kind of address.
                    LocationItem.AddressType.REGION_ADDRESS -> roadAddress.firstOrNull()?.addressName ?: ""
                    LocationItem.AddressType.ROAD_ADDRESS -> landAddress.firstOrNull()?.addressName ?: ""
                    else -> ""
                }
            )
        }
    }
}
