/*
 * Groups a fixed set of application settings into one immutable value: amounts, delays, limits,
 * guide and policy links, a service flag, and nested value objects for device parts, refund
 * reasons, partners, regions, device types and main filters.
 */
package com.brisavik.newbike.data.model

/**
 * Every property is a non-null val with no default, so each value must be supplied when an
 * instance is built. Equality, hashing and copy cover all of them.
 */
data class PropertiesVO (
    val penalty_amount: Int,
    val device_not_found_report_delay_minutes: Long,
    val report_device_parts: List<PropertiesDevicePartVO>,
    val report_pass_refund_reasons: List<PropertiesPassRefundReasonVO>,
    val beep_limit: PropertiesBeepLimitVO,
    val user_guide_url: String,
    val user_guide_parking_url: String,
    val user_guide_insurance_url: String,
    val user_guide_faq_url: String,
    val pre_drive_bike_url : String,
    val pre_drive_kickboard_url : String,
    val kickboard: PropertiesKickboardVO,
    val partners: List<PropertiesPartnerVO>,
    val images: PropertiesImagesVO,
    val fare_free_riding_second: Int,
    val trip_limit_max_distance: Int,
    val device_types: List<PropertiesDeviceTypeVO>,
    val regions:List<PropertiesRegionVO>,
    val pass_policy_url:String,
    val pass_home_image_url: String,
    val pass_service_on: Boolean,
    val cs_faq_url: String,
    val transfer_guide_url:String,
    val main_filters: List<PropertiesMainFilterVO>
)
