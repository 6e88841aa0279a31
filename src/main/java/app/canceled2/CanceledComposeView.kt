/*
 * Shows a bold title followed by one caution row per message string, each row an info dot beside
 * the message text. CanceledContentView lays out the title, a 12dp gap, then calls CautionItem
 * once for each string in list order. Each CautionItem centers its dot against an invisible line
 * of body2 text, so the dot sits level with the top line of its message.
 */
package app.canceled2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.material.Text
import compose.common.VerticalSpace
import androidx.compose.foundation.Image
import app.resources8.ColorResources
import app.resources8.DrawableResources
import ui.theme2.TextAppearance
import ui.theme2.bold

@Composable
fun CanceledContentView(
    title: AnnotatedString,
    messageList: List<String>,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 60.dp)
                .semantics(mergeDescendants = false) {
                    // Marks the title as a heading for screen readers; mergeDescendants = false
                    // keeps it as its own accessibility node.
                    heading()
                },
            style = TextAppearance.title1.bold(),
            lineHeight = 30.sp,
            color = colorResource(id = ColorResources.neutral1)
        )

        VerticalSpace(height = 12.dp)

        // An empty list leaves only the title and gap; duplicate strings each get their own row.
        messageList.forEach { item ->
            CautionItem(
                message = item
            )
        }
    }
}

@Composable
fun CautionItem(
    message: String,
    modifier: Modifier = Modifier
) {
    // Uses the same 20dp start and 60dp end padding as the title, so the dots line up under the
    // title's first character.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, top = 4.dp, end = 60.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .wrapContentSize()
        ) {
            // The dot is positioned relative to the text ref, not the parent, so its placement
            // follows the placeholder's line height.
            val (infoDot, text) = createRefs()

            // Empty text sized to one body2 line; the dot is centered against it.
            Text(
                text = "",
                modifier = Modifier
                    .constrainAs(text) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                style = TextAppearance.body2,
                lineHeight = 20.sp,
            )

            Image(
                painter = painterResource(id = DrawableResources.ic_08_infodot),
                modifier = Modifier.constrainAs(infoDot) {
                    // Linking both the top and the bottom to the placeholder centers the dot
                    // vertically within that 20sp line.
                    top.linkTo(text.top)
                    start.linkTo(text.start)
                    bottom.linkTo(text.bottom)
                },
                contentDescription = null
            )

        }

        // The Row aligns to the top, so a message that wraps grows downward while the dot stays
        // beside its first line.
        Text(
            text = message,
            modifier = Modifier.padding(start = 8.dp),
            style = TextAppearance.body2,
            color = colorResource(id = ColorResources.neutral3)
        )
    }
}
