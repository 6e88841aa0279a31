/*
 * Deserializes one address entry, mapping the JSON key address_name to addressName.
 */
package app.location6

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddressItem(
    @SerialName("address_name")
    val addressName: String
)
