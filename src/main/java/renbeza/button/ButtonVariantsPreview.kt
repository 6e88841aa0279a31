/*
 * Renders one full-width preview column of four dual-button variants. Each variant gets the same
 * left content and its own right content.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
fun ButtonVariantsPreview() {
    // fillMaxWidth gives each dual button the whole preview width to lay out in.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each call passes empty lambdas for actionA and actionB, so taps do nothing here.
        // containerLeft and containerRight take the content for the two sides.
        RenbezaButtons.Neutral6Dual(
            actionA = {},
            actionB = {},
            containerLeft = {
                WhiteOutlinedButtonTextPreview()
            },
            containerRight = {
                Neutral6ButtonTextPreview()
            }
        )
        RenbezaButtons.PrimaryDual(
            actionA = {},
            actionB = {},
            containerLeft = {
                WhiteOutlinedButtonTextPreview()
            },
            containerRight = {
                PrimaryButtonTextPreview()
            }
        )
        // The left slot matches the other rows, so rows differ only in the variant called and its
        // right content.
        RenbezaButtons.Ghost14Dual(
            actionA = {},
            actionB = {},
            containerLeft = {
                WhiteOutlinedButtonTextPreview()
            },
            containerRight = {
                Ghost14ButtonTextPreview()
            },
        )
        RenbezaButtons.Ghost12Dual(
            actionA = {},
            actionB = {},
            containerLeft = {
                WhiteOutlinedButtonTextPreview()
            },
            containerRight = {
                Ghost12ButtonTextPreview()
            },
        )
    }
}
