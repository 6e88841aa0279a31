/*
 * Pairs a string resource and a drawable resource for one quick pickup entry.
 */
package delivery

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class QuickPickupContent(
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
)
