/*
 * Serializable push payload in which the JSON keys noti_type and landing_url map to camel-case
 * properties, and every field defaults to null when absent.
 */
package app.push.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.teltevia.data.model.PushDto")
data class PushDto(
    @SerialName("noti_type") val notiType: String? = null,
    @SerialName("landing_url") val landingUrl: String? = null,
    val title: String? = null,
    val message: String? = null
)
