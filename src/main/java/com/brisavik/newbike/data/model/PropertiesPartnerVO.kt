/*
 * Immutable record of a partner's srl, names, brand fields, QR and IME template strings, service
 * phone number, device models and filter priority.
 */
package com.brisavik.newbike.data.model

data class PropertiesPartnerVO (
    val srl: Int,
    val name: String,
    val qr_template:String,
    val ime_template:String,
    val service_center_tel:String,
    val has_not_found:Boolean,
    val display_name:String,
    val device_models:List<PropertiesDeviceModelVO>,
    val brand_symbol:String,
    val brand_name:String,
    val filter_view_priority:Int
)
