package app.map.region

import com.brisavik.newbike.domain.model.KickboardDestinationRegion

/**
 * 주차제한구역을 그리는 인터페이스
 */
interface NoParkingRegionRenderer {
    /**
     * 주차제한구역을 그린다.
     */
    fun drawNoParkingRegions(noParkingRegions: KickboardDestinationRegion)

    /**
     * 주차제한구역을 지운다.
     */
    fun clearNoParkingRegions()
}
