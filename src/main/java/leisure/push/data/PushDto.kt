/*
 * Holds an optional push payload for kotlinx.serialization, where noti_type and landing_url are
 * the wire keys and absent fields become null.
 */
package leisure.push.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.leisure.data.model.PushDto")
data class PushDto(
    @SerialName("noti_type")
    val notiType: String? = null,
    @SerialName("landing_url")
    val landingUrl: String? = null,
    val title: String? = null,
    val message: String? = null,
)
