/*
 * Emits the fixed label "PrimaryOutlined" as row content; takes no parameters.
 */
package renbeza.button

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text

@Composable
internal fun RowScope.PrimaryOutlinedTextPreview() {
	Text("PrimaryOutlined")
}
