/*
 * Shows a bottom-sheet dialog with a snapping wheel of numeric time options, from which the user
 * picks one and then confirms or cancels. The selected index is derived from scroll state: it
 * depends on how much of the first visible row is still on screen. That index styles the rows and
 * decides which value the confirm button passes to the caller. On entry the list scrolls once to
 * the caller's current value, and a logging call also runs once.
 */
package dialog.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.sharing.tiara.SharingTiaraLogger
import app.resources6.StringIds
import app.compose2.stringResourceFormat
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * selectedValue may be null or absent from times; either case starts the wheel at the first entry.
 * The times list defaults to 1 through 12.
 */
@Composable
fun EstimateTimeDialog(
    selectedValue: Int?,
    onClickConfirm: (Int) -> Unit,
    onClickCancel: () -> Unit,
    times: ImmutableList<Int> = persistentListOf(
        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
    )
) {
    // Keyed on Unit, so the log call runs once each time the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        SharingTiaraLogger.ReservationConfirmActions.showDistanceWarningDialog()
    }
    // The empty dismiss handler means dismiss requests do nothing here; the dialog is left only
    // through the caller's handling of the two callbacks.
    RenbezaBottomSheetDialog(
        onDismissRequest = {},
        content = {
            val listState = rememberLazyListState()

            // The item whose larger part is still visible at the top counts as selected
            val selectedIndex by remember {
                // derivedStateOf re-reads the scroll state on every scroll frame but notifies
                // readers only when the resulting index changes, so rows recompose only when the
                // selection moves.
                derivedStateOf {
                    val currentIndex = listState.firstVisibleItemIndex
                    val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo

                    // The matching item can be missing from layout info, for example before the
                    // first layout pass; hiddenRatio then falls back to 1.0 and the current index
                    // is kept.
                    val currentItemInfo = visibleItemsInfo.firstOrNull { item ->
                        item.index == currentIndex
                    }

                    // The ratio is the visible fraction of the first row. For a 48 px row scrolled
                    // by 10 px it is (48-10)/48 ≈ 0.79, so that row stays selected. At 30 px it is
                    // 0.375, so selection moves to the next row.
                    val hiddenRatio = currentItemInfo?.let {
                        (it.size - listState.firstVisibleItemScrollOffset).toFloat() / it.size
                    } ?: 1.0f

                    if (hiddenRatio > 0.5) currentIndex else currentIndex + 1
                }
            }
            LaunchedEffect(key1 = Unit) {
                // indexOf returns -1 for a value not in times, which is coerced to 0. For example,
                // value 5 in the default list scrolls to index 4.
                listState.scrollToItem(selectedValue?.let {
                    times.indexOf(it).coerceAtLeast(0)
                } ?: 0)
            }
            RenbezaCommonDialogLayout(
                actionEnd = {
                    RenbezaButtons.PrimaryH52(
                        onClick = { onClickConfirm(times[selectedIndex]) },
                        modifier = Modifier.weight(1f),
                    ) {
                        // The confirm button hands back the value at selectedIndex in times, not
                        // the index itself.
                        RenbezaText(text = "확인")
                    }
                },
                actionStart = {
                    RenbezaButtons.OutlinedH52(
                        onClick = onClickCancel,
                        modifier = Modifier.weight(1f),
                    ) {
                        RenbezaText(text = "취소")
                    }
                },
                footer = {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        RenbezaText(
                            text = stringResource(StringIds.sharing_estimated_time_dailog_title),
                            style = RenbezaTheme.typography.title2B,
                            color = RenbezaTheme.colors.black1,
                        )
                        // The 176dp box minus 8dp of padding above and below leaves a 160dp
                        // viewport for the wheel.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(176.dp)
                                .padding(vertical = 8.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The centered 48dp band matches the row height and marks the
                            // selection slot: (160 - 48) / 2 = 56dp from the top.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(48.dp)
                                    .align(Alignment.Center)
                                    .background(RenbezaTheme.colors.primary6),
                            )
                            // The 56dp vertical content padding equals the band's offset, so a row
                            // scrolled to the top of the content area sits inside the band. Rows
                            // that are 48dp tall with 8dp spacing give a 56dp pitch.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState,
                                contentPadding = PaddingValues(vertical = 56.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
                            ) {
                                // Each row reads selectedIndex, so the selected row switches to
                                // primary1 and title1B as soon as the derived index changes.
                                itemsIndexed(times) { index, item: Int ->
                                    RenbezaText(
                                        text = stringResourceFormat(
                                            StringIds.sharing_estimated_time_dailog_item,
                                            "n" to item,
                                        ),
                                        modifier = Modifier
                                            .height(48.dp)
                                            .wrapContentHeight(align = Alignment.CenterVertically),
                                        color = if (selectedIndex == index) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral3,
                                        textAlign = TextAlign.Center,
                                        style = if (selectedIndex == index) RenbezaTheme.typography.title1B else RenbezaTheme.typography.title2B
                                    )
                                }
                            }
                        }
                    }
                },
            )
        },
    )
}

/**
 * With a null selectedValue and the default list, the preview starts at the first option.
 */
@Composable
private fun Preview() {
    RenbezaTheme {
        EstimateTimeDialog(
            selectedValue = null,
            onClickConfirm = {},
            onClickCancel = {},
        )
    }
}
