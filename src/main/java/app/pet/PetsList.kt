package app.pet

import com.google.gson.annotations.SerializedName

/**
 * One registered pet of the user, as listed by taxi/v1/pets.
 */
data class PetsList(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("kind") val kind: String,
    @SerializedName("size") val size: String
)
