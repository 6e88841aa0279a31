/*
 * Immutable data holders that group image strings: battery images by charge range, a
 * string-to-string map of brand symbols, and a list of pin image records.
 */
package com.brisavik.newbike.data.model

data class PropertiesImagesVO (
    val batteries: BatteryImageVo,
    val brand_symbols: Map<String, String>,
    val pin_urls: List<PinImageVo>
){
    /**
     * Eight required strings, covering four charge ranges each in a normal and a small size.
     */
    data class BatteryImageVo(
        val battery_0_40: String,
        val battery_40_70: String,
        val battery_70_100: String,
        val battery_100: String,
        val battery_small_0_40: String,
        val battery_small_40_70: String,
        val battery_small_70_100: String,
        val battery_small_100: String
    )

    /**
     * Only the first four fields are required; every pin and active image can be null.
     */
    data class PinImageVo(
        val partner: String,
        val device_type: String,
        val active: String,
        val clustering: String,
        val default_pin: String?,
        val pin100: String?,
        val pin70: String?,
        val pin40: String?,
        val pin0: String?,
        val active100: String?,
        val active70: String?,
        val active40: String?,
        val active0: String?
    )
}
