package app.call.composable

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import app.compose2.stringResourceFormat
import app.model.Place2
import app.model.Stop
import evvenia.LocationInputBox
import app.navigation.VoiceRecognitionContract
import app.place.toPlace
import app.resources.StringResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.scene.MapScene
import unnamed.RenbezaTheme
import com.kakao.splyt.presentation.call.TelveLin

/**
 * Expanded search screen: the pick-up and drop-off inputs, and below them the search results,
 * the search history or the recommendations for the focused stop.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod", "LongParameterList")
private fun SearchExpandedContentSection(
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
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Keyed on the scene's focused stop, so an outside change replaces the local choice.
    // clearFocus runs in the initializer, only when that key changes, so the previously focused
    // box loses focus.
    var pickUpLocationState by remember(searchExpanded.focusLocationType) {
        mutableStateOf(searchExpanded.focusLocationType).also {
            focusManager.clearFocus()
        }
    }
    // Reinitialised when the pick-up place changes and restored after recreation. It starts from
    // the latest keyword only when pick-up is the focused stop, otherwise empty.
    var pickUpLocationSearchState by rememberSaveable(searchExpanded.pickUpPlace) {
        mutableStateOf(
            if (searchExpanded.focusLocationType == app.model.Stop.PickUp && searchExpanded.latestSearchKeyword != null) {
                searchExpanded.latestSearchKeyword
            } else {
                ""
            },
        )
    }
    // DropOff is checked with `is` because it is created per use (Stop.DropOff()), while PickUp is
    // compared with ==.
    var dropOffSearchState by rememberSaveable(searchExpanded.dropOffPlace) {
        mutableStateOf(
            if (searchExpanded.focusLocationType is app.model.Stop.DropOff && searchExpanded.latestSearchKeyword != null) {
                searchExpanded.latestSearchKeyword
            } else {
                ""
            },
        )
    }
    // Set to true only by a voice result, so the clearFocus() that follows it does not blank the
    // spoken text in onFocusChange; gaining focus in either box sets it back to false.
    var searchExpandedState by remember { mutableStateOf(false) }
    // A null or empty result, as on cancel, does nothing. The text goes to the box of the stop
    // focused now, is submitted, and focus is dropped.
    val voiceRecognitionResult = { spokenText: String? ->
        if (!spokenText.isNullOrEmpty()) {
            searchExpandedState = true
            if (pickUpLocationState == app.model.Stop.PickUp) {
                pickUpLocationSearchState = spokenText
            } else {
                dropOffSearchState = spokenText
            }
            onSearchSubmit(spokenText)
            // Must follow the flag assignment above; the resulting focus loss reads
            // searchExpandedState as true and keeps the text.
            focusManager.clearFocus()
        }
    }
    val voiceRecognitionContract =
        rememberLauncherForActivityResult(
            contract = VoiceRecognitionContract(),
            onResult = voiceRecognitionResult,
        )
    // The trailing Unit gives the lambda the (Boolean) -> Unit type the launcher expects.
    val requestAudioPermissionResult = { granted: Boolean ->
        if (granted) voiceRecognitionContract.launch(Unit) else if (!granted) onAudioPermissionDenied()
        Unit
    }
    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = requestAudioPermissionResult,
        )
    // With RECORD_AUDIO already granted, recognition starts at once. Otherwise the permission is
    // requested and its callback either launches recognition or reports the denial.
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
    // Both values are read here so the effect below restarts when either changes.
    val placeList = searchExpanded.recommendationList
    // Logs recommendation exposure again each time the focused stop or the list changes, and only
    // while drop-off is focused and the list is not empty.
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
            // A current-mode pick-up is shown through the formatted current-place string rather
            // than the bare name.
            val pickUpLocationName =
                if (isCurrentMode(searchExpanded.pickUpPlace.source)) {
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
                            // The suffix is added only for the focused stop, otherwise a single
                            // space. The description falls back to the hint when there is no name.
                            val pickUpStateDesc = if (pickUpLocationState == Stop.PickUp) " 선택됨" else " "
                            this.contentDescription =
                                if (pickUpLocationName.isNotEmpty()) {
                                    "${pickUpLocationName}$pickUpStateDesc"
                                } else {
                                    "${pickUpLocationToggleActionDesc}$pickUpStateDesc"
                                }
                            this.role = Role.Button
                        },
                icon = painterResource(DrawableResources.ic_24_departureonly),
                initialContent = pickUpLocationName,
                searchHintText = pickUpLocationToggleActionDesc,
                isVoiceIcon = pickUpLocationState == Stop.PickUp,
                searchContent = pickUpLocationSearchState,
                onContentChange = {
                    pickUpLocationSearchState = it
                    onSearchTextChanged()
                },
                onSearch = onSearchSubmit,
                onFocusChange = {
                    if (it) {
                        // Order matters: the flag is cleared before the stop changes, the drop-off
                        // text is emptied so only one box holds text, and onStopChange gets the
                        // new stop.
                        searchExpandedState = false
                        pickUpLocationState = Stop.PickUp
                        dropOffSearchState = ""
                        onStopChange(pickUpLocationState)
                    }

                    if (!searchExpandedState) {
                        // This also runs when focus is gained, because the flag was just reset, so
                        // entering a box clears its text unless the scene holds a latest keyword
                        // with pick-up focused.
                        if (!(searchExpanded.focusLocationType == Stop.PickUp && searchExpanded.latestSearchKeyword != null)
                        ) {
                            pickUpLocationSearchState = ""
                        }
                    }
                },
                onContentClick = {
                    pickUpFocusRequester.requestFocus()
                },
                onVoiceClick = {
                    onRecordButtonClick()
                },
                onDeleteClick = {
                    pickUpLocationSearchState = ""
                    onStopReset(pickUpLocationState)
                },
            )

            // Null when no drop-off has been chosen yet. An empty or null name falls back to the
            // hint in the description.
            val dropOffLocationName = searchExpanded.dropOffPlace?.name
            val dropOffLocationToggleActionDesc = stringResource(StringIds.base_search_dest)
            LocationInputBox(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .focusRequester(dropOffFocusRequester)
                        .clearAndSetSemantics {
                            // A null suffix becomes a single space below, matching the pick-up
                            // box.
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
                initialContent = dropOffLocationName,
                searchHintText = dropOffLocationToggleActionDesc,
                searchContent = dropOffSearchState,
                isVoiceIcon = pickUpLocationState is app.model.Stop.DropOff,
                onContentChange = {
                    dropOffSearchState = it
                    onSearchTextChanged()
                },
                onSearch = onSearchSubmit,
                onFocusChange = {
                    if (it) {
                        // Mirrors the pick-up handler: reset the flag, switch to a new DropOff,
                        // empty the pick-up text, then notify.
                        searchExpandedState = false
                        // A fresh DropOff instance each time, so later checks use `is` rather than
                        // equality.
                        pickUpLocationState = Stop.DropOff()
                        pickUpLocationSearchState = ""
                        onStopChange(pickUpLocationState)
                    }

                    if (!searchExpandedState) {
                        // Same rule as for pick-up: the drop-off text survives a focus change only
                        // when the scene has drop-off focused with a non-null latest keyword.
                        if (!(
                                searchExpanded.focusLocationType is app.model.Stop.DropOff &&
                                    searchExpanded.latestSearchKeyword != null
                            )
                        ) {
                            dropOffSearchState = ""
                        }
                    }
                },
                onContentClick = {
                    dropOffFocusRequester.requestFocus()
                },
                onVoiceClick = {
                    onRecordButtonClick()
                },
                onDeleteClick = {
                    dropOffSearchState = ""
                    onStopReset(pickUpLocationState)
                },
            )

            // True only when the list came back non-null and empty while the focused box has text.
            // A null placeList keeps it false. It is passed on as the loading flag.
            val isEmptyState = remember(pickUpLocationState, dropOffSearchState, pickUpLocationSearchState, searchExpanded.placeList) {
                mutableStateOf(
                    searchExpanded.placeList?.isEmpty() == true &&
                        (
                            pickUpLocationState is app.model.Stop.PickUp && pickUpLocationSearchState.isNotEmpty() ||
                                pickUpLocationState is app.model.Stop.DropOff && dropOffSearchState.isNotEmpty()
                        ),
                )
            }
            // Recommendations are shown only for the drop-off stop.
            val showRecommendationList =
                remember(pickUpLocationState, searchExpanded.recommendationList) {
                    mutableStateOf(
                        searchExpanded.recommendationList.isNotEmpty() &&
                            pickUpLocationState is app.model.Stop.DropOff,
                    )
                }
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                // Results show only while a box's text equals the submitted keyword. A null
                // keyword never matches; with a "" keyword and an empty box this branch is taken
                // and draws nothing if placeList is empty.
                when {
                    !isEmptyState.value &&
                        (
                            searchExpanded.latestSearchKeyword == pickUpLocationSearchState ||
                                searchExpanded.latestSearchKeyword == dropOffSearchState
                        )
                    -> {
                        if (!searchExpanded.placeList.isNullOrEmpty()) {
                            SearchResultSection(
                                modifier =
                                    Modifier
                                        .fillMaxSize()
                                        .background(RenbezaTheme.colors.primary2),
                                placeList = searchExpanded.placeList,
                                groupState = pickUpLocationState,
                                onPlaceClick = { place, idx ->
                                    onPlaceClick(searchExpanded, pickUpLocationState, toPlace(place), false, idx)
                                },
                                onPlaceActionClick = { place, idx ->
                                    onPlaceActionClick(searchExpanded, pickUpLocationState, toPlace(place), false, idx)
                                },
                            )
                        }
                    }
                    (pickUpLocationSearchState.isNotEmpty() || dropOffSearchState.isNotEmpty()) &&
                        searchExpanded.latestSearchKeyword.isNullOrEmpty() -> {
                        // Text typed but not yet submitted: a blank area, hidden from
                        // accessibility.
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
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .semantics {
                                        // Reached with a matching keyword only when isEmptyState
                                        // is true, so accessibility skips this column then.
                                        if (searchExpanded.latestSearchKeyword == pickUpLocationSearchState ||
                                            searchExpanded.latestSearchKeyword == dropOffSearchState
                                        ) {
                                            invisibleToUser()
                                        }
                                    },
                        ) {
                            searchToolbarSection(
                                modifier = Modifier.fillMaxWidth(),
                                onBack = {
                                    onRowClick(searchExpanded, pickUpLocationState)
                                },
                                onClear = {
                                    onRowAction(searchExpanded, pickUpLocationState)
                                },
                            )

                            // Location Result
                            val isHistoryVisible = historyList.isNotEmpty() || showRecommendationList.value
                            // With isEmptyState the empty section is shown as loading. Otherwise
                            // it appears when there is neither history nor recommendations to
                            // list.
                            if (isEmptyState.value || !isHistoryVisible) {
                                SearchEmptySection(
                                    isLoading = isEmptyState.value,
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                )
                            } else {
                                LazyColumn(
                                    modifier = Modifier.fillMaxWidth().weight(1f),
                                ) {
                                    if (historyList.isNotEmpty()) {
                                        stickyHeader("historyHeaderSection") {
                                            HistoryHeaderSection(onHistoryHeaderClick)
                                        }
                                        // The index in the key keeps places with the same name
                                        // distinct within this list.
                                        itemsIndexed(
                                            historyList,
                                            key = { idx, place -> "${place.name}_$idx" },
                                        ) { idx, place ->
                                            PlaceHistoryRow(
                                                place = place,
                                                onClick = {
                                                    onPlaceClick(searchExpanded, pickUpLocationState, place, true, idx)
                                                },
                                                onActionClick = {
                                                    onPlaceActionClick(searchExpanded, pickUpLocationState, place, true, idx)
                                                },
                                            )
                                        }
                                    }
                                    if (showRecommendationList.value) {
                                        stickyHeader("recommendationHeaderSection") {
                                            RecommendationHeaderSection()
                                        }
                                        itemsIndexed(
                                            searchExpanded.recommendationList,
                                            key = { idx, place -> "${place.name}_$idx" },
                                        ) { idx, place ->
                                            PlaceResultRow(
                                                place = place,
                                                onClick = {
                                                    onRecommendationClick(searchExpanded, pickUpLocationState, place, idx)
                                                },
                                                onActionClick = {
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
