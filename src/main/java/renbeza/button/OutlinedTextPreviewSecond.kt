/*
 * Emits the same "Outlined" label as OutlinedTextPreview, as its own function.
 */
package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text

@Composable
internal fun RowScope.OutlinedTextPreviewSecond() {
	Text("Outlined")
}
