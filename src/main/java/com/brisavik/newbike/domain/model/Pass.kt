/*
 * Ride pass whose checks decide whether a device may use it, combining device type, region
 * exclusions, pass type and remaining count.
 */
package com.brisavik.newbike.domain.model

data class Pass(
    val id: String,
    val passId: String? = null,
    val type: PassType,
    val valid: Boolean,
    val remainCount: Int,
    val availableDeviceTypes: List<Device.Type>,
    val excludeRegionIds: List<Int>
) {

    /**
     * Also needs a count-based type and remainCount above zero, so a remainCount of 0 gives false.
     */
    fun canUse(device: Device): Boolean {
        return isValidPass(device)
                && type in listOf(PassType.DAILY_COUNT, PassType.FIXED_COUNT)
                && remainCount > 0
    }

    /**
     * Non-bike devices fail before either list is checked.
     */
    fun isValidPass(device: Device): Boolean {
        return device is Device.Bike
                && device.deviceType in availableDeviceTypes
                && device.regionId !in excludeRegionIds
    }
}
