/*
 * Describes one rating choice with its level, type, description and optional images.
 */
package taxi.ratings

import java.io.Serializable

data class RatingItem(val exposingRatingLevel: Int,
                      val itemType: String,
                      val itemDescription: String,
                      val itemActiveImageUrl: String?,
                      val itemInactiveImageUrl: String?) : Serializable {

    /**
     * The inactive image becomes the unchecked one and the active image the checked one; the point
     * starts unchecked.
     */
    fun toRatingPointItem() = RatingPoint(itemInactiveImageUrl, itemActiveImageUrl, itemDescription, itemType, false)
}
