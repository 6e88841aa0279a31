/*
 * Holds one composable lambda that takes padding values and renders nothing.
 */
package nowhere.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object CommunityBottomSheetSectionComposables {
    val lambda1: @Composable (PaddingValues) -> Unit =
        { }
}
