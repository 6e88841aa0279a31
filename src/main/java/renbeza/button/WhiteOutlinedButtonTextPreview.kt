/*
 * Supplies the fixed left-slot label for each dual button in ButtonVariantsPreview. It can be
 * called only inside a RowScope.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
internal fun RowScope.WhiteOutlinedButtonTextPreview() {
    Text(text = "WhiteOutlined")
}
