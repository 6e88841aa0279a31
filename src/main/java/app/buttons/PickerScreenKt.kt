/*
 * Renders a vertical, snapping wheel picker of strings in Compose that highlights one selected
 * row. PickerScreen turns the strings into PickerItem values held in remembered PickerUiState. It
 * then sizes a box of up to three 48dp rows and draws a highlight behind the selection row.
 * PickerContent scrolls a LazyColumn with Snapper snapping, and each change of its first visible
 * index is reported through onIndexChange. That callback rewrites the local state and then calls
 * the caller's listener. Tapping a row scrolls it into the selection row, which triggers the same
 * index report.
 */
package app.buttons

import app.text.styled.dpToSp

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.typography.neutral4
import app.design.typography.primary1
import app.design.typography.primary6
import app.design.typography.TDesignTheme
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import picker.PickerItem
import picker.PickerUiState
import ui.dialog.ComposeUtil

/**
 * Preview with five items, the third selected, in centered mode.
 */
@Preview(apiLevel = 33, device = "id:pixel_5")
@Composable
fun ListScreenPreview() {
    TDesignTheme {
        PickerScreen(
            dataList = listOf("data1", "data2", "data3", "data4", "data5"),
            selectedIndex = 2,
            isCentered = true,
            updateIndexListener = {}
        )
    }
}

@Composable
fun PickerScreen(
    dataList: List<String>,
    selectedIndex: Int,
    isCentered: Boolean,
    updateIndexListener: (Int) -> Unit
) {
    val itemList = dataList.toItemList(selectedIndex = selectedIndex)
    // Remembered without keys, so the state is built from the first dataList and selectedIndex and
    // afterwards changes only through onIndexChange.
    var state by remember {
        mutableStateOf(
            value = PickerUiState(
                itemList = itemList
            )
        )
    }

    // The first visible index doubles as the selected index. In centered mode the blank leading
    // row shifts items down by one, so with selectedIndex 2 the visible rows hold items 1, 2 and
    // 3, and item 2 lands in the middle.
    val listState: LazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = state.selectedIndex
    )

    // Centered mode shows three rows (144dp) so the selection can sit in the middle; otherwise the
    // height shrinks to the item count, e.g. two items give 96dp.
    val pickerHeight = if (isCentered) {
        pickerItemHeight * 3
    } else {
        pickerItemHeight * minOf(3, state.itemList.size)
    }

    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(pickerHeight),
        contentAlignment = Alignment.TopStart
    ) {
        // The highlight sits behind the row where the selected item rests: the middle row when
        // centered, the top row otherwise.
        PickedBackground(
            modifier = Modifier
                .align(alignment = if (isCentered) Alignment.Center else Alignment.TopCenter)
                .padding(start = 20.dp, end = 20.dp),
            backgroundColor = primary6
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on the listener so a new caller lambda is picked up. It updates local state
            // before notifying, so the next comparison in PickerContent sees the new index.
            val onIndexChange: (Int) -> Unit = remember(updateIndexListener) {
                { index: Int ->
                    state = state.updateSelectedIndex(newIndex = index)
                    updateIndexListener(index)
                }
            }

            // Bottom padding is lastIndex rows capped at one row when centered or two rows
            // otherwise, which lets the last item scroll up into the selection row: five centered
            // items give 48dp, five plain items 96dp, a single item 0dp.
            PickerContent(
                state = state,
                listState = listState,
                isCentered = isCentered,
                onIndexChange = onIndexChange,
                height = pickerItemHeight * minOf(
                    state.itemList.lastIndex,
                    if (!isCentered) 2 else 1
                )
            )
        }
    }
}


@Composable
private fun ItemContent(
    modifier: Modifier = Modifier,
    item: PickerItem,
    onClick: () -> Unit,
) {
    // 각 아이템을 Column 으로 구성하고 Arrangement 와 Alignment 로 중앙 정렬
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(pickerItemHeight)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Selected text animates to 24dp and others to 20dp on each selection change; the Dp's
        // float value goes through ComposeUtil.dpToSp to become the font size.
        val size = animateDpAsState(
            targetValue = if (item.isSelected) 24.dp else 20.dp
        )

        Text(
            text = item.text,
            color = if (item.isSelected) {
                primary1
            } else {
                neutral4
            },
            fontSize = ComposeUtil.dpToSp(size.value.value),
            fontWeight = FontWeight.Bold
        )
    }
}


/**
 * Picker의 전체 컨텐츠 뷰
 * @param state [PickerUiState] : 피커 UI에 필요한 상태값의 모음
 * @param listState [LazyListState] : lazyColumn의 리스트 정보를 보유하고 있는 상태값
 * @param isCentered [Boolean] : 중앙 정렬 유무
 * @param onIndexChange [kotlin.Function1] : 선택된 아이템 인덱스의 변경을 처리하는 이벤트
 * @param height [Dp] : 리스트 하단 여백의 높이값
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
private fun PickerContent(
    state: PickerUiState,
    listState: LazyListState,
    isCentered: Boolean,
    onIndexChange: (Int) -> Unit,
    height: Dp
) {
    // Only bottom padding is added, and the same value is passed to Snapper as endContentPadding
    // so snapping accounts for the padded end.
    val contentPadding = PaddingValues(bottom = height)

    val coroutineScope = rememberCoroutineScope()

    // Restarts whenever the first visible index changes, and collectLatest drops a pending report
    // when a newer index arrives. An index of -1 or the already selected index is skipped, so
    // repeated values do not reach the caller.
    LaunchedEffect(key1 = listState.firstVisibleItemIndex) {
        snapshotFlow {
            listState.firstVisibleItemIndex
        }.collectLatest { currentIndex ->
            if (currentIndex != -1 && currentIndex != state.selectedIndex) {
                onIndexChange(currentIndex)
            }
        }
    }

    // LazyColumn 의 스크롤에 따른 snap 처리
    val flingBehavior: FlingBehavior = rememberSnapperFlingBehavior(
        lazyListState = listState,
        snapOffsetForItem = SnapOffsets.Start,
        endContentPadding = contentPadding.calculateBottomPadding()
    )

    // With SnapOffsets.Start a fling settles with an item's start at the list start, so the first
    // visible index names the row in the selection position.
    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
        horizontalAlignment = Alignment.CenterHorizontally,
        flingBehavior = flingBehavior,
    ) {
        // isCentered 가 true 일 때는 맨 앞에 빈 아이템을 추가
        if (isCentered) {
            // A blank row one item high lets the first real item rest in the middle row while
            // index 0 is first visible.
            item {
                Text(text = "", modifier = Modifier.height(pickerItemHeight))
            }
        }

        itemsIndexed(
            items = state.itemList,
        ) { index, item ->
            ItemContent(
                modifier = Modifier.clearAndSetSemantics {
                    // clearAndSetSemantics replaces the child Text's semantics, so screen readers
                    // hear only this description. The selected item announces its text, its
                    // position (e.g. 3 of 5 from index + 1) and a swipe hint.
                    if (item.isSelected) {
                        contentDescription =
                            "선택됨, ${item.text}, 총 ${state.itemList.size}개 중" +
                                    " ${
                                        index + 1
                                    } 번째, 값을 조절하려면 한 손가락으로 쓸어올리거나 쓸어내리십시오."
                    } else {
                        contentDescription = item.text
                    }
                },
                item = item,
                onClick = {
                    coroutineScope.launch {
                        // Scrolls the tapped item's own index to the top. In centered mode that
                        // lazy index is the row above the item, so the tapped item lands in the
                        // middle row.
                        listState.animateScrollToItem(
                            index = index
                        )
                    }
                }
            )
        }
    }
}


/**
 * Marks only the item whose position equals selectedIndex; an out-of-range index leaves none
 * selected.
 */
private fun List<String>.toItemList(selectedIndex: Int) =
    mapIndexed { index, s ->
        PickerItem(
            text = s,
            isSelected = index == selectedIndex
        )
    }

/**
 * One row height shared by the item rows, the blank leading row, the box height and the bottom
 * padding, so these sizes stay in step.
 */
private val pickerItemHeight = 48.dp
