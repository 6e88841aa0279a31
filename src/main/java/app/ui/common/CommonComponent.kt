/*
 * Small Compose building blocks: a full-width divider band in the bg colour, fixed-size spacers,
 * and a notice row that pairs an info dot with grey body2 text. NoticeItem puts the dot in a
 * ConstraintLayout next to an invisible text in the message style, so the dot is sized against one
 * line of that style and sits level with the message's first line.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.ui.theme2.TextAppearance

/**
 * Draws a band across the full width whose thickness is the given height, so 8.dp gives an 8 dp
 * strip in the bg colour.
 */
@Composable
fun HomeDivider(
    height: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(height)
            .background(colorResource(ColorResources.bg))
    )
}

@Composable
fun HorizontalSpace(width: Dp, modifier: Modifier = Modifier) {
    // Gap of the given width for use in a row; its height is fixed at 1 dp.
    Spacer(Modifier.height(1.dp).width(width))
}

@Composable
fun VerticalSpace(height: Dp, modifier: Modifier = Modifier) {
    // Gap of the given height for use in a column; its width is fixed at 1 dp.
    Spacer(Modifier.width(1.dp).height(height))
}

@Composable
fun NoticeItem(message: String, modifier: Modifier = Modifier) {
    // Top alignment keeps the dot beside the first line when a long message wraps onto several
    // lines.
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Start
    ) {
        ConstraintLayout(modifier = Modifier.wrapContentSize()) {
            val (icon, text) = createRefs()

            // Empty text in the message style, so the dot is centred on the first line's height
            Text(
                "",
                modifier = Modifier.constrainAs(text){ top.linkTo(parent.top); start.linkTo(parent.start)},
                style = TextAppearance.body2
            )
            // Linking both top and bottom to the empty text centres the dot vertically within that
            // single body2 line height.
            Image(
               painter = painterResource(DrawableResources.ic_08_infodot),
               contentDescription = null,
               modifier = Modifier.constrainAs(icon){ top.linkTo(text.top); start.linkTo(text.start); bottom.linkTo(text.bottom) }
            )
        }
        // The 8 dp start padding keeps the message clear of the dot.
        Text(
            message,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(ColorResources.neutral3),
            style = TextAppearance.body2
        )
    }
}
