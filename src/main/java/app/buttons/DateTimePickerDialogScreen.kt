/*
 * Draws a bottom-sheet date and time picker driven by a DateTimePickerViewModel, plus preview
 * helpers. DateTimePickerDialogScreen stacks an optional title, the picker and ButtonScreen.
 * DateTimePicker places one snapping LazyColumn per field (date only, or date, hour and minute)
 * over a highlighted center band with fading edges. Each column reports its snapped item to the
 * view model through updateOffsetIndexAndViews, and taps do the same before scrolling. The lists,
 * offsets and each item's SlotState, which picks its color and size, are read back from
 * getUiState.
 */
package app.buttons

import android.content.Context
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import app.design.typography.neutral3
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary6
import app.design.typography.robotoBold
import app.design.typography.robotoMedium
import app.design.typography.robotoRegular
import app.design.typography.tDesignShape
import app.design.typography.TDesignTheme
import app.resource2.FontIds
import app.resource2.StyleIds
import dev.chrisbanes.snapper.rememberLazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import com.brisavik.navi.component.ui.view.DateTimePickerViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import picker.SlotState
import picker.TimeData
import picker.TimeField
import ui.dialog.ComposeUtil
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Used for the animated font size of the selected item and as the font size when measuring column
 * widths, so a column is wide enough for its enlarged selected label.
 */
private val SelectedItemSize = 24.dp

@Composable
fun BottomFadingEdgePreview() {
    TDesignTheme {
        FadingEdge(height = 24.dp, topColor = Color(0xB3FFFFFF), bottomColor = Color(0xFFFFFFFF))
    }
}

@Composable
fun ComposeDateTimePickerPreview() {
    // ThreeTen is initialized before any date values are built for the preview.
    AndroidThreeTen.init(LocalContext.current)

    val viewModel = DateTimePickerViewModel().apply {
        title = ""
        bgTouchCancelable = false
        isTitleBold = true
        styleRes = StyleIds.RoundBottomSheetDialog
        period = 365
        intervalOfMinute = 10
        cancelBtnText = "닫기"
        okBtnText = "확인"
        negativeListener = {}
        positiveListener = {}
        startZonedDateTime = ZonedDateTime.now()
        unavailableDates = emptyList()
        unavailableBeforeStartTime = true

        // The time lists and offsets are built from the start time before the date-only check,
        // because that check reads getUiState.
        initializeTimeListAndOffset(startZonedDateTime)
        if (getUiState().dateOnlyMode) updateDateOnlyMode(true)
    }.also { viewModel ->
        val startZonedDateTime = viewModel.startZonedDateTime
        // The condition lambda captures the start time read at this point. It returns false when
        // unavailableBeforeStartTime is set and the candidate is earlier. For a start of 10:30, a
        // candidate of 10:20 on the same day is rejected. Otherwise it returns true unless an
        // entry in unavailableDates falls on the same day, compared after truncating both to days.
        // Each evaluation also pushes the result into the positive button's enabled state.
        viewModel.setAvailableTimeCondition(startZonedDateTime) { currentSelectedDate ->
            val availableAfterStartTime = if (viewModel.unavailableBeforeStartTime && currentSelectedDate.isBefore(startZonedDateTime)) {
                false
            } else {
                // With a null unavailableDates the safe call yields null, so the candidate counts
                // as available.
                viewModel.unavailableDates?.find { unavailableDate ->
                    unavailableDate.truncatedTo(ChronoUnit.DAYS).isEqual(currentSelectedDate.truncatedTo(ChronoUnit.DAYS))
                } == null
            }

            viewModel.updatePositiveBtnEnabled(availableAfterStartTime == true)
            availableAfterStartTime
        }
    }

    TDesignTheme {
        DateTimePickerDialogScreen(viewModel)
    }
}

@Composable
fun DateTimePickerDialogScreen(viewModel: DateTimePickerViewModel) {
    val cornerTopRadius = 16.dp
    val sheetBackgroundColorRes = primary2
    val titleText = viewModel.title

    Surface(
        shape = RoundedCornerShape(topStart = cornerTopRadius, topEnd = cornerTopRadius),
        color = sheetBackgroundColorRes
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(top = 24.dp, bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (!titleText.isNullOrEmpty()) {
                    // The font size is given in dp and converted to sp, so the title keeps the
                    // same pixel size whatever the user's font scale.
                    Text(
                        modifier = Modifier.padding(start = 40.dp, end = 40.dp, bottom = 8.dp),
                        text = titleText,
                        color = MaterialTheme.colors.onBackground,
                        fontSize = with(LocalDensity.current) { 20.dp.toSp() },
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 26.sp,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = 20.dp,
                            top = if (!titleText.isNullOrEmpty()) 12.dp else 7.dp,
                            end = 20.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DateTimePicker(viewModel)
                }

                ButtonScreen(
                    modifier = Modifier.background(sheetBackgroundColorRes),
                    onNegativeClick = viewModel.negativeListener,
                    onPositiveClick = viewModel.positiveListener,
                    positiveTxt = viewModel.okBtnText.orEmpty(),
                    negativeTxt = viewModel.cancelBtnText,
                    positiveEnabled = viewModel.getUiState().positiveBtnEnabled
                )
            }

            // Drawn after the Column inside the Box, so it lies above it. The top padding comes
            // before the background, so only a 20dp band from 52dp to 72dp is painted in the sheet
            // color.
            if (!titleText.isNullOrEmpty()) {
                Spacer(
                    modifier = Modifier
                        .padding(top = 52.dp)
                        .fillMaxWidth()
                        .height(20.dp)
                        .align(Alignment.TopCenter)
                        .background(sheetBackgroundColorRes)
                )
            }
        }
    }
}

@Composable
fun FadingEdge(modifier: Modifier = Modifier, height: Dp, topColor: Color, bottomColor: Color) {
    // The gradient runs from topColor at the top to bottomColor at the bottom over the given
    // height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(Brush.verticalGradient(listOf(topColor, bottomColor)))
    ) {}
}

@Composable
fun PickedBackground(modifier: Modifier = Modifier, backgroundColor: Color = primary6) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(tDesignShape.small),
        color = backgroundColor
    ) {}
}

@Composable
fun TopFadingEdgePreview() {
    TDesignTheme {
        FadingEdge(height = 24.dp, topColor = Color(0xFFFFFFFF), bottomColor = Color(0xB3FFFFFF))
    }
}

@Composable
private fun DateTimePicker(viewModel: DateTimePickerViewModel) {
    // The height is 176dp, equal to the 62dp top padding, a 52dp item and the 62dp bottom padding
    // in TimeListContent. A snapped item therefore lands in the vertical center, over
    // PickedBackground.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(176.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PickedBackground(
            modifier = Modifier.align(Alignment.Center),
            backgroundColor = primary6
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = if (viewModel.getUiState().dateOnlyMode) Arrangement.Center else Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.wrapContentWidth())
            val dateMinWidth = rememberMaxLengthTextWidth(list = viewModel.getUiState().dateList)
            TimeListContent(
                modifier = if (viewModel.getUiState().dateOnlyMode) Modifier.fillMaxWidth() else Modifier.widthIn(
                    min = dateMinWidth
                ),
                field = TimeField.DATE,
                listState = rememberLazyListState(initialFirstVisibleItemIndex = viewModel.getUiState().dateOffsetIdx),
                list = viewModel.getUiState().dateList,
                viewModel = viewModel,
            )
            if (viewModel.getUiState().dateOnlyMode.not()) {
                TimeListContent(
                    modifier = Modifier.widthIn(
                        min = rememberMaxLengthTextWidth(
                            list = viewModel.getUiState().hourList
                        )
                    ),
                    field = TimeField.HOUR,
                    listState = rememberLazyListState(initialFirstVisibleItemIndex = viewModel.getUiState().hourOffsetIdx),
                    list = viewModel.getUiState().hourList,
                    viewModel = viewModel,
                )
                TimeDivider(color = viewModel.getUiState().timeDividerColor)
                TimeListContent(
                    modifier = Modifier.widthIn(
                        min = rememberMaxLengthTextWidth(
                            list = viewModel.getUiState().minuteList
                        )
                    ),
                    field = TimeField.MINUTE,
                    listState = rememberLazyListState(initialFirstVisibleItemIndex = viewModel.getUiState().minuteOffsetIdx),
                    list = viewModel.getUiState().minuteList,
                    viewModel = viewModel,
                )
            }
            Spacer(Modifier.wrapContentWidth())
        }
        // The two fading edges are drawn last, over the list tops and bottoms, each 24dp tall.
        FadingEdge(
            Modifier.align(Alignment.TopCenter),
            height = 24.dp,
            topColor = Color(0xFFFFFFFF),
            bottomColor = Color(0xB3FFFFFF)
        )
        FadingEdge(
            Modifier.align(Alignment.BottomCenter),
            height = 24.dp,
            topColor = Color(0xB3FFFFFF),
            bottomColor = Color(0xFFFFFFFF)
        )
    }
}

@Composable
private fun TimeDivider(color: Color) {
    Text(
        text = ":",
        color = color,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold
    )
}

@OptIn(dev.chrisbanes.snapper.ExperimentalSnapperApi::class)
@Composable
private fun TimeListContent(
    modifier: Modifier = Modifier,
    field: TimeField,
    listState: LazyListState,
    list: List<TimeData>,
    viewModel: DateTimePickerViewModel,
) {
    // 62dp of padding at both ends lets the first and last items scroll into the 52dp center slot.
    val contentPadding = PaddingValues(top = 62.dp, bottom = 62.dp)
    val coroutineScope = rememberCoroutineScope()
    val layoutInfo = rememberLazyListSnapperLayoutInfo(listState)
    // LaunchedEffect is keyed on Unit and never restarts, so the collector reads the newest list
    // through this updated state.
    val currentList = rememberUpdatedState(list)

    // 스크롤 위치 변경에 따른 선택된 항목 업데이트
    LaunchedEffect(Unit) {
        // The flow emits whenever the snapped item index or the list changes. collectLatest drops
        // work for a value that a newer one has replaced.
        snapshotFlow { layoutInfo.currentItem?.index to currentList.value }
            .collectLatest { (index, list) ->
                val newIndex = index ?: -1
                val currentIndex = viewModel.getCurrentPosition(list)

                // The view model is only updated when the snapped index differs from its current
                // position. Updates that already match are skipped.
                if (newIndex != -1 && newIndex != currentIndex) {
                    viewModel.updateOffsetIndexAndViews(newIndex, field)
                }
            }
    }

    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
        horizontalAlignment = Alignment.CenterHorizontally,
        flingBehavior = rememberSnapperFlingBehavior(
            listState,
            endContentPadding = contentPadding.calculateBottomPadding()
        )
    ) {
        itemsIndexed(list) { index, item ->
            TimeItem(modifier, item, onClick = {
                coroutineScope.launch {
                    // The view model is updated before the scroll starts. Once the list settles,
                    // the index check in the collector compares that index with
                    // getCurrentPosition.
                    viewModel.updateOffsetIndexAndViews(index, field)
                    listState.animateScrollToItem(index)
                }
            })
        }
    }
}

@Composable
private fun TimeItem(modifier: Modifier = Modifier, data: TimeData, onClick: () -> Unit) {
    // The click has no indication, so tapping an item shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .height(52.dp)
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = onClick
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The size animates between 24dp for a selected item and 20dp otherwise, and
        // ComposeUtil.dpToSp turns the animated value into the sp size.
        val fontSize by animateDpAsState(if (data.state == SlotState.SELECTED) SelectedItemSize else 20.dp)

        Text(
            text = data.time,
            color = getItemTextColor(data.state),
            fontSize = ComposeUtil.dpToSp(fontSize.value),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Measures with a framework Paint rather than Compose text layout. The width comes out in pixels
 * and is converted back to dp with the same density.
 */
private fun measureTextWidth(context: Context, density: Density, text: String, style: TextStyle, fontWeight: FontWeight, fontSize: TextUnit): Dp {
    val paint = Paint().asFrameworkPaint()
    // Bold, Normal and Medium map to the matching Roboto family. Any other weight uses the regular
    // one.
    val robotoFont = when (fontWeight) {
        FontWeight.Bold -> robotoBold
        FontWeight.Normal -> robotoRegular
        FontWeight.Medium -> robotoMedium
        else -> robotoRegular
    }
    // Fonts not backed by a resource fall back to Roboto Bold
    val font = ResourcesCompat.getFont(context, (robotoFont as? ResourceFont)?.resId ?: FontIds.roboto_bold)

    // The sp size becomes pixels through the current density, so the measured width follows the
    // font scale.
    paint.textSize = density.run { fontSize.value.sp.toPx() }
    paint.typeface = font

    val width = paint.measureText(text)
    return density.run { width.toDp() }
}

private fun getItemTextColor(itemState: SlotState): Color {
    // Each SlotState maps to one theme color: unavailable items use neutral6, selected items use
    // primary1 and unselected items use neutral3.
    return when (itemState) {
        SlotState.UNAVAILABLE -> neutral6
        SlotState.SELECTED -> primary1
        SlotState.UNSELECTED -> neutral3
    }
}

@Composable
private fun rememberMaxLengthTextWidth(key: Any? = null, list: List<TimeData>): Dp {
    val context = LocalContext.current
    val density = LocalDensity.current
    val textStyle = LocalTextStyle.current
    // Measured at the selected size, not at the 20dp unselected size, because the widest a label
    // gets is when it is selected.
    val fontSize = ComposeUtil.dpToSp(SelectedItemSize.value)
    val maxLength = remember(key) {
        // The longest label is picked by character count, not by rendered width. An empty list
        // gives an empty string and so a zero width.
        list.maxByOrNull { it.time.length }?.time.orEmpty()
    }

    // Both the label and its measured width are cached under the same key, so they are only
    // recomputed when the key changes.
    return remember(key) {
        measureTextWidth(context, density, maxLength, textStyle, FontWeight.Bold, fontSize)
    }
}
