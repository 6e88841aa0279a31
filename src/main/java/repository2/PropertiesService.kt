/*
 * Exposes remote or stored configuration and one-time UI flags. These include trip and fare
 * limits, guide and FAQ URLs, partner, device-type and device-part lists, pin, brand and battery
 * image URLs, region checks, beep limits and pass settings. Several flags come as a getter and a
 * setter, where the setter takes no value and is named for the one state it sets (false, true or
 * clicked).
 */
package repository2

import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.PropertiesBeepLimitVO
import com.brisavik.newbike.data.model.PropertiesDevicePartVO
import com.brisavik.newbike.data.model.PropertiesDeviceTypeVO
import com.brisavik.newbike.data.model.PropertiesPartnerVO
import com.brisavik.newbike.domain.model.BatteryImage
import com.brisavik.newbike.domain.model.DeviceFilter
import com.brisavik.newbike.domain.model.PassRefundReason
import com.brisavik.newbike.domain.model.PinImage
import com.brisavik.newbike.domain.model.RegionBanner
import com.brisavik.newbike.domain.model.UserGuide

interface PropertiesService {

    suspend fun getTripLimitMaxDistance(): Int

    /**
     * The result is in whole seconds, as an Int.
     */
    suspend fun getFareFreeRidingSecond(): Int

    suspend fun getTransferGuideFaqUrl(): String

    suspend fun getPartnersProperties(): List<PropertiesPartnerVO>

    suspend fun getBikeRidingGuideUrl(): String

    suspend fun getKickBoardRidingGuideUrl(): String

    suspend fun getCsFaqUrl(): String

    suspend fun getBikeDevicePart(): List<PropertiesDevicePartVO>

    suspend fun getKickboardDeviceParts(): List<PropertiesDevicePartVO>

    suspend fun getRegionBanner(regionId: String): RegionBanner?

    suspend fun getDeviceTypes(): List<PropertiesDeviceTypeVO>

    suspend fun getBikePenaltyAmount(): Int

    suspend fun getUserGuideList(): List<UserGuide>

    suspend fun getPinImageUrls(): List<PinImage>

    suspend fun getBrandImageUrls(): Map<String, String>

    /**
     * Both battery and the result are nullable, so callers must handle a missing level and a
     * missing URL.
     */
    suspend fun getBatteryUrl(battery: Int?): String?

    suspend fun getBatteryUrls(): BatteryImage

    suspend fun getDeviceFilterList(): List<DeviceFilter>

    /**
     * Takes a region id string, the same type LocationService.getRegionId returns.
     */
    suspend fun isParkingZoneServiceRegion(regionId: String): Boolean

    suspend fun isDuringParkingZonePromotion(regionId: String): Boolean

    suspend fun getShowingHomeSheetScrollFloatingButton(): Boolean

    /**
     * This setter takes no value, and its name is its only clue to what it writes; the matching
     * getter is getShowingHomeSheetScrollFloatingButton.
     */
    suspend fun setShowingHomeSheetScrollFloatingButtonFalse()

    suspend fun getHomeUseButtonClicked(): Boolean

    /**
     * Pairs with getHomeUseButtonClicked and takes no argument.
     */
    suspend fun setHomeUseButtonClicked()

    suspend fun getShowingSearchDestinationButtonGuide(): Boolean

    /**
     * The counterpart of getShowingSearchDestinationButtonGuide.
     */
    suspend fun setShowingSearchDestinationButtonGuideFalse()

    /**
     * None of the getShowingOnce getters has a matching setter in this interface.
     */
    suspend fun getShowingOnceHomeGuide(): Boolean

    suspend fun getShowingOnceHomeLicenseRegister(): Boolean

    suspend fun getShowingOnceBikeRidingGuide(): Boolean

    suspend fun getShowingOnceKickBoardRidingGuide(): Boolean

    suspend fun getDoNotLookAgainDestinationSearchGuide(): Boolean

    /**
     * The counterpart of getDoNotLookAgainDestinationSearchGuide.
     */
    suspend fun setDoNotLookAgainDestinationSearchGuideTrue()

    /**
     * Both brandCode and device are nullable, so the check has to answer with either one missing.
     */
    suspend fun isSupportPause(brandCode: String?, device: DeviceVO?): Boolean

    suspend fun getBeepLimit(): PropertiesBeepLimitVO

    /**
     * The result is in minutes, as a Long rather than an Int.
     */
    suspend fun getDeviceNotFoundDelayMinutes(): Long

    suspend fun getPassPolicyUrl(): String

    suspend fun isPassServiceEnable(): Boolean

    /**
     * Returns the PassRefundReason type that PassService.reportPassRefund takes as a set.
     */
    suspend fun getPassRefundReasons(): List<PassRefundReason>

    suspend fun getShowingOnceHubLockCompleteGuide(): Boolean
}
