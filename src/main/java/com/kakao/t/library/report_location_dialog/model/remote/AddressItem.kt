/*
 * Holds one address name; LocationItem lists these as land and road addresses.
 */
package com.kakao.t.library.report_location_dialog.model.remote

data class AddressItem(
    val address_name: String
)
