/*
 * Builds the sharing home screen. SharingMainScreen reads state from two Mavericks view models,
 * turns the async results into display strings, loading states and dialog flags held in local
 * Compose state, and passes them down as plain values and callbacks. SharingMainContent stacks the
 * car-list bottom sheet with its slots (floating app bar, action buttons, map with banner) under
 * any guide overlay, map message or dialog that is switched on. The bottom sheet reports its
 * offset back through a callback, and that offset becomes the map's bottom padding. The preview
 * renders SharingMainContent with empty values and no-op callbacks.
 */
package sharing.main

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.format.CurrentLocationButton
import app.format.DriverStateHolder
import app.format.MapMessageDialog
import app.format.toDistanceString
import app.format.toUsingTimeFormatString
import app.dialog.composables.RegisterDriverInfoDialog
import app.dialog.composables.ReturnFreeImpossibleStationDialog
import app.ui.util.format
import app.ui.image.RenbezaImage
import ui.appbar.RenbezaAppBarCompactDefaults
import ui.appbar.RenbezaAppBars
import sharing.carlist.CarListBottomSheetSection
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import sensor.findActivity
import sensor.showFallbackErrorToast
import app.sharing.tiara.FreeReturnError
import app.sharing.tiara.SharingTiaraLogger
import app.resources6.StringIds
import app.resources8.DrawableResources
import card.widget.RenbezaFloatingCard
import compose.widget.text.RenbezaText
import driver.registration.RegisterDriverInfoViewModel
import usecase.SharingException
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.sharing.domain.entity.WalkingRouteSummary
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapSection
import com.kakao.t.library.core.util.exception.GatewayException
import java.time.Duration
import kotlin.math.max

/**
 * Stateful entry point that owns both view models and all screen-level flags. SharingMainContent
 * below only receives values and callbacks, so any new state should be added here and passed down.
 */
@Composable
internal fun SharingMainScreen(
    onClickSearch: (isReturnTypeSelected: Boolean) -> Unit,
    onClickCurrentLocation: () -> Unit,
    onClickBottomSheetMore: (info: StationCarInfo) -> Unit,
    onClickCarListItem: (car: SharingCar, pickupStation: Station, fenteVia: Station?) -> Unit,
    onClickRegisterDriverInfo: () -> Unit,
    onHandleStationCarNoServiceRegion: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SharingMainViewModel = mavericksViewModel(),
    registerDriverInfoViewModel: RegisterDriverInfoViewModel = mavericksViewModel(),
) {
    val context = LocalContext.current
    val mainState by viewModel.collectAsState()

    val stationCarInfo = mainState.selectedStationCarInfoAsync()
    val fenteVia = mainState.fenteVia
    // Loading and Uninitialized give a single empty string. Otherwise a missing walking route
    // value gives the failure message, the far-away sentinel gives its own message, and a real
    // summary gives two entries: the formatted walking time, then the distance string.
    val sharingAction = mainState.walkingRouteSummaryAsync.let { walkingRouteSummaryAsync ->
        when (walkingRouteSummaryAsync) {
            is Loading, is Uninitialized -> listOf("")
            else -> {
                val summary = walkingRouteSummaryAsync.invoke()
                when {
                    summary == null -> listOf(stringResource(StringIds.sharing_home_walking_fail_message))
                    summary == WalkingRouteSummary.FAR_AWAY_DISTANCE -> listOf(
                        stringResource(StringIds.sharing_home_walking_far_away_message)
                    )
                    else -> {
                        val walkingTimeFormatText = stringResource(StringIds.sharing_home_walking_time)
                        // Walking time is never shown below 60 seconds. For example,
                        // durationSecond 25 becomes Duration.ofSeconds(60), while 150 stays 150.
                        val walkingTime = Duration.ofSeconds(max(60L, summary.durationSecond))
                        listOf(
                            walkingTimeFormatText.format(
                                "time" to walkingTime.toUsingTimeFormatString(context)
                            ).toString(),
                            summary.meterDistance.toDistanceString(),
                        )
                    }
                }
            }
        }
    }

    val sharingPointsAsync = mainState.sharingPointsAsync
    // While set, the result of the sharing points request is turned into a map message.
    var isPointsChecked: Boolean by rememberSaveable { mutableStateOf(true) }
    // The map message to show, or null for none. It is saveable, so an open message survives
    // recreation together with isPointsChecked.
    var sharingEmptyState: DriverStateHolder? by rememberSaveable { mutableStateOf(null) }
    // Plain remember, not saveable: after recreation it is rebuilt by the effect below from the
    // current station-car result.
    var carLoadingState: CarLoadingState? by remember { mutableStateOf(null) }
    var isShowReturnFreeImpossibleDialog: Boolean by remember { mutableStateOf(false) }

    val driver by registerDriverInfoViewModel.collectAsState { it.driverAsync() }
    // Keyed on driver, so the flag is recomputed whenever the driver value changes. It starts true
    // only when a driver is loaded and isAllRegistered is false; a null driver gives false.
    var isShowRegisterDriverInfoDialog: Boolean by rememberSaveable(driver) {
        mutableStateOf(driver?.isAllRegistered == false)
    }
    // The dismiss lambda below calls the latest callback passed in, even if the caller supplies a
    // new lambda on recomposition.
    val currentOnHandleStationCarNoServiceRegion by rememberUpdatedState(onHandleStationCarNoServiceRegion)

    // Re-runs for each new selected-station result and maps it onto carLoadingState. A failure may
    // also open the return-free dialog or show a toast.
    LaunchedEffect(mainState.selectedStationCarInfoAsync) {
        when (val async = mainState.selectedStationCarInfoAsync) {
            is Loading -> carLoadingState = CarLoadingState.Loading.StationCarLoading
            is Fail -> {
                carLoadingState = CarLoadingState.LoadingFailure.StationCarLoadingFail
                val error = async.error
                // Only GatewayException failures have their code inspected. Any other failure just
                // leaves the failure state, which the bottom sheet can retry through
                // onLoadingFailureAction.
                if (error is GatewayException) {
                    // A return-free-impossible code opens the dialog, an unknown code shows the
                    // fallback toast, and every other known code is ignored.
                    when (FreeReturnError.fromValue(error.code)) {
                        FreeReturnError.RETURN_FREE_IMPOSSIBLE_STATION -> {
                            isShowReturnFreeImpossibleDialog = true
                        }
                        FreeReturnError.UNKNOWN -> context.showFallbackErrorToast(error)
                        else -> {
                            // no-op
                        }
                    }
                }
            }
            else -> {
                // Uninitialized and successful results clear the state, so the bottom sheet shows
                // neither loading nor failure.
                carLoadingState = null
            }
        }
    }

    // Re-runs when the points result changes or the check is switched off. Switching it off sets
    // sharingEmptyState to null, which closes the map message.
    LaunchedEffect(isPointsChecked, sharingPointsAsync) {
        sharingEmptyState = if (isPointsChecked) {
            when {
                // Order matters here: if a result reports both an empty station and empty cars,
                // EmptyStation wins.
                sharingPointsAsync()?.isEmptyStation == true -> DriverStateHolder.EmptyStation
                sharingPointsAsync()?.isEmptyCars == true -> DriverStateHolder.EmptyCars
                // Only a failure caused by SharingException becomes the out-of-service message.
                // Other failures fall through to the else branch.
                sharingPointsAsync is Fail && sharingPointsAsync.error is SharingException ->
                    DriverStateHolder.OutOfServiceArea
                else -> {
                    // complete is true for both success and failure. Once a finished result needs
                    // no message, checking stops, so later reloads of the points never raise a map
                    // message. While the request is still loading, checking stays on.
                    if (sharingPointsAsync.complete) {
                        isPointsChecked = false
                    }
                    null
                }
            }
        } else {
            null
        }
    }

    SharingMainContent(
        bottomSheetContent = stationCarInfo,
        sharingAction = sharingAction.toImmutableList(),
        fenteViaTitle = fenteVia?.title,
        isReturnFreeRegion = stationCarInfo?.isReturnFreeRegion ?: true,
        isFenteViaGuideVisible = mainState.isVisibleFenteViaGuide,
        isRegisterDriverInfoDialogShown = isShowRegisterDriverInfoDialog,
        isReturnFreeImpossibleDialogShown = isShowReturnFreeImpossibleDialog,
        carLoadingState = carLoadingState,
        sharingEmptyState = sharingEmptyState,
        bannerText = mainState.banner?.text,
        onBackClick = {
            val activity = context.findActivity()
            activity?.finish()
        },
        onClickSearch = {
            onClickSearch(fenteVia != null)
        },
        onClickGuide = {
            viewModel.requestGetGuideUrl()
            SharingTiaraLogger.MainScreenActions.clickManual()
        },
        onClickCurrentLocation = onClickCurrentLocation,
        onClickBottomSheetMore = {
            stationCarInfo?.let { onClickBottomSheetMore(it) }
        },
        onLoadingFailureAction = {
            if (it == CarLoadingState.LoadingFailure.StationCarLoadingFail) {
                // Retry is wired only for the station-car failure. Other failure kinds passed to
                // this callback are ignored.
                viewModel.requestSelectedStationInfo()
            }
        },
        onDismissMapMessage = { isPointsChecked = false },
        onClickCarListItem = { car ->
            stationCarInfo?.let { stationCarInfo ->
                onClickCarListItem(car, stationCarInfo.station, fenteVia)
            }
        },
        onHideFenteViaGuide = { viewModel.hideFenteViaGuide() },
        onCloseRegisterDriverInfo = {
            SharingTiaraLogger.MainScreenActions.clickCloseRegisterDriverInfoDialog()
            isShowRegisterDriverInfoDialog = false
        },
        onOkRegisterDriverInfo = {
            SharingTiaraLogger.MainScreenActions.clickOkRegisterDriverInfoDialog()
            onClickRegisterDriverInfo()
            isShowRegisterDriverInfoDialog = false
        },
        onDismissReturnFreeImpossible = {
            currentOnHandleStationCarNoServiceRegion()
            isShowReturnFreeImpossibleDialog = false
        },
        modifier = modifier,
    )

    // Logs a show event each time the register-driver dialog flag becomes true, including when it
    // starts out true.
    LaunchedEffect(isShowRegisterDriverInfoDialog) {
        if (isShowRegisterDriverInfoDialog) {
            SharingTiaraLogger.MainScreenActions.showRegisterDriverInfoDialog()
        }
    }
}

/**
 * Lays out the screen from plain inputs. Its only own state is the bottom sheet offset and whether
 * the top banner is still visible.
 */
@Composable
internal fun SharingMainContent(
    bottomSheetContent: StationCarInfo?,
    sharingAction: ImmutableList<String>,
    fenteViaTitle: String?,
    isReturnFreeRegion: Boolean,
    isFenteViaGuideVisible: Boolean,
    isRegisterDriverInfoDialogShown: Boolean,
    isReturnFreeImpossibleDialogShown: Boolean,
    carLoadingState: CarLoadingState?,
    sharingEmptyState: DriverStateHolder?,
    bannerText: String?,
    onBackClick: () -> Unit,
    onClickSearch: () -> Unit,
    onClickGuide: () -> Unit,
    onClickCurrentLocation: () -> Unit,
    onClickBottomSheetMore: () -> Unit,
    onLoadingFailureAction: (CarLoadingState.LoadingFailure) -> Unit,
    onDismissMapMessage: () -> Unit,
    onClickCarListItem: (SharingCar) -> Unit,
    onHideFenteViaGuide: () -> Unit,
    onCloseRegisterDriverInfo: () -> Unit,
    onOkRegisterDriverInfo: () -> Unit,
    onDismissReturnFreeImpossible: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fed by the bottom sheet's offset callback and used as the map's bottom padding, so map
    // content stays above the sheet.
    var bottomSheetOffset: Dp by remember { mutableStateOf(0.dp) }
    var isVisibleMainBanner: Boolean by rememberSaveable { mutableStateOf(true) }
    // Top padding for the map and the banner: the compact app bar height plus the status-bar
    // inset.
    val contentPadding = RenbezaAppBarCompactDefaults.appBarHeight +
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // Once a non-blank fente via title appears, the banner is hidden. Nothing here shows it again
    // when the title is cleared, and the flag is saveable.
    LaunchedEffect(fenteViaTitle) {
        if (fenteViaTitle.isNullOrBlank().not()) {
            isVisibleMainBanner = false
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // Arguments are passed by position, including the three trailing composable slots, so
        // their order must match the section's parameter list.
        CarListBottomSheetSection(
            bottomSheetContent,
            sharingAction,
            carLoadingState,
            onClickBottomSheetMore,
            onClickCarListItem,
            { bottomSheetOffset = it },
            onLoadingFailureAction,
            Modifier.fillMaxSize(),
            {
                FloatingAppBarSection(
                    fenteViaTitle = fenteViaTitle,
                    isReturnFreeRegion = isReturnFreeRegion,
                    onBackClick = onBackClick,
                    onClickSearch = onClickSearch,
                    modifier = Modifier.statusBarsPadding(),
                )
            },
            {
                FloatingActionButtonSection(
                    onClickGuide = onClickGuide,
                    onClickCurrentLocation = onClickCurrentLocation,
                )
            },
            {
                Box {
                    // The padding is passed as a lambda that reads bottomSheetOffset, so the
                    // current offset is used each time the map asks for it.
                    SharingMainMapSection(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = {
                            PaddingValues(top = contentPadding, bottom = bottomSheetOffset)
                        }
                    )
                    // The banner needs both the visibility flag and non-blank text. Its close
                    // action clears the flag for the rest of the saved state.
                    if (isVisibleMainBanner && !bannerText.isNullOrBlank()) {
                        MainBannerSection(
                            bannerText,
                            Modifier.padding(
                                start = 20.dp,
                                top = contentPadding + 12.dp,
                                end = 20.dp
                            ),
                        ) {
                            isVisibleMainBanner = false
                        }
                    }
                }
            }
        )
        // Children later in the Box draw on top, so the fente via guide, map message and the two
        // dialogs overlay the sheet and map in this order.
        if (isFenteViaGuideVisible) {
            FenteViaGuideSection(onHideFenteViaGuide, Modifier.fillMaxSize())
        }
        if (sharingEmptyState != null) {
            MapMessageDialog(
                messageType = sharingEmptyState,
                onClickClose = { onDismissMapMessage() },
            )
        }
        if (isRegisterDriverInfoDialogShown) {
            RegisterDriverInfoDialog(
                onCloseRegisterDriverInfo,
                onOkRegisterDriverInfo
            )
        }
        if (isReturnFreeImpossibleDialogShown) {
            ReturnFreeImpossibleStationDialog(
                onDismissReturnFreeImpossible
            )
        }
    }
}

@Composable
private fun FloatingAppBarSection(
    fenteViaTitle: String?,
    isReturnFreeRegion: Boolean,
    onBackClick: () -> Unit,
    onClickSearch: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The back button always shows. The search or fente via card shows only in a return-free
    // region.
    RenbezaAppBars.Float(
        modifier = modifier,
    ) {
        RenbezaFloatingCard {
            BackButtonContent(onBackClick = onBackClick)
        }
        if (isReturnFreeRegion) {
            RenbezaFloatingCard {
                // A null or blank title shows the destination search prompt; otherwise the fente
                // via title is shown. Both call onClickSearch through a throttled click.
                if (fenteViaTitle.isNullOrBlank()) {
                    DestinationSearchSection(
                        modifier = Modifier.throttledClickable { onClickSearch() },
                    )
                } else {
                    FenteViaSection(
                        fenteViaTitle = fenteViaTitle,
                        modifier = Modifier.throttledClickable { onClickSearch() },
                    )
                }
            }
        }
    }
}

@Composable
private fun FloatingActionButtonSection(
    onClickGuide: () -> Unit,
    onClickCurrentLocation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        RenbezaFloatingCard(modifier = Modifier.padding(bottom = 12.dp)) {
            // The guide card starts expanded with its label and collapses to the icon after 1000
            // ms. Plain remember means it expands again whenever this card re-enters composition.
            var visible: Boolean by remember { mutableStateOf(true) }
            LaunchedEffect(Unit) {
                delay(1000)
                visible = false
            }

            // The click modifier sits on AnimatedContent itself, so both the expanded and the
            // collapsed form open the guide.
            AnimatedContent(
                targetState = visible,
                modifier = Modifier.throttledClickable { onClickGuide() },
                label = "animatedContent",
            ) {
                when (it) {
                    true -> FloatingCardContent()
                    false -> FloatingCardIconContent()
                }
            }
        }

        // Delegates the current-location request to the shared button, 16dp above the bottom.
        CurrentLocationButton(modifier = Modifier.padding(bottom = 16.dp), measureCurrentLocation = onClickCurrentLocation)
    }
}

@Composable
internal fun DestinationSearchSection(
    modifier: Modifier = Modifier,
) {
    // The text takes all remaining width through weight, which keeps the search icon at the far
    // end.
    Row(
        modifier = modifier.padding(
            start = 16.dp,
            top = 0.dp,
            end = 10.dp,
            bottom = 1.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val destinationSearchText = stringResource(StringIds.sharing_home_destination_search)
        RenbezaText(
            modifier = Modifier.weight(1f),
            text = destinationSearchText,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            fontSize = fixedFontSize(14.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        RenbezaImage(
            resId = DrawableResources.ic_24_search_black,
            contentDescription = "search",
            contentScale = ContentScale.Inside,
        )
    }
}

@Composable
internal fun FenteViaSection(
    fenteViaTitle: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(
            start = 12.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 0.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_24_destinationonly),
            contentDescription = null,
            contentScale = ContentScale.Inside,
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Long titles are cut to one line with an ellipsis so the card keeps a fixed height.
        RenbezaText(
            modifier = Modifier.weight(1f),
            text = fenteViaTitle,
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
            fontSize = fixedFontSize(16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
private fun SharingMainScreenPreview() {
    RenbezaTheme {
        // All flags are off and every list is empty, so the preview shows only the bottom sheet,
        // app bar, buttons and map.
        SharingMainContent(
            bottomSheetContent = null,
            sharingAction = persistentListOf(),
            fenteViaTitle = null,
            isReturnFreeRegion = true,
            isFenteViaGuideVisible = false,
            isRegisterDriverInfoDialogShown = false,
            isReturnFreeImpossibleDialogShown = false,
            carLoadingState = null,
            sharingEmptyState = null,
            bannerText = null,
            onBackClick = {},
            onClickSearch = {},
            onClickGuide = {},
            onClickCurrentLocation = {},
            onClickBottomSheetMore = {},
            onLoadingFailureAction = {},
            onDismissMapMessage = {},
            onClickCarListItem = {},
            onHideFenteViaGuide = {},
            onCloseRegisterDriverInfo = {},
            onOkRegisterDriverInfo = {},
            onDismissReturnFreeImpossible = {},
        )
    }
}

/**
 * The guide card while it is open: the counsel icon with the manual label.
 */
@Composable
private fun FloatingCardContent() {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_24_counsel),
            contentDescription = null,
            contentScale = ContentScale.Inside
        )
        // A 6dp gap separates the icon from the manual label.
        Spacer(Modifier.width(6.dp))
        RenbezaText(
            text = stringResource(StringIds.sharing_home_manual),
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(14.dp),
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * The guide card once collapsed: the counsel icon alone in a 40dp circle.
 */
@Composable
private fun FloatingCardIconContent() {
    Image(
        painter = painterResource(DrawableResources.ic_24_counsel),
        contentDescription = null,
        modifier = Modifier.size(40.dp).clip(RenbezaTheme.shapes.circle),
        contentScale = ContentScale.Inside
    )
}
