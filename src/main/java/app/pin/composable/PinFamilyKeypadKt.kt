/*
 * Draws a PIN entry keypad: a 3×4 grid of keys on a white panel with rounded top corners, set over
 * a short gradient strip at the top. Digit keys pass their digit as a string to onKeypadClick, and
 * the delete key calls onDeleteKeypadClick. The composable keeps no state, so the caller holds and
 * edits the entered PIN.
 */
package app.pin.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

@Composable
fun PinFamilyKeypad(
    onKeypadClick: (number: String) -> Unit,
    onDeleteKeypadClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The strip is pinned to the top and the panel to the bottom. If the modifier leaves the
    // height to the content, the Box is only as tall as the 278 dp panel, so the 76 dp strip sits
    // behind the panel's top edge. Because the Spacer comes first, the panel is drawn over it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Spacer(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .height(76.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0f to RenbezaTheme.colors.primary2,
                            1f to RenbezaTheme.colors.bg
                        )
                    )
                )
        )

        // The fixed height adds up exactly: 32 dp top padding + 24 dp bottom padding + four 48 dp
        // rows + three 10 dp gaps = 278 dp. The loop builds rows 1..3 with keys row*3-2..row*3, so
        // row 2 gives 4, 5 and 6.
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(16.dp, 16.dp))
                .fillMaxWidth()
                .height(278.dp)
                .align(Alignment.BottomCenter)
                .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            (1..3).forEach { row ->
                Row(
                    modifier = Modifier.height(48.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    ((row * 3 - 2)..(row * 3)).forEach { key ->
                        Keypad(
                            text = key.toString(),
                            onClick = { onKeypadClick(key.toString()) }
                        )
                    }
                }
            }
            Row(
                modifier = Modifier.height(48.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // It is called with no text or handler and fills the left cell, which keeps 0 in
                // the middle column under 8.
                Keypad()
                Keypad(
                    text = "0",
                    onClick = { onKeypadClick("0") }
                )
                Keypad(
                    resId = DrawableResources.ic_24_delete_keypad,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        // The delete key shows only an icon, so this escaped string is what
                        // accessibility services announce for it.
                        contentDescription = "\uc0ad\uc81c"
                    },
                    onClick = { onDeleteKeypadClick() }
                )
            }
        }
    }
}

@Preview
@Composable
private fun PinFamilyKeypadPreview() {
    // The theme wrapper is needed because the keypad reads RenbezaTheme.colors.
    RenbezaTheme {
        // The empty lambdas let the preview render with no PIN holder behind it.
        PinFamilyKeypad(
            onKeypadClick = {},
            onDeleteKeypadClick = {}
        )
    }
}
