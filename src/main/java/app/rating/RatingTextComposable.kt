/*
 * Renders the given string as a plain Material Text inside a row.
 */
package app.rating

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope

@Composable
fun RowScope.RatingTextComposable(text: String) {
    Text(
        text = text,
    )
}
