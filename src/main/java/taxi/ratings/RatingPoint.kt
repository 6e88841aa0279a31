/*
 * A rating option with optional checked and unchecked images and a mutable checked flag.
 */
package taxi.ratings

import java.io.Serializable

data class RatingPoint(val imageUnchecked: String? = null,
                       val imageChecked: String? = null,
                       val description: String,
                       val itemType: String,
                       var checked: Boolean
) : Serializable
