/*
 * Holds a composable lambda that renders LoadingSection stretched to fill all available space,
 * with no other inputs.
 */
package grouplist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object LoadingSectionComposables {
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1` = @Composable {
        LoadingSection(
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
