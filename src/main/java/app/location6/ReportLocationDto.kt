/*
 * Holds a reported location as a kotlinx.serialization data class, mapping each property to a
 * snake_case JSON key through SerialName.
 */
package app.location6

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All ten properties are non-null Strings without defaults, so decoding fails when any key is
 * missing or null.
 */
@Serializable
data class ReportLocationDto(
    @SerialName("channel_id")
    val channelId: String,

    @SerialName("addr_id")
    val addrId: String,

    @SerialName("address")
    val address: String,

    @SerialName("related_address")
    val relatedAddress: String,

    @SerialName("addr_detail")
    val addrDetail: String,

    @SerialName("query")
    val query: String,

    @SerialName("email")
    val email: String,

    @SerialName("place_name")
    val placeName: String,

    @SerialName("phone")
    val phone: String,

    @SerialName("comment")
    val comment: String
)
