package com.kakao.taxi.ui.home

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.keyboard.addTransitionListenerCompat
import app.location8.getSearchResult
import app.location8.toLowerCase
import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.selection.GateAdapter
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.GroupConfirmationViewModel
import app.taxi.payment.TaxiCallViewModel
import app.taxi.tiara.AnalyticsHelper
import app.ui.util.showSafely
import analytics2.AnalyticsEvent
import app.di24.KoinProvider
import app.di24.get
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.ui.base.BaseFragment

class SearchFragment : BaseFragment(),
    ExitTransitionStarter, KoinProvider {

    /**
     * Scoped to the call-home back stack entry, so this state is shared with other screens on that
     * route and outlives this fragment.
     */
    private val locationViewModel: TaxiCallViewModel by sharedViewModels(
        from = {
            findNavController().getBackStackEntry(RouteFactory.Call.CALL_HOME_ROUTE)
        }
    )
    private val permissionTask: PermissionTask = get()
    private var hasPendingSearch = false

    // Opens the appointed reservation search for a business QR code or a reservation home entry,
    // provided the business group offers taxi reservations.
    private fun handleBizReservationQr() {
        // Either a pending QR code or entry from reservation home is enough to continue; with
        // neither, nothing happens.
        if (bizViewModel.bizAppointedReservationQRCodeData == null && !bizViewModel
                .isFromReservationHome
        ) return

        // With the flag off both values are null, so no group can match and the unavailable-group
        // dialog is shown.
        val (bizGroup, logoUrl) =
            when (isEnabledFlagValue()) {
                false -> null to null
                true -> bizViewModel.zenriRaChanged?.value?.second to
                    bizViewModel.zenriRaChanged?.value?.first?.logoUrl
            }

        val allBizServiceItems = bizGroup?.items

        // Only the first item whose vertical code is "taxi" and demand type is "reservation"
        // counts, both lowercased before comparing; a null item list also leads to the dialog.
        val group = allBizServiceItems
            ?.firstOrNull {
                    bizServiceItem ->
                bizServiceItem.verticalCode.toLowerCase() == "taxi" &&
                        bizServiceItem.demand_type.toLowerCase() == "reservation"
            }

        group ?: run {
            showUnavailableGroupDialog()
            return
        }

        bizViewModel.setCurrentCategory(category = "RESERVATION")
        getRideViewModel().moveToAppointedReservationSearch(
            qrType = bizViewModel.bizAppointedReservationQRCodeData?.type,
            driverKind = bizViewModel.bizAppointedReservationQRCodeData?.driver?.kind
                ?: bizViewModel.bizAppointedReservationQRCodeData?.group?.driverKind,
            driverInfo = bizViewModel.bizAppointedReservationQRCodeData?.driver?.takeIf {
                // driverInfo is sent only for "DRIVER" codes and qrCodeData only for
                // "DRIVER_GROUP" codes; other types send neither. driverKind prefers the driver's
                // kind and falls back to the group's.
                bizViewModel.bizAppointedReservationQRCodeData?.type == "DRIVER"
            },
            qrCodeData = bizViewModel.bizAppointedReservationQRCodeData?.takeIf {
                bizViewModel.bizAppointedReservationQRCodeData?.type == "DRIVER_GROUP"
            },
            bizGroup = bizGroup,
            logoUrl = logoUrl,
            initData = bizViewModel.bizPayInitInfo,
            rideItemIds = bizViewModel.rideItemIds,
            flagEnable = bizViewModel.bizAppointedReservationQRCodeData != null
        )
        // Clearing both entry markers makes a later call return at the first check instead of
        // opening the search again.
        bizViewModel.isFromReservationHome = false
        bizViewModel.bizAppointedReservationQRCodeData = null
    }

    /**
     * Scoped to the parent's notification navigation entry and built with the activity's default
     * factory.
     */
    @Suppress("UNCHECKED_CAST")
    private val mapLocationHelper: GateAdapter by sharedViewModels(
        from = {
            requireParentFragment().findNavController()
                .getBackStackEntry(com.kakao.taxi.ui.notification.RouteFactory.Notification.NAVIGATION)
        },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val bizViewModel: GroupConfirmationViewModel by sharedViewModel(
        from = { findNavController().getBackStackEntry(RouteFactory.Call.CALL_HOME_ROUTE) }
    )

    private var originItems: List<MapController.MapObject> = emptyList()
    private var destinationItems: List<MapController.MapObject> = emptyList()

    private lateinit var requestVoiceSearch: ActivityResultLauncher<Unit>

    private fun getOriginLocation(): Location? {
        return viewModel.originChange.value
            ?.getSearchResult()
            ?.expectedPickup
            ?.location
    }

    private fun showLocationChangeDialog(
        origin: LocationItem,
        destination: LocationItem,
    ) {
        standardDialog {
            // The dialog can't be dismissed by cancelling, so the positive button, which pops this
            // screen, is the only way out.
            cancelable(false)
            icon(ImageSource.Icon.Warning)
            title(StringResourceIds.taxi_unavailable_drive_title)
            message(StringResourceIds.taxi_reset_location_message)
            positiveButton { findNavController().popBackStack() }
        }.showSafely()

        AnalyticsHelper.addNewTiaraEventWithSessionId(
            AnalyticsEvent.TiaraEvent(
                page = "택시_아이템_출도재설정안내팝업노출",
                eventProperty = mapOf(
                    "type" to when {
                        // Order decides the label: identical coordinates win over identical names,
                        // and anything else is logged as "under_100m".
                        origin.isSameCoordination(destination) -> "same_coordinate"
                        origin.name == destination.name -> "same_name"
                        else -> "under_100m"
                    },
                    "category" to origin.source.toString()
                ),
                customTitle = getScreenTag()
            )
        )
    }

    /**
     * The when has no else branch, so a new SearchTarget kind must be mapped here before this
     * compiles.
     */
    private fun createTargetCallback(where: SearchTarget): (PoiDetailState) -> Unit {
        return when (where) {
            SearchTarget.Origin -> viewModel::changeOrigin
            SearchTarget.Destination -> viewModel::changeDestination
            is SearchTarget.Waypoint -> viewModel::changeWaypoint
        }
    }

    private fun showUnavailableGroupDialog() {
        AnalyticsHelper.addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                page = "택시_홈_예약클릭_불가그룹",
                customTitle = getScreenTag()
            )
        )
        standardDialog {
            cancelable(true)
            icon(ImageSource.Icon.Error)
            title(getString(StringIds.taxi_biz_reservation_unable_group_title))
            message(
                getString(StringIds.taxi_biz_reservation_unable_group_description1) +
                    getString(StringIds.taxi_biz_reservation_unable_group_description2)
            )
            positiveButton { dismiss() }
            onBackPress { }
        }.showSafely()
    }

    private fun startVoiceSearch() {
        AnalyticsHelper.addNewTiaraEventWithSessionId(
            AnalyticsEvent.TiaraEvent(
                page = "${getScreenTag()}_검색_${getTargetLabel(where)}_음성검색",
                customTitle = getScreenTag()
            )
        )
        requestVoiceSearch.launch(Unit)
    }

    /**
     * Waypoints map to an empty label, so the voice-search page name gets an empty segment between
     * its underscores.
     */
    private fun getTargetLabel(target: SearchTarget): String {
        return when (target) {
            SearchTarget.Origin -> "출발"
            SearchTarget.Destination -> "도착"
            is SearchTarget.Waypoint -> ""
        }
    }

    private fun addMotionStateListener(
        motionLayout: MotionLayout,
        stateMap: Map<Int, String>
    ): PageViewLogger {
        // The same logger listens to both transitions and attach state, so it follows motion state
        // changes and view attach and detach.
        return PageViewLogger(stateMap, motionLayout, this).also {
            motionLayout.addTransitionListenerCompat(it)
            motionLayout.addOnAttachStateChangeListener(it)
        }
    }

    private fun updateButtonBarVisibility(screen: SearchResultContainerFragment.ScreenState) {
        // In Search, bar and divider show only while the result is empty; states not listed keep
        // their current visibility.
        val (isButtonBarVisible, isDividerVisible) = when (screen) {
            SearchResultContainerFragment.ScreenState.Idle -> true to true
            is SearchResultContainerFragment.ScreenState.Search -> screen.isEmpty to screen.isEmpty
            SearchResultContainerFragment.ScreenState.Result2 -> false to false
            else -> Pair(
                binding.buttonBar.isVisible,
                binding.buttonBarDivider.isVisible
            )
        }
        binding.buttonBar.isVisible = isButtonBarVisible
        binding.buttonBarDivider.isVisible = isDividerVisible
    }

    companion object
}
