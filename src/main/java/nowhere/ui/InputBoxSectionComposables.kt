/*
 * Holds one composable lambda that calls NowHereInputBoxSection with true.
 */
package nowhere.ui

import androidx.compose.runtime.Composable

internal object InputBoxSectionComposables {
    val lambda1: @Composable () -> Unit = { NowHereInputBoxSection(true) }
}
