/*
 * Builds the Compose screen for writing or editing a feed post: a header with back and done
 * actions, a category chip row, a location row, a multi-line text field, a reorderable strip of
 * chosen images and a bottom toolbar with a photo menu. NowHereWriteFeedScreen reads the category
 * list from the main view model and the selected category index, location and images from the
 * write view model. It sends edits back through the write view model's setters. The typed text
 * lives in local Compose state and is copied into the write view model on every change. Leaving
 * and finishing go to the caller's callbacks, and passing a feedItem switches the screen into
 * editing mode, which locks the location row and the photo menu.
 */
package com.kakao.t.now.here.presentation.main.write

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.boundsInWindow
import app.dragdrop.DragDropRow
import app.nowhere.main.MainScreenData
import app.nowhere.model.CategoryItem
import app.nowhere.model.NowHereFeedItem
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import com.kakao.taxi.R
import app.theme2.NowHereColors
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.t.now.here.presentation.main.NowHereMainViewModel
import com.airbnb.mvrx.compose.collectAsState
import nowhere.ui.NowHerePopup
import nowhere.ui.NowHereUploadImageSection
import app.compose2.drawColoredShadow
import nowhere.ui.Corner
import unnamed.RenbezaTheme

/**
 * Entry composable of the write screen. Both view models are collected as state, so a change in
 * either recomposes the whole column, and the callbacks only report what the user did.
 * initialLocation is a fallback used while the write state holds no selected location, and
 * feedItem, when present, supplies the starting text and marks the screen as editing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NowHereWriteFeedScreen(
    mainViewModel: NowHereMainViewModel,
    viewModel: BookableBus,
    onBackClick: (String, Boolean) -> Unit,
    onLocationSearchClick: () -> Unit,
    onCompleteClick: (String, NowHereWriteFeedActivity.LocationData?) -> Unit,
    onPhotoButtonClick: (selectedImageCount : Int) -> Unit,
    onWritingNoticeButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    initialLocation: NowHereWriteFeedActivity.LocationData? = null,
    feedItem: NowHereFeedItem? = null
) {
    val state by mainViewModel.collectAsState()
    val writeFeedState by viewModel.collectAsState()
    // A location picked in the write state wins over the argument; once setSelectedLocation(null)
    // clears it, the resolved location falls back to initialLocation again.
    val location = writeFeedState.selectedLocationData ?: initialLocation
    val initialRegionLocation = writeFeedState.initialRegionLocation
    // Keyed on location, so the state is recreated with the new value whenever the resolved
    // location changes, instead of keeping the first value it saw.
    val locationState = remember(location) { mutableStateOf(location) }

    // Seeded once from the edited item's text, or empty for a new post; remember has no key, so a
    // later change of feedItem does not reset the text.
    val inputText = remember { mutableStateOf(feedItem?.text ?: "") }
    // Restarts on every text change, so the write view model always holds the latest text,
    // including the seeded starting text on the first composition.
    LaunchedEffect(inputText.value) {
        viewModel.saveInputText(inputText.value)
    }
    val focusRequester = remember { FocusRequester() }
    // Runs once after the first composition, when the focusRequester modifier on the text field
    // below is already attached, so the field takes focus as the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val interactionSource = remember { MutableInteractionSource() }
    // For an edited item its thumbnail URLs decide the count shown in the toolbar, while the
    // draggable strip below lists only the write state's selected paths.
    val imageList = feedItem?.pictureThumbnailUrls ?: writeFeedState.selectedImagePathList

    // The column fills the screen below a 20dp top gap and is clipped to rounded top corners
    // before the background is drawn, so the fill follows the rounding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxSize()
            .padding(top = 20.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp
                )
            )
            .background(color = RenbezaTheme.colors.primary2)
    ) {
        // Completing requires non-blank text and a selected category
        val canComplete = inputText.value.trim().isNotEmpty() && writeFeedState.selectedCategoryIndex >= 1
        // Back reports the current text and whether any images are selected. Done is ignored
        // unless canComplete holds, so the header's enabled flag only changes the label color.
        // Index 0 never counts as selected, and neither does the default -1.
        FeedWriteHeader(
            onBackClick = {
                onBackClick(inputText.value, writeFeedState.selectedImagePathList.isNotEmpty())
            },
            onDoneClick = {
                if (canComplete) {
                    // Text is trimmed before it is handed over, so "  hi \n" is sent as "hi". With
                    // no location resolved, the region location from the write state is sent
                    // instead, and that may itself be null.
                    onCompleteClick(inputText.value.trim(), locationState.value ?: initialRegionLocation)
                }
            },
            enabled = canComplete,
            modifier = Modifier
        )
        // Only the chip's position in state.categories goes to the write view model; the
        // CategoryItem passed with it is dropped.
        CategoryView(
            selectedCategoryIndex = writeFeedState.selectedCategoryIndex,
            categories = state.categories,
            onCategoryClick = { _, index ->
                viewModel.setSelectedCategoryIndex(index)
            },
            modifier = Modifier
        )
        Divider(
            color = RenbezaTheme.colors.neutral6,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
        )
        // Clearing sets the write state's location to null. The row then shows the initialLocation
        // argument in the searched style if that argument is non-null, and falls back to the write
        // state's region location only when it is null.
        LocationSearchView(
            onLocationSearchClick = {
                onLocationSearchClick()
            },
            onClearLocation = {
                viewModel.setSelectedLocation(null)
            },
            selectedLocation = locationState.value,
            initialLocation = initialRegionLocation,
            feedItem = feedItem,
            modifier = Modifier,
        )
        // An 8dp band in the background color separates the location block from the text field,
        // unlike the thin inset divider above.
        Divider(
            color = RenbezaTheme.colors.bg,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        )

        // weight(1f) gives the field all the height left after the fixed rows, pushing the image
        // strip and toolbar to the bottom. An edit that would pass 1000 characters is dropped
        // whole rather than cut: with 998 characters, pasting 5 more leaves the text at 998.
        BasicTextField(
            value = inputText.value,
            onValueChange = {
                if (it.length <= 1000)
                    inputText.value = it
            },
            textStyle = RenbezaTheme.typography.body1.copy(
                fontSize = fixedFontSize(16.dp),
                textAlign = TextAlign.Start
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.None),
            interactionSource = interactionSource,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(RenbezaTheme.colors.primary2)
                .focusRequester(focusRequester)
        ) {
            // The Material decoration box adds the placeholder and the padding around the bare
            // field. Its indicators and background are all transparent, so no underline or fill
            // appears, and it shares the field's interactionSource so it follows the field's
            // focus.
            TextFieldDefaults.TextFieldDecorationBox(
                value = inputText.value,
                innerTextField = it,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = {
                    RenbezaText(
                        text = stringResource(id = R.string.enter_text),
                        color = RenbezaTheme.colors.neutral4,
                        style = RenbezaTheme.typography.body1.copy(
                            fontSize = fixedFontSize(16.dp)
                        )
                    )
                },
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = RenbezaTheme.colors.transparent,
                    textColor = RenbezaTheme.colors.neutral1,
                    placeholderColor = RenbezaTheme.colors.neutral4,
                    focusedIndicatorColor = RenbezaTheme.colors.transparent,
                    unfocusedIndicatorColor = RenbezaTheme.colors.transparent,
                    disabledIndicatorColor = RenbezaTheme.colors.transparent
                ),
                contentPadding = PaddingValues(
                    top = 16.dp,
                    bottom = 8.dp,
                    start = 20.dp,
                    end = 20.dp
                ),
            )
        }

        // The strip appears only while images are selected. Dragging reports from and to positions
        // to reorderImageList, and each tile's remove action passes its item to removeImage.
        if (writeFeedState.selectedImagePathList.isNotEmpty()) {
            DragDropRow(
                items = writeFeedState.selectedImagePathList,
                contentPadding = PaddingValues(horizontal = 18.dp),
                arrangement = Arrangement.spacedBy(2.dp),
                onMove = { from, to -> viewModel.reorderImageList(from, to) },
                itemContent = { image ->
                    NowHereUploadImageSection(
                        item = image,
                        onRemoveItemClick = { viewModel.removeImage(it) }
                    )
                },
                modifier = Modifier.height(72.dp)
            )
        }

        // Editing is signalled by the presence of feedItem, which disables the photo menu in the
        // toolbar.
        BottomToolbar(
            imageCount = imageList.size,
            isEditing = feedItem != null,
            onWritingNoticeClick = onWritingNoticeButtonClick,
            onPhotoButtonClick = onPhotoButtonClick
        )
    }
}

/**
 * Preview of the header with enabled left at its default false, so the done label is drawn in the
 * disabled color.
 */
@Preview(showBackground = true, backgroundColor = 0x000000ff)
@Composable
private fun FeedWriteHeaderPreview() {
    RenbezaTheme {
        FeedWriteHeader(
            onBackClick = {},
            onDoneClick = {}
        )
    }
}

/**
 * Top bar with a back icon at the start and a done label at the end, separated by a weighted
 * spacer. Both are throttled clickables without ripple. enabled only picks the label color and
 * does not block onDoneClick, so callers must gate the action themselves, as the screen does with
 * canComplete.
 */
@Composable
internal fun FeedWriteHeader(
    onBackClick: () -> Unit,
    onDoneClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_24_back_black),
            contentDescription = "뒤로가기 버튼",
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onBackClick()
                    }
                )
        )
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        RenbezaText(
            text = "완료",
            color = if (enabled) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral4,
            fontSize = fixedFontSize(16.dp),
            style = RenbezaTheme.typography.body1,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onDoneClick()
                    }
                )
        )
    }
}

/**
 * Preview with both locations null, which renders the initial-data layout with an empty name.
 */
@Preview
@Composable
private fun LocationSearchViewPreview() {
    RenbezaTheme {
        LocationSearchView(
            onLocationSearchClick = {},
            onClearLocation = {}
        )
    }
}

/**
 * Chooses between two layouts. A non-null selectedLocation is shown with a clear button through
 * LocationWithSearchedData; otherwise initialLocation, possibly null, is shown with the tip line.
 * Both layouts report taps through onLocationSearchClick, and feedItem is passed only to the
 * searched layout, where it locks the row while editing.
 */
@Composable
private fun LocationSearchView(
    onLocationSearchClick: () -> Unit,
    onClearLocation: () -> Unit,
    modifier: Modifier = Modifier,
    feedItem: NowHereFeedItem? = null,
    selectedLocation: NowHereWriteFeedActivity.LocationData? = null,
    initialLocation: NowHereWriteFeedActivity.LocationData? = null
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 12.dp)
    ) {
        if(selectedLocation != null){
            LocationWithSearchedData(
                onClearClick = onClearLocation,
                onRowClick = onLocationSearchClick,
                location = selectedLocation,
                modifier = Modifier,
                feedItem = feedItem
            )
        }else{
            LocationWithInitialData(
                location = initialLocation,
                onClick = onLocationSearchClick,
                modifier = Modifier
            )

        }

    }


}

/**
 * Preview of the searched layout built from a POI-type location, without a theme wrapper.
 */
@Preview(showBackground = true, backgroundColor = 0x000000ff)
@Composable
private fun LocationWithPoiPreview() {
    val previewData = NowHereWriteFeedActivity.LocationData(
        NowHereWriteFeedActivity.LocationType.POI,
        "123456789",
        "이름",
        "서울시 송파구 주송 어쩌꾸",
        "0123456789"
    )
    LocationWithSearchedData(
        onClearClick = {},
        onRowClick = {},
        location = previewData,
        modifier = Modifier.background(color = Color.White),
        feedItem = null
    )
}

/**
 * Preview of the initial-data layout built from a REGION-type location.
 */
@Preview(showBackground = true, backgroundColor = 0x000000ff)
@Composable
private fun LocationWithoutPoiPreview() {
    val previewData = NowHereWriteFeedActivity.LocationData(
        NowHereWriteFeedActivity.LocationType.REGION,
        "1838d",
        "백현동",
        "경기도 성남시 판교 백현동",
        "0100000000"
    )
    LocationWithInitialData(
        location = previewData,
        onClick = {},
        modifier = Modifier.background(color = Color.White)
    )
}

/**
 * Shows the location name with a right arrow as a tappable row that opens the search, followed by
 * a tip line that does not respond to taps. A null location shows an empty name, but the row keeps
 * its arrow and stays clickable.
 */
@Composable
private fun LocationWithInitialData(
    location: NowHereWriteFeedActivity.LocationData?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onClick()
                    }
                )
        ) {
            // weight(1f) keeps the arrow pinned at the row's end however long the name is.
            RenbezaText(
                text = location?.name ?: "",
                fontSize = fixedFontSize(16.dp),
                style = RenbezaTheme.typography.body1,
                color = RenbezaTheme.colors.neutral1,
                modifier = Modifier
                    .weight(1f)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_16_arrow_right_big),
                contentDescription = null,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 8.dp,
                    end = 20.dp
                )
        ) {
            RenbezaText(
                text = "tip",
                style = RenbezaTheme.typography.caption1.copy(fontStyle = FontStyle.Italic),
                color = NowHereColors.nowHereNeutral1,
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
            )
            // The words wrapped in double asterisks are passed to toStyledText with the Bold
            // decorator. The whole line is drawn in neutral2 at 72 percent alpha.
            RenbezaText(
                text = "**지역**이나 **장소**를 선택하면 빠르게 답변받을 수 있어요.".toStyledText(StyleDecorator.Bold),
                style = RenbezaTheme.typography.caption1,
                color = RenbezaTheme.colors.neutral2.copy(alpha = 0.72f),
            )
        }
    }

}

/**
 * Shows a chosen location's name and, for some locations, its address, with a clear button at the
 * end. In editing mode the row cannot be tapped, the name turns grey and the clear button is not
 * drawn, so an edited post's location cannot be changed from here.
 */
@Composable
private fun LocationWithSearchedData(
    onClearClick: () -> Unit,
    onRowClick: () -> Unit,
    location: NowHereWriteFeedActivity.LocationData,
    modifier: Modifier = Modifier,
    feedItem: NowHereFeedItem? = null
) {
    val isEditing = feedItem != null
    // IntrinsicSize.Min sizes the row to its tallest child. This lets the clear box below use
    // fillMaxHeight and match the text column's height.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(start = 20.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .throttledClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isEditing,
                    onClick = {
                        onRowClick()
                    }
                )
        ) {
            RenbezaText(
                text = location.name,
                style = RenbezaTheme.typography.body1,
                fontSize = fixedFontSize(16.dp),
                color = if (isEditing) RenbezaTheme.colors.neutral3 else RenbezaTheme.colors.neutral1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 2.dp)
            )

            // The address line is drawn only when hCode is null; a location with an hCode shows
            // its name alone.
            if (location.hCode == null) {
                RenbezaText(
                    text = location.address,
                    style = RenbezaTheme.typography.body2,
                    fontSize = fixedFontSize(14.dp),
                    color = RenbezaTheme.colors.neutral3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                )
            }
        }

        if (!isEditing) {
            // A 48dp wide box spanning the row height is the tap target, much larger than the 16dp
            // icon it holds.
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .fillMaxHeight()
                    .throttledClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !isEditing,
                        onClick = {
                            onClearClick()
                        }
                    )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_16_close_gray),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                )
            }
        }
    }
}

/**
 * Preview filled with the same sample category five times; no chip is highlighted because
 * selectedCategoryIndex stays at its default -1.
 */
@Preview(showBackground = true, backgroundColor = 0x000000ff)
@Composable
private fun CategoryViewPreview() {
    val model = MainScreenData()
    RenbezaTheme {
        CategoryView(
            categories = listOf(
                model.categoryItem,
                model.categoryItem,
                model.categoryItem,
                model.categoryItem,
                model.categoryItem,
            )
        )
    }
}

/**
 * Horizontally scrolling row of category chips. Each chip gets its position in the full categories
 * list, so the indices passed to onCategoryClick line up with that list even when a chip draws
 * nothing. Selection is by index equality, so -1 or any out-of-range index highlights no chip.
 */
@Composable
private fun CategoryView(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onCategoryClick: (CategoryItem, Int) -> Unit = { _, _ -> },
    selectedCategoryIndex: Int = -1,
    categories: List<CategoryItem> = emptyList()
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)
        ) {

            // itemsIndexed is given no key, so items are tracked by their position in categories.
            itemsIndexed(categories) { index, categoryItem ->
                val category = categoryItem.categoryId
                categoryChipView(
                    category = category,
                    index = index,
                    categoryItem = categoryItem,
                    onCategoryClick = { item, itemIndex ->
                        onCategoryClick(item, itemIndex)
                    },
                    isSelectedCategory = index == selectedCategoryIndex
                )
            }


        }

    }

}

@Preview(showBackground = true, backgroundColor = 0x000000ff)
@Composable
private fun BottomToolbarPreview() {
    // Preview of the toolbar in new-post mode with no images, showing 0/5 and an enabled camera.
    BottomToolbar(
        imageCount = 0,
        isEditing = false,
        onWritingNoticeClick = {},
        onPhotoButtonClick = {}
    )

}

/**
 * Bottom bar with a camera control and image count on the left and a writing-notice link on the
 * right. Tapping the camera control opens a popup menu anchored to that control's window bounds,
 * and picking an entry closes the menu before it calls onPhotoButtonClick. While editing, the
 * camera control ignores taps and draws its disabled icon and grey count, so the menu cannot open.
 */
@Composable
internal fun BottomToolbar(
    isEditing: Boolean,
    imageCount: Int,
    onPhotoButtonClick: (selectedImageCount : Int) -> Unit,
    onWritingNoticeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the window bounds of the camera control. It stays Rect.Zero until the first layout
    // pass records them, and the popup places itself from it.
    val popupAnchor = remember { mutableStateOf(Rect.Zero) }
    val showImageMenu = remember { mutableStateOf(false) }

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color = RenbezaTheme.colors.primary2)
            .padding(horizontal = 20.dp)
    ) {
        // onGloballyPositioned rewrites the anchor each time the control is laid out, so the
        // stored bounds stay current.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .throttledClickable(
                    enabled = !isEditing,
                    onClick = {
                        showImageMenu.value = true
                    }
                )
                .onGloballyPositioned { coordinates ->
                    popupAnchor.value = coordinates.boundsInWindow()
                }
        ) {
            Image(
                painter = painterResource(
                    id = if (isEditing) R.drawable.ic_24_camera_disabled else R.drawable.ic_24_camera
                ),
                contentDescription = null,
                modifier = Modifier.align(alignment = Alignment.CenterVertically)
            )
            // The 5 is fixed text; this composable only displays the count and applies no limit to
            // it.
            RenbezaText(
                text = "$imageCount/5",
                color = if (isEditing) RenbezaTheme.colors.neutral4 else RenbezaTheme.colors.black1,
                style = RenbezaTheme.typography.body1,
                fontSize = fixedFontSize(16.dp),
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 5.dp)
            )
        }
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        // Underlined link that calls onWritingNoticeClick; unlike the camera control, it stays
        // clickable while editing.
        RenbezaText(
            text = "작성 유의 사항",
            color = RenbezaTheme.colors.neutral3,
            fontSize = fixedFontSize(14.dp),
            style = RenbezaTheme.typography.body2.copy(
                textDecoration = TextDecoration.Underline
            ),
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .throttledClickable(
                    onClick = {
                        onWritingNoticeClick()
                    }
                )
        )

        // The popup is composed only while showImageMenu is true. Its onDismissRequest resets that
        // flag, and it is placed from popupAnchor with its TOP_LEFT corner set against the
        // target's BOTTOM_LEFT corner.
        if (showImageMenu.value) {
            NowHerePopup(
                visible = showImageMenu.value,
                targetRect = popupAnchor.value,
                popupAnchorPosition = Corner.TOP_LEFT,
                targetAnchorPosition = Corner.BOTTOM_LEFT,
                onDismissRequest = {
                    showImageMenu.value = false
                }
            ) {
                // Bordered white list with a drop shadow, holding the two menu entries.
                LazyColumn(
                    modifier = Modifier
                        .drawColoredShadow(Color(0x14262D39), offsetX = 0.dp, offsetY = 1.dp, blurRadius = 3.dp)
                        .border(
                            width = 1.dp,
                            color = RenbezaTheme.colors.neutral5,
                            shape = RenbezaTheme.shapes.shape8
                        )
                        .background(color = RenbezaTheme.colors.white1)
                        .padding(vertical = 8.dp)
                ) {
                    // The flag is cleared before the callback, so the menu is gone by the time the
                    // caller reacts. This entry passes 1 to onPhotoButtonClick.
                    item {
                        RenbezaText(
                            text = "사진 촬영",
                            style = RenbezaTheme.typography.body1,
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = fixedFontSize(16.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                                .throttledClickable(
                                    onClick = {
                                        showImageMenu.value = false
                                        onPhotoButtonClick(1)
                                    }
                                )
                                .padding(vertical = 10.dp, horizontal = 16.dp)
                        )
                    }
                    // Same layout and order of steps as the entry above, but passes 2 instead of
                    // 1.
                    item {
                        RenbezaText(
                            text = "앨범에서 가져오기",
                            style = RenbezaTheme.typography.body1,
                            color = RenbezaTheme.colors.neutral1,
                            fontSize = fixedFontSize(16.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                                .throttledClickable(
                                    onClick = {
                                        showImageMenu.value = false
                                        onPhotoButtonClick(2)
                                    }
                                )
                                .padding(vertical = 10.dp, horizontal = 16.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * A category chip showing the category's label, filled while selected. The ALL category (전체) is not
 * one to write in, so it is not shown.
 */
@Composable
private fun categoryChipView(
    category: String,
    index: Int,
    categoryItem: CategoryItem,
    onCategoryClick: (CategoryItem, Int) -> Unit,
    isSelectedCategory: Boolean
) {
    // Returning before drawing leaves the ALL item as an empty slot in the row, so the chips after
    // it keep their original indices.
    if (category == "ALL") return
    // Selection swaps text and fill: white text on neutral1 when selected, neutral1 text on the
    // background color otherwise. Clip and background come before the click and padding, so the
    // rounded fill and the touch area both include the padding.
    RenbezaText(
        text = categoryItem.label,
        color = if (isSelectedCategory) RenbezaTheme.colors.white1 else RenbezaTheme.colors.neutral1,
        fontSize = fixedFontSize(14.dp),
        style = RenbezaTheme.typography.body2,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (isSelectedCategory) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.bg)
            .throttledClickable(onClick = { onCategoryClick(categoryItem, index) })
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}
