/*
 * Serializable holder for saved favorite places: optional home and office entries, a required
 * custom list and an optional maximum count.
 */
package favoriteplace.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.t.library.favoriteplace.data.model.FavoritePlaceContainerDto")
data class FavoritePlaceContainerDto(
    val home: FavoritePlaceDto? = null,
    val office: FavoritePlaceDto? = null,
    @SerialName("custom_list")
    val customList: List<FavoritePlaceDto>,
    @SerialName("max_count") val maxCount: Int? = null
)
