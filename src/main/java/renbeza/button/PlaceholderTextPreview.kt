/*
 * Emits a fixed Korean placeholder prompt as row content, with no icon.
 */
package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text

@Composable
internal fun RowScope.PlaceholderTextPreview() {
	Text("선택해주세요.")
}
