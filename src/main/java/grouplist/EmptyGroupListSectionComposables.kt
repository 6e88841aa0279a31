/*
 * Holds a composable lambda that renders EmptyGroupListSection filling all available space, with
 * no hcode and a change-time handler that does nothing.
 */
package grouplist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object EmptyGroupListSectionComposables {
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1` = @Composable {
        EmptyGroupListSection(
            hcode = null,
            onClickChangeTime = { },
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
