/*
 * Renders the parking-information step as Compose UI. ParkingInfoScreen reads the view model's
 * state and passes each field to the stateless ParkingInfoScaffold, whose callbacks it binds to
 * view-model methods. The scaffold wires a back button, a bottom button gated by state, and a
 * scrolling ParkingInfoSection. That section always shows the area chips, and shows the photo,
 * floor and detail-text parts only when their flags are true. One ScrollState is created in the
 * scaffold and shared by the app bar and the column, so the scroll-to-bottom effects move the same
 * content the bar observes.
 */
package parkinginfo

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.compose.scaffold.RenbezaScaffold
import app.resources8.DrawableResources
import app.resources6.StringIds
import app.compose2.rememberThrottled
import app.compose2.throttledClickable
import app.ui.navigation.NavigationButtons
import com.kakao.rentcar.sharing.presentation.returncar.parking.ParkingArea
import com.kakao.rentcar.sharing.presentation.returncar.parking.ParkingFloor
import com.kakao.rentcar.sharing.presentation.returncar.parking.ParkingInfoViewModel
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import textfield.RenbezaTextField
import sensor.graphemeLength
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import ui.appbar.RenbezaFlatAppBar
import unnamed.RenbezaTheme
import com.airbnb.mvrx.compose.collectAsState

/**
 * Connects the view model to the stateless scaffold. Area, floor and detail changes go straight to
 * view-model methods, while back, bottom-button and photo taps are passed out to the caller.
 */
@Composable
fun ParkingInfoScreen(
    viewModel: ParkingInfoViewModel,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onBottomButtonClick: () -> Unit = {},
    onPhotoClick: () -> Unit = {},
) {
    // Delegated state, so every read below sees the latest emitted state, and each new emission
    // recomposes this function.
    val state by viewModel.collectAsState()

    // The area and floor lists are converted with toImmutableList because ParkingInfoScaffold
    // takes ImmutableList parameters.
    ParkingInfoScaffold(
        selectedArea = state.selectedParkingArea,
        selectedFloor = state.selectedParkingFloor,
        parkingAreas = state.parkingAreas.toImmutableList(),
        parkingFloors = state.parkingFloors.toImmutableList(),
        photoUri = state.alteLioUri,
        showFloorSection = state.isShowParkingFloorSection,
        showDetailSection = state.isShowDetailInfoSection,
        showPhotoSection = state.isShowAlteLioSection,
        enableBottomButton = state.isEnableBottomButton,
        detailMessage = state.parkingDetailMessage,
        modifier = modifier,
        onBackClick = onBackClick,
        onBottomButtonClick = onBottomButtonClick,
        onAreaSelected = viewModel::onClickParkingArea,
        onFloorSelected = viewModel::onClickParkingFloor,
        onDetailChange = viewModel::updateParkingDetailMessage,
        onPhotoClick = onPhotoClick,
    )
}

/**
 * Holds no view-model reference; every value and callback comes in as an argument, which lets
 * ParkingInfoPreview call it with fixed data.
 */
@Composable
fun ParkingInfoScaffold(
    selectedArea: ParkingArea?,
    selectedFloor: ParkingFloor?,
    parkingAreas: ImmutableList<ParkingArea>,
    parkingFloors: ImmutableList<ParkingFloor>,
    photoUri: Uri?,
    showFloorSection: Boolean,
    showDetailSection: Boolean,
    showPhotoSection: Boolean,
    enableBottomButton: Boolean,
    detailMessage: String?,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onBottomButtonClick: () -> Unit = {},
    onAreaSelected: (ParkingArea) -> Unit = {},
    onFloorSelected: (ParkingFloor) -> Unit = {},
    onDetailChange: (String) -> Unit = {},
    onPhotoClick: () -> Unit = {},
) {
    // Created here rather than in the section so that one instance is shared: RenbezaFlatAppBar
    // receives it, and ParkingInfoSection scrolls the column with it.
    val scrollState = rememberScrollState()

    // systemBarsPadding is applied to the whole scaffold, so the top bar, content and bottom
    // button all sit inside the system bars.
    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = {
            RenbezaFlatAppBar(
                navigationIcon = {
                    NavigationButtons.Back(onClick = onBackClick)
                },
                scrollState = scrollState,
            )
        },
        bottomBar = {
            RenbezaButtons.PrimaryH52(
                onClick = rememberThrottled {
                    // The handler is wrapped by rememberThrottled instead of being passed
                    // directly, and enabled keeps the button inactive until enableBottomButton is
                    // true.
                    onBottomButtonClick()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                enabled = enableBottomButton,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_parking_info_bottom_button),
                )
            }
        },
    ) { paddingValues ->
        ParkingInfoSection(
            selectedArea = selectedArea,
            selectedFloor = selectedFloor,
            parkingAreas = parkingAreas,
            parkingFloors = parkingFloors,
            photoUri = photoUri,
            showFloorSection = showFloorSection,
            showDetailSection = showDetailSection,
            showPhotoSection = showPhotoSection,
            detailMessage = detailMessage,
            modifier = Modifier.padding(paddingValues),
            scrollState = scrollState,
            onDetailChange = onDetailChange,
            onAreaSelected = onAreaSelected,
            onFloorSelected = onFloorSelected,
            onPhotoClick = onPhotoClick,
        )
    }
}

/**
 * Builds the scrolling form body. maxDetailLength defaults to 60 and caps the detail text. The
 * scrollState default is only used when no shared state is passed, and ParkingInfoScaffold always
 * passes one.
 */
@Composable
private fun ParkingInfoSection(
    selectedArea: ParkingArea?,
    selectedFloor: ParkingFloor?,
    parkingAreas: ImmutableList<ParkingArea>,
    parkingFloors: ImmutableList<ParkingFloor>,
    photoUri: Uri?,
    showFloorSection: Boolean,
    showDetailSection: Boolean,
    showPhotoSection: Boolean,
    detailMessage: String?,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    maxDetailLength: Int = 60,
    onDetailChange: (String) -> Unit = {},
    onAreaSelected: (ParkingArea) -> Unit = {},
    onFloorSelected: (ParkingFloor) -> Unit = {},
    onPhotoClick: () -> Unit = {},
) {
    // Used both by the tap handler on the column and by the keyboard Done action to drop focus
    // from the text field.
    val focusManager = LocalFocusManager.current
    // Needed because scrollTo is a suspend function, while the Done callback is a plain lambda
    // outside any coroutine.
    val coroutineScope = rememberCoroutineScope()

    // area 선택 시 하단으로 scroll
    if (selectedArea != null) {
        // Keyed on Unit, so it runs once when selectedArea turns non-null. Switching from one area
        // to another keeps the effect in composition and does not scroll again. It runs again only
        // if the selection goes back to null and is then set once more.
        LaunchedEffect(Unit) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    // photo 추가 시 하단으로 scroll
    if (photoUri != null) {
        // Keyed on photoUri, so each distinct URI restarts the effect and scrolls again. A null
        // URI removes the effect.
        LaunchedEffect(photoUri) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    // verticalScroll comes before padding, so the side padding scrolls with the content. Any press
    // inside the column clears focus, which takes focus off the detail field and can close the
    // keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 20.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onPress = {
                        focusManager.clearFocus()
                    },
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        RenbezaText(
            text = stringResource(StringIds.sharing_parking_info_title),
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.title2B,
        )

        Spacer(modifier = Modifier.height(32.dp))

        // 주차장 선택 section
        ParkingAreaSection(
            selectedArea = selectedArea,
            areas = parkingAreas,
            onAreaClick = onAreaSelected,
        )

        // When shown, the photo section sits between the area chips and the floor section. Each
        // optional part adds its own 40dp spacer, so hidden parts leave no gap.
        if (showPhotoSection) {
            // 사진 추가 section
            Spacer(modifier = Modifier.height(40.dp))

            AlteLioSection(
                uri = photoUri,
                onClick = onPhotoClick,
            )
        }

        if (showFloorSection) {
            // 층수 선택 section
            Spacer(modifier = Modifier.height(40.dp))

            ParkingFloorSection(
                selectedFloor = selectedFloor,
                floors = parkingFloors,
                onFloorClick = onFloorSelected,
            )
        }

        // The FocusRequester is remembered inside this branch. When showDetailSection turns false
        // it is forgotten, and a new one is created when the section returns.
        if (showDetailSection) {
            // 상세 정보 입력 section
            val focusRequester = remember { FocusRequester() }
            Spacer(modifier = Modifier.height(40.dp))

            RenbezaText(
                text = stringResource(StringIds.sharing_parking_info_detail_text),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // A null detailMessage is shown as an empty field. Because the field's value always
            // comes from the argument, text the view model does not store will not appear.
            RenbezaTextField(
                value = detailMessage.orEmpty(),
                onValueChange = { text ->
                    if (text.graphemeLength <= maxDetailLength) {
                        // Rejected edits are dropped entirely rather than truncated. For example,
                        // with the default limit of 60, a field holding 59 graphemes accepts one
                        // more character, but a paste that would make 61 leaves the field at its
                        // previous text. Length is measured with graphemeLength, not
                        // String.length.
                        onDetailChange(text)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                minHeight = 120.dp,
                alignment = Alignment.Top,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        coroutineScope.launch {
                            // After Done, the column scrolls to its end. scrollTo runs in the
                            // remembered scope because it suspends.
                            scrollState.scrollTo(scrollState.maxValue)
                        }
                    },
                ),
                placeholder = {
                    RenbezaText(
                        text = stringResource(StringIds.sharing_parking_info_detail_text_filed_hint),
                        color = RenbezaTheme.colors.neutral4,
                    )
                },
            )

            // 입력된 상세 정보가 없을 때 focus
            if (detailMessage == null) {
                // Keyed on a constant, so focus is requested once when the detail section appears
                // with a null message. An empty string is not null and does not trigger this.
                LaunchedEffect(true) {
                    focusRequester.requestFocus()
                }
            }
        }

        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Lays out one chip per area in a wrapping FlowRow, with 8dp between chips and 16dp between rows.
 * A chip is selected when it equals selectedArea, so a null selection highlights none, and equal
 * entries in the list would all highlight together.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ParkingAreaSection(
    selectedArea: ParkingArea?,
    areas: ImmutableList<ParkingArea>,
    modifier: Modifier = Modifier,
    onAreaClick: (ParkingArea) -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_parking_area_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(20.dp))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each label comes from getName with the current Context, read inside the loop for
            // every item.
            areas.forEach {
                SelectionItem(
                    text = it.getName(LocalContext.current),
                    selected = it == selectedArea,
                    onClick = {
                        onAreaClick(it)
                    },
                )
            }
        }
    }
}

/**
 * Mirrors ParkingAreaSection for floors: the same chip layout and spacing, with selection by
 * equality against selectedFloor and labels from getName.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ParkingFloorSection(
    selectedFloor: ParkingFloor?,
    floors: ImmutableList<ParkingFloor>,
    modifier: Modifier = Modifier,
    onFloorClick: (ParkingFloor) -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_parking_floor_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(20.dp))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            floors.forEach {
                SelectionItem(
                    text = it.getName(LocalContext.current),
                    selected = it == selectedFloor,
                    onClick = {
                        onFloorClick(it)
                    },
                )
            }
        }
    }
}

/**
 * Draws one pill-shaped choice. clip comes before background so the fill takes the 24dp rounded
 * shape. throttledClickable sits before padding so the padded area is part of the tap target.
 * Selected chips use primary1 for the fill and border with white1 text; unselected chips have a
 * transparent fill, a neutral5 border and neutral2 text.
 */
@Composable
private fun SelectionItem(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    RenbezaText(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.transparent)
            .border(
                width = 1.dp,
                color = if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral5,
                shape = RoundedCornerShape(24.dp),
            )
            .throttledClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .wrapContentWidth(),
        color = if (selected) RenbezaTheme.colors.white1 else RenbezaTheme.colors.neutral2,
        style = RenbezaTheme.typography.body2,
    )
}

/**
 * Shows either a photo placeholder or the chosen photo, depending on whether uri is null. Only the
 * placeholder carries onClick; the loaded image has no click handler.
 */
@Composable
private fun AlteLioSection(uri: Uri?, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RenbezaText(
            text = stringResource(StringIds.sharing_parking_photo_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(4.dp))

        RenbezaText(
            text = stringResource(StringIds.sharing_parking_photo_message),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )

        Spacer(modifier = Modifier.height(20.dp))

        if (uri == null) {
            // A 152dp tappable tile with a picture icon. clearAndSetSemantics with an empty block
            // leaves this node without semantics properties for accessibility services.
            Box(
                modifier = Modifier
                    .size(152.dp)
                    .clip(RenbezaTheme.shapes.shape4)
                    .background(RenbezaTheme.colors.bg2)
                    .border(1.dp, RenbezaTheme.colors.neutral6, RenbezaTheme.shapes.shape4)
                    .throttledClickable(onClick = onClick)
                    .clearAndSetSemantics { },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_24_picture),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        } else {
            // The photo is loaded asynchronously from the URI, spans the full width with FillWidth
            // scaling, and its height is capped at 500dp.
            AsyncImage(
                model = uri,
                contentDescription = null,
                modifier = Modifier
                    .clip(RenbezaTheme.shapes.shape4)
                    .fillMaxWidth()
                    .heightIn(max = 500.dp),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

/**
 * Renders the scaffold with empty lists, all optional sections hidden and the bottom button
 * disabled, so only the title, the area heading and the app bar appear.
 */
@Composable
private fun ParkingInfoPreview() {
    RenbezaTheme {
        ParkingInfoScaffold(
            selectedArea = null,
            selectedFloor = null,
            parkingAreas = persistentListOf(),
            parkingFloors = persistentListOf(),
            photoUri = null,
            showFloorSection = false,
            showDetailSection = false,
            showPhotoSection = false,
            enableBottomButton = false,
            detailMessage = null,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
