/*
 * Composes a bold title over an optional regular description in a full-width column.
 */
package poidetail.item.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.design.typography.neutral1

/**
 * A section title with one line of description under it, laid out like [TitleAndTags]; a null
 * description leaves the title alone.
 */
@Composable
fun TitleAndDesc(
    title: String,
    desc: String?,
) {
    // Fills the width with a 20dp inset on both sides, with content aligned to the top and start.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = TypographyTokens.body1Bold
        )
        // Without a description, neither the text nor the 12dp spacer above it is drawn, so no gap
        // is left under the title.
        if (desc != null) {
            Spacer(modifier = Modifier.height(12.dp))
            // A smaller regular style in neutral1 sets the description apart from the title.
            Text(text = desc, style = TypographyTokens.body2Regular, color = neutral1)
        }
    }
}
