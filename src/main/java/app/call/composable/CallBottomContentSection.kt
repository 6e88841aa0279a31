/*
 * Compose sections for the bottom of a map booking flow, each drawn from one MapScene state: the
 * catalog's payment and booking controls, a predefined-location picker, a panning confirm panel,
 * and an expanded pick-up and drop-off search with results, history, recommendations and empty
 * states. Every section reads its scene and reports user actions through callback parameters; none
 * of them changes the scene itself. The state kept here is local to the UI: box text, the focused
 * stop, a scroll position and a few remembered flags. SearchExpandedContentSection holds the most
 * of it. It owns the focused stop and both boxes' text, and routes voice input through a
 * microphone permission check. It then picks what to show below the boxes: SearchResultSection,
 * SearchEmptySection, or a list under HistoryHeaderSection and a recommendation header.
 */
package app.call.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import app.compose2.rememberThrottled
import app.compose2.Millisecond
import app.resources8.DrawableResources
import app.scene.MapScene
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import app.payment.composable.PaymentSection
import renbeza.button.RenbezaButtons
import app.ui.image.RenbezaImage
import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.semantics.heading
import app.model.Stop
import app.place.PredefinedLocation
import resources.StringResources
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.shadow
import app.scene.MapScene.Panning
import app.resources8.StringIds
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.core.content.ContextCompat
import app.compose2.stringResourceFormat
import app.model.Place2
import evvenia.LocationInputBox
import app.navigation.VoiceRecognitionContract
import app.place.toPlace
import app.place.toStyledPlace
import com.kakao.splyt.presentation.call.TelveLin
import app.place.StyledPlace

@Composable
internal fun CatalogSection(
    scene: MapScene.Catalog,
    onRequestBookingClick: () -> Unit,
    onFareInfoClick: () -> Unit,
    onShowPaymentSetUpDialogClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The payment section and both 6dp spacers share one interaction source, so a press on the
    // payment section also draws the ripple on the spacers above and below it, and the pressed
    // feedback covers the whole block.
    val interactionSourceRemember = remember { MutableInteractionSource() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .indication(
                    interactionSource = interactionSourceRemember,
                    indication = ripple()
                )
        )
        // A null paymentInfoVo passes a null paymentInfo. The amount shown beside it is the
        // scene's tPointRefillAmt.
        PaymentSection(
            paymentInfo = scene.paymentInfoVo?.paymentInfo,
            onClick = onShowPaymentSetUpDialogClick,
            modifier = Modifier.fillMaxWidth(),
            amount = scene.tPointRefillAmt,
            interactionSource = interactionSourceRemember
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .indication(
                    interactionSource = interactionSourceRemember,
                    indication = ripple()
                )
        )
        // Enabled only when paymentInfoVo, paymentInfo and paymentMethod are all non-null and the
        // method's result reports valid. Any null along that chain falls back to false, so booking
        // stays disabled until a valid payment method exists.
        RenbezaButtons.PrimaryH52(
            // Repeated taps within one second are ignored
            onClick = rememberThrottled(Millisecond(1000), onRequestBookingClick),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 2.dp
                )
                .semantics {
                    role = Role.Button
                },
            enabled = scene.paymentInfoVo?.paymentInfo?.paymentMethod?.invoke()?.valid ?: false,
        ) {
            Text(text = stringResource(R.string.call_request))
        }
        // The whole row is one click target for onFareInfoClick. Merging descendants lets
        // accessibility services read the fare text as a single button; the arrow image has no
        // description and adds nothing to it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .clickable(
                    onClick = onFareInfoClick
                )
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // format receives the selected product's roamingFee, turned into a money string, under
            // the key service_fare, and the result's toString is shown. weight(1f, fill = false)
            // lets the text shrink to leave room for the 4dp gap and the arrow, so a long fare is
            // cut to one ellipsized line instead of pushing the arrow out.
            Text(
                text = scene.fareInfo.format(
                    "service_fare" to scene.selectedGrabProduct.roamingFee.toMoneyFormatString(),
                ).toString(),
                modifier = Modifier.weight(1f, fill = false),
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = RenbezaTheme.typography.caption1
            )
            Spacer(Modifier.width(4.dp))
            RenbezaImage(
                resId = DrawableResources.ic_16_arrow_right,
                contentDescription = null
            )
        }
    }
}

// Lays out the selected place section: its heading, address, divider,
// the list of places and the set-place button.
@Composable
internal fun PLContentSection(
    scene: MapScene.PL,
    selectedPLState: State<PredefinedLocation?>,
    onSettingPLPlaceClick: (scene: MapScene.PL) -> Unit,
    onSelectedPLChanged: (location: PredefinedLocation?) -> Unit,
    modifier: Modifier = Modifier
) {
    val lazyListState = rememberLazyListState()
    // Keyed on the State object, not its value. A new State instance reseeds this with its current
    // value, while value changes on the same instance leave it untouched. Every list item receives
    // it as selectedState.
    val previouslySelectedState = remember(selectedPLState) { mutableStateOf(selectedPLState.value) }
    // Counter shared by all list items as clickCountState. It starts at 0 and lasts for the life
    // of this composition.
    val highlightIndexState = remember { mutableIntStateOf(0) }

    // The effect restarts only when a different State object is passed in. Value changes are
    // picked up by snapshotFlow inside it, which emits when the value read changes, and each
    // emission is collected by ScrollToSelectedPlace with this section's list state.
    LaunchedEffect(key1 = selectedPLState) {
        snapshotFlow { selectedPLState.value }.collect(ScrollToSelectedPlace(scene, lazyListState))
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // With no selection the title and address are skipped, leaving only the padded empty
            // column above the divider.
            selectedPLState.value?.let {
                Text(
                    text = it.title,
                    modifier = Modifier.semantics { heading() },
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = RenbezaTheme.typography.headlineB
                )

                Spacer(modifier = Modifier.height(2.dp))

                Text(
                    text = it.address,
                    color = RenbezaTheme.colors.neutral2,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = RenbezaTheme.typography.body2
                )
            }
        }

        Spacer(modifier = Modifier.height(7.dp))

        Divider(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6
        )

        // Capped at 146dp, so a longer location list scrolls inside this box rather than growing
        // the sheet.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 146.dp),
            state = lazyListState
        ) {
            // No key is given, so items are tracked by position. Each item builds a PlaceListItem
            // with the full list and the shared states, then invokes it with its own index.
            itemsIndexed(
                items = scene.locations,
                key = null
            ) { index, _ ->
                PlaceListItem(
                    places = scene.locations,
                    onSelect = onSelectedPLChanged,
                    selectedState = previouslySelectedState,
                    clickCountState = highlightIndexState,
                    selectedPlace = selectedPLState
                ).run { invoke(index) }
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        RenbezaButtons.PrimaryH52(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .fillMaxWidth()
                .semantics { role = Role.Button },
            onClick = { onSettingPLPlaceClick(scene) }
        ) {
            // Stop.PickUp gets the pick-up label; every other locationType gets the drop-off
            // label.
            Text(
                text = if (scene.locationType == Stop.PickUp) {
                    stringResource(id = StringResources.splyt_pl_set_pick_up_place_btn)
                } else {
                    stringResource(id = StringResources.splyt_pl_set_drop_off_place_btn)
                }
            )
        }
    }
}

/**
 * The whole row is hidden from accessibility services by invisibleToUser, so neither the heading
 * nor the edit action is announced.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun HistoryHeaderSection(
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.semantics { invisibleToUser() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(StringResources.splyt_search_history_recent_history),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 8.dp)
                .clickable { }
                .semantics { heading() },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )

        // Takes all free width, pushing the edit text to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The outer padding lies outside the click area and the inner 4dp inside it. That gives
        // 20dp + 4dp = 24dp above and 4dp + 4dp = 8dp below, matching the title's 24dp and 8dp so
        // both texts line up. The edit touch target grows by 4dp on each side, and its unbounded
        // ripple may spread past it.
        Text(
            text = stringResource(StringResources.splyt_search_history_edit),
            modifier = Modifier
                .padding(top = 20.dp, bottom = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onEditClick() }
                )
                .padding(4.dp)
                .semantics { role = Role.Button },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

private val <T> MutableState<T>.s: T
    get() = value

private var MutableIntState.i: Int
    get() = value
    set(v) {
        value = v
    }

/**
 * Confirm panel while panning: a sheet rounded at the top, holding a label and a confirm button,
 * both worded by whether the stop is pick-up.
 */
@Composable
internal fun PanningContentSection(
    panning: Panning,
    disabled: Boolean?,
    modifier: Modifier = Modifier,
    onLocationSelected: (Stop) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the top corners are rounded. The same shape goes to shadow and background so the
        // 2dp shadow follows the curve, and the shadow is applied first so it lies beneath the
        // fill.
        val roundCorners = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(2.dp, roundCorners)
                .background(
                    color = RenbezaTheme.colors.primary2,
                    shape = roundCorners
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            // Stop.PickUp gets the pick-up wording; any other stop gets the drop-off wording.
            Text(
                when (panning.locationType) {
                    Stop.PickUp ->
                        stringResource(StringResources.splyt_panning_set_pick_up_place_btn)
                    else ->
                        stringResource(StringResources.splyt_panning_set_drop_off_place_btn)
                },
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The click reports panning.locationType, the stop this panel was opened for.
            RenbezaButtons.PrimaryH52(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                    .fillMaxWidth(),
                onClick = { onLocationSelected(panning.locationType) },
                // A null flag keeps the button disabled.
                enabled = disabled == false
            ) {
                // Same choice as the label above: pick-up shows the set-origin text, any other
                // stop shows the set-destination text.
                Text(
                    when (panning.locationType) {
                        Stop.PickUp ->
                            stringResource(StringIds.base_search_set_origin)
                        else ->
                            stringResource(StringIds.base_search_set_destination)
                    }
                )
            }
        }
    }
}

// Search empty state: a centred column that shows either a no-result image
// with its message, or a no-history message.
@Composable
internal fun SearchEmptySection(noResult: Boolean, modifier: Modifier = Modifier) {
   // Both branches begin with the same 136dp gap, so the message sits at the same height in either
   // state.
   Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
      if(noResult) {
         Spacer(modifier = Modifier.height(136.dp))
         // The inner column adds 30dp padding on every side of the image and its text. The image
         // has no description, so only the text is read out.
         Column(
            modifier = Modifier.padding(30.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
         ) {
            Image(
               painter = painterResource(DrawableResources.img_48_result_none),
               contentDescription = null
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
               text = stringResource(StringIds.base_search_no_result),
               color = RenbezaTheme.colors.neutral2,
               style = RenbezaTheme.typography.body1
            )
         }
      } else {
         Spacer(modifier = Modifier.height(136.dp))
         // The no-history branch shows centred text alone, with no image.
         Text(
            text = stringResource(StringResources.splyt_search_history_no_history_msg),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
            textAlign = TextAlign.Center
         )
      }
   }
}

/**
 * Expanded search screen: the pick-up and drop-off inputs, and below them the search results,
 * the search history or the recommendations for the focused stop.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod", "LongParameterList")
internal fun SearchExpandedContentSection(
    searchExpanded: MapScene.SearchExpanded,
    historyList: List<Place2>,
    onSearchSubmit: (String) -> Unit,
    onAudioPermissionDenied: () -> Unit,
    onHistoryHeaderClick: () -> Unit,
    onStopChange: (Stop) -> Unit,
    onStopReset: (Stop) -> Unit,
    onPlaceClick: (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit,
    onPlaceActionClick: (MapScene.SearchExpanded, Stop, Place2, Boolean, Int) -> Unit,
    onRecommendationSelect: (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit,
    onRecommendationClick: (MapScene.SearchExpanded, Stop, Place2, Int) -> Unit,
    onRowClick: (MapScene.SearchExpanded, Stop) -> Unit,
    onRowAction: (MapScene.SearchExpanded, Stop) -> Unit,
    onSearchTextChanged: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Used only for the microphone permission check below.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Focused stop for this screen. It is seeded from the scene and rebuilt whenever the scene's
    // focusLocationType changes. Building it also clears keyboard focus, so a focus change coming
    // from the scene drops the focus either box held.
    var pickUpLocationState by remember(searchExpanded.focusLocationType) {
        mutableStateOf(searchExpanded.focusLocationType).also {
            focusManager.clearFocus()
        }
    }
    // Pick-up box text. It is saved across configuration changes and reset whenever pickUpPlace
    // changes. It is seeded with latestSearchKeyword only when the scene focuses pick-up and a
    // keyword exists; otherwise it starts empty. For example, focus PickUp with keyword "cafe"
    // starts the box as "cafe".
    var pickUpLocationSearchState by rememberSaveable(searchExpanded.pickUpPlace) {
        mutableStateOf(
            if (searchExpanded.focusLocationType == app.model.Stop.PickUp && searchExpanded.latestSearchKeyword != null) {
                searchExpanded.latestSearchKeyword
            } else {
                ""
            },
        )
    }
    // Drop-off box text, reset whenever dropOffPlace changes. Drop-off is matched with is, since
    // drop-off stops are built with a constructor (Stop.DropOff()), while pick-up is compared by
    // equality.
    var dropOffSearchState by rememberSaveable(searchExpanded.dropOffPlace) {
        mutableStateOf(
            if (searchExpanded.focusLocationType is app.model.Stop.DropOff && searchExpanded.latestSearchKeyword != null) {
                searchExpanded.latestSearchKeyword
            } else {
                ""
            },
        )
    }
    // Set to true only after a voice result is applied, and back to false when either box gains
    // focus. While it is true, losing focus does not wipe the box text.
    var searchExpandedState by remember { mutableStateOf(false) }
    // Null or empty results do nothing. Otherwise the spoken text goes into the focused stop's box
    // and is submitted. The flag is raised before clearFocus because clearing focus fires the
    // box's onFocusChanged(false), which would empty the new text if the flag were still false.
    val voiceRecognitionResult = { spokenText: String? ->
        if (!spokenText.isNullOrEmpty()) {
            searchExpandedState = true
            if (pickUpLocationState == app.model.Stop.PickUp) {
                pickUpLocationSearchState = spokenText
            } else {
                dropOffSearchState = spokenText
            }
            onSearchSubmit(spokenText)
            focusManager.clearFocus()
        }
    }
    // Declared before the permission callback, which launches it after a grant.
    val voiceRecognitionContract =
        rememberLauncherForActivityResult(
            contract = VoiceRecognitionContract(),
            onResult = voiceRecognitionResult,
        )
    // A granted permission opens voice recognition at once; a refusal calls
    // onAudioPermissionDenied.
    val requestAudioPermissionResult = { granted: Boolean ->
        if (granted) voiceRecognitionContract.launch(Unit) else if (!granted) onAudioPermissionDenied()
        Unit
    }
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = requestAudioPermissionResult,
        )
    // Checks RECORD_AUDIO on every click. If it is already granted, recognition starts directly.
    // Otherwise the permission is requested and the flow continues in
    // requestAudioPermissionResult.
    val onRecordButtonClick = {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            voiceRecognitionContract.launch(Unit)
        } else {
            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    val focusLocationType = pickUpLocationState
    val placeList = searchExpanded.recommendationList
    // Runs again whenever the focused stop or the scene's recommendation list changes. It hands
    // the list to TelveLin.RecommendationTiara.exposeRecommendation only when drop-off is focused
    // and the list is non-empty, the same rule that decides whether the list is shown.
    LaunchedEffect(focusLocationType, placeList) {
        if (pickUpLocationState is app.model.Stop.DropOff && searchExpanded.recommendationList.isNotEmpty()) {
            TelveLin.RecommendationTiara.exposeRecommendation(searchExpanded.recommendationList)
        }
    }
    Column(
        modifier = modifier,
    ) {
        Column(
            modifier =
                Modifier
                    .background(RenbezaTheme.colors.primary2, RectangleShape),
        ) {
            val pickUpFocusRequester = remember { FocusRequester() }
            val dropOffFocusRequester = remember { FocusRequester() }
            // When the pick-up place's source reports current mode, the label is the formatted
            // current-place string with the name inserted as place_name. Otherwise it is the
            // place's name unchanged.
            val pickUpLocationName =
                if (searchExpanded.pickUpPlace.source.isCurrentMode()) {
                    stringResourceFormat(
                        StringResources.splyt_search_current_place,
                        "place_name" to searchExpanded.pickUpPlace.name,
                    )
                } else {
                    searchExpanded.pickUpPlace.name
                }
            val pickUpLocationToggleActionDesc = stringResource(StringIds.base_search_origin)
            LocationInputBox(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .focusRequester(pickUpFocusRequester)
                        .clearAndSetSemantics {
                            // Appends a marker string when pick-up is the focused stop, otherwise
                            // a single space.
                            val pickUpStateDesc = if (pickUpLocationState == Stop.PickUp) " 선택됨" else " "
                            // clearAndSetSemantics replaces the box's child semantics with this
                            // single description: the place name plus the suffix, or the hint plus
                            // the suffix when the name is empty.
                            this.contentDescription =
                                if (pickUpLocationName.isNotEmpty()) {
                                    "${pickUpLocationName}$pickUpStateDesc"
                                } else {
                                    "${pickUpLocationToggleActionDesc}$pickUpStateDesc"
                                }
                            this.role = Role.Button
                        },
                icon = painterResource(DrawableResources.ic_24_departureonly),
                label = pickUpLocationName,
                hint = pickUpLocationToggleActionDesc,
                highlighted = pickUpLocationState == Stop.PickUp,
                text = pickUpLocationSearchState,
                onValueChange = {
                    pickUpLocationSearchState = it
                    onSearchTextChanged()
                },
                onSearch = onSearchSubmit,
                onFocusChanged = {
                    if (it) {
                        // On gaining focus, pick-up becomes the focused stop, the voice flag is
                        // lowered, the drop-off text is emptied and the change is reported through
                        // onStopChange.
                        searchExpandedState = false
                        pickUpLocationState = Stop.PickUp
                        dropOffSearchState = ""
                        onStopChange(pickUpLocationState)
                    }

                    if (!searchExpandedState) {
                        // Runs on both gain and loss while the voice flag is down, which is always
                        // the case right after a gain. The pick-up text is emptied unless the
                        // scene focuses pick-up with a keyword. For example, with scene focus
                        // DropOff and keyword "cafe", tapping pick-up clears its text; with focus
                        // PickUp and keyword "cafe", the text stays.
                        if (!(searchExpanded.focusLocationType == Stop.PickUp && searchExpanded.latestSearchKeyword != null)
                        ) {
                            pickUpLocationSearchState = ""
                        }
                    }
                },
                onClick = {
                    pickUpFocusRequester.requestFocus()
                },
                onVoiceClick = {
                    onRecordButtonClick()
                },
                onClear = {
                    pickUpLocationSearchState = ""
                    onStopReset(pickUpLocationState)
                },
            )

            // The drop-off place may be null. Then the label is null and the description falls
            // back to the hint.
            val dropOffLocationName = searchExpanded.dropOffPlace?.name
            val dropOffLocationToggleActionDesc = stringResource(StringIds.base_search_dest)
            LocationInputBox(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .focusRequester(dropOffFocusRequester)
                        .clearAndSetSemantics {
                            // Null when drop-off is not focused. The description then uses a
                            // single space in its place, matching the pick-up box.
                            val dropOffStateDesc =
                                if (pickUpLocationState is app.model.Stop.DropOff) {
                                    " 선택됨"
                                } else {
                                    null
                                }
                            this.contentDescription =
                                if (!dropOffLocationName.isNullOrEmpty()) {
                                    "${dropOffLocationName}${dropOffStateDesc ?: " "}"
                                } else {
                                    "${dropOffLocationToggleActionDesc}${dropOffStateDesc ?: " "}"
                                }
                            this.role = Role.Button
                        },
                icon = painterResource(DrawableResources.ic_24_destinationonly),
                label = dropOffLocationName,
                hint = dropOffLocationToggleActionDesc,
                text = dropOffSearchState,
                highlighted = pickUpLocationState is app.model.Stop.DropOff,
                onValueChange = {
                    dropOffSearchState = it
                    onSearchTextChanged()
                },
                onSearch = onSearchSubmit,
                onFocusChanged = {
                    if (it) {
                        // Mirrors the pick-up box: a new Stop.DropOff() becomes focused, the
                        // pick-up text is emptied and the change is reported.
                        searchExpandedState = false
                        pickUpLocationState = Stop.DropOff()
                        pickUpLocationSearchState = ""
                        onStopChange(pickUpLocationState)
                    }

                    if (!searchExpandedState) {
                        if (!(
                                searchExpanded.focusLocationType is app.model.Stop.DropOff &&
                                    searchExpanded.latestSearchKeyword != null
                            )
                        ) {
                            // Kept only when the scene focuses drop-off with a keyword. Otherwise
                            // it is emptied on any focus change while the voice flag is down.
                            dropOffSearchState = ""
                        }
                    }
                },
                onClick = {
                    dropOffFocusRequester.requestFocus()
                },
                onVoiceClick = {
                    onRecordButtonClick()
                },
                onClear = {
                    dropOffSearchState = ""
                    onStopReset(pickUpLocationState)
                },
            )

            // True only when the list came back non-null and empty while the focused box has text.
            // A null placeList keeps it false. It is passed on as the no-result flag.
            val isEmptyState = remember(pickUpLocationState, dropOffSearchState, pickUpLocationSearchState, searchExpanded.placeList) {
                // Recomputed whenever the focused stop, either text or the scene's placeList
                // changes. For example, an empty placeList with pick-up focused and pick-up text
                // "abc" gives true. The same list with drop-off focused and only pick-up text
                // gives false.
                mutableStateOf(
                    searchExpanded.placeList?.isEmpty() == true &&
                        (
                            pickUpLocationState is app.model.Stop.PickUp && pickUpLocationSearchState.isNotEmpty() ||
                                pickUpLocationState is app.model.Stop.DropOff && dropOffSearchState.isNotEmpty()
                        ),
                )
            }
            // Recomputed when focus or recommendations change; true only with drop-off focused and
            // a non-empty list.
            val showRecommendationList =
                remember(pickUpLocationState, searchExpanded.recommendationList) {
                    mutableStateOf(
                        searchExpanded.recommendationList.isNotEmpty() &&
                            pickUpLocationState is app.model.Stop.DropOff,
                    )
                }
            // weight(1f) gives this area all the height left below the two boxes.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                // Branches are tried in order and the first match wins.
                when {
                    // Results branch: there is no empty state and the scene's latest keyword
                    // equals the text in either box. With a null or empty placeList nothing is
                    // drawn here. For example, keyword "cafe", drop-off text "cafe" and three
                    // places give three result rows.
                    !isEmptyState.value &&
                        (
                            searchExpanded.latestSearchKeyword == pickUpLocationSearchState ||
                                searchExpanded.latestSearchKeyword == dropOffSearchState
                        )
                    -> {
                        if (!searchExpanded.placeList.isNullOrEmpty()) {
                            // Result callbacks pass false as the Boolean and the row's index in
                            // placeList, after converting the styled place back with toPlace.
                            SearchResultSection(
                                modifier =
                                    Modifier
                                        .fillMaxSize()
                                        .background(RenbezaTheme.colors.primary2),
                                places = searchExpanded.placeList.orEmpty(),
                                pickupPoint = pickUpLocationState,
                                onPlaceClick = { place, idx ->
                                    onPlaceClick(searchExpanded, pickUpLocationState, place.toPlace(), false, idx)
                                },
                                onPlaceAction = { place, idx ->
                                    onPlaceActionClick(searchExpanded, pickUpLocationState, place.toPlace(), false, idx)
                                },
                            )
                        }
                    }
                    (pickUpLocationSearchState.isNotEmpty() || dropOffSearchState.isNotEmpty()) &&
                        searchExpanded.latestSearchKeyword.isNullOrEmpty() -> {
                        // There is typed text but no keyword yet. A blank block filling the area,
                        // with the screen background, covers it and is hidden from accessibility.
                        Spacer(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .background(RenbezaTheme.colors.primary2)
                                    .clickable(
                                        enabled = false,
                                    ) {
                                    }
                                    .semantics {
                                        invisibleToUser()
                                    },
                        )
                    }
                    else -> {
                        // Fallback: the toolbar, then history and recommendations or an empty
                        // state.
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .semantics {
                                        // A matching keyword without an empty state is caught by
                                        // the first branch, so a match here means isEmptyState is
                                        // true. In that case the column is hidden from
                                        // accessibility.
                                        if (searchExpanded.latestSearchKeyword == pickUpLocationSearchState ||
                                            searchExpanded.latestSearchKeyword == dropOffSearchState
                                        ) {
                                            invisibleToUser()
                                        }
                                    },
                        ) {
                            // Both toolbar actions pass the scene and the currently focused stop.
                            SearchToolbarSection(
                                modifier = Modifier.fillMaxWidth(),
                                onSearchMapClick = {
                                    onRowClick(searchExpanded, pickUpLocationState)
                                },
                                onSetLocationClick = {
                                    onRowAction(searchExpanded, pickUpLocationState)
                                },
                            )

                            // Location Result
                            val isHistoryVisible = historyList.isNotEmpty() || showRecommendationList.value
                            // With isEmptyState the empty section is shown as no result. Otherwise
                            // it appears when there is neither history nor recommendations to
                            // list.
                            if (isEmptyState.value || !isHistoryVisible) {
                                SearchEmptySection(
                                    noResult = isEmptyState.value,
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                )
                            } else {
                                // Up to two groups, history then recommendations, each under its
                                // own sticky header.
                                LazyColumn(
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                ) {
                                    if (historyList.isNotEmpty()) {
                                        stickyHeader("historyHeaderSection") {
                                            HistoryHeaderSection(onHistoryHeaderClick)
                                        }
                                        // Keys join the place name with its index, so two history
                                        // entries with the same name still get distinct keys.
                                        // Clicks pass true as the Boolean, marking a pick from
                                        // history, along with the index in historyList.
                                        itemsIndexed(
                                            historyList,
                                            key = { idx, place -> "history_${place.name}_$idx" },
                                        ) { idx, place ->
                                            PlaceHistoryRow(
                                                place = place,
                                                stop = pickUpLocationState,
                                                onClick = {
                                                    onPlaceClick(searchExpanded, pickUpLocationState, place, true, idx)
                                                },
                                                onButtonClick = {
                                                    onPlaceActionClick(searchExpanded, pickUpLocationState, place, true, idx)
                                                },
                                            )
                                        }
                                    }
                                    // Shown under the same rule as the exposure effect above.
                                    if (showRecommendationList.value) {
                                        stickyHeader("recommendationHeaderSection") {
                                            RecommendationHeaderSection()
                                        }
                                        // Recommendations are styled with an empty query. A row
                                        // click goes to onRecommendationClick and the button to
                                        // onRecommendationSelect, each with the index in
                                        // recommendationList.
                                        itemsIndexed(
                                            searchExpanded.recommendationList,
                                            key = { idx, place -> "recommendation_${place.name}_$idx" },
                                        ) { idx, place ->
                                            PlaceResultRow(
                                                place = place.toStyledPlace(query = ""),
                                                stop = pickUpLocationState,
                                                onRowClick = {
                                                    onRecommendationClick(searchExpanded, pickUpLocationState, place, idx)
                                                },
                                                onButtonClick = {
                                                    onRecommendationSelect(searchExpanded, pickUpLocationState, place, idx)
                                                },
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

// Search result section: a title above a scrollable list of the found places.
@Composable
internal fun SearchResultSection(
    places: List<StyledPlace>,
    pickupPoint: Stop,
    onPlaceClick: (StyledPlace, Int) -> Unit,
    onPlaceAction: (StyledPlace, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 9dp gap plus the title's 24dp top padding puts 33dp above the heading.
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            text = stringResource(StringResources.splyt_search_history_place_result),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 24.dp, bottom = 8.dp)
                .semantics { heading() },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        // weight(1f) gives the list the height left under the title, so it scrolls inside the
        // section.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .semantics { }
        ) {
            // No keys are given, so items are tracked by position. The index passed back is the
            // position in places, which the caller forwards as the index in placeList.
            itemsIndexed(places) { index, place ->
                PlaceResultRow(
                    place = place,
                    stop = pickupPoint,
                    onRowClick = { onPlaceClick(place, index) },
                    onButtonClick = { onPlaceAction(place, index) }
                )
            }
        }
    }
}
