/*
 * Returns a copy of the receiving text style with bold weight.
 */
package ui.theme2

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun TextStyle.bold(): TextStyle {
    return this.copy(fontWeight = FontWeight.Bold)
}
