package app.sharing.repository

import com.kakao.rentcar.sharing.domain.entity.SharingPoint
import com.kakao.rentcar.sharing.domain.entity.SharingPoints
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import com.kakao.t.library.core.model.LatLng

interface SharingPointService {
    /**
     * The area is given as a center plus two corners; filterPolygons and fenteViaId may be
     * null.
     */
    suspend fun getSharingPoints(
        center: LatLng,
        leftTop: LatLng,
        bottomRight: LatLng,
        filterPolygons: List<LatLng>?,
        fenteViaId: String?,
        isSearchFenteVia: Boolean
    ): SharingPoints

    /**
     * Takes the same area arguments as getSharingPoints but no fenteViaId, and returns
     * stations only.
     */
    suspend fun getSharingStations(
        center: LatLng,
        leftTop: LatLng,
        bottomRight: LatLng,
        filterPolygons: List<LatLng>?,
        isSearchFenteVia: Boolean,
    ): List<SharingPoint.Station>

    /**
     * Station info and the direction guide may be null, but car info is always returned.
     */
    suspend fun getStationInfo(stationId: String): Station
    suspend fun getStationCarInfo(stationId: String, fenteViaId: String? = null): StationCarInfo
    suspend fun getStationDirectionGuide(stationId: String): StationDirectionGuide

}
