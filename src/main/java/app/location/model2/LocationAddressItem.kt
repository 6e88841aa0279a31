package app.location.model2

import java.io.Serializable
import app.productrequest.ui.LocationItem2

/**
 * Serializable, so every field, addressType included, must also be serializable, or serialization
 * fails.
 */
data class LocationAddressItem(
    val query: String,
    val addressType: LocationItem2.AddressType,
    val id: String,
    val mainAddress: String,
    val subAddress: String,
) : Serializable
