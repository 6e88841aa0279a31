/*
 * Renders a cancellation notice as a bold title followed by one caution row per message, each row
 * pairing a small info-dot image with its text. CanceledContentView lays out the column and hands
 * each list entry to CautionItem in list order. An empty messageList leaves only the title and the
 * gap below it. Colors and drawables come from ColorResources and DrawableResources, and text
 * styles come from TextAppearance.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ext.bold
import app.ui.theme2.TextAppearance
import app.resources8.ColorResources
import app.resources8.DrawableResources

@Composable
fun CanceledContentView(title: AnnotatedString, messageList: List<String>, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 60.dp end padding against a 20.dp start keeps wrapped titles narrower than the
        // caution rows, which pad 20.dp on both sides.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 60.dp),
            color = colorResource(ColorResources.neutral1),
            style = TextAppearance.title1.bold()
        )
        // Together with each row's 4.dp top padding, this puts the first message 16.dp below the
        // title.
        VerticalSpace(12.dp)
        messageList.forEach {
            CautionItem(it)
        }
    }
}

@Composable
fun CautionItem(message: String, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 4.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The dot image is pinned to the start, top and bottom of an empty body2 text with a 20.sp
        // line height, so it is centered on one line's height and lines up with the first line of
        // the message.
        ConstraintLayout(
            modifier = Modifier
                .wrapContentSize()
        ) {
            val (imgArrow, txtNotice) = createRefs()
            Text(
                text = "",
                modifier = Modifier.constrainAs(txtNotice) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                style = TextAppearance.body2,
                lineHeight = 20.sp
            )
            Image(
                modifier = Modifier.constrainAs(imgArrow) {
                    start.linkTo(txtNotice.start)
                    top.linkTo(txtNotice.top)
                    bottom.linkTo(txtNotice.bottom)
                },
                painter = painterResource(DrawableResources.ic_08_infodot),
                contentDescription = null

            )
        }

        // The message takes the row width to the right of the dot, 8.dp away, and wraps onto
        // further lines while the top-aligned dot stays beside the first line.
        Text(
            text = message,
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(ColorResources.neutral3),
            style = TextAppearance.body2
        )
    }
}
