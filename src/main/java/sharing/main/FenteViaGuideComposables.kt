/*
 * Holds a composable lambda that renders FenteViaGuideSection filling all available space.
 */
package sharing.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FenteViaGuideComposables {
    val lambda1: @Composable () -> Unit = @Composable {
        FenteViaGuideSection(
            onClickGuide = { },
            modifier = Modifier.fillMaxSize()
        )
    }
}
