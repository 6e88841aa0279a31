/*
 * Builds a Trip for a trip id by fetching it from the API, then adding the device display name,
 * pause support, battery image URL and partner brand from the properties service. loadBrand fails
 * instead of returning a partial brand.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Trip
import repository2.PropertiesService
import repository2.TripService

class TripDetailUseCase(
    private val tripRepository: TripService,
    private val propertiesRepository: PropertiesService,
) {

    /**
     * Throws IllegalStateException if no partner matches the name, or if toBrand returns null for
     * the image URLs found under the brand's name.
     */
    private suspend fun loadBrand(partnerName: String): Brand {
        val brand = propertiesRepository
            .getPartnersProperties()
            .find { it.name == partnerName }
            ?: throw IllegalStateException("파트너사를 조회할 수 없습니다.")

        val brandImageUrlsMap = propertiesRepository
            .getBrandImageUrls()

        return brand.toBrand(brandImageUrlsMap[brand.name])
            ?: throw IllegalStateException("파트너사를 조회할 수 없습니다.")
    }

    suspend operator fun invoke(tripId: String): Trip {
        val tripVO = tripRepository.getFromApi(tripId)

        // An unknown device type gives an empty display name instead of failing.
        val deviceName = propertiesRepository
            .getDeviceTypes()
            .find { it.type == tripVO.device.device_type }
            ?.display_name
            ?: ""

        val enablePause = propertiesRepository
            .isSupportPause(tripVO.partner, tripVO.device)

        val batteryImageUrl = propertiesRepository
            .getBatteryUrl(tripVO.device.battery)

        // A null partner becomes an empty string, so loadBrand throws unless a partner has that
        // name.
        val brand = loadBrand(tripVO.partner.orEmpty())

        return tripVO.toTrip(
            batteryImageUrl = batteryImageUrl,
            brand = brand,
            displayName = deviceName,
            isSupportPause = enablePause
        )
    }
}
