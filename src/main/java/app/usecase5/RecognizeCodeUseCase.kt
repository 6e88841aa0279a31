/*
 * Turns a scanned or typed code into a device for the given brand and wraps it, with the QR flag,
 * in a RecognizeCodeResult. One branch looks up by code plus the current location and builds a
 * bike device. The other looks up by id and brand code and builds a kickboard device. Both attach
 * a display name taken from the device types list. Two specific gateway error codes become domain
 * exceptions, and any other gateway error is rethrown.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.vertical.BikeException
import com.kakao.t.library.core.util.exception.GatewayException
import repository2.BikeInfoService
import repository2.LocationService
import repository2.PropertiesService

class RecognizeCodeUseCase(
    private val deviceRepository: BikeInfoService,
    private val locationRepository: LocationService,
    private val propertiesRepository: PropertiesService
) {
    /**
     * Yields an empty string when no type matches or its display name is null, so a missing entry
     * never stops recognition.
     */
    private suspend fun getDeviceTypeDisplayName(deviceType: String): String =
        propertiesRepository.getDeviceTypes().find { it.type == deviceType }?.display_name.orEmpty()

    suspend operator fun invoke(code: String, isQrCode: Boolean, brand: Brand): RecognizeCodeResult =
        try {
            // Kakao bikes are looked up by code at the current location, other brands by device id
            val device = if (brand.code == "KAKAO") {
                // The location is requested only in this branch, so other brands never call the
                // location service.
                val location = locationRepository.getCurrentLocation()
                deviceRepository.getBikeInformationByCode(
                    code,
                    DeviceCodeTarget.USER_REPORT,
                    location.lat,
                    location.lng,
                    isQrCode
                ).let { bikeInfoVO -> bikeInfoVO.toBikeDevice(null, null, brand, getDeviceTypeDisplayName(bikeInfoVO.device_type), null) }
            } else {
                deviceRepository.getDeviceInformationById(
                    code,
                    brand.code
                ).let { deviceInfoVO -> deviceInfoVO.toKickboardDevice(null, null, brand, getDeviceTypeDisplayName(deviceInfoVO.device_type), null) }
            }
            RecognizeCodeResult(device, isQrCode)
        } catch (e: GatewayException) {
            when(e.code) {
                92004 -> throw BikeException.InvalidCodeException
                92017 -> throw BikeException.InvalidKickBoardCodeException
                else -> throw e
            }
        }
}
