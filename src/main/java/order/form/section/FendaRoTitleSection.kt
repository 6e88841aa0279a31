/*
 * Draws the header of a form section: 28dp of space on top, then a row with a bold one-line title,
 * an optional lighter subtitle, and an optional rounded, bordered tip chip at the right edge, then
 * 20dp of space below. The String overload only wraps the title and hands off to the
 * AnnotatedString overload, which does all the layout. For screen readers, title and subtitle
 * become one heading node, and the tip becomes one button node. The onClick callback can only be
 * reached when a tip is given, because the tip chip is its only click target.
 */
package order.form.section

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.throttledClickable
import compose.widget.text.RenbezaAutoSizeText
import unnamed.RenbezaTheme

@Composable
fun FendaRoTitleSection(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    tip: String? = null,
    onClick: () -> Unit = {}
) {
    // The builder adds no styling, so a plain title lays out exactly like an AnnotatedString
    // title. Arguments are passed by position, in the same order as the other overload's
    // parameters.
    FendaRoTitleSection(
        AnnotatedString.Builder()
            .apply {
                append(title)
            }
            .toAnnotatedString(),
        modifier,
        subtitle,
        tip,
        onClick
    )
}

@Composable
fun FendaRoTitleSection(
    title: AnnotatedString,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    tip: String? = null,
    onClick: () -> Unit = {}
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(28.dp))

        // The title row takes weight 2f and the tip card weight 3f, both with fill = false. After
        // the unweighted 4dp spacer, the remaining width is shared 2:3, so at 300dp the title gets
        // at most 118.4dp and the tip at most 177.6dp. Each child stays at its measured width when
        // that is narrower. SpaceBetween then pushes the tip to the far edge.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //title
            Row(
                Modifier
                    .weight(2f, fill = false)
                    .clearAndSetSemantics {
                        // Clearing the children's semantics makes the two text nodes read as a
                        // single heading.
                        heading()
                        // With a subtitle this reads as the title, a newline and then the
                        // subtitle. Without one it still ends in a newline followed by an empty
                        // string.
                        contentDescription = "${title}\n${subtitle ?: ""}"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenbezaAutoSizeText(
                    text = title,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = RenbezaTheme.typography.title2B,
                    fontSize = 10.sp
                )
                // The 8dp gap is added only when there is a subtitle, so a title on its own has no
                // gap after it.
                subtitle?.let { sub ->
                    Spacer(Modifier.width(8.dp))
                    RenbezaAutoSizeText(
                        text = sub,
                        color = RenbezaTheme.colors.neutral3,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = RenbezaTheme.typography.body1,
                        fontSize = 8.sp
                    )
                }

            }
            // This gap is added even when tip is null. It is measured before the weighted children
            // split the rest of the row.
            Spacer(Modifier.width(4.dp))

            //Tip
            tip?.let { tip1 ->
                Card(
                    Modifier.weight(3f, fill = false),
                    shape = RoundedCornerShape(34.dp),
                    border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
                    elevation = 0.dp
                ) {
                    // The click handler sits on the Box inside the Card, so the whole chip is the
                    // click target. Its semantics are replaced so that it is announced as a button
                    // labelled with the tip text.
                    Box(
                        modifier = Modifier
                            .throttledClickable { onClick.invoke() }
                            .clearAndSetSemantics {
                                role = Role.Button
                                contentDescription = tip1
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The tip may wrap to two lines before it is cut off with an ellipsis,
                        // while the title and subtitle stay on one line each.
                        RenbezaAutoSizeText(
                            text = tip1,
                            modifier = Modifier
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                                .align(Alignment.Center),
                            color = RenbezaTheme.colors.neutral2,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = RenbezaTheme.typography.body2,
                            fontSize = 8.sp
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * The three previews show a title alone, a title with a tip, and a title with a subtitle.
 */
@Preview
@Composable
private fun PreviewFendaRoTitleSection1() {
    FendaRoTitleSection("배송 옵션")
}

@Preview
@Composable
private fun PreviewFendaRoTitleSection2() {
    FendaRoTitleSection(
        title = "물품 크기",
        tip = "차량 선택 TIP"
    )
}

@Preview
@Composable
private fun PreviewFendaRoTitleSection3() {
    FendaRoTitleSection(
        title = "기사님 전달사항",
        subtitle = "(선택입력)"
    )
}
