/*
 * Holds one convenience store's record: its company as a string, address parts, name, store code,
 * zipcode, phone number, latitude and longitude, and three separate flags for sending and
 * receiving.
 */
package com.kakao.logistics.data.source.remote.model.conv

data class ConvStoreDto(
    val conv_store_company: String,
    val basic_address: String,
    val detail_address: String,
    val name: String,
    val store_code: String,
    val zipcode: String,
    val phone_number: String,
    val latitude: Double,
    val longitude: Double,
    val can_send_to_customer: Boolean,
    val can_send_to_convStore: Boolean,
    val can_receive: Boolean
)
