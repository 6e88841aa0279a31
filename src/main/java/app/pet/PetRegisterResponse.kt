package app.pet

import com.google.gson.annotations.SerializedName

/**
 * Answer to registering a pet: the id the new pet got.
 */
data class PetRegisterResponse(
    @SerializedName("id") val id: Int
)
