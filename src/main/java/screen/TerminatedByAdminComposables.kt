package screen

import androidx.compose.runtime.Composable

/**
 * Holds one shared no-op composable for slots that must draw nothing.
 */
object TerminatedByAdminComposables {

    // Content that draws nothing.
    internal val emptyContent: @Composable () -> Unit = {}

}
