/*
 * Renders the bottom sheet of the call map screen, with one panel for each MapScene subtype.
 * CallBottomContentSection receives the current scene through a Transition together with every
 * callback. It routes each scene to its own section and binds the scene into the callbacks that
 * need it, so child sections only report the Stop, text or place they act on. The search panel,
 * the adjust-place card, the place rows and the toolbar are built here from RenbezaButtons,
 * LocationInputBox and RenbezaTheme colours, while the other sections only receive their inputs.
 * The only state this file keeps is remembered lambdas and a horizontal scroll state.
 */
package app.call.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import app.scene.MapScene.AdjustPlace
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import app.compose2.drawColoredShadow
import app.model.Place2
import app.model.Stop
import app.place.PaymentInfoVo
import app.place.PredefinedLocation
import app.scene.MapScene
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import resources.StringResources
import app.place.StyledPlace
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.splyt.presentation.call.TelveLin
import app.compose2.stringResourceFormat
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import evvenia.LocationInputBox
import androidx.compose.ui.semantics.contentDescription

/**
 * Card shown for the AdjustPlace scene: a single full-width primary button that hands the scene it
 * was composed with back to onModifyPickUpPlaceClick.
 */
@Composable
fun AdjustPlaceContentSection(
    scene: AdjustPlace,
    onModifyPickUpPlaceClick: (AdjustPlace) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer column only carries the caller's modifier; the inner column draws the card, so
    // callers can size or place it without changing its shape.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shadow comes before background and both use the same top-rounded shape, so the shadow
        // follows the rounded top corners and the 20dp padding sits inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
                .background(
                    color = RenbezaTheme.colors.primary2,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
                .padding(all = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The button stays disabled while the scene carries a warning.
            RenbezaButtons.PrimaryH52(
                onClick = {
                    onModifyPickUpPlaceClick(scene)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = scene.warnMessage == null,
            ) {
                // The label is a literal string rather than a StringResources entry, so it is not
                // picked up by resource-based localisation.
                Text(text = "이 위치로 수정")
            }
        }
    }
}

// Lays out the bottom content of the call screen for the current map scene.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CallBottomContentSection(
    scene: MapScene,
    panningVisible: Boolean?,
    placeHistoryList: List<Place2>,
    transition: Transition<MapScene>,
    selectedPLState: State<PredefinedLocation?>,
    onLocationInputBoxClick: (MapScene.Search, Stop) -> Unit,
    onRecommendPlaceBannerClick: (MapScene.Search, Stop) -> Unit,
    onSettingPlaceClick: (MapScene.Panning, Stop) -> Unit,
    onSettingPLPlaceClick: (MapScene.PL) -> Unit,
    onSearchClick: (MapScene.SearchExpanded, String) -> Unit,
    onSelectedPLChanged: (PredefinedLocation?) -> Unit,
    onModifyPickUpPlaceClick: (MapScene.AdjustPlace) -> Unit,
    onPlaceHistoryEditClick: () -> Unit,
    onCatalogRefreshClick: (MapScene.CatalogFail) -> Unit,
    onVoicePermissionError: () -> Unit,
    onFareInfoClick: () -> Unit,
    onFocusLocationTypeChanged: (Stop) -> Unit,
    onValueClearButtonClick: (Stop) -> Unit,
    onRequestBookingClick: (MapScene.Catalog) -> Unit,
    onPlaceButtonClick: (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit,
    onPlaceClick: (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit,
    onSettingInMapClick: (MapScene.SearchExpanded, Stop) -> Unit,
    onSetCurrentLocationClick: (MapScene.SearchExpanded, Stop) -> Unit,
    onShowPaymentSetUpDialogClick: (PaymentInfoVo) -> Unit,
    onPlaceHistoryClick: (MapScene.Search, Place2, Int) -> Unit,
    onRecommendationButtonClick: (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit,
    onRecommendationClick: (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit,
    onLocationInputChanged: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Each scene is drawn through transition.AnimatedContent keyed by the scene's class, so a fade
    // runs only when the subtype changes. Search to Catalog cross-fades, while a new Search
    // instance with a different pick-up place recomposes in place. Scene-bound callbacks are
    // wrapped in remember, keyed on the outer callback and currentScene, so they stay the same
    // lambda between recompositions yet capture the newest scene after it changes. Search gets at
    // most the first three history places and SearchExpanded at most four; a shorter list is
    // passed whole, and an empty one stays empty.
    Column(
        modifier = modifier
            .clickable(
                enabled = false,
                onClick = {},
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            transition.AnimatedContent(
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                contentKey = { it::class }
            ) { currentScene ->
                when (currentScene) {
                    is MapScene.Search -> SearchContentSection(
                        state = currentScene,
                        places = placeHistoryList.take(3),
                        onStopSelected = remember(
                            onLocationInputBoxClick,
                            currentScene
                        ) {
                            { location -> onLocationInputBoxClick(currentScene, location) }
                        },
                        onRecommendationClick = remember(
                            onRecommendPlaceBannerClick,
                            currentScene
                        ) { { location -> onRecommendPlaceBannerClick(currentScene, location) } },
                        onPlaceClick = onPlaceHistoryClick,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    is MapScene.SearchExpanded -> SearchExpandedContentSection(
                        searchExpanded = currentScene,
                        historyList = placeHistoryList.take(4),
                        onSearchSubmit = remember(onSearchClick, currentScene) {
                            { text -> onSearchClick(currentScene, text) }
                        },
                        onAudioPermissionDenied = onVoicePermissionError,
                        onHistoryHeaderClick = onPlaceHistoryEditClick,
                        onStopChange = onFocusLocationTypeChanged,
                        onStopReset = onValueClearButtonClick,
                        onPlaceClick = onPlaceClick,
                        onPlaceActionClick = onPlaceButtonClick,
                        onRecommendationSelect = onRecommendationButtonClick,
                        onRecommendationClick = onRecommendationClick,
                        onRowClick = onSettingInMapClick,
                        onRowAction = onSetCurrentLocationClick,
                        onSearchTextChanged = onLocationInputChanged,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    is MapScene.Panning -> PanningContentSection(
                        panning = currentScene,
                        disabled = panningVisible,
                        onLocationSelected = remember(onSettingPlaceClick, currentScene) {
                            { location ->
                                onSettingPlaceClick(currentScene, location)
                            }
                        },
                    )

                    is MapScene.PL -> PLContentSection(
                        scene = currentScene,
                        selectedPLState = selectedPLState,
                        onSettingPLPlaceClick = onSettingPLPlaceClick,
                        onSelectedPLChanged = onSelectedPLChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(
                                elevation = 2.dp,
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            )
                            .background(
                                color = RenbezaTheme.colors.primary2,
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                )
                            )
                    )

                    is MapScene.Catalog -> CatalogSection(
                        scene = currentScene,
                        onRequestBookingClick = remember(
                            onRequestBookingClick,
                            currentScene
                        ) {
                            { onRequestBookingClick(currentScene) }
                        },
                        onFareInfoClick = onFareInfoClick,
                        onShowPaymentSetUpDialogClick = remember(
                            currentScene,
                            onShowPaymentSetUpDialogClick
                        ) {
                            {
                                // When the catalog scene has no paymentInfoVo, let is skipped and
                                // the click does nothing; otherwise that value goes straight to
                                // onShowPaymentSetUpDialogClick.
                                currentScene.paymentInfoVo?.let(onShowPaymentSetUpDialogClick)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .drawColoredShadow(
                                color = RenbezaTheme.colors.neutral5,
                                cornerRadius = 16.dp,
                                blurRadius = 4.dp
                            )
                            .background(color = RenbezaTheme.colors.primary2)
                    )

                    is MapScene.CatalogFail -> LoadingFailSection(
                        messageId = currentScene.messageId,
                        onCatalogRefreshClick = remember(onCatalogRefreshClick, currentScene) {
                            { onCatalogRefreshClick(currentScene) }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(320.dp),
                    )

                    is MapScene.AdjustPlace -> AdjustPlaceContentSection(
                        scene = currentScene,
                        onModifyPickUpPlaceClick = onModifyPickUpPlaceClick
                    )

                    // None draws nothing, so the column collapses to zero height while the map is
                    // shown alone.
                    MapScene.None -> Unit
                }
            }
        }
    )
}

/**
 * Row for a history place: the whole row is one merged button that calls onClick, and the trailing
 * outlined button calls onButtonClick separately.
 */
@Composable
internal fun PlaceHistoryRow(
    place: Place2,
    stop: Stop,
    onClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // mergeDescendants makes accessibility services read the name, address and button label as one
    // Button node for the row click.
    Box(
        modifier = modifier
            .clickable { onClick() }
            .semantics(mergeDescendants = true) { role = Role.Button },
        contentAlignment = Alignment.TopStart
    ) {
        // Row padding sits inside the clickable Box, so the ripple and touch area cover the padded
        // edges too.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 16.dp, horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take all width left after the spacer and button, so
            // long names wrap instead of pushing the button off screen.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is always shown; only the address line below is optional.
                Text(
                    text = place.name,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )

                // A null address drops the second line entirely, leaving the row one text line
                // tall.
                place.address?.let {
                    // Secondary colour and body2 set the address apart from the name above it.
                    Text(
                        text = it,
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2
                    )
                }
            }

            // A fixed 16dp gap keeps the button from touching the text column even when the text
            // fills its weight.
            Spacer(modifier = Modifier.width(16.dp))

            // mergeDescendants = false keeps this button as its own focusable node inside the
            // merged row, so it can be activated apart from the row.
            RenbezaButtons.OutlinedH36(
                onClick = onButtonClick,
                modifier = Modifier.semantics(mergeDescendants = false) { role = Role.Button }
            ) {
                // The label depends only on whether the stop is PickUp; every other Stop,
                // including any DropOff instance, gets the destination label.
                Text(
                    text = if (stop == Stop.PickUp) {
                        // Shown when the row sets the pick-up stop.
                        stringResource(StringResources.splyt_from)
                    } else {
                        // Shown for DropOff or any other non-pick-up stop.
                        stringResource(StringResources.splyt_to)
                    }
                )
            }
        }

        // The divider is aligned to the bottom of the Box rather than placed after the Row, so it
        // overlays the last pixel row instead of adding 1dp of height.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.bg
        )
    }
}

/**
 * Search-result counterpart of PlaceHistoryRow with the same layout and callbacks, except that the
 * name comes from StyledPlace.styledName rendered through the ColorHighlight decorator.
 */
@Composable
internal fun PlaceResultRow(
    place: StyledPlace,
    stop: Stop,
    onRowClick: () -> Unit,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Row click and semantics merging work the same way as in PlaceHistoryRow.
    Box(
        modifier = modifier
            .clickable { onRowClick() }
            .semantics(mergeDescendants = true) { role = Role.Button },
        contentAlignment = Alignment.TopStart
    ) {
        // Horizontal and vertical padding match PlaceHistoryRow, so history and result rows line
        // up when shown in one list.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted column takes the free width beside the button.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // toStyledText turns the styled name into styled text using ColorHighlight; the
                // plain colour given here applies wherever that styling sets no colour.
                Text(
                    text = place.styledName.toStyledText(StyleDecorator.ColorHighlight),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1
                )
                // With no address, only the name line is drawn.
                place.address?.let { address ->
                    Text(
                        text = address,
                        color = RenbezaTheme.colors.neutral3,
                        style = RenbezaTheme.typography.body2
                    )
                }
            }
            // Same 16dp gap between the text and the button as in the history row.
            Spacer(Modifier.width(16.dp))
            // Unlike PlaceHistoryRow, mergeDescendants is left at its default here.
            RenbezaButtons.OutlinedH36(
                modifier = Modifier.semantics { role = Role.Button },
                onClick = onButtonClick
            ) {
                // The label is chosen per stop, the same way as in PlaceHistoryRow.
                Text(
                    text = when (stop) {
                        // Only PickUp gets the origin label; the else branch covers every other
                        // Stop.
                        Stop.PickUp -> stringResource(StringResources.splyt_from)
                        else -> stringResource(StringResources.splyt_to)
                    },
                )
            }
        }
        // A 1dp divider overlays the bottom edge of the row.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter),
            color = RenbezaTheme.colors.bg
        )
    }
}

/**
 * Title line placed above recommendation entries; it has no click handling and no state.
 */
@Composable
internal fun RecommendationHeaderSection(
    modifier: Modifier = Modifier
) {
    // The Row wraps a single Text, so the caller's modifier decides the width and the outer
    // placement.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 24dp top and 8dp bottom padding set the gap above the title and to the entries that
        // follow it.
        Text(
            text = stringResource(StringResources.splyt_search_recommendation_location_title),
            modifier = Modifier.padding(top = 24.dp, bottom = 8.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

// Search content section: the recommendation banner, the pick-up and drop-off
// inputs, and the horizontally scrolling row of place chips.
@Composable
internal fun SearchContentSection(
    state: MapScene.Search,
    places: List<Place2>,
    onStopSelected: (Stop) -> Unit,
    onRecommendationClick: (Stop) -> Unit,
    onPlaceClick: (MapScene.Search, Place2, Int) -> Unit,
    modifier: Modifier = Modifier
) {

    // Content is stacked top to bottom: the optional banner, then the rounded input card with two
    // location boxes and the optional chip row.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Recommendation
        if (state.recommendationList.isNotEmpty()) {
            // Keyed on Unit, this effect runs once each time the banner enters composition. It
            // does not run again while the list stays non-empty, but it does run again if the list
            // empties and later refills.
            LaunchedEffect(Unit) {
                // Called from a coroutine tied to the banner's time in composition, not from a
                // click.
                TelveLin.PlaceTiara.exposeRecommendPlaceBanner()
            }
            // Modifier order matters: the outer padding lies outside the shadow. The 80dp pill
            // shape is used by background, clip and border alike, and clip comes before clickable,
            // so the ripple stays inside the rounded outline.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .drawColoredShadow(
                        RenbezaTheme.colors.neutral4,
                        80.dp,
                        3.dp,
                        1.dp
                    )
                    .background(
                        RenbezaTheme.colors.primary2,
                        RoundedCornerShape(80.dp)
                    )
                    .clip(
                        RoundedCornerShape(80.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(80.dp)
                    )
                    .clickable {
                        // The banner always opens the drop-off stop with a new Stop.DropOff(),
                        // whatever is in the recommendation list.
                        onRecommendationClick(Stop.DropOff())
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 12dp spacers at both ends give the pill its inner horizontal padding, so the
                // icons don't touch the rounded edges.
                Spacer(modifier = Modifier.width(12.dp))
                // The image is decorative; contentDescription is null, so screen readers skip it
                // and read the title text.
                Image(
                    painter = painterResource(resources.DrawableResources.img_52_3d_24),
                    contentDescription = null
                )
                // A 4dp gap separates the leading image from the title.
                Spacer(modifier = Modifier.width(4.dp))
                // Vertical padding on the text, not on the Row, sets the pill's height: the text
                // line plus 24dp.
                Text(
                    text = stringResource(StringResources.splyt_home_recommendation_banner_title),
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2B
                )
                // A 4dp gap separates the title from the trailing arrow.
                Spacer(modifier = Modifier.width(4.dp))
                // The arrow is decorative and hidden from accessibility.
                Image(
                    painter = painterResource(DrawableResources.ic_16_arrow_right),
                    contentDescription = null
                )
                // Trailing inset that mirrors the leading 12dp spacer.
                Spacer(modifier = Modifier.width(12.dp))
            }
        }

        // The card rounds only its top corners (bottom radii 0dp), so it reads as a sheet rising
        // from the bottom edge; the shadow uses the same top-rounded shape.
        Column(
            modifier = Modifier
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .background(
                    RenbezaTheme.colors.primary2,
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Input box group
            Spacer(modifier = Modifier.height(24.dp))
            // The Box lets the divider overlay the bottom edge of the pick-up input instead of
            // taking its own row.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // Text selection: a null pickUpPlace shows the finding-place message. A source of
                // CURRENT or CURRENT_MANUAL, the same two sources isCurrentMode accepts, shows the
                // current-place template with place_name filled from the name. Any other source
                // shows the plain name.
                LocationInputBox(
                    hint = null,
                    label = stringResource(StringResources.base_search_origin),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    icon = painterResource(DrawableResources.ic_24_departureonly),
                    text = if (state.pickUpPlace == null) stringResource(StringResources.splyt_search_finding_place)
                            else if (state.pickUpPlace.source == Place2.PlaceSource.CURRENT ||
                                state.pickUpPlace.source == Place2.PlaceSource.CURRENT_MANUAL)
                                stringResourceFormat(
                                    StringResources.splyt_search_current_place,
                                    "place_name" to state.pickUpPlace.name
                                )
                            else
                                state.pickUpPlace.name,
                    onClick = {
                        onStopSelected(Stop.PickUp)
                    }
                )

                // Divider
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .align(Alignment.BottomCenter),
                    color = RenbezaTheme.colors.neutral6
                )
            }

            // The drop-off box gets no text argument, unlike the pick-up box; clicking it reports
            // a fresh Stop.DropOff() instance.
            LocationInputBox(
                hint = null,
                label = stringResource(StringResources.splyt_search_where_to_go),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                icon = painterResource(DrawableResources.ic_24_destinationonly),
                onClick = {
                    onStopSelected(Stop.DropOff())
                }
            )
            // When places is empty, the chip row is left out completely, so no blank scroll strip
            // takes space.
            if (places.isNotEmpty()) {
                // horizontalScroll comes before padding, so the vertical padding is inside the
                // scrolling content; rememberScrollState keeps the offset across recompositions.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The 20dp leading spacer scrolls with the chips instead of acting as fixed
                    // padding on the viewport.
                    Spacer(modifier = Modifier.width(20.dp))
                    // Spacing for three places works out to 20, chip, 16, chip, 16, chip, 20,
                    // because a spacer follows every chip except the last.
                    places.forEachIndexed { index, item ->
                        Text(
                            modifier = Modifier
                                .clip(RoundedCornerShape(20.dp))
                                .background(RenbezaTheme.colors.bg)
                                .clickable {
                                    // index is the position within places after the caller's take,
                                    // so with three chips it runs from 0 to 2; the scene instance
                                    // is passed back with it.
                                    onPlaceClick(state, item, index)
                                }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            text = item.name,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2
                        )
                        // Skipping the gap after the last chip leaves only the trailing 20dp
                        // spacer at the end.
                        if (index != places.lastIndex) {
                            // Gap between neighbouring chips.
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                    }
                    // Trailing inset so the last chip can scroll clear of the right edge.
                    Spacer(modifier = Modifier.width(20.dp))
                }
            }
            // Bottom space inside the card, matching the 24dp above the inputs.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

// This part of the file holds the search toolbar section of the call bottom content, with its
// map and location buttons, and a check for whether a place source is the current mode.
@Composable
internal fun SearchToolbarSection(
    modifier: Modifier = Modifier,
    onSearchMapClick: () -> Unit = {},
    onSetLocationClick: () -> Unit = {},
) {
    // The column stacks the button row over an 8dp band framed by two dividers.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Full width is needed so the weighted spacer can push the location button to the far end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding is applied twice around clip and clickable: the first padding (14dp start,
            // 8dp vertical) lies outside the tap target, and the second (6dp, 8dp) lies inside it,
            // so the ripple covers the icon, text and their inner margin.
            Row(
                modifier = Modifier
                    .padding(start = 14.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onSearchMapClick() }
                    .padding(start = 6.dp, top = 8.dp, end = 6.dp, bottom = 8.dp)
                    .semantics(mergeDescendants = true) {
                        // Merged semantics expose the icon and label as one Button node.
                        this.role = Role.Button
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative; the label text beside it carries the meaning.
                Image(
                    painter = painterResource(DrawableResources.ic_24_map),
                    contentDescription = null,
                )
                // A 6dp gap separates the icon from the label.
                Spacer(
                    modifier = Modifier.width(6.dp)
                )
                // The 2dp top padding moves the label down relative to the icon within the
                // vertically centred row.
                Text(
                    modifier = androidx.compose.ui.Modifier.padding(top = 2.dp),
                    text = stringResource(StringResources.splyt_search_history_search_map_btn),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            // The weighted spacer takes all remaining width, placing the location button at the
            // end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // As with the map button, the outer end padding lies outside the clickable and the 8dp
            // inner padding lies inside it, so the touch area is the 24dp icon plus 8dp on each
            // side.
            Image(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onSetLocationClick() }
                    .padding(8.dp)
                    .semantics {
                        // The Button role is set directly, since this Image has no merged text.
                        this.role = Role.Button
                        // The same description is also passed as the Image's contentDescription
                        // below.
                        this.contentDescription = "현위치로 설정하기"
                    },
                painter = painterResource(DrawableResources.ic_24_location),
                contentDescription = "현위치로 설정하기",
            )
        }

        // No width is set on this Box, but the dividers' fillMaxWidth makes it as wide as the
        // incoming maximum, giving a full-width 8dp band in the bg colour.
        Box(
            modifier = Modifier
                .height(8.dp)
                .background(RenbezaTheme.colors.bg),
            contentAlignment = Alignment.TopStart,
        ) {
            // The top divider frames the upper edge of the band.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.TopCenter),
                color = RenbezaTheme.colors.neutral6,
            )
            // The bottom divider frames the lower edge; the two are 8dp apart.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .align(Alignment.BottomCenter),
                color = RenbezaTheme.colors.neutral6,
            )
        }
    }
}

/**
 * Returns true only for the CURRENT and CURRENT_MANUAL sources and false for every other source.
 */
internal fun Place2.PlaceSource.isCurrentMode() = when (this) {
    // Both current-location sources share one branch, so adding another source that counts as
    // current only needs one more entry here.
    Place2.PlaceSource.CURRENT,
    Place2.PlaceSource.CURRENT_MANUAL -> true

    else -> false
}
