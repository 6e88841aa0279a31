package com.kakao.taxi.ui.home

import PC.a_2
import analytics2.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.di24.KoinProvider
import app.navigation.FavoriteRegisterContract
import app.navigation.Navigation
import app.retry.TaxiCallRepository
import app.taxi.payment.ExitTransitionStarter
import app.taxi.payment.TaxiCallViewModel
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.ui.util.hideKeyboard
import com.kakao.t.library.biz.dialog.BizGroupSelectorDialogFragment
import com.kakao.t.library.biz.dialog.SubmitResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.R
import com.kakao.taxi.ui.base.BaseFragment
import h.h_2
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.ext.awaitValue
import recyclerview.ext.awaitScroll

class SearchFragment : BaseFragment(), ExitTransitionStarter, KoinProvider {
    private var adjustMarkerLayer: HomeMapController.MapLayer? = null

    internal var hasPendingSearch = false

    private lateinit var actionChannel: h_2<Unit>

    private lateinit var markers: List<HomeMapController.MapObject>

    private lateinit var destinationItems: List<HomeMapController.MapObject>

    private lateinit var viewModelLazy: Lazy<TaxiCallViewModel>

    private var bizId: String? = null
    internal var bizTooltipShown = false


    private lateinit var mapView: HomeMapController


    private lateinit var mutex: a_2


    companion object {
    }

    private fun observeSearchState(result: FavoriteRegisterContract.ParseResult) {
        if (result is FavoriteRegisterContract.ParseResult.Success) {
            // Only a successful parse refreshes favorites, and the refresh waits until the
            // fragment is resumed.
            lifecycleScope.launchWhenResumed {
                refreshFavorite()
            }
        }
    }

    private fun searchLocation(query: String?) {
        // A waypoint target reuses the origin view.
        val searchView = when (where) {
            SearchTarget.Origin -> binding.origin
            SearchTarget.Destination -> binding.destination
            is SearchTarget.Waypoint -> binding.origin
        }
        // A null or empty query only brings up the keyboard after 100 ms; any other text starts a
        // search.
        if (query == null || query.isEmpty()) {
            searchView.postDelayed(ShowImeRunnable(searchView), 100L)
        } else {
            lifecycleScope.launch {
                searchLocation(query, searchView)
            }
        }
    }

    private fun onGroupSelected(requestKey: String, result: Bundle) {
        when (requestKey) {
            "biz_taxi_group_init" -> {
                when (val groupSelect = BizGroupSelectorDialogFragment.parseResultBundle(result)) {
                    SubmitResult.Completed -> {
                        addNewTiaraEvent(
                            AnalyticsEvent.TiaraEvent(
                            actionName = "택시_비즈홈_그룹설정팝업_닫기",
                            sectionName = screenTag
                        ))
                        // Closing the group dialog with no group ever chosen drops the retry call
                        // and closes the screen.
                        if (bizId.isNullOrEmpty()) {
                            TaxiCallRepository.removeRetryCall()
                            Navigation.finishVertical(requireActivity())
                        }
                        if (bizViewModel.bizAppointedReservationQRCodeData != null) {
                            bizViewModel.bizAppointedReservationQRCodeData = null
                        }
                        bizViewModel.fromReservationHome = false
                    }
                    is SubmitResult.Success -> {
                        val group = groupSelect.group
                        bizId = group.id
                        // Use reasons are stored as one comma-joined string, e.g. ["A", "B"]
                        // becomes "A,B".
                        val useCodeDescription = groupSelect.useReason.joinToString(",")
                        val previousProfile = bizViewModel.availableZenriRaUpdated.value
                        // Without a loaded profile the group is not applied and no event is
                        // logged; only the keyboard is hidden.
                        if (previousProfile != null) {
                            bizViewModel.businessProfile = previousProfile to group.copy(
                                id = group.id,
                                name = group.name,
                                hasBudget = group.hasBudget,
                                balance = group.balance,
                                isRequiredUseCode = group.isRequiredUseCode,
                                useCodeDescription = useCodeDescription
                            )
                            addNewTiaraEvent(
                                AnalyticsEvent.TiaraEvent(
                                    actionName = "택시_비즈홈_그룹설정그룹명클릭",
                                    eventMetas = mapOf("category" to previousProfile.name),
                                    sectionName = screenTag
                                )
                            )

                            if (bizViewModel.isGoToBizReservationHome && !bizViewModel.isFromBizTap) {
                                moveToReservationHome()
                            }
                        }

                        hideKeyboard(requireActivity())
                    }
                }
            }
        }
    }

    internal fun applyCurrentLocation() {
        if (!isViewAvailable()) {
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            binding.root.apply {
                // Flagged before the suspending await below, so a search requested while in the
                // adjust state is remembered even if the location arrives later.
                if (currentState == R.id.adjust) {
                    hasPendingSearch = true
                }
            }

            // Suspends until the current location has a value; the origin is then set from it and
            // the destination cleared.
            val location = viewModel.currentLocation.awaitValue()
            createTargetCallback(SearchTarget.Origin).invoke(
                LocationItem.ZoomLocationItem(location, place = LocationItem.PlaceSource.CURRENT_LOCATION)
            )
            viewModel.destinationClear()

            val binding = binding
            binding.destination.locationText = ""
            binding.origin.editing = false
            binding.destination.editing = false
            binding.root.transitionToState(R.id.set_origin)
            if (viewModel.fromDeepLink) {
                viewModel.fromDeepLink = false
            }
        }
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        binding.root.run {
            val endState = R.id.enter
            // ConstraintSet changes only stick on a laid-out view with no pending layout;
            // otherwise the height is applied from a layout listener.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                val constraintSet = ConstraintSet().apply {
                    val startSet = getConstraintSet(endState)
                    clone(startSet)
                    constrainHeight(R.id.status_bar, statusBarInset)
                }
                constraintSet.applyTo(this)
                // Stores the edited set for the enter state so later transitions to it keep the
                // status bar height.
                updateState(endState, constraintSet)
            } else {
                addOnLayoutChangeListener(ConstraintHeightListener(this, statusBarInset))
            }
        }
        // Combining ime with systemBars keeps the larger top inset of the two.
        binding.statusBar.minimumHeight = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        ).top
        binding.navigationBar.minimumHeight = navBarInset
        // Only the bottom padding changes, so content clears the navigation bar while the other
        // paddings stay as set.
        binding.data.run { setPadding(paddingLeft, paddingTop, paddingRight, navBarInset) }
        binding.adjustPanel.root.run { setPadding(paddingLeft, paddingTop, paddingRight, navBarInset) }
        binding.largePoiPanel.root.run { setPadding(paddingLeft, paddingTop, paddingRight, navBarInset) }
        // Returned unconsumed so other listeners still receive the insets.
        return insets
    }

    private fun onMyLocationClick(view: View): Unit = binding.root.run {
        when (this.currentState) {
            R.id.set_origin -> lifecycleScope.launchWhenResumed {
                setOriginCoroutine()
            }
            R.id.adjust -> lifecycleScope.launchWhenResumed {
                adjustCoroutine()
            }
            R.id.large_poi -> {
                addNewTiaraEventWithSessionId(
                    AnalyticsEvent.TiaraEvent(
                    actionName = "${screenTag}_\uB300\uD615POI_\uD604\uC704\uCE58\uC870\uD68C",
                    eventMetas = mapOf("category" to if (startState == R.id.set_origin) "taxi_home" else "live_map"),
                    sectionName = screenTag
                ))
                lifecycleScope.launchWhenResumed {
                    largePoiCoroutine()
                }
            }
        }
        // Chosen from the state after the switch above: 17 for the large POI view, 18 otherwise.
        if (binding.root.currentState == R.id.large_poi) {
            mapView.customZoomLevel = 17
            mapView.setZoomLevel(17)
        } else {
            mapView.customZoomLevel = 18
            mapView.setZoomLevel(18)
        }
    }

    private fun onOriginClicked(inputClicker: (View) -> Unit, view: View) {
        inputClicker(binding.origin)
    }

    private fun onDestinationClicked(inputClicker: (View) -> Unit, view: View) {
        inputClicker(binding.destination)
    }

    private suspend fun scrollQuickDestinations() {
        // Returns quietly when no adapter is attached or it holds no items.
        val destinationCount = binding.quickDestinations.adapter?.itemCount ?: return
        if (destinationCount < 1){
            return
        }
        delay(500)
        // The count is at least 1 here, so max never yields a negative position; with 5 items this
        // scrolls to 4, waits for the scroll to settle, then returns to 0.
        binding.quickDestinations.smoothScrollToPosition(max(destinationCount - 1, 0))
        binding.quickDestinations.awaitScroll()
        delay(500)
        binding.quickDestinations.smoothScrollToPosition(0)
    }

    internal suspend fun resetMarkerLayer() {
        // Unlock sits in finally, so the early return below and any exception from removeMarker
        // still release the lock.
        mutex.lock(null)
        try {
            if (adjustMarkerLayer == null) {
                adjustMarkerLayer = mapView.addLayer(viewLifecycleOwner)
            }
            // If addLayer gives no layer, this returns before the markers are removed and before
            // bizTooltipShown is cleared.
            val mapLayer = adjustMarkerLayer ?: return
            markers.forEach {
                if (it is HomeMapController.MapMarker) {
                    mapLayer.removeMarker(it)
                }
            }
            // Cleared only after the markers have been removed from an existing layer.
            bizTooltipShown = false
        } finally {
            mutex.unlock(null)
        }
    }

    private fun observeZenriRa(tiaraLog: String) : Unit =
        bizViewModel.availableZenriRaUpdated.run {
            observe(viewLifecycleOwner, ZenriRaObserver(this, this@SearchFragment))
        }
}
