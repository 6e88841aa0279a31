/*
 * Holds one stored composable lambda that draws a single Text element.
 */
package app.nowhere.communityreply

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ModifyReplyComposables {
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "",
        )
    }
}
