/*
 * Builds a recommended device for a location: it fetches a recommendation from the home service,
 * then adds device-type, brand, name and pin-image data from the properties service. invoke
 * returns null when the recommendation has no device or its device type is not in the properties
 * list. It throws when the device has no partner. The private helpers each query the properties
 * service again on every call.
 */
package app.usecase5

import com.brisavik.newbike.data.model.PropertiesDeviceTypeVO
import com.brisavik.newbike.data.model.RecommendDeviceVO
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.PinImage
import com.brisavik.newbike.domain.model.RecommendDevice
import repository2.HomeService
import repository2.PropertiesService

class RecommendDeviceUseCase(
    private val homeSheetRepository: HomeService,
    private val propertiesRepository: PropertiesService,
) {
    /**
     * Uses first(), so it throws NoSuchElementException when no partner's name equals brandCode.
     * The brand image URL map is fetched again for each matching partner and looked up by that
     * partner's name.
     */
    private suspend fun findBrand(brandCode: String?): Brand {
        return propertiesRepository.getPartnersProperties()
            .filter { it.name == brandCode }
            .map {
                val brandImageUrls = propertiesRepository.getBrandImageUrls()
                it.toBrand(brandImageUrls[it.name])
            }
            .first()
    }

    /**
     * Returns an empty string, not null, when no device type matches. This gives the device a
     * blank display name instead of failing.
     */
    private suspend fun getDeviceTypeName(deviceType: String?): String {
        return propertiesRepository.getDeviceTypes()
            .firstOrNull { it.type == deviceType }?.display_name ?: ""
    }

    /**
     * Returns null when no entry matches both partner and device type. Both pin URLs passed to the
     * device then become null.
     */
    private suspend fun findPinImage(partnerCode: String?, deviceType: String?): PinImage? {
        val pinImages = propertiesRepository.getPinImageUrls()
        return pinImages.firstOrNull { it.partner == partnerCode && it.deviceType == deviceType }
    }

    suspend operator fun invoke(location: Location, partnerCode: String?, deviceType: String?): RecommendDevice? {
        val recommendDeviceVo: RecommendDeviceVO = homeSheetRepository.getRecommendDevice(location, partnerCode, deviceType)
        val deviceVo = recommendDeviceVo.device ?: return null

        // A device type missing from the properties list ends the use case with null, before any
        // brand or pin lookups run.
        val deviceTypeVo: PropertiesDeviceTypeVO = propertiesRepository
            .getDeviceTypes()
            .firstOrNull { it.type == deviceVo.device_type } ?: return null

        val title = recommendDeviceVo.title
        val iconImgUrl = deviceTypeVo.icon_img_url
        val displayName = deviceTypeVo.display_name
        val brandName = recommendDeviceVo.brand_name

        // "KAKAO" devices are bikes; every other partner is a kickboard
        val device: Device = when(deviceVo.partner) {
            "KAKAO" -> deviceVo.toBikeDevice(
                activePinImageUrl = findPinImage(deviceVo.partner, deviceVo.device_type)?.get(deviceVo.active_pin_img),
                brand = findBrand(deviceVo.partner),
                displayName = getDeviceTypeName(deviceVo.device_type),
                pinImageUrl = findPinImage(deviceVo.partner, deviceVo.device_type)?.get(deviceVo.pin_img)
            )
            // A null partner throws IllegalStateException instead of returning null like the other
            // missing-data cases.
            null -> error("partner must not Empty")
            else -> deviceVo.toKickboardDevice(
                activePinImageUrl = findPinImage(deviceVo.partner, deviceVo.device_type)?.get(deviceVo.active_pin_img),
                brand = findBrand(deviceVo.partner),
                displayName = getDeviceTypeName(deviceVo.device_type),
                pinImageUrl = findPinImage(deviceVo.partner, deviceVo.device_type)?.get(deviceVo.pin_img)
            )
        }

        return RecommendDevice(
            title = title,
            deviceImageUrl = iconImgUrl,
            deviceName = displayName,
            brandName = brandName,
            device = device
        )
    }
}
