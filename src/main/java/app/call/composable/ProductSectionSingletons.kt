/*
 * Holds one shared composable that accepts padding values and draws nothing.
 */
package app.call.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ClassName")
internal object ProductSectionSingletons {
    val lambda1: @Composable (PaddingValues) -> Unit = {
    }
}
