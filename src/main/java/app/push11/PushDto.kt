/*
 * Serializable push payload with an optional landing URL (stored under landing_url), title and
 * message, each defaulting to null.
 */
package app.push11

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.pelsalio.data.model.PushDto")
data class PushDto(
    @SerialName("landing_url")
    val landingUrl: String? = null,
    val title: String? = null,
    val message: String? = null,
)
