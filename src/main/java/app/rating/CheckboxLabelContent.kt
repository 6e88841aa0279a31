/*
 * Row content that shows the title held in shared state, through getRatingTitle, as 14sp text in
 * the theme's neutral2 color.
 */
package app.rating

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import unnamed.RenbezaTheme

internal class CheckboxLabelContent(
    private val title: MutableState<String>,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = getRatingTitle(title),
            color = RenbezaTheme.colors.neutral2,
            fontSize = 14.sp,
        )
    }
}
