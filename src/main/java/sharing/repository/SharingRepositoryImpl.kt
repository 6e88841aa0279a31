/*
 * Fetches sharing points for a map viewport from the API, maps the responses to domain entities
 * and can trim the results to a polygon area. Both point queries send the center and the two
 * corner coordinates as separate latitude and longitude values. When filterPolygons is null, no
 * filtering happens. Station detail lookups are single calls that convert the API response through
 * mapper extensions. No state is kept between calls.
 */
package sharing.repository

import app.sharing.api.SharingApi
import app.sharing.repository.SharingPointService
import com.kakao.rentcar.sharing.data.entity.mapper.toSharingPoints
import com.kakao.rentcar.sharing.data.entity.mapper.toStation
import com.kakao.rentcar.sharing.data.entity.mapper.toStationCarInfo
import com.kakao.rentcar.sharing.data.entity.mapper.toStationDirectionGuide
import com.kakao.rentcar.sharing.domain.entity.SharingPoint
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import com.kakao.t.library.core.model.LatLng
import app.rental.launch.containsLocation
import timber.log.Timber

class SharingRepositoryImpl(
    private val sharingApi: SharingApi,
) : SharingPointService {

    override suspend fun getSharingPoints(
        center: LatLng,
        leftTop: LatLng,
        bottomRight: LatLng,
        filterPolygons: List<LatLng>?,
        fenteViaId: String?,
        isSearchFenteVia: Boolean
    ): com.kakao.rentcar.sharing.domain.entity.SharingPoints {
        // The mapper turns the raw response into a domain object holding both stations and
        // clusters; an error thrown by the API call is not caught here.
        val sharingPoints =
            sharingApi.getSharingPoints(
                center.lat, center.lng,
                leftTop.lat, leftTop.lng,
                bottomRight.lat, bottomRight.lng,
                fenteViaId,
                isSearchFenteVia,
            )
                .toSharingPoints()


        // Keep only the stations and clusters that lie inside the filter polygons
        val filteredSharingPoints = if (filterPolygons != null) {
            // copy keeps every other field of the result and replaces only the two lists, so 10
            // stations of which 4 lie inside the polygon yield a list of 4.
            sharingPoints.copy(
                stations = sharingPoints.stations.filter {
                    containsLocation(it.latLng, filterPolygons, true)
                },
                clusters = sharingPoints.clusters.filter {
                    containsLocation(it.latLng, filterPolygons, true)
                },
            )
        } else {
            sharingPoints
        }

        // Logs the counts before and after filtering; without a polygon the two numbers are equal.
        Timber.d("stations = ${sharingPoints.stations.size}, filteredStations = ${filteredSharingPoints.stations.size}")

        Timber.d("clusters = ${sharingPoints.clusters.size}, filteredClusters = ${filteredSharingPoints.clusters.size}")

        return filteredSharingPoints
    }

    override suspend fun getSharingStations(
        center: LatLng,
        leftTop: LatLng,
        bottomRight: LatLng,
        filterPolygons: List<LatLng>?,
        isSearchFenteVia: Boolean
    ): List<SharingPoint.Station> {
        // Sends the same request as getSharingPoints but with no fenteViaId, and keeps only the
        // stations, so clusters are dropped.
        val stations = sharingApi.getSharingPoints(
            center.lat, center.lng,
            leftTop.lat, leftTop.lng,
            bottomRight.lat, bottomRight.lng,
            null,
            isSearchFenteVia = isSearchFenteVia,
        ).toSharingPoints().stations

        // An empty polygon list is not treated like null, so whatever containsLocation returns for
        // it decides which stations remain.
        val filteredStations = if (filterPolygons != null) {
            stations.filter {
                containsLocation(it.latLng, filterPolygons, true)
            }
        } else {
            stations
        }

        Timber.d("stations = ${stations.size}, filteredStations = ${filteredStations.size}")

        return filteredStations
    }

    override suspend fun getStationCarInfo(
        stationId: String,
        fenteViaId: String?
    ): StationCarInfo {
        return sharingApi.getStationCarInfo(stationId, fenteViaId).toStationCarInfo()
    }

    override suspend fun getStationDirectionGuide(stationId: String): StationDirectionGuide {
        return sharingApi.getStationDirectionGuide(stationId).toStationDirectionGuide()
    }

    override suspend fun getStationInfo(stationId: String): Station {
        return sharingApi.getStationInfo(stationId).toStation()
    }
}
