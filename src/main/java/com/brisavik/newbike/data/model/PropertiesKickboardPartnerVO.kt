/*
 * Immutable value holder for one partner's names, templates, contact number and flag, plus its
 * device models.
 */
package com.brisavik.newbike.data.model

data class PropertiesKickboardPartnerVO(
    val srl: Int,
    val name: String,
    val qr_template: String,
    val ime_template: String,
    val service_center_tel: String,
    val has_not_found: Boolean,
    val display_name: String,
    val device_models: List<PropertiesDeviceModelVO>
)
