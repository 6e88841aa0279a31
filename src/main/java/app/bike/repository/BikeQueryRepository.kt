/*
 * Answers read-only queries for device details, fares, map locations and last tracks, each with a
 * single suspend call to BikeApi whose response is returned unchanged. The class keeps no state,
 * so the calls can run in any order, and any exception from the API reaches the caller.
 */
package app.bike.repository

import app.bike.service.BikeApi
import repository2.BikeInfoService
import com.brisavik.newbike.data.model.BikeLocationVO
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.FareMessageVO
import com.brisavik.newbike.data.model.KickboardLocationVO
import com.brisavik.newbike.data.model.LastTrackVO
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import com.brisavik.newbike.domain.model.Location

class BikeQueryRepository(
    private val bikeService: BikeApi
) : BikeInfoService {
    override suspend fun getDeviceInformationById(
        id: String,
        partner: String?,
    ): DeviceVO {
        // partner may be null and is forwarded as is.
        return bikeService.getDeviceById(id, partner)
    }

    override suspend fun getDeviceFareInformation(
        code: String,
        partner: String,
    ): FareMessageVO {
        return bikeService.getDeviceFareMessage(
            code = code,
            partner = partner,
        )
    }

    override suspend fun getBikes(
        topLeft: Location,
        bottomRight: Location,
        deviceType: String,
        useParkingZone: Boolean,
    ): BikeLocationVO {
        // Each corner is converted with toApiString and passed by position, so the order here must
        // follow getBikeLocation's parameters in BikeApi.
        return bikeService.getBikeLocation(
            topLeft.toApiString(),
            bottomRight.toApiString(),
            deviceType,
            useParkingZone,
        )
    }

    override suspend fun getKickboards(
        partner: String,
        topLeft: Location,
        bottomRight: Location,
    ): KickboardLocationVO {
        // Unlike getBikes, partner comes first and no device type or parking-zone flag is sent.
        return bikeService.getKickboardLocation(
            partner,
            topLeft.toApiString(),
            bottomRight.toApiString()
        )
    }

    override suspend fun getBikeInformationByCode(
        code: String,
        target: DeviceCodeTarget,
        latitude: Double,
        longitude: Double,
        isQrCode: Boolean,
    ): DeviceVO {
        // target, the coordinates and isQrCode are forwarded by position without any checks.
        return bikeService.getDeviceByCode(
            code,
            target,
            latitude,
            longitude,
            isQrCode,
        )
    }

    override suspend fun getLastTrack(
        id: String,
        partner: String,
    ): LastTrackVO {
        return bikeService.getLastTrack(
            id,
            partner,
        )
    }
}
