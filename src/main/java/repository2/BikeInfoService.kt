package repository2

import com.brisavik.newbike.data.model.BikeLocationVO
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.FareMessageVO
import com.brisavik.newbike.data.model.KickboardLocationVO
import com.brisavik.newbike.data.model.LastTrackVO
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import com.brisavik.newbike.domain.model.Location

/**
 * Map queries pass the area as two corner Locations, topLeft and bottomRight. partner is required
 * for kickboard list, fare and last track calls, but nullable for lookup by id. Lookup by code
 * takes raw latitude and longitude instead of a Location.
 */
interface BikeInfoService {

    // 자전거 목록 조회
    suspend fun getBikes(
        topLeft: Location,
        bottomRight: Location,
        deviceType: String,
        useParkingZone: Boolean,
    ): BikeLocationVO

    // 킥보드 목록 조회
    suspend fun getKickboards(
        partner: String,
        topLeft: Location,
        bottomRight: Location,
    ): KickboardLocationVO

    // id로 자전거 정보 조회
    suspend fun getDeviceInformationById(
        id: String,
        partner: String?,
    ): DeviceVO

    // code(qrcode or shortcode)로 자전거 정보 조회
    suspend fun getBikeInformationByCode(
        code: String,
        target: DeviceCodeTarget,
        latitude: Double,
        longitude: Double,
        isQrCode: Boolean,
    ): DeviceVO

    // 자전거 요금 정보메세지 조회
    suspend fun getDeviceFareInformation(
        code: String,
        partner: String,
    ): FareMessageVO

    // 잘못 찍은 자전거 위치 정보 요청
    suspend fun getLastTrack(
        id: String,
        partner: String,
    ): LastTrackVO
}
