/*
 * Holds a composable lambda that renders GroupFilterClearSection across the full available size,
 * with a clear-filter handler that ignores every click.
 */
package grouplist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object GroupFilterClearSectionComposables {
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1` = @Composable {
        GroupFilterClearSection(
            onClickClearFilter = { },
            modifier = Modifier.fillMaxSize()
        )
    }
}
