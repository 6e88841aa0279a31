/*
 * Builds a Device from gateway data, either by refreshing an existing Device or by resolving a
 * scanned or typed code for a Brand. Both invoke overloads take a display name from the
 * PropertiesService device-type list, fetch information from BikeInfoService and convert it with
 * toKickboardDevice or toBikeDevice. Brand code "KAKAO" resolves the code with the current
 * location, while any other brand treats the code as a kickboard id. GatewayException codes 92004
 * and 92017 become BikeException cases, and any other gateway error is rethrown.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.vertical.BikeException
import repository2.BikeInfoService
import repository2.LocationService
import repository2.PropertiesService

class DeviceInfoUseCase(
    private val deviceRepository: BikeInfoService,
    private val propertiesRepository: PropertiesService,
    private val locationRepository: LocationService,
) {
    /**
     * Fetches the device-type list again on each call and falls back to an empty string, so the
     * later orEmpty calls never change its result.
     */
    private suspend fun getDeviceTypeName(deviceType: String): String =
        propertiesRepository.getDeviceTypes().firstOrNull() { it.type == deviceType }?.display_name ?: ""

    suspend operator fun invoke(device: Device): Device {
        // Looked up before the gateway error mapping below, so its errors pass through unchanged
        val deviceTypeName = propertiesRepository.getDeviceTypes().firstOrNull { it.type == "${device.deviceType}" }?.display_name
        try {
            return when (device) {
                is Device.Kickboard -> {
                    // Kickboards pass their brand code to the lookup, and every other device
                    // passes null.
                    val bikeInfo = deviceRepository.getDeviceInformationById(device.id, device.brand.code)
                    // The battery image comes from the incoming device's battery value, not from
                    // the freshly fetched information.
                    val batteryUrl = propertiesRepository.getBatteryUrl(device.battery)
                    bikeInfo.toKickboardDevice(
                        batteryImageUrl = batteryUrl,
                        brand = device.brand,
                        displayName = deviceTypeName.orEmpty()
                    )
                }

                else -> {
                    val bikeInfo = deviceRepository.getDeviceInformationById(device.id, null)
                    val batteryUrl = propertiesRepository.getBatteryUrl(device.battery)
                    bikeInfo.toBikeDevice(
                        batteryImageUrl = batteryUrl,
                        brand = device.brand,
                        displayName = deviceTypeName.orEmpty()
                    )
                }
            }
        } catch (gatewayException: GatewayException) {
            // 92004 maps to InvalidCodeException and 92017 to InvalidKickBoardCodeException.
            when (gatewayException.code) {
                92004 -> throw BikeException.InvalidCodeException
                92017 -> throw BikeException.InvalidKickBoardCodeException
                else -> throw gatewayException
            }
        }
    }

    suspend operator fun invoke(code: String, isQrCode: Boolean, brand: Brand): RecognizeCodeResult {
        try {
            // Only the exact brand code "KAKAO" takes the code-lookup path.
            return when (brand.code) {
                "KAKAO" -> {
                    // The current location's lat and lng are sent along with the code.
                    val curLocation = locationRepository.getCurrentLocation()
                    // This path always uses USER_REPORT as the code target.
                    val codeTarget = DeviceCodeTarget.USER_REPORT
                    val bikeInfo =
                        deviceRepository.getBikeInformationByCode(code, codeTarget, curLocation.lat, curLocation.lng, isQrCode)
                    val deviceTypeName = getDeviceTypeName(bikeInfo.device_type)
                    // The remaining arguments are passed as positional nulls, and isQrCode is
                    // passed through to the result.
                    RecognizeCodeResult(
                        bikeInfo.toBikeDevice(
                            null,
                            null,
                            brand,
                            deviceTypeName.orEmpty(),
                            null
                        ), isQrCode
                    )
                }

                else -> {
                    // The raw code is used directly as the device id, together with the brand
                    // code.
                    val kickboardInfo = deviceRepository.getDeviceInformationById(code, brand.code)
                    val deviceTypeName = getDeviceTypeName(kickboardInfo.device_type)
                    RecognizeCodeResult(
                        kickboardInfo.toKickboardDevice(
                            null,
                            null,
                            brand,
                            deviceTypeName.orEmpty(),
                            null
                        ), isQrCode
                    )
                }
            }
        } catch (gatewayException: GatewayException) {
            // Same mapping as the Device overload.
            when (gatewayException.code) {
                92004 -> throw BikeException.InvalidCodeException
                92017 -> throw BikeException.InvalidKickBoardCodeException
                else -> throw gatewayException
            }
        }
    }
}
