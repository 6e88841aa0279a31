/*
 * Carries a memo's product code, product name and contents, with the two product fields mapped to
 * snake_case JSON keys.
 */
package favoriteplace.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoritePlaceMemoDto(
    @SerialName("product_code")
    val productCode: String,
    @SerialName("product_name")
    val productName: String,
    val contents: String,
)
