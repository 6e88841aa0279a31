/*
 * Looks up parking zones, either as a list within a map rectangle given by its top-left and
 * bottom-right corners or as details for one zone id.
 */
package repository2

import com.brisavik.newbike.data.model.ParkingZoneLocationVO
import com.brisavik.newbike.data.model.ParkingZoneVO
import com.brisavik.newbike.domain.model.Location

interface ParkingZoneService {
    // 파킹존 리스트 조회
    suspend fun getParkingZoneList(
        topLeft: Location,
        bottomRight: Location
    ): ParkingZoneLocationVO

    // 파킹존 정보 요청
    suspend fun getParkingZoneInformation(
        parkingZoneId: String,
    ): ParkingZoneVO
}
