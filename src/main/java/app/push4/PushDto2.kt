/*
 * Serializable push DTO that maps snake_case JSON keys to its properties; a missing key leaves
 * that property null.
 */
package app.push4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushDto(
    @SerialName("noti_type") val notiType: String? = null,
    @SerialName("landing_url") val landingUrl: String? = null,

    val title: String? = null, // Optional field
    val message: String? = null, // Optional field
)
