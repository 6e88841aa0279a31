/*
 * Serializable push payload whose snake_case keys map to camelCase fields; every field is optional
 * and defaults to null.
 */
package app.push6

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushDto2(
    @SerialName("noti_type") val notiType: String? = null,
    @SerialName("landing_url") val landingUrl: String? = null,
    val title: String? = null,
    val message: String? = null
)
