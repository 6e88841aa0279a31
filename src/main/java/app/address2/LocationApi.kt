/*
 * Declares suspending calls for reporting a location and searching addresses by text.
 */
package app.address2

import app.location.model2.LocationAddress
import app.location6.ReportLocationDto

interface LocationApi {
    suspend fun reportLocation(reportLocation: ReportLocationDto)
    suspend fun searchAddress(query: String): LocationAddress
}
