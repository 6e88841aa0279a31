/*
 * One address entry with its query, type, id and main and sub address; it implements
 * java.io.Serializable.
 */
package app.location.model2

import java.io.Serializable
import app.location6.LocationItem

data class LocationAddressItem(
    val query: String,
    val addressType: LocationItem.AddressType,
    val id: String,
    val mainAddress: String,
    val subAddress: String,
) : Serializable
