/*
 * Renders a bordered card listing saved search histories, each row showing an address title with
 * two action buttons. QuickSearchHistorySection always shows up to the first four histories. It
 * shows up to four more inside an animated block, and a toggle button flips a saved boolean to
 * reveal or hide them. Every row is a SearchHistoryView that reports clicks with the history and
 * its position in the full list. A lazily built sample history feeds both previews.
 */
package order.quicksection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.ext2.getAddressTitle
import app.ui.image.RenbezaImage
import app.resources8.DrawableResources
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toOrderStepsAction
import com.kakao.t.library.core.model.LatLng
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The three callbacks and both enabled flags are passed unchanged to every row, so one flag
 * enables or disables that button in all rows at once.
 */
@Composable
fun QuickSearchHistorySection(
    searchHistories: List<LogisticsSearchHistory>,
    isPrimaryEnabled: Boolean,
    isSecondaryEnabled: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (LogisticsSearchHistory, Int) -> Unit = { _, _ -> },
    onPrimaryClick: (LogisticsSearchHistory, Int) -> Unit = { _, _ -> },
    onSecondaryClick: (LogisticsSearchHistory, Int) -> Unit = { _, _ -> },
) {
    // The extra histories are shown only while isOpen is false.
    var isOpen by rememberSaveable { mutableStateOf(true) }

    // Padding comes before background, so the 20dp margin stays outside the filled card; clip
    // precedes border, so the border is drawn inside the rounded clip.
    Column(
        modifier = modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 20.dp,
            )
            .background(
                color = RenbezaTheme.colors.bg2,
                shape = RenbezaTheme.shapes.shape4,
            )
            .clip(RenbezaTheme.shapes.shape4)
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral6,
                shape = RenbezaTheme.shapes.shape4,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // At most four rows; an empty list still draws the empty bordered card. With ten
        // histories, indices 0 to 3 appear here, 4 to 7 go to the animated block, and 8 and 9 are
        // never shown.
        searchHistories.take(4).forEachIndexed { index, history ->
            SearchHistoryView(
                history = history,
                isPrimaryEnabled = isPrimaryEnabled,
                isSecondaryEnabled = isSecondaryEnabled,
                onItemClick = onItemClick,
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick,
                index = index
            )
        }

        // Inserts and removes the extra rows with AnimatedVisibility's default enter and exit
        // animations instead of an instant change.
        AnimatedVisibility(
            visible = !isOpen
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The offset of 4 makes the callbacks receive the position in the full list, so
                // the sixth history reports index 5 rather than 1.
                searchHistories.drop(4).take(4).forEachIndexed { index, history ->
                    SearchHistoryView(
                        history = history,
                        isPrimaryEnabled = isPrimaryEnabled,
                        isSecondaryEnabled = isSecondaryEnabled,
                        onItemClick = onItemClick,
                        onPrimaryClick = onPrimaryClick,
                        onSecondaryClick = onSecondaryClick,
                        index = index + 4
                    )
                }
            }
        }

        // The toggle appears only when there is something to reveal; with exactly four histories
        // no button is drawn.
        if (searchHistories.size > 4) {
            CollapseButton(
                expanded = isOpen,
                onClick = { isOpen = !isOpen },
            )
        }
    }
}

@Composable
private fun CollapseButton(expanded: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // While expanded is true, which matches the initial state, the first label and the fold icon
    // are chosen; after one tap both switch.
    val text = if (expanded) "더 보기" else "접기"
    val drawResource = if (expanded) DrawableResources.ic_16_fold_gray else DrawableResources.ic_16_unfold

    // Clipping before throttledClickable keeps the press feedback inside the shape, which rounds
    // only the bottom corners to sit at the card's lower edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 0.dp, bottomStart = 4.dp, topEnd = 0.dp, bottomEnd = 4.dp))
            .throttledClickable(
                onClick = { onClick() },
            )
            .height(56.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaText(
                text = text,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
            Spacer(modifier = Modifier.width(4.dp))

            RenbezaImage(drawResource, null)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun QuickSearchHistorySectionPreview() {
    // Six entries exceed four, so the preview shows four rows plus the toggle, with two rows in
    // the hidden block; all six refer to one shared instance.
    val searchHistories = List(6) {
        getDefaultHistory()
    }

    RenbezaTheme {
        QuickSearchHistorySection(
            searchHistories = searchHistories,
            isPrimaryEnabled = true,
            isSecondaryEnabled = true
        )
    }
}



/**
 * One history row: the address area reports onItemClick, and two buttons report onPrimaryClick and
 * onSecondaryClick, all with the same history and index.
 */
@Composable
internal fun SearchHistoryView(
    history: LogisticsSearchHistory,
    isPrimaryEnabled: Boolean,
    isSecondaryEnabled: Boolean,
    modifier: Modifier = Modifier,
    onItemClick: (LogisticsSearchHistory, Int) -> Unit = { _, _ -> },
    onPrimaryClick: (LogisticsSearchHistory, Int) -> Unit = { _, _ -> },
    onSecondaryClick: (LogisticsSearchHistory, Int) -> Unit = { _, _ -> },
    index: Int = 0
) {
    // A history with no target falls back to LOAD_PICK, and the same step decides both the
    // converted address and the boolean flag passed to getAddressTitle.
    val step = history.target?.toOrderStepsAction() ?: OrderAddress.OrderStepsAction.LOAD_PICK
    val orderAddress = history.toOrderAddress(step)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Remembered so the same interaction source survives recomposition; together with
            // indication = null the address area gives no visual press feedback.
            val interactionSource = remember { MutableInteractionSource() }
            // As the only weighted child of the row, it takes all width left after the two buttons
            // and spacers are measured, so the title shrinks and ellipsizes instead of pushing the
            // buttons out.
            Row(
                modifier = Modifier
                    .weight(0.8f)
                    .padding(start = 0.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
                    .throttledClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onItemClick(history, index) },
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // maxLines = 1 with Ellipsis keeps every row on a single line, which holds rows at
                // the 56dp minimum height.
                Text(
                    text = orderAddress.getAddressTitle(
                        "",
                        step == OrderAddress.OrderStepsAction.LOAD_PICK,
                        SpanStyle(),
                        " - "
                    ),
                    maxLines = 1,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(modifier = Modifier.height(10.dp))

            // Each button passes the row's own history and index, so the parent can tell which row
            // was acted on.
            RenbezaButtons.Primary2H36(enabled = isPrimaryEnabled, onClick = { onPrimaryClick(history, index) }) {
                Text("등록")
            }

            Spacer(modifier = Modifier.width(8.dp))

            RenbezaButtons.Primary2H36(enabled = isSecondaryEnabled, onClick = { onSecondaryClick(history, index) }) {
                Text("배송")
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SearchHistoryViewPreview() {
    RenbezaTheme {
        SearchHistoryView(history = getDefaultHistory(), isPrimaryEnabled = true, isSecondaryEnabled = true)
    }
}

/**
 * Built on first access only; afterwards every call returns this same object, carrying an ORIGIN
 * target, a PLACE type and fixed sample contact data.
 */
private val defaultHistoryItem by lazy {
    LogisticsSearchHistory(
        LogisticsSearchHistory.Target.ORIGIN,
        LogisticsSearchHistory.Type.PLACE,
        LatLng(10.0, 10.0),
        LogisticsSearchHistory.AddressInfo(
            "origin name2",
            "address2",
            "detail address2",
            "이름2",
            "01022224444",
        ),
        false,
    )
}

/**
 * Each call returns the shared instance above, never a fresh copy.
 */
internal fun getDefaultHistory() = defaultHistoryItem
