/*
 * Serializable push payload with four optional string fields bound to snake_case JSON keys; any
 * missing key decodes to null.
 */
package push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.commutebus.data.model.PushDto")
data class PushDto2(
    @SerialName("noti_type")
    val notiType: String? = null,
    @SerialName("landing_url")
    val landingUrl: String? = null,
    @SerialName("title")
    val title: String? = null,
    @SerialName("message")
    val message: String? = null,
) {
    /**
     * Prints under the PushDto label rather than the Kotlin class name, and lists every field,
     * null ones included.
     */
    override fun toString(): String {
        return "PushDto(notiType=$notiType, landingUrl=$landingUrl, title=$title, message=$message)"
    }
}
