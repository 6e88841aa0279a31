/*
 * Holds Compose colors for explore image backgrounds and a translucent filter.
 */
package app.theme.colors

import androidx.compose.ui.graphics.Color

object ExploreColors {

    val exploresImageBG = Color(0xFF636870)
    val exploresFilterColor = Color(0x8F000000)
}
