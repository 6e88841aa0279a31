/*
 * Shows the comment text from shared state, through getCommentText, as 14sp text in the theme's
 * neutral2 color.
 */
package app.rating

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import unnamed.RenbezaTheme

internal class TitleTextContent(
    private val text: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Text(
            fontSize = 14.sp,
            color = RenbezaTheme.colors.neutral2,
            text = getCommentText(text),
        )
    }
}
