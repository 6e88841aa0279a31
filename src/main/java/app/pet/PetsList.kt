package app.pet

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One registered pet of the user, as listed by taxi/v1/pets.
 */
@Parcelize
data class PetsList(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("kind") val kind: String,
    @SerializedName("size") val size: String,
    // The select sheet's trailing "add" item has view type 1; addable is false once ten pets
    // fill the sheet.
    val viewType: Int = 0,
    val addable: Boolean = true
) : Parcelable
