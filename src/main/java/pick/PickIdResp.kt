package pick

import com.google.gson.annotations.SerializedName

/**
 * Answer to looking up a pick by its token: the pick's id.
 */
data class PickIdResp(
    @SerializedName("id") val id: Int,
)
