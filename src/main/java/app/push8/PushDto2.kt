/*
 * Push payload decoded from JSON where push_type and landing_url become camelCase properties, each
 * optional and null when missing.
 */
package app.push8

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.carwash.data.model.PushDto")
data class PushDto2(
    @SerialName("push_type") val pushType: String? = null,
    @SerialName("landing_url") val landingUrl: String? = null,
    val title: String? = null,
    val message: String? = null
) {
    /**
     * The printed label is PushDto rather than the class name PushDto2.
     */
    override fun toString(): String =
        "PushDto(pushType=$pushType, landingUrl=$landingUrl, title=$title, message=$message)"
}
