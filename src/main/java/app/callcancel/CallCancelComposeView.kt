/*
 * Builds parts of the call-cancel screen in Compose: a bold title with warning styling, and a
 * column of caution lines that each start with an info dot. CallCancelPenaltyCaution turns the tip
 * into one or two lines and draws each one through CallCancelCautionItem. The title and cautions
 * have no state of their own, and nothing here ties them to each other.
 */
package app.callcancel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.theme2.TextAppearance
import ui.theme2.applyWarning
import ui.theme2.bold

@Composable
fun CallCancelCautionItem(text: String, modifier: Modifier = Modifier) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The dot is centered against a single body2 line instead of the whole caption, and the
        // Row aligns to the top, so a caption that wraps keeps the dot beside its first line.
        ConstraintLayout(Modifier.wrapContentSize()) {
            val (dot, txt) = createRefs()
            // An empty text gives the line height the info dot is centered in.
            Text(
                "",
                style = TextAppearance.body2,
                modifier = Modifier.constrainAs(txt) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            Image(
                painter = painterResource(DrawableResources.ic_08_infodot),
                contentDescription = null,
                modifier = Modifier.constrainAs(dot) {
                    top.linkTo(txt.top)
                    start.linkTo(txt.start)
                    bottom.linkTo(txt.bottom)
                }
            )
        }
        // The 8dp start padding is the gap after the dot, and the caption wraps within the width
        // the Row has left.
        Text(text, Modifier.padding(start = 8.dp), style = TextAppearance.body2, color = colorResource(ColorResources.neutral3))
    }
}

@Composable
fun CallCancelPenaltyCaution(tip: String, singleLine: Boolean, modifier: Modifier = Modifier) {
    Column(
        Modifier.padding(start = 4.dp, end = 4.dp, top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With singleLine false, the column shows two items: the tip first, then the fixed bottom
        // message from resources.
        val cautions = if (singleLine) listOf(tip) else listOf(tip, stringResource(StringIds.wheel_call_cancel_msg_bottom))
        cautions.forEach {
            CallCancelCautionItem(it)
        }
    }
}

@Composable
fun CallCancelTitle(modifier: Modifier = Modifier) {
    val titleText = stringResource(StringIds.wheel_postdispatch_cancel_title).applyWarning()
    // The heading semantics lets screen readers announce this text as a heading, and the 72dp top
    // padding spaces it well below the top edge.
    Text(
        titleText,
        Modifier
            .padding(start = 4.dp, end = 4.dp, top = 72.dp)
            .semantics { heading() },
        style = TextAppearance.title1.bold()
    )
}
