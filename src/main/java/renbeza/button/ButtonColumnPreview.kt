/*
 * Renders one preview that stacks two select-button previews in a column aligned to the top and
 * start, with no size modifiers.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun ButtonColumnPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Call order sets the vertical order, so this preview sits above the next one.
        selectButtonPreview()
        selectDropdownButtonPreview()
    }
}
