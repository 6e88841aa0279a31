/*
 * Draws a barcode card: a centered title, then a barcode image with its digit text below it, the
 * two stacked in a column that is turned a quarter turn on screen. The inner column uses
 * rotatedBarcodeModifier, which swaps its measured size during layout and then rotates the
 * drawing, so the parent lays out around the rotated footprint.
 */
package app.ixdador.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import com.kakao.taxi.R
import app.ui.image.RenbezaImage
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme
import androidx.compose.ui.Alignment

@Composable
fun ConvBarcodeDialogSection(
    modifier: Modifier = Modifier,
    primaryText: String? = "",
    secondaryText: String? = ""
) {
    // The background comes before the padding, so the 40dp top and bottom padding sits inside the
    // rounded card.
    Column(
        modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2, RenbezaTheme.shapes.shape16)
            .padding(top = 40.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "바코드 스캔",
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )

        Spacer(modifier = Modifier.height(40.dp))
        // The image and text are laid out upright here, and the modifier then rotates them as one
        // block, so the digits stay lined up with the barcode.
        Column(
            modifier = Modifier
                .rotatedBarcodeModifier(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RenbezaImage(
                resId = R.drawable.ic_56_item_quick,
                contentDescription = null,
                modifier = Modifier
                    .width(425.dp)
                    .height(109.dp)
                    .background(RenbezaTheme.colors.primary1)
            )

            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = "2810 0602 8561 7314 2050 6123",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1
            )
        }

    }
}

/**
 * Calls the section with all default arguments.
 */
@Composable
private fun ConvBarcodeDialogSectionPreview() {
    ConvBarcodeDialogSection()
}

/**
 * Layout reserves the swapped size and shifts placement, and graphicsLayer turns only the drawing
 * about its center. Without the layout step, neighbours would still be placed against the
 * unrotated box.
 */
private fun Modifier.rotatedBarcodeModifier(): Modifier {
    return this
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)

            // We swap the width and height here to account for the rotation
            layout(placeable.height, placeable.width) {
                // These offsets move the unrotated box so its center lands on the swapped slot's
                // center. For example, width 425 and height 150 give a 150x425 slot and
                // place(-137, 137), which puts the center at (75, 212), the middle of the slot.
                placeable.place(
                    x = -(placeable.width / 2 - placeable.height / 2),
                    y = -(placeable.height / 2 - placeable.width / 2)
                )
            }
        }
        .graphicsLayer {
            // A 90 degree turn about the layer's center makes the wide barcode run vertically
            // inside the reserved slot.
            rotationZ = 90f
        }
}
