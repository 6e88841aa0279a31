/*
 * Draws one bulleted line: a "-" glyph, a 6dp gap, then the text, all top-aligned so that wrapping
 * text keeps the dash beside its first line.
 */
package app.fare.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedSp
import unnamed.RenbezaTheme

@Composable
fun CommonGuideRow(text: String, modifier: Modifier = Modifier) {
    // mergeDescendants makes the dash and the text a single accessibility node, so they are read
    // out together rather than as two separate stops.
    Row(
        modifier = modifier.semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            color = RenbezaTheme.colors.neutral2,
            fontSize = 14.fixedSp,
            style = RenbezaTheme.typography.body2,
            text = "-",
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The text sits to the right of the dash and spacer, so wrapped lines stay indented past
        // the dash.
        Text(
            color = RenbezaTheme.colors.neutral2,
            fontSize = 14.fixedSp,
            style = RenbezaTheme.typography.body2,
            text = text,
        )
    }
}

@Preview(backgroundColor = 0xffffffff)
@Composable
private fun PreviewCommonGuideRow() {
    RenbezaTheme {
        CommonGuideRow("sds")
    }
}
