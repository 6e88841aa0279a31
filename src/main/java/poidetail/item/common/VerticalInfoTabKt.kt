/*
 * Draws a single-line section title in a full-width, 62 dp tall box with 20 dp side padding, using
 * the bold headline typography.
 */
package poidetail.item.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens

@Composable
fun VerticalInfoTab(
    title: String,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(62.dp)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = title,
            style = TypographyTokens.headlineBold
        )
    }

}
