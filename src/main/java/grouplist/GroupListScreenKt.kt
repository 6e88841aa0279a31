/*
 * Shows the car-group selection screen: a scrolling list of location, time and filter rows
 * followed by the car groups loaded into a Mavericks view model's state. GroupListScreen collects
 * that state, wires the location-search activity result and the change-time and clear-filter
 * actions back into the view model, and passes everything down as callbacks to GroupListContent.
 * GroupListContent reacts to each change of carCategoriesAsync with tracking, a toast on the first
 * success, or the failure callback. It also derives scroll flags from one shared LazyListState to
 * switch the app bar title, show a scroll-to-top button and shadow the pinned filter header.
 */
package grouplist

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel

import com.kakao.rentcar.rental.presentation.inbooking.grouplist.GroupListState
import com.kakao.rentcar.rental.presentation.searchlocation.LocationCheckResult
import com.kakao.rentcar.rental.presentation.searchlocation.LocationCheckResult.LocationCheckFail
import com.kakao.rentcar.vertical.AppsFlyerEventLogger

import java.time.ZonedDateTime

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.launch

import timber.log.Timber

import rental.viewdata.CarGroupViewData
import rental.viewdata.ChangeTimeViewData
import rental.viewdata.ClearFilterViewData

import app.sharing.tiara.TiaraTracker

import app.resources6.StringIds
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import app.compose.scaffold.RenbezaScaffold
import ui.appbar.RenbezaAppBars
import app.ui.navigation.NavigationButtons
import app.common.compose.disableClickable
import app.ui.util.toast
import sensor.differenceOfDay
import sensor.findActivity
import sensor.formatFromPattern
import sensor.toHourMin
import sensor.toMonthDay
import app.compose2.throttledClickable
import rental.searchlocation.SearchLocationArgs
import rental.searchlocation.SearchLocationContract

/**
 * Stage-level screen for the group list.
 */
@Composable
fun GroupListScreen(
    referrerAppScheme: String?,
    referrerPage: TiaraTracker.HomeSection?,
    onClickGroupItem: (CarGroupViewData) -> Unit,
    onClickCarFilter: () -> Unit,
    onClickAgeFilter: () -> Unit,
    onClickInsuranceFilter: () -> Unit,
    onFailGroupList: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: GroupListViewModel = mavericksViewModel(),
) {
    // Reading through the delegate means the whole screen recomposes whenever the view model emits
    // a new GroupListState.
    val state by viewModel.collectAsState()

    // The location-search result is handled in three ways. A success writes the searched address
    // into the view model. A fail with reason JEJU still writes a location, taken from
    // jejuAirportLocation, along with the result's locationInfo. Every other fail reason, and a
    // null result, leaves the state untouched.
    val searchLocationLauncher = rememberLauncherForActivityResult(SearchLocationContract()) { locationCheckResult ->
        when (locationCheckResult) {
            is LocationCheckResult.LocationCheckSuccess -> {
                viewModel.updatePickupDropoffLocation(
                    lat = locationCheckResult.searchAddress.lat,
                    lng = locationCheckResult.searchAddress.lng,
                    dongAddress = locationCheckResult.searchAddress.address,
                    poi = locationCheckResult.searchAddress.poi,
                    locationInfo = locationCheckResult.locationInfo,
                )
            }

            is LocationCheckResult.LocationCheckFail -> {
                // Only the JEJU reason is acted on; the else branch deliberately swallows all
                // other fail reasons.
                when (locationCheckResult.reason) {
                    LocationCheckFail.FailReason.JEJU -> {
                        viewModel.updatePickupDropoffLocation(
                            lat = locationCheckResult.jejuAirportLocation.lat,
                            lng = locationCheckResult.jejuAirportLocation.lng,
                            dongAddress = locationCheckResult.jejuAirportLocation.address,
                            poi = locationCheckResult.jejuAirportLocation.poi,
                            locationInfo = locationCheckResult.locationInfo,
                        )
                    }

                    else -> {}
                }
            }

            null -> {}
        }
    }

    // Logs the change-place click before starting the search activity, forwarding the referrer
    // scheme and page so the search screen receives them as SearchLocationArgs.
    fun onClickChangePlace() {
        TiaraTracker.CarGroupTracker.clickChangePlaceButton()
        searchLocationLauncher.launch(
            SearchLocationArgs(
                referrerAppScheme = referrerAppScheme,
                referrerPage = referrerPage,
            ),
        )
    }

    // Reads state at click time rather than at composition. If bookingPreparingData is null the
    // click does nothing, otherwise the view model gets the pickup latitude and longitude.
    val onShowChangeTime: () -> Unit = {
        state.bookingPreparingData?.let {
            val pickupInformation = it.pickupInformation
            val (lat, lng) = pickupInformation.lat to pickupInformation.lng
            viewModel.onShowChangeTime(lat, lng)
        }
    }

    // Logs the filter removal first and then asks the view model to reset the filters. The same
    // lambda serves both the in-list clear row and the empty-result clear section.
    val onClearFilter = {
        TiaraTracker.CarGroupTracker.removeFilter()
        viewModel.clearFilter()
    }

    GroupListContent(
        state = state,
        onClickChangePlace = { onClickChangePlace() },
        onClickGroupItem = onClickGroupItem,
        onClickChangeTime = onShowChangeTime,
        onClickCarFilter = onClickCarFilter,
        onClickAgeFilter = onClickAgeFilter,
        onClickInsuranceFilter = onClickInsuranceFilter,
        onClickClearFilter = onClearFilter,
        onFailGroupList = onFailGroupList,
        modifier = modifier,
    )
}

/**
 * 차량 목록 콘텐츠
 *
 * @param state 현재 그룹 차량 Fetching 상태
 * @param onClickChangePlace 장소 변경 클릭 미벤트
 * @param onClickGroupItem 차량 그룹을 선택할때 이벤트
 * @param onClickChangeTime 차량 수령 시간 변경 버튼 클릭 이벤트.
 * @param onClickCarFilter 차량 필터
 * @param onClickAgeFilter 결제 나이 변경
 * @param onClickInsuranceFilter 보상 담보 변경
 * @param onFailGroupList 차량 가용정보 Fetching 실패
 * @param modifier Modifier
 * */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GroupListContent(
    state: GroupListState,
    onClickChangePlace: () -> Unit,
    onClickGroupItem: (CarGroupViewData) -> Unit,
    onClickChangeTime: () -> Unit,
    onClickCarFilter: () -> Unit,
    onClickAgeFilter: () -> Unit,
    onClickInsuranceFilter: () -> Unit,
    onClickClearFilter: () -> Unit,
    onFailGroupList: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wrapping the callback lets the LaunchedEffect below, keyed only on carCategoriesAsync, call
    // the latest onFailGroupList without restarting when the caller passes a new lambda.
    val onFailGroupList by rememberUpdatedState(onFailGroupList)

    // Runs once per distinct carCategoriesAsync value. Loading and Uninitialized values are
    // ignored; a Success reports counts, and a Fail forwards its error.
    LaunchedEffect(state.carCategoriesAsync) {
        if (state.carCategoriesAsync is Success) {
            // invoke() yields the loaded value, and a null value stops the effect without
            // tracking.
            val carInventory = state.carCategoriesAsync.invoke() ?: return@LaunchedEffect
            // groupCount counts car models, while totalCarCount adds up their carCount values. For
            // example, models with 3 and 2 cars report 2 groups and 5 cars.
            TiaraTracker.CarGroupTracker.showCarGroupList(
                groupCount = carInventory.carModels.size,
                totalCarCount = carInventory.carModels.sumOf { it.carCount }.toInt(),
            )
        } else if (state.carCategoriesAsync is Fail) {
            onFailGroupList(state.carCategoriesAsync.error)
        }
    }

    /* 예약하기 누르면 차량 선택 페이지 떨어질때 1번만 토스트 노출 */
    val context = LocalContext.current
    // rememberSaveable keeps the flag across configuration changes and process recreation, so
    // later successes such as after a filter change do not show the toast again.
    var showToast by rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(state.carCategoriesAsync) {
        if (state.carCategoriesAsync is Success && showToast) {
            // The toast fires only when both the async is Success and the flag is still true; the
            // flag is cleared right after.
            context.toast(StringIds.rentcar_select_car_confirm_selected_dates)
            showToast = false
        }
    }

    // Used for the scroll-to-top coroutine so the scroll is tied to this composition's lifetime.
    val coroutineScope = rememberCoroutineScope()
    // Manage lazy list state
    val lazyListState = rememberLazyListState()
    // Manage scroll position
    val previousIndex = remember { mutableIntStateOf(lazyListState.firstVisibleItemIndex) }
    // These two holders keep the index and offset from the previous evaluation of the derived
    // state below, so it can tell the scroll direction.
    val previousScrollOffset = remember { mutableIntStateOf(lazyListState.firstVisibleItemScrollOffset) }

    // True when the latest scroll moved toward the top. At the very top it is always false. When
    // the first visible index changed, it compares indices: previous 5 and now 3 gives true. When
    // the index is unchanged, it compares offsets: 120 then 80 gives true, 80 then 120 gives
    // false, and an equal offset also gives true.
    val isScrolledPastTop = remember(lazyListState) {
        derivedStateOf {
            val isScrolledUp = with(lazyListState) {
                if (firstVisibleItemIndex == 0 && !canScrollBackward) {
                    false
                } else if (previousIndex.intValue != firstVisibleItemIndex) {
                    previousIndex.intValue > firstVisibleItemIndex
                } else {
                    previousScrollOffset.intValue >= firstVisibleItemScrollOffset
                }
            }
            // The previous values are overwritten on every evaluation, so each result reflects
            // only the most recent change, not the total distance scrolled.
            previousIndex.intValue = lazyListState.firstVisibleItemIndex
            previousScrollOffset.intValue = lazyListState.firstVisibleItemScrollOffset

            isScrolledUp
        }
    }

    // Separate from the direction flag; it drives the app bar title, which shows the screen title
    // only when the list cannot scroll back from item 0.
    val atTop = remember(lazyListState) {
        derivedStateOf {
            lazyListState.firstVisibleItemIndex == 0 && !lazyListState.canScrollBackward
        }
    }

    // Prefers the POI name and falls back to the address when poi is null. It is recomputed only
    // when pickupInfo changes.
    val locationName = remember(state.pickupInfo) {
        when (state.pickupInfo.poi) {
            null -> state.pickupInfo.address
            else -> state.pickupInfo.poi
        }
    }

    // The same key is given to the sticky header and checked in isAtTopForHeader, so the two must
    // stay identical.
    val filterItemKey = remember { "filterItem" }

    // True when the first entry in the list's visible layout info carries the filter header's key,
    // which is the condition for drawing the header shadow.
    val isAtTopForHeader = remember(lazyListState) {
        derivedStateOf {
            val firstItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()
            firstItem?.key == filterItemKey
        }
    }

    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = {
            RenbezaAppBars.Flat(
                title = if (atTop.value) {
                    stringResource(StringIds.rentcar_select_car_group_title)
                } else {
                    // Once scrolled away from the top, the title switches to the pickup location
                    // name computed above.
                    locationName
                },
                navigationIcon = {
                    NavigationButtons.Back(
                        onClick = {
                            context.findActivity()?.finish()
                        },
                    )
                },
            )
        },
        floatingActionButton = {
            if (isScrolledPastTop.value) {
                // The floating button is composed only while the latest scroll moved upward;
                // scrolling down removes it.
                Box(
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .shadow(
                            elevation = 2.dp,
                            spotColor = RenbezaTheme.colors.neutral1,
                            ambientColor = RenbezaTheme.colors.neutral1,
                            shape = RenbezaTheme.shapes.circle,
                        ),
                ) {
                    // The click is throttled to avoid repeated scroll requests from quick taps.
                    Image(
                        painter = painterResource(DrawableResources.ic_24_arrow_top),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(40.dp)
                            .clip(RenbezaTheme.shapes.circle)
                            .background(RenbezaTheme.colors.white1, RenbezaTheme.shapes.circle)
                            .border(
                                BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
                                RenbezaTheme.shapes.circle,
                            )
                            .throttledClickable(role = Role.Button) {
                                // The jump to index 0 is instant rather than animated.
                                coroutineScope.launch {
                                    try {
                                        lazyListState.scrollToItem(index = 0)
                                    } catch (e: CancellationException) {
                                        // Cancellation is rethrown so the launched coroutine still
                                        // cancels normally when the scope ends.
                                        throw e
                                    } catch (e: Throwable) {
                                        // Any other scroll failure is only logged as a warning and
                                        // never reaches the user.
                                        Timber.w(e)
                                    }
                                }
                            }
                            .clip(RenbezaTheme.shapes.circle),
                        contentScale = ContentScale.Inside,
                    )
                }
            }
        }) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Item order is location, time, then the sticky filter header and the groups. The
            // header's position as the third item is what lets it pin once the first two scroll
            // away.
            LazyColumn(modifier = Modifier.padding(top = 8.dp), state = lazyListState) {
                item {
                    LocationSection(
                        text = locationName,
                        onClick = onClickChangePlace,
                    )
                }

                // The spacers live inside the same item as the time row, so they scroll together
                // with it.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                    // 픽업 일시 > 반납 일시
                    TimeSection(
                        text = "${state.pickupInfo.datetime.formatSelectCarTime()} - ${state.dropOffInfo.datetime.formatSelectCarTime()}",
                        onClick = onClickChangeTime,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // The filter header stays pinned at the top of the list while the group rows
                // scroll beneath it.
                stickyHeader(key = filterItemKey) {
                    Surface(
                        modifier = Modifier
                            .disableClickable()
                            .then(
                                if (isAtTopForHeader.value) {
                                    // The shadow is applied only while the header is the first
                                    // visible item; otherwise a plain Modifier adds nothing.
                                    Modifier.shadow(
                                        elevation = 16.dp,
                                        spotColor = RenbezaTheme.colors.neutral6,
                                        ambientColor = RenbezaTheme.colors.neutral6,
                                    )
                                } else {
                                    Modifier
                                },
                            ),
                    ) {
                        // Filters are disabled while loading. The insurance filter appears only
                        // when insuranceFilters is non-null and non-empty.
                        FilterSection(
                            inventoryCarFilter = state.appliedFilter,
                            showInsuranceFilter = state.insuranceFilters.isNullOrEmpty().not(),
                            enabled = state.carCategoriesAsync !is Loading,
                            onClickCarFilter = onClickCarFilter,
                            onClickAgeFilter = onClickAgeFilter,
                            onClickInsuranceFilter = onClickInsuranceFilter,
                            modifier = Modifier
                                .background(RenbezaTheme.colors.white1)
                                .padding(bottom = 16.dp),
                        )
                    }
                }

                // Rows are shown only after loading ends. The list may hold change-time or
                // clear-filter rows even when it contains no car group.
                if (state.carCategoriesAsync !is Loading && state.carGroupListItems.isNotEmpty()) {
                    itemsIndexed(state.carGroupListItems) { index, item ->
                        when (item) {
                            is CarGroupViewData -> GroupItem(
                                item,
                                {
                                    // index is the position in carGroupListItems, which counts
                                    // non-group rows too. Tracking events are sent before
                                    // onClickGroupItem is called.
                                    TiaraTracker.CarGroupTracker.selectCarGroup(
                                        index = index,
                                        modelName = item.carModel.modelName,
                                        tags = item.tags ?: emptyList(),
                                    )

                                    // The analytics event takes only the first tag, or null when
                                    // tags is null or empty.
                                    AppsFlyerEventLogger.ContentViewEvents.clickGroupListItem(
                                        carModelName = item.carModel.modelName,
                                        region = state.locationInfo.region,
                                        tag = item.tags?.firstOrNull(),
                                    )
                                    // Navigation or selection is left to the caller; this screen
                                    // only reports the tapped item.
                                    onClickGroupItem(item)
                                },
                            )

                            is ChangeTimeViewData -> ChangeTimeItem(onClickChangeTime)

                            is ClearFilterViewData -> ClearFilterItem(onClickClearFilter)

                            else -> {}
                        }
                    }
                }
            }

            // The loading section takes the remaining height under the list through weight(1f) in
            // the Column.
            if (state.carCategoriesAsync is Loading) {
                LoadingSection(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )
            } else if (state.carGroupListItems.filterIsInstance<CarGroupViewData>().isEmpty()) {
                // With no car group to show, the empty area offers a filter reset if any filter is
                // applied. Otherwise it shows the empty section with a change-time action.
                if (state.appliedFilter.isAnythingFiltered()) {
                    GroupFilterClearSection(
                        onClickClearFilter,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                    )
                } else {
                    EmptyGroupListSection(
                        hcode = state.hcode,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        onClickChangeTime = remember(onClickChangeTime) {
                            {
                                // This click is tracked as a text-button event, separate from the
                                // list's change-time row, before running the shared change-time
                                // callback.
                                TiaraTracker.CarGroupTracker.clickChaneTimeTextButton()
                                onClickChangeTime()
                            }
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun ZonedDateTime.formatSelectCarTime(): String {
    // The current time is read on every recomposition, so the today and tomorrow labels follow the
    // clock at render time.
    val today = ZonedDateTime.now()
    return when (differenceOfDay(today)) {
        0 -> "${stringResource(StringIds.rentcar_today)}${formatFromPattern("(E)")} "
        1 -> "${stringResource(StringIds.rentcar_tomorrow)}${formatFromPattern("(E)")} "
        else -> "${toMonthDay()} "
    } + toHourMin()
}
