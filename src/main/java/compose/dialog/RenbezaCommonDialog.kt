/*
 * Lays out a dialog panel with rounded top corners and fills its optional slots top to bottom in a
 * fixed order: header, title, message, headline, an optional divider, a lazy list, the footer,
 * then a row of start and end actions. Each slot is drawn only when its argument is non-null,
 * except the footer, which is always invoked. RenbezaCommonDialogDefaultItem is a clickable list
 * row with optional leading content, a title that takes the remaining width, and a check mark when
 * selected. Text slots accept any CharSequence and pass through asAnnotatedString, so spans
 * survive only when an AnnotatedString is given. The previews show how these pieces combine.
 */
package compose.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.text.AnnotatedString
import compose.widget.text.RenbezaText
import com.kakao.taxi.R
import unnamed.RenbezaTheme

/**
 * 공통 다이얼로그 레이아웃
 * header, title, message, list, footer, action start / end 자리 제공
 * @param modifier [Modifier]
 * @param header 최상단(title 위)에 배치할 header content
 * @param title 컨텐츠 타이틀
 * @param message 다이얼로그를 통해 알리고자 하는 메인 메시지
 * @param headline 다이얼로그를 통해 알리고자 하는 핵심 메시지
 * @param listContent list content 를 배치시 [LazyColumn] 영역에 배치할 content
 * @param listState [LazyColumn] state
 * @param actionEnd 우측 배치 action
 * @param actionStart 좌측 배치 action
 * @param footer list 영역 아래, action 위에 배치할 content
 */
@Composable
fun RenbezaCommonDialogLayout(
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    title: CharSequence? = null,
    message: CharSequence? = null,
    headline: CharSequence? = null,
    listContent: (LazyListScope.() -> Unit)? = null,
    listState: LazyListState = rememberLazyListState(),
    actionEnd: (@Composable (RowScope.() -> Unit))? = null,
    actionStart: (@Composable (RowScope.() -> Unit))? = null,
    footer: @Composable (ColumnScope.() -> Unit) = {},
) {
    // The caller's modifier is appended with then after clip, background and padding. A caller's
    // padding therefore adds to the 24/20 dp insets, and a caller's background draws inside the
    // padded area instead of replacing primary2. Clip comes before background so the fill follows
    // the rounded 16 dp top corners.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(RenbezaTheme.colors.primary2)
            .padding(top = 24.dp, bottom = 20.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 4 dp spacers are added only with a header, so a dialog without one starts straight
        // at the 24 dp top padding.
        if (header != null) {
            Spacer(modifier = Modifier.height(4.dp))
            header()
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The title is marked as a semantics heading, so accessibility services can treat it as
        // the dialog's heading. mergeDescendants = false keeps it from absorbing child semantics.
        if (title != null) {
            RenbezaText(
                modifier = Modifier
                    .padding(horizontal = 40.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false) {
                        heading()
                    },
                text = title.asAnnotatedString(),
                style = RenbezaTheme.typography.title2B,
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
            )
        }
        // The message has bottom padding only, so it sits directly under the title's own 8 dp
        // bottom padding.
        if (message != null) {
            RenbezaText(
                modifier = Modifier
                    .padding(start = 40.dp, end = 40.dp, bottom = 8.dp)
                    .fillMaxWidth(),
                text = message.asAnnotatedString(),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
            )
        }
        // The headline comes after the message, so it is the last text line above any divider or
        // list.
        if (headline != null) {
            RenbezaText(
                modifier = Modifier
                    .padding(horizontal = 40.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                text = headline.asAnnotatedString(),
                style = RenbezaTheme.typography.headlineB,
                color = RenbezaTheme.colors.neutral1,
                textAlign = TextAlign.Center,
            )
        }
        // The divider appears only when both a message and list content exist: a 16 dp gap, a 1 dp
        // neutral6 line, then an 8 dp gap. A title or headline alone followed by a list gets no
        // divider.
        if (message != null && listContent != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(RenbezaTheme.colors.neutral6),
            )

            Spacer(modifier = Modifier.height(8.dp))
        }
        // The list content is built inside a LazyColumn driven by listState. The default state
        // comes from rememberLazyListState, and a caller can pass its own to scroll or observe the
        // list.
        if (listContent != null) {
            LazyColumn(
                state = listState,
                content = { listContent() },
            )
        }
        // The footer runs in ColumnScope, so it can use weight, as CommonDialog3 does. The default
        // empty lambda adds nothing.
        footer()
        // The action row is composed only if at least one action exists, and it sits 24 dp below
        // the content above it.
        if (actionStart != null || actionEnd != null) {
            // IntrinsicSize.Min sets the row height to its tallest child, so actions that fill the
            // maximum height line up at the same height.
            Row(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, top = 24.dp)
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                if (actionStart != null) {
                    actionStart()
                }
                // The 8 dp gap is added only between two actions. A single action gets no leading
                // or trailing space.
                if (actionStart != null && actionEnd != null) {
                    Spacer(Modifier.width(8.dp))
                }
                if (actionEnd != null) {
                    actionEnd()
                }
            }
        }
    }
}

/**
 * 공통 다이얼로그 RenbezaCommonDialogDefaultItem
 *
 * @param title Label for the item
 * @param modifier Modifier to be applied to the item
 * @param content Optional content to display before the title
 * @param onClick Callback for item clicks
 * @param selected Boolean indicating if the item is selected
 */
@Composable
fun RenbezaCommonDialogDefaultItem(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
    onClick: () -> Unit = {},
    selected: Boolean = false,
) {
    // The caller's modifier comes first and clickable comes before padding. The touch target
    // therefore includes the 20 dp horizontal insets.
    Row(
        modifier = modifier
            .clickable(onClick = { onClick() })
            .padding(start = 20.dp, end = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Leading content, such as an icon, is followed by a 12 dp gap before the title.
        if (content != null) {
            content()
            Spacer(modifier = Modifier.width(12.dp))
        }

        // weight(1f) gives the title all width left over by the leading content and the trailing
        // slot. This keeps the check mark or its placeholder pinned to the end.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp),
            text = title,
            color = if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        // A selected row gets an 8 dp gap plus the check icon, both tinted primary1 like the
        // title. An unselected row reserves a fixed 32 dp instead, so its title never runs up to
        // the end padding.
        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painterResource(R.drawable.ic_24_check_on),
                null,
                tint = RenbezaTheme.colors.primary1,
            )
        } else {
            Spacer(modifier = Modifier.width(32.dp))
        }
    }
}

/**
 * Previews a title and message with one end action that uses weight(1f) to span the action row.
 */
@Preview
@Composable
private fun CommonDialog1() = RenbezaTheme {
    RenbezaCommonDialogLayout(
        title = "title",
        message = "message",
        actionEnd = {
            Text(
                modifier = Modifier.weight(1f),
                text = "1",
            )
        },
    )
}

/**
 * Previews the same configuration as CommonDialog1: title, message and one weighted end action.
 */
@Preview
@Composable
private fun CommonDialog2() = RenbezaTheme {
    RenbezaCommonDialogLayout(
        title = "title",
        message = "message",
        actionEnd = {
            Text(
                modifier = Modifier.weight(1f),
                text = "1",
            )
        },
    )
}

/**
 * Previews a footer Column with weight(1f) and a gray background holding ten default items. It
 * shows that the footer can take weighted space in the dialog's Column.
 */
@Preview
@Composable
private fun CommonDialog3() = RenbezaTheme {
    RenbezaCommonDialogLayout(
        title = "title",
        message = "message",
        footer = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(Color.Gray),
            ) {
                repeat(10) {
                    RenbezaCommonDialogDefaultItem(
                        title = "$it",
                        modifier = Modifier,
                    )
                }
            }
        },
        actionEnd = {
            Text(
                modifier = Modifier.weight(1f),
                text = "1",
            )
        },
    )
}

/**
 * Previews a footer that holds its own LazyColumn of three unselected items. listContent is not
 * used, so no divider is drawn even though a message is present.
 */
@Preview
@Composable
private fun CommonDialog4() = RenbezaTheme {
    RenbezaCommonDialogLayout(
        title = "title",
        message = "message",
        footer = {
            LazyColumn {
                repeat(3) {
                    item {
                        RenbezaCommonDialogDefaultItem(
                            title = "$it",
                            selected = false,
                        )
                    }
                }
            }
        },
        actionEnd = {
            Text(
                modifier = Modifier.weight(1f),
                text = "1",
            )
        },
    )
}

/**
 * Previews the same footer list as CommonDialog4 but relies on the selected default of false, so
 * every row reserves the 32 dp trailing space.
 */
@Preview
@Composable
private fun CommonDialog5() = RenbezaTheme {
    RenbezaCommonDialogLayout(
        title = "title",
        message = "message",
        footer = {
            LazyColumn {
                repeat(3) {
                    item { RenbezaCommonDialogDefaultItem(modifier = Modifier, title = "$it") }
                }
            }
        },
        actionEnd = {
            Text(
                modifier = Modifier.weight(1f),
                text = "1",
            )
        },
    )
}

// Keeps the spans of an AnnotatedString; any other CharSequence is shown as its plain text.
private fun CharSequence.asAnnotatedString(): AnnotatedString =
    this as? AnnotatedString ?: AnnotatedString(toString())
