package parking7

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle an absent title, body or icon.
 */
data class PassGuide(
    val title: String?,
    val body: String?,
    @SerializedName("icon_url") val iconUrl: String?,
    /** Where the guide is shown; only "box" guides are listed. */
    @SerializedName("guide_type") val guide_type: String? = null,
)
