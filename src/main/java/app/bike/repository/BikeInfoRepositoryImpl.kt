/*
 * Serves app settings and one-time guide flags to callers through the PropertiesService interface.
 * The guide and button flags go straight to GuidePreferences and never touch the network. Every
 * other value is read from a PropertiesVO that loadProperties fetches from BikeApi and keeps in
 * memory for ten minutes. A few methods work out their result from that object: they pick a
 * battery image by charge level, check a region's promotion window, or build a two-level device
 * filter tree from main filters and partner device models. Both cache fields are plain vars shared
 * by every remote-backed method.
 */
package app.bike.repository

import app.bike.service.BikeApi
import app.settings2.GuidePreferences
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.PropertiesBeepLimitVO
import com.brisavik.newbike.data.model.PropertiesDevicePartVO
import com.brisavik.newbike.data.model.PropertiesDeviceTypeVO
import com.brisavik.newbike.data.model.PropertiesPartnerVO
import com.brisavik.newbike.data.model.PropertiesVO
import com.brisavik.newbike.data.model.mapper.toBatteryImage
import com.brisavik.newbike.data.model.mapper.toMainFilterItem
import com.brisavik.newbike.data.model.mapper.toPassRefundReason
import com.brisavik.newbike.data.model.mapper.toPinImage
import com.brisavik.newbike.data.model.mapper.toRegionBanner
import com.brisavik.newbike.domain.model.BatteryImage
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.PassRefundReason
import com.brisavik.newbike.domain.model.PinImage
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide
import repository2.PropertiesService
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class BikeInfoRepositoryImpl(
    private val bikeService: BikeApi,
    private val bikeDataStore: GuidePreferences
) : PropertiesService {

    /**
     * Stays null until the first fetch succeeds. Each refresh replaces it as a whole, and nothing
     * ever sets it back to null.
     */
    private var cachedProperties: PropertiesVO? = null
    /**
     * Only set together with cachedProperties, so it is null exactly when nothing has been cached
     * yet.
     */
    private var cacheExpiresAt: ZonedDateTime? = null

    // Returns the cached properties, fetching them again once the cache has expired.
    private suspend fun loadProperties(): PropertiesVO {
        val now = ZonedDateTime.now()
        // A refetch happens only when nothing is cached or the expiry is strictly before now, so
        // at the exact expiry instant the old object is still served. If properties() throws,
        // neither field is assigned, the exception reaches the caller, and the next call tries
        // again.
        if (cachedProperties == null || (cacheExpiresAt?.isBefore(now) == true)) {
            cachedProperties = bikeService.properties()
            // The time to live counts from the moment captured before the fetch started, so a
            // fetch begun at 12:00:00 that takes two seconds still expires at 12:10:00.
            cacheExpiresAt = now.plusSeconds(CACHE_TTL_SECONDS)
        }
        // The branch above ensures a value by this point, so this only narrows the nullable field
        // to a non-null type.
        return requireNotNull(cachedProperties)
    }

    companion object {
        /**
         * Converts 10 minutes to 600 seconds.
         */
        private val CACHE_TTL_SECONDS = TimeUnit.SECONDS.convert(10, TimeUnit.MINUTES)
    }

    override suspend fun getShowingOnceHomeGuide(): Boolean = bikeDataStore.getShowingOnceHomeGuide()

    override suspend fun getShowingOnceHomeLicenseRegister(): Boolean = bikeDataStore.getShowingOnceHomeLicenseRegister()

    override suspend fun getShowingOnceBikeRidingGuide(): Boolean = bikeDataStore.getShowingOnceBikeRidingGuide()
    override suspend fun getShowingOnceHubLockCompleteGuide(): Boolean = bikeDataStore.getShowingOnceHubLockCompleteGuide()
    override suspend fun getShowingOnceKickBoardRidingGuide(): Boolean = bikeDataStore.getShowingOnceKickBoardRidingGuide()

    override suspend fun getHomeUseButtonClicked(): Boolean = bikeDataStore.getHomeUseButtonClicked()

    override suspend fun setHomeUseButtonClicked() {
        bikeDataStore.setHomeUseButtonClicked()
    }

    override suspend fun getShowingSearchDestinationButtonGuide(): Boolean {
        return bikeDataStore.getShowingSearchDestinationButtonGuide()
    }

    override suspend fun setShowingSearchDestinationButtonGuideFalse() {
        bikeDataStore.setShowingSearchDestinationButtonGuideFalse()
    }

    override suspend fun setShowingHomeSheetScrollFloatingButtonFalse() {
        bikeDataStore.setShowingHomeSheetScrollFloatingButtonFalse()
    }

    override suspend fun getShowingHomeSheetScrollFloatingButton(): Boolean {
        return bikeDataStore.getShowingHomeSheetScrollFloatingButton()
    }

    override suspend fun setDoNotLookAgainDestinationSearchGuideTrue() {
        bikeDataStore.setDoNotLookAgainDestinationSearchGuideTrue()
    }

    override suspend fun getDoNotLookAgainDestinationSearchGuide(): Boolean {
        return bikeDataStore.getDoNotLookAgainDestinationSearchGuide()
    }

    override suspend fun getBikeRidingGuideUrl(): String {
        return loadProperties().pre_drive_bike_url
    }

    override suspend fun getKickBoardRidingGuideUrl(): String {
        return loadProperties().pre_drive_kickboard_url
    }

    override suspend fun getPartnersProperties(): List<PropertiesPartnerVO> {
        return loadProperties().partners
    }

    override suspend fun getDeviceTypes(): List<PropertiesDeviceTypeVO> {
        return loadProperties().device_types
    }

    override suspend fun getPinImageUrls(): List<PinImage> {
        return loadProperties().images.pin_urls.map { it.toPinImage() }
    }

    override suspend fun getBrandImageUrls(): Map<String, String> {
        return loadProperties().images.brand_symbols
    }

    override suspend fun getBatteryUrls(): BatteryImage {
        return loadProperties().images.batteries.toBatteryImage()
    }

    /**
     * The properties are loaded even when battery is null, and a null battery then returns null.
     */
    override suspend fun getBatteryUrl(battery: Int?): String? {
        val batteries = loadProperties().images.batteries
        return battery?.let {
            // Each range includes both ends. For example, 39 maps to battery_0_40 and 40 maps to
            // battery_40_70. Negative levels and levels above 100 fall to the else branch, so -5
            // also returns battery_100.
            when (it) {
                in 0..39 -> batteries.battery_0_40
                in 40..69 -> batteries.battery_40_70
                in 70..99 -> batteries.battery_70_100
                100 -> batteries.battery_100
                else -> batteries.battery_100
            }
        }
    }

    override suspend fun getTripLimitMaxDistance(): Int {
        return loadProperties().trip_limit_max_distance
    }

    override suspend fun getDeviceNotFoundDelayMinutes(): Long {
        return loadProperties().device_not_found_report_delay_minutes
    }

    override suspend fun getBikePenaltyAmount(): Int {
        return loadProperties().penalty_amount
    }

    override suspend fun getTransferGuideFaqUrl(): String {
        return loadProperties().transfer_guide_url
    }

    override suspend fun getCsFaqUrl(): String {
        return loadProperties().cs_faq_url
    }

    override suspend fun getFareFreeRidingSecond(): Int {
        return loadProperties().fare_free_riding_second
    }

    override suspend fun getBeepLimit(): PropertiesBeepLimitVO {
        return loadProperties().beep_limit
    }

    override suspend fun getPassPolicyUrl(): String {
        return loadProperties().pass_policy_url
    }

    override suspend fun isPassServiceEnable(): Boolean {
        return loadProperties().pass_service_on
    }

    override suspend fun getRegionBanner(regionId: String): RegionBanner? {
        // The first region with a matching id is used. An unknown id, or a region without a
        // banner, gives null.
        val region = loadProperties().regions.find { it.id == regionId }
        return region?.banner?.let { it.toRegionBanner() }
    }

    override suspend fun isDuringParkingZonePromotion(regionId: String): Boolean {
        // A missing region, start or end gives false rather than an error.
        val region = loadProperties().regions.find { it.id == regionId } ?: return false
        val promotionStart = region.parking_zone_promotion_start_dt ?: return false
        val promotionEnd = region.parking_zone_promotion_end_dt ?: return false
        val now = ZonedDateTime.now()
        // The window includes both ends, so a now equal to the end instant still counts as during
        // the promotion.
        return !(now < promotionStart || now > promotionEnd)
    }

    override suspend fun isParkingZoneServiceRegion(regionId: String): Boolean {
        return loadProperties().regions.find { it.id == regionId }?.has_parking_zone ?: false
    }

    override suspend fun getUserGuideList(): List<UserGuide> {
        val properties = loadProperties()
        // The list always holds these four entries in this order, whatever the URLs contain.
        return listOf(
            UserGuide.Usage(properties.user_guide_url),
            UserGuide.Parking(properties.user_guide_parking_url),
            UserGuide.Insurance(properties.user_guide_insurance_url),
            UserGuide.Faq(properties.user_guide_faq_url),
        )
    }

    /**
     * Goes through getPartnersProperties, so it uses the same cache. The partner is matched by
     * name against brandCode, then its model by device_type against the given device. Any miss
     * along the chain returns false.
     */
    override suspend fun isSupportPause(brandCode: String?, device: DeviceVO?): Boolean {
        return getPartnersProperties()
            .find { it.name == brandCode }
            ?.device_models
            ?.find { it.device_type == device?.device_type }
            ?.pause_available ?: false
    }

    override suspend fun getDeviceFilterList(): List<DeviceFilter> {
        // The index is ignored, so this behaves like a plain map.
        val mainFilters = loadProperties().main_filters.mapIndexed { _, mainFilter ->
            mainFilter.toMainFilterItem()
        }
        // This calls loadProperties a second time. If the cache expires between the two calls, the
        // main and sub filters can come from different fetches.
        val subFilters = loadProperties().partners.flatMap { partner ->
            partner.device_models.map { device ->
                partner.run {
                    // Each partner device model becomes one filter holding a single type. A null
                    // or unrecognised device_type makes valueOf throw, and the filter falls back
                    // to Device.Type.UNKNOWN.
                    DeviceFilter(
                        null,
                        brand_symbol,
                        brand_name,
                        listOf(
                            runCatching { Device.Type.valueOf(device.device_type ?: "") }
                                .getOrDefault(Device.Type.UNKNOWN)
                        ),
                        name,
                        filter_view_priority,
                        null,
                        emptyList()
                    )
                }
            }
        }

        // Each main filter gets as children every sub filter whose single type is in its
        // containTypes. For example, a main filter with BIKE and KICKBOARD collects the sub
        // filters of both types, and one sub filter can sit under several main filters. The parent
        // set on each child is the main filter before its child list was filled in.
        return mainFilters.map { filter ->
            filter.copy(
                child = subFilters
                    .filter { filter.containTypes.containsAll(it.containTypes) }
                    .map { it.copy(parent = filter) }
            )
        }
    }

    override suspend fun getPassRefundReasons(): List<PassRefundReason> {
        val passRefundReasons = loadProperties().report_pass_refund_reasons
        return passRefundReasons.map { it.toPassRefundReason() }
    }

    /**
     * Kickboard parts come from the nested kickboard object, while bike parts below come from the
     * top level of the properties.
     */
    override suspend fun getKickboardDeviceParts(): List<PropertiesDevicePartVO> {
        return loadProperties().kickboard.report_device_parts
    }

    override suspend fun getBikeDevicePart(): List<PropertiesDevicePartVO> {
        return loadProperties().report_device_parts
    }
}
