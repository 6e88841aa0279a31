package pick

import com.google.gson.annotations.SerializedName

/**
 * Answer to creating a pick (also after registering a pass): the booking it opened and its token.
 */
data class CreatePickResp(
    @SerializedName("booking_id") val bookingId: String?,
    @SerializedName("token") val token: String?,
)
